/*
 * Names the order lists and ties each one to the OrderRole passed to its constructor. getForRolle
 * scans values() and collects the lists whose role matches the requested one, keeping declaration
 * order. equalsAny lets callers test one constant against several candidates in a single call.
 * Auftragssuche is the only constant with a null role, so it belongs to no role and getForRolle
 * never returns it.
 */
package app.order.list;

import java.util.ArrayList;
import java.util.List;

import app.roles.OrderRole;

public enum OrderListType {
	
	/**
	 * Dispatcher and Supervisor have parallel sets of lists with matching suffixes, and each set
	 * is tagged with its own role. That tag is what lets getForRolle keep the two sets apart.
	 */
	AgentVeroeffentlichteAuftraege(OrderRole.Agents),
	AgentEigeneAuftraege(OrderRole.Agents),
	AgentWeitergegebeneAuftraege(OrderRole.Agents),
	AgentAbgeschlosseneAuftraege(OrderRole.Agents),
	AgentStornierteAuftraege(OrderRole.Agents),
	AgentScoringUebersicht(OrderRole.Agents),
	AgentBedarfAufmerksamkeit(OrderRole.Agents),
	AgentAngenommeneVeroeffentlichteAuftraege(OrderRole.Agents),
	KeyUserAngenommeneAuftraege(OrderRole.KeyUser),
	KeyUserAbgeschlosseneAuftraege(OrderRole.KeyUser),
	KeyUserStornierteAuftraege(OrderRole.KeyUser),
	/**
	 * The quality-gate lists are split across three roles. For example,
	 * getForRolle(OrderRole.QualityGate) returns only QualityGateAgentenpruefung,
	 * QualityGateExtern and QualityGateAbgewiesen; the Eingang and Backoffice checks need their
	 * own roles.
	 */
	QualityGateEingangspruefung(OrderRole.QualityGateEingang),
	QualityGateAgentenpruefung(OrderRole.QualityGate),
	QualityGateBackofficepruefung(OrderRole.QualityGateBackoffice),
	QualityGateExtern(OrderRole.QualityGate),
	QualityGateAbgewiesen(OrderRole.QualityGate),
	BackofficeBacklog(OrderRole.Backoffice),
	BackofficeInBearbeitung(OrderRole.Backoffice),
	DispatcherSchwervermittelbar(OrderRole.Dispatcher),
	DispatcherAuftragsProbleme(OrderRole.Dispatcher),
	DispatcherBestaetigteProbleme(OrderRole.Dispatcher),
	DispatcherStornoanfragen(OrderRole.Dispatcher),
	DispatcherStornierteAuftraege(OrderRole.Dispatcher),
	DispatcherWartenAufAuftraggeber(OrderRole.Dispatcher),
	DispatcherZurueckgehalteneAuftraege(OrderRole.Dispatcher),
	DispatcherVeroeffentlichteAuftraege(OrderRole.Dispatcher),
	DispatcherZurTerminvereinbarung(OrderRole.Dispatcher),
	DispatcherReserviertFuerAgent(OrderRole.Dispatcher),
	DispatcherAngenommenDurchAgent(OrderRole.Dispatcher),
	DispatcherQualityGateEingangspruefung(OrderRole.Dispatcher),
	DispatcherQualityGateAgentenpruefung(OrderRole.Dispatcher),
	DispatcherQualityGateBackofficepruefung(OrderRole.Dispatcher),
	DispatcherQualityGateAbgewiesen(OrderRole.Dispatcher),
	DispatcherQualityGateExtern(OrderRole.Dispatcher),
	DispatcherBackofficeBacklog(OrderRole.Dispatcher),
	DispatcherBackofficeInBearbeitung(OrderRole.Dispatcher),
	DispatcherAbgeschlosseneAuftraege(OrderRole.Dispatcher),
	DispatcherNachverfolgung(OrderRole.Dispatcher),
	DispatcherNichtDisponiert(OrderRole.Dispatcher),
	DispatcherUeberblick(OrderRole.Dispatcher),
	DispatcherNachverfolgungBackoffice(OrderRole.Dispatcher),
	DispatcherAuftraegeVorlauf(OrderRole.Dispatcher),
	DispatcherAuftraegeAngefordert(OrderRole.Dispatcher),
	SupervisorSchwervermittelbar(OrderRole.Supervisor),
	SupervisorAuftragsProbleme(OrderRole.Supervisor),
	SupervisorBestaetigteProbleme(OrderRole.Supervisor),
	SupervisorStornoanfragen(OrderRole.Supervisor),
	SupervisorStornierteAuftraege(OrderRole.Supervisor),
	SupervisorWartenAufAuftraggeber(OrderRole.Supervisor),
	SupervisorZurueckgehalteneAuftraege(OrderRole.Supervisor),
	SupervisorVeroeffentlichteAuftraege(OrderRole.Supervisor),
	SupervisorZurTerminvereinbarung(OrderRole.Supervisor),
	SupervisorReserviertFuerAgent(OrderRole.Supervisor),
	SupervisorAngenommenDurchAgent(OrderRole.Supervisor),
	SupervisorQualityGateEingangspruefung(OrderRole.Supervisor),
	SupervisorQualityGateAgentenpruefung(OrderRole.Supervisor),
	SupervisorQualityGateBackofficepruefung(OrderRole.Supervisor),
	SupervisorQualityGateAbgewiesen(OrderRole.Supervisor),
	SupervisorQualityGateExtern(OrderRole.Supervisor),
	SupervisorBackofficeBacklog(OrderRole.Supervisor),
	SupervisorBackofficeInBearbeitung(OrderRole.Supervisor),
	SupervisorAbgeschlosseneAuftraege(OrderRole.Supervisor),
	SupervisorNachverfolgung(OrderRole.Supervisor),
	SupervisorNichtDisponiert(OrderRole.Supervisor),
	SupervisorUeberblick(OrderRole.Supervisor),
	SupervisorNachverfolgungBackoffice(OrderRole.Supervisor),
	SupervisorAuftraegeVorlauf(OrderRole.Supervisor),
	SupervisorAuftraegeAngefordert(OrderRole.Supervisor),
	ProblemManagerBestaetigt(OrderRole.ProblemManagement),
	ProblemManagerOffen(OrderRole.ProblemManagement), 
	/**
	 * A null role keeps this list out of every role-based lookup, including getForRolle(null).
	 */
	Auftragssuche(null);
	
	/**
	 * Set once, by the constructor, from the value given in the constant's declaration.
	 */
	public OrderRole rolle;
	
	private OrderListType(OrderRole rolle) {
		this.rolle = rolle;
	}
	
	public OrderRole getRolle() {
		return rolle;
	}
	
	/**
	 * Returns a new ArrayList on every call, so callers may modify it. For example,
	 * getForRolle(OrderRole.KeyUser) yields the three KeyUser lists in declaration order. A role
	 * that no constant uses yields an empty list.
	 */
	public static List<OrderListType> getForRolle(OrderRole rolle) {
		
		List<OrderListType> res = new ArrayList<>();
		
		for (OrderListType t : values()) {
			// The null check only matters when rolle is null: without it, getForRolle(null) would
			// return [Auftragssuche]. Reference comparison is enough because enum constants are
			// singletons.
			if (t.getRolle() != null && t.getRolle() == rolle)
				res.add(t);
		}
		
		return res;
	}
	
	/**
	 * Compares by identity. An empty argument list returns false, and null elements never match. A
	 * null array reference throws NullPointerException in the loop.
	 */
	public boolean equalsAny(OrderListType... types) {
		for (OrderListType t : types) {
			if (t == this)
				return true;
		}
		return false;
	}
}
