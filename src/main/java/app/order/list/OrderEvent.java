/*
 * Defines the events an order can emit, each with a sort priority and optionally a link to another
 * event. Constants declared with a number get that priority, constants without one keep 0, and the
 * fake-agent constants carry only a link to their ordinary agent counterpart. toSortInfo exposes
 * the priority and toRolle maps an event to the role that triggers it. The static contains helpers
 * and equalsAny test membership by identity, and findLinked follows a link backwards, from the
 * target to the constant pointing at it.
 */
package app.order.list;

import app.roles.OrderRole;

/**
 * Ereignisse, die ein Auftrag erzeugen kann, jeweils mit einer Sortierprioritaet (sortPrio).
 * Ausserdem koennen OrderEvents optional miteinander linked sein.
 */
public enum OrderEvent {
    /**
     * Constants without an argument use the empty constructor, so their sortPrio stays 0, lower
     * than that of every numbered event.
     */
    AUFTRAG_IMPORTIERT,
    AUFTRAG_ANGELEGT,
    AUFTRAG_IM_EXTERNEN_SYSTEM_ABGESCHLOSSEN,
    AUFTRAG_SLA_AGENT_ANGEHALTEN,
    AUFTRAG_SLA_AGENT_FORTGESETZT,
    AUFTRAG_SLA_ANGEHALTEN,
    AUFTRAG_SLA_FORTGESETZT,
    VOM_SYSTEM_VEROEFFENTLICHT,
    DIREKT_VEROEFFENTLICHT,
    KEINE_BUSINESSREGEL_MEHR_VERFUEGBAR,
    KEINE_BUSINESSREGEL_MEHR_VERFUEGBAR_WARTE_AUF_TERMIN,
    KEINE_GEOKOORDINATEN,

    KEINE_AGENTEN_BENOETIGT,

    // Agent
    VON_EINGANGS_QM_ABGESEGNET(4000),
    VON_EINGANGS_QM_ABGELEHNT(4100),
    VOM_MITARBEITER_RESERVIERT(5025),
    /**
     * Priorities need not be unique: this constant, VOM_MITARBEITER_DIREKT_ANGENOMMEN and
     * VON_MITARBEITER_TERMIN_BESTAETIGT all carry 5050, so sortPrio alone does not tell them
     * apart.
     */
    VOM_MITARBEITER_ANGENOMMEN(5050),
    VOM_MITARBEITER_DIREKT_ANGENOMMEN(5050),
    VON_MITARBEITER_TERMIN_BESTAETIGT(5050),
    VOM_MITARBEITER_ABGEWUNKEN(5100),
    VOM_MITARBEITER_ABGELEHNT(5100),
    AGENT_BEGINNT_ARBEIT(5200),
    AGENT_BEARBEITET_AUFTRAG(5225),
    AGENT_BEENDET_ARBEIT(5250),
    AGENT_WECHSELT_SYSTEM(5300),
    AGENT_BEANTWORTET_FRAGEN,
    VOM_MITARBEITER_WIEDER_ABGEGEBEN(5300),
    VOM_MITARBEITER_WEITERGEGEBEN(5350),
    AN_TEAM_ANGEBOTEN(5360),
    VOM_DISPATCHER_ANGEBOTEN_BACKOFFICE(5370),
    VON_TEAM_ANGENOMMEN(5380),
    VON_TEAM_ABGELEHNT(5385),
    VON_KEYUSER_TEAM_ANGEBOTEN(5380),
    VOM_MITARBEITER_GEMELDET(5400),
    VOM_MITARBEITER_ZURUECKGEHOLT(5500),
    VOM_MITARBEITER_PROBLEM_ZURUECKGEZOGEN(5500),
    VOM_KEYUSER_WEITERGEGEBEN(5550),
    VON_QM_ABGESEGNET(6000),
    VON_QM_ABGESEGNET_EXTERNAL(6000),
    VON_QM_ABGELEHNT(6100),
    VON_QM_ABGELEHNT_EXTERNAL(6100),

    // Backoffice
    VOM_BACKOFFICE_ANGENOMMEN(7000),
    BACKOFFICE_BEGINNT_ARBEIT(7025),
    VOM_BACKOFFICE_WEITERGEGEBEN(7035),
    BACKOFFICE_BEARBEITET_AUFTRAG(7050),
    VOM_BACKOFFICE_GEMELDET(7075),
    BACKOFFICE_BEENDET_ARBEIT(7100),
    BACKOFFICE_WECHSELT_SYSTEM(7200),
    VOM_BACKOFFICE_PROBLEM_ZURUECKGEZOGEN(7300),
    VOM_BACKOFFICE_ZURUECKGEHOLT(7350),
    VOM_BACKOFFICE_WIEDER_ABGEGEBEN(7400),
    VON_AUSGANGS_QM_ABGESEGNET(8000),
    VON_AUSGANGS_QM_ABGELEHNT(8100),

    // Dispatcher
    AUFTRAG_NEUTRAL_GESTELLT(10000),
    AUFTRAG_NEUTRAL_ENTZOGEN(10100),
    VOM_DISPATCHER_ANGEFORDERT(11000),
    VOM_DISPATCHER_ANFORDERUNG_ZURUECKGEZOGEN(11002),
    VOM_DISPATCHER_VEROEFFENTLICHT(11004),
    VOM_DISPATCHER_ZUGEORDNET(11005),
    VOM_DISPATCHER_ZUGEORDNET_BACKOFFICE(11006),
    VOM_DISPATCHER_ANGEBOTEN(11006),
    VOM_DISPATCHER_ENTZOGEN(11107),
    VOM_DISPATCHER_ENTZOGEN_BACKOFFICE(11107),
    VOM_DISPATCHER_STORNOANFRAGE_FORTGESETZT(11200),
    VOM_DISPATCHER_PROBLEM_BESTAETIGT(11400),
    VOM_DISPATCHER_PROBLEM_GEKLAERT(11450),
    VOM_DISPATCHER_PROBLEM_NICHT_BESTAETIGT(11500),
    VOM_DISPATCHER_TERMIN_GESETZT(11640),
    VOM_DISPATCHER_ZUR_WIEDERVORLAGE(11750),
    VOM_DISPATCHER_VERLAENGERT(11800),
    VOM_DISPATCHER_STORNIERT(11900),
    VOM_DISPATCHER_STORNOANFRAGE_BESTAETIGT(11900),
    /**
     * Priority is independent of declaration order: this constant's 11850 is lower than the 11900
     * of the two constants declared just above it.
     */
    MEHRAUFWAND_EINGETRAGEN(11850),

    VOM_PROBLEM_MANAGER_BESTAETIGT(11400),
    VOM_PROBLEM_MANAGER_GEKLAERT(11450),
    VOM_PROBLEM_MANAGER_NICHT_BESTAETIGT(11500),

    // Administrator
    VOM_ADMINISTRATOR_GESETZT(15000),
    VOM_DISPATCHER_GESETZT(15000),

    // sonstige
    VOM_SYSTEM_VERSENDET,
    VOM_SYSTEM_EMPFANGEN,
    AUFTRAGSKOPPLUNG,
    SLA_ANPASSUNG,

    SUPER_OE_BINDING_MATCHED_AGENTS,
    SUPER_OE_BINDING_MATCHED_NO_AGENTS,
    SUPER_OE_BINDING_NO_MATCH,
    OE_BINDING_MATCHED_AGENTS,
    OE_BINDING_MATCHED_NO_AGENTS,
    OE_BINDING_NO_MATCH,
    OE_BINDING_NOT_USED,

    ERGEBNIS_UEBERMITTELT,
    ERGEBNIS_ABGEHOLT,
    VOM_SYSTEM_STORNIERT,
    VOM_SYSTEM_WEITERGESCHALTEN,

    DIENSTLEISTUNGS_WECHSEL_ERFOLGT,
    DIENSTLEISTUNGS_WECHSEL_ABRECHNUNG_ERFOLGT,

    /**
     * These constants pass only a linked event, so their sortPrio stays 0 instead of taking over
     * the target's value; VOM_FAKEAGENT_ANGENOMMEN has 0 while VOM_MITARBEITER_ANGENOMMEN has
     * 5050. Each target is declared further up, so it is already constructed when it is passed in
     * here.
     */
    VOM_FAKEAGENT_ZURUECKGEHOLT(VOM_MITARBEITER_ZURUECKGEHOLT),
    VOM_FAKEAGENT_PROBLEM_ZURUECKGEZOGEN(VOM_MITARBEITER_PROBLEM_ZURUECKGEZOGEN),
    VOM_FAKEAGENT_WEITERGEGEBEN(VOM_MITARBEITER_WEITERGEGEBEN),
    FAKEAGENT_BEGINNT_ARBEIT(AGENT_BEGINNT_ARBEIT),
    FAKEAGENT_WECHSELT_SYSTEM(AGENT_WECHSELT_SYSTEM),
    VOM_FAKEAGENT_GEMELDET(VOM_MITARBEITER_GEMELDET),
    VON_FAKEAGENT_TERMIN_BESTAETIGT(VON_MITARBEITER_TERMIN_BESTAETIGT),
    VOM_FAKEAGENT_ANGENOMMEN(VOM_MITARBEITER_ANGENOMMEN),

    VON_AUSGANGS_QM_ZURUECKGEHALTEN,
    VON_QM_ZURUECKGEHALTEN,
    VOM_AGENTENSYSTEM_ZURUECKGEMELDET,
    VOM_PRODUKTIONSYSTEM_ZURUECKGEMELDET,
    AUFTRAG_ABGESCHLOSSEN,

    KEIN_UEBERGANG,
    VOM_SYSTEM_TERMIN_GESETZT,
    VOM_SYSTEM_INS_BACKOFFICE,
    ;
    /**
     * Default for constants built without a priority; only the int constructors overwrite it.
     */
    public int sortPrio = 0;
    /**
     * Stays null unless a constant is built with one of the linking constructors.
     */
    public OrderEvent linked = null; // verknuepftes Ereignis, s. findLinked()

    OrderEvent() {}

    OrderEvent(int sortPrio) { this.sortPrio = sortPrio; }

    OrderEvent(int sortPrio, OrderEvent linked) { this(sortPrio); this.linked = linked; }

    OrderEvent(OrderEvent linked) { this.linked = linked; }

    /**
     * Returns the raw sortPrio, which is 0 for unnumbered and fake-agent constants.
     */
    public int toSortInfo() {
        return sortPrio;
    }

    /**
     * Each group of cases falls through to a single role; some events outside their comment
     * section also map there, e.g. DIENSTLEISTUNGS_WECHSEL_ERFOLGT returns Backoffice.
     */
    public OrderRole toRolle() {
        switch (this) {
        case AUFTRAG_IMPORTIERT:
        case AUFTRAG_ANGELEGT:
        case KEINE_BUSINESSREGEL_MEHR_VERFUEGBAR:
        case KEINE_BUSINESSREGEL_MEHR_VERFUEGBAR_WARTE_AUF_TERMIN:
        case KEINE_GEOKOORDINATEN:
        case KEINE_AGENTEN_BENOETIGT:
            return OrderRole.Auftragsvergabe;

        case VON_EINGANGS_QM_ABGESEGNET:
        case VON_EINGANGS_QM_ABGELEHNT:
            return OrderRole.QualityGateEingang;

        case VOM_MITARBEITER_RESERVIERT:
        case VOM_MITARBEITER_ANGENOMMEN:
        case VOM_MITARBEITER_DIREKT_ANGENOMMEN:
        case VON_MITARBEITER_TERMIN_BESTAETIGT:
        case VOM_MITARBEITER_ABGEWUNKEN:
        case VOM_MITARBEITER_ABGELEHNT:
        case AGENT_BEGINNT_ARBEIT:
        case AGENT_BEARBEITET_AUFTRAG:
        case AGENT_BEENDET_ARBEIT:
        case AGENT_WECHSELT_SYSTEM:
        case AGENT_BEANTWORTET_FRAGEN:
        case VOM_MITARBEITER_WIEDER_ABGEGEBEN:
        case VOM_MITARBEITER_WEITERGEGEBEN:
        case AN_TEAM_ANGEBOTEN:
        case VON_TEAM_ANGENOMMEN:
        case VON_TEAM_ABGELEHNT:
        case VOM_MITARBEITER_GEMELDET:
        case VOM_MITARBEITER_ZURUECKGEHOLT:
        case VOM_MITARBEITER_PROBLEM_ZURUECKGEZOGEN:
            return OrderRole.Agents;

        case VON_QM_ABGESEGNET:
        case VON_QM_ABGESEGNET_EXTERNAL:
        case VON_QM_ABGELEHNT:
        case VON_QM_ABGELEHNT_EXTERNAL:
            return OrderRole.QualityGate;

        case VOM_BACKOFFICE_ANGENOMMEN:
        case BACKOFFICE_BEGINNT_ARBEIT:
        case BACKOFFICE_BEARBEITET_AUFTRAG:
        case VOM_BACKOFFICE_GEMELDET:
        case BACKOFFICE_BEENDET_ARBEIT:
        case BACKOFFICE_WECHSELT_SYSTEM:
        case DIENSTLEISTUNGS_WECHSEL_ERFOLGT:
            return OrderRole.Backoffice;

        case VON_AUSGANGS_QM_ABGESEGNET:
        case VON_AUSGANGS_QM_ABGELEHNT:
        case DIENSTLEISTUNGS_WECHSEL_ABRECHNUNG_ERFOLGT:
            return OrderRole.QualityGateBackoffice;

        case AUFTRAG_NEUTRAL_GESTELLT:
        case AUFTRAG_NEUTRAL_ENTZOGEN:
            return OrderRole.Prozesssteuerung;

        case VOM_DISPATCHER_ZUGEORDNET:
        case VOM_DISPATCHER_ANGEBOTEN:
        case VOM_DISPATCHER_ENTZOGEN:
        case VOM_DISPATCHER_ENTZOGEN_BACKOFFICE:
        case VOM_DISPATCHER_STORNOANFRAGE_FORTGESETZT:
        case VOM_DISPATCHER_PROBLEM_BESTAETIGT:
        case VOM_DISPATCHER_PROBLEM_GEKLAERT:
        case VOM_DISPATCHER_PROBLEM_NICHT_BESTAETIGT:
        case VOM_DISPATCHER_ZUR_WIEDERVORLAGE:
        case VOM_DISPATCHER_STORNIERT:
        case VOM_DISPATCHER_STORNOANFRAGE_BESTAETIGT:
            return OrderRole.Dispatcher;

        case VOM_FAKEAGENT_ZURUECKGEHOLT:
        case VOM_FAKEAGENT_WEITERGEGEBEN:
        case FAKEAGENT_BEGINNT_ARBEIT:
        case FAKEAGENT_WECHSELT_SYSTEM:
        case VOM_FAKEAGENT_GEMELDET:
        case VON_FAKEAGENT_TERMIN_BESTAETIGT:
        case VOM_FAKEAGENT_ANGENOMMEN:
            return OrderRole.DispatcherFakeAgent;

        // Every event not listed above yields null, for instance VOM_DISPATCHER_ANGEFORDERT,
        // AUFTRAG_ABGESCHLOSSEN, VOM_BACKOFFICE_WEITERGEGEBEN and
        // VOM_FAKEAGENT_PROBLEM_ZURUECKGEZOGEN, so callers must handle a missing role.
        default:
            return null;
        }
    }

    public static boolean contains(OrderEvent event, OrderEvent... events) {
        // Wraps the single event in a one-element array, so a null event never reaches the null
        // check below; it then matches only if the expected values themselves contain null.
        return contains(new OrderEvent[] { event }, events);
    }

    public static boolean contains(OrderEvent[] events, OrderEvent... erwartet) {
        // A null array of events has nothing to match and yields false; an empty array also ends
        // in false without touching erwartet.
        if (events == null)
            return false;
        for (OrderEvent event : events) {
            // Comparison is by identity, which is exact for enum constants; the first matching
            // pair returns at once, so with n events and m expected values at most n times m
            // comparisons run. If erwartet is null while events has an element, this for-each
            // throws a NullPointerException.
            for (OrderEvent actual : erwartet) {
                if (event == actual)
                    return true;
            }
        }
        return false;
    }

    /**
     * True when this constant is among the arguments, e.g.
     * AGENT_BEGINNT_ARBEIT.equalsAny(AGENT_BEENDET_ARBEIT, AGENT_BEGINNT_ARBEIT) is true; with no
     * arguments it is false.
     */
    public boolean equalsAny (OrderEvent... orderEvents) {
        return contains(this, orderEvents);
    }

    // liefert das Ereignis, das auf dieses verweist, sonst dieses selbst
    public OrderEvent findLinked () {
        // Linear scan in declaration order over a fresh values() array on each call; the first
        // constant whose link points here wins, e.g. VOM_MITARBEITER_GEMELDET.findLinked() returns
        // VOM_FAKEAGENT_GEMELDET.
        for (OrderEvent oe : OrderEvent.values()) {
            // Excluding this keeps a constant from returning itself through a self-link.
            if (oe != this && oe.linked != null && oe.linked == this)
                return oe;
        }
        // Reached for every constant nothing links to, including the fake-agent constants
        // themselves, since links only point from fake-agent events to agent events.
        return this;
    }
}
