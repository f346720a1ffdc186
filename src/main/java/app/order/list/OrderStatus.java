/*
 * Defines the order statuses, each with a numeric sort priority (getPrioritaet) and the OrderRole
 * it belongs to (toRolle). listForRolle combines both: it filters all statuses by role and sorts
 * them with PrioritaetComparator. The static helpers test arrays of statuses against literal
 * statuses or against the groups held in OrderStatusGroups. Each helper works only on its
 * arguments and keeps no state of its own.
 */
package app.order.list;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.roles.OrderRole;

public enum OrderStatus
{
	/**
	 * values() returns the constants in declaration order, so this order decides the position of
	 * equal-priority statuses after the stable sort in listForRolle: IM_AGENTENSYSTEM stays ahead
	 * of VOM_AGENTENSYSTEM_ZURUECKGEMELDET, both at 1600.
	 */
	ZURUECKGEHALTEN,
	VEROEFFENTLICHT,
	VORLAUF,
	ANGEFORDERT,
	SCHWER_VERMITTELBAR,
	SCHWER_VERMITTELBAR_TROTZ_SUPER_BINDING,
	AUKTION,

	ANGENOMMEN,
	TERMINVEREINBARUNG,
	VON_QM_ABGEWIESEN,
	IN_BEARBEITUNG_AGENT,
	IM_AGENTENSYSTEM,
	RESERVIERT,
	ANGEBOTEN,
	ANGEBOTEN_TEAM,
	WEITERGEGEBEN,
	VOM_AGENTENSYSTEM_ZURUECKGEMELDET,

	PROBLEM_MIT_AUFTRAG,
	PMA_BESTAETIGT,
	PMA_VERSANDBEREIT_AUFTRAGGEBER,
	PMA_ANTWORT_ERHALTEN_STORNIEREN,
	PMA_ANTWORT_ERHALTEN_FORTFAHREN,
	PMA_ANTWORT_ERHALTEN_FORTFAHREN_BACKOFFICE,
	PMA_WARTEN_AUF_AUFTRAGGEBER,

	PROBLEM_MIT_TERMINVEREINBARUNG,
	PMTV_BESTAETIGT,
	PMTV_VERSANDBEREIT_AUFTRAGGEBER,
	PMTV_ANTWORT_ERHALTEN_STORNIEREN,
	PMTV_ANTWORT_ERHALTEN_FORTFAHREN,
	PMTV_WARTEN_AUF_AUFTRAGGEBER,

	PROBLEM_IM_BACKOFFICE,
	PMB_BESTAETIGT,
	KEIN_PROBLEM_VORHANDEN,
	PROBLEM_GELOEST,
	KEIN_PROBLEM_VORHANDEN_BACKOFFICE,
	PROBLEM_GELOEST_BACKOFFICE,
	EINGANGSPRUEFUNG,
	ZUR_QUALITAETS_UEBERPRUEFUNG,
	ZUR_QUALITAETS_UEBERPRUEFUNG_MANUELL,
	ZUR_QUALITAETS_UEBERPRUEFUNG_TIMED,
	ZUR_QUALITAETS_UEBERPRUEFUNG_EXTERN,
	ZUR_QUALITAETS_UEBERPRUEFUNG_VERSANDBEREIT,
	AUSGANGSPRUEFUNG,
	AUSGANGSPRUEFUNG_TIMED,
	AUSGANGSPRUEFUNG_MANUELL,
	AUSGANGSPRUEFUNG_ABGEWIESEN,
	ANGENOMMEN_BACKOFFICE,
	ZUR_BEARBEITUNG_BACKOFFICE,
	IN_BEARBEITUNG_BACKOFFICE,
	IM_PRODUKTIONSSYSTEM,
	VOM_PRODUKTIONSSYSTEM_ZURUECKGEMELDET,
	ANGEBOTEN_BACKOFFICE,
	NICHT_VERMITTELT_BACKOFFICE,
	ABGESCHLOSSEN,
	STORNIERT,
	STORNO_PRUEFUNG;

	/**
	 * Unlike valueOf, an unknown name returns null instead of throwing. StringUtils.equals is
	 * null-safe, and no constant has a null name, so a null argument also yields null.
	 */
	public static OrderStatus fromName(String name)
	{
		for (OrderStatus status : values())
		{
			if (StringUtils.equals(status.name(), name))
			{
				return status;
			}
		}
		return null;
	}

	/**
	 * Priorities follow their own numeric order, not declaration order, and some are shared (all
	 * PMTV follow-ups return 3205). Statuses without a case return null; among them are
	 * ANGEBOTEN_TEAM, PROBLEM_IM_BACKOFFICE and NICHT_VERMITTELT_BACKOFFICE.
	 */
	public Integer getPrioritaet()
	{
		switch (this)
		{
			case ZURUECKGEHALTEN:
				return 100;
			case VEROEFFENTLICHT:
				return 200;
			case VORLAUF:
				return 110;
			case ANGEFORDERT:
				return 120;
			case SCHWER_VERMITTELBAR:
				return 300;
			case SCHWER_VERMITTELBAR_TROTZ_SUPER_BINDING:
				return 350;
			case AUKTION:
				return 400;
			case ANGENOMMEN:
				return 1000;
			case TERMINVEREINBARUNG:
				return 1100;
			case VON_QM_ABGEWIESEN:
				return 1400;
			case IN_BEARBEITUNG_AGENT:
				return 1500;
			case IM_AGENTENSYSTEM:
			case VOM_AGENTENSYSTEM_ZURUECKGEMELDET:
				return 1600;
			case RESERVIERT:
				return 1200;
			case ANGEBOTEN:
				return 1150;
			case WEITERGEGEBEN:
				return 1650;
			case PROBLEM_MIT_AUFTRAG:
				return 3000;
			case PMA_BESTAETIGT:
				return 3200;
			case PMA_VERSANDBEREIT_AUFTRAGGEBER:
				return 3300;
			case PMA_ANTWORT_ERHALTEN_STORNIEREN:
				return 3600;
			case PMA_ANTWORT_ERHALTEN_FORTFAHREN:
				return 3500;
			case PMA_ANTWORT_ERHALTEN_FORTFAHREN_BACKOFFICE:
				return 3501;
			case PMA_WARTEN_AUF_AUFTRAGGEBER:
				return 3400;
			case PROBLEM_MIT_TERMINVEREINBARUNG:
				return 3005;
			case PMTV_BESTAETIGT:
			case PMTV_VERSANDBEREIT_AUFTRAGGEBER:
			case PMTV_ANTWORT_ERHALTEN_STORNIEREN:
			case PMTV_ANTWORT_ERHALTEN_FORTFAHREN:
			case PMTV_WARTEN_AUF_AUFTRAGGEBER:
				return 3205;
			case KEIN_PROBLEM_VORHANDEN:
				return 3100;
			case PROBLEM_GELOEST:
				return 1300;
			case EINGANGSPRUEFUNG:
				return 150;
			case ZUR_QUALITAETS_UEBERPRUEFUNG:
				return 5000;
			case ZUR_QUALITAETS_UEBERPRUEFUNG_MANUELL:
				return 5001;
			case ZUR_QUALITAETS_UEBERPRUEFUNG_TIMED:
				return 5005;
			case ZUR_QUALITAETS_UEBERPRUEFUNG_EXTERN:
				return 5050;
			case ZUR_QUALITAETS_UEBERPRUEFUNG_VERSANDBEREIT:
				return 5040;
			case AUSGANGSPRUEFUNG:
				return 8000;
			case AUSGANGSPRUEFUNG_TIMED:
				return 8005;
			case AUSGANGSPRUEFUNG_MANUELL:
				return 8001;
			case AUSGANGSPRUEFUNG_ABGEWIESEN:
				return 7120;
			case ANGENOMMEN_BACKOFFICE:
				return 7000;
			case ZUR_BEARBEITUNG_BACKOFFICE:
				return 7050;
			case IN_BEARBEITUNG_BACKOFFICE:
				return 7100;
			case IM_PRODUKTIONSSYSTEM:
				return 7200;
			case VOM_PRODUKTIONSSYSTEM_ZURUECKGEMELDET:
				return 7205;
			case ABGESCHLOSSEN:
				return 15500;
			case STORNIERT:
				return 15000;
			case STORNO_PRUEFUNG:
				return 3700;
			default:
				return null;
	
		}
	}

	/**
	 * Liefert alle Status, die der Rolle zugeordnet sind, nach Prioritaet sortiert.
	 */
	public static List<OrderStatus> listForRolle(OrderRole rolle)
	{
		// Each call builds a new mutable list, so callers may change it freely.
		ArrayList<OrderStatus> orderStati = new ArrayList<OrderStatus>();
		for (OrderStatus canidate : OrderStatus.values())
		{
			OrderRole roleForStatus = canidate.toRolle();
			// A null rolle produces an empty list, because the null check rejects candidates that
			// have no role.
			if (roleForStatus != null && roleForStatus == rolle)
			{
				orderStati.add(canidate);
				
			}
		}
		
		// Example for Agents: ANGENOMMEN 1000, TERMINVEREINBARUNG 1100, ANGEBOTEN 1150, RESERVIERT
		// 1200, PROBLEM_GELOEST 1300 and so on up to KEIN_PROBLEM_VORHANDEN 3100. For Backoffice,
		// the three statuses without a priority end up last.
		Collections.sort(orderStati, new PrioritaetComparator());

		return orderStati;
	}
	
	/**
	 * Every constant appears in exactly one case group. The last group falls through to the final
	 * return, so those statuses, such as ABGESCHLOSSEN and STORNIERT, have no role.
	 */
	public OrderRole toRolle()
	{
		switch (this)
		{
		case ZURUECKGEHALTEN:
			return OrderRole.Auftragskarenz;

		case VEROEFFENTLICHT:
		case VORLAUF:
		case ANGEFORDERT:
		case SCHWER_VERMITTELBAR:
		case SCHWER_VERMITTELBAR_TROTZ_SUPER_BINDING:
		case AUKTION:
			return OrderRole.Auftragsvergabe;

		case ANGENOMMEN:
		case TERMINVEREINBARUNG:
		case VON_QM_ABGEWIESEN:
		case IN_BEARBEITUNG_AGENT:
		case IM_AGENTENSYSTEM:
		case RESERVIERT:
		case ANGEBOTEN:
		case VOM_AGENTENSYSTEM_ZURUECKGEMELDET:
		case KEIN_PROBLEM_VORHANDEN:
		case PROBLEM_GELOEST:
			return OrderRole.Agents;

		case PROBLEM_MIT_AUFTRAG:
		case PMA_BESTAETIGT:
		case PMA_VERSANDBEREIT_AUFTRAGGEBER:
		case PMA_ANTWORT_ERHALTEN_STORNIEREN:
		case PMA_ANTWORT_ERHALTEN_FORTFAHREN:
		case PMA_WARTEN_AUF_AUFTRAGGEBER:
		case PROBLEM_MIT_TERMINVEREINBARUNG:
		case PMTV_BESTAETIGT:
		case STORNO_PRUEFUNG:
			return OrderRole.Dispatcher;

		case PMA_ANTWORT_ERHALTEN_FORTFAHREN_BACKOFFICE:
		case PROBLEM_IM_BACKOFFICE:
		case KEIN_PROBLEM_VORHANDEN_BACKOFFICE:
		case PROBLEM_GELOEST_BACKOFFICE:
		case AUSGANGSPRUEFUNG_ABGEWIESEN:
		case ANGENOMMEN_BACKOFFICE:
		case ZUR_BEARBEITUNG_BACKOFFICE:
		case IN_BEARBEITUNG_BACKOFFICE:
		case IM_PRODUKTIONSSYSTEM:
		case VOM_PRODUKTIONSSYSTEM_ZURUECKGEMELDET:
			return OrderRole.Backoffice;

		case EINGANGSPRUEFUNG:
			return OrderRole.QualityGateEingang;

		case ZUR_QUALITAETS_UEBERPRUEFUNG:
		case ZUR_QUALITAETS_UEBERPRUEFUNG_MANUELL:
		case ZUR_QUALITAETS_UEBERPRUEFUNG_TIMED:
		case ZUR_QUALITAETS_UEBERPRUEFUNG_EXTERN:
		case ZUR_QUALITAETS_UEBERPRUEFUNG_VERSANDBEREIT:
			return OrderRole.QualityGate;

		case AUSGANGSPRUEFUNG:
		case AUSGANGSPRUEFUNG_TIMED:
		case AUSGANGSPRUEFUNG_MANUELL:
			return OrderRole.QualityGateBackoffice;
		
		case ANGEBOTEN_TEAM:
		case WEITERGEGEBEN:
		case PMTV_VERSANDBEREIT_AUFTRAGGEBER:
		case PMTV_ANTWORT_ERHALTEN_STORNIEREN:
		case PMTV_ANTWORT_ERHALTEN_FORTFAHREN:
		case PMTV_WARTEN_AUF_AUFTRAGGEBER:
		case PMB_BESTAETIGT:
		case ANGEBOTEN_BACKOFFICE:
		case NICHT_VERMITTELT_BACKOFFICE:
		case ABGESCHLOSSEN:
		case STORNIERT:
			break;
		}
		return null;
	}
	
	/**
	 * Returns true only if neither check below finds a match. An empty array passes both checks
	 * and yields true.
	 */
	public static boolean besitztLetztenBenutzer(OrderStatus[] orderStati)
	{
		// Stati vor dem Veroeffentlichen haben keinen letzten Benutzer
		if (OrderStatus.containsAny(orderStati, OrderStatusGroups.vorVeroeffentlichung))
		{
			return false;
		}
		return !OrderStatus.containsAny(orderStati, VEROEFFENTLICHT, SCHWER_VERMITTELBAR, SCHWER_VERMITTELBAR_TROTZ_SUPER_BINDING, AUKTION, ZUR_BEARBEITUNG_BACKOFFICE, EINGANGSPRUEFUNG );
	}

	public static boolean isBackofficeInvolviert(OrderStatus status)
	{
		// Wraps the single status so that it follows the same all-must-match rule as the array
		// form.
		return isBackofficeInvolviert(new OrderStatus[] { status });
	}

	/**
	 * Every entry must be in the klebtAmBackoffice group. One status outside it gives false, and a
	 * null or empty array also gives false.
	 */
	public static boolean isBackofficeInvolviert(OrderStatus[] status)
	{
		if (status == null || status.length == 0)
		{
			return false;
		}
		for (OrderStatus s : status)
		{
			if (!s.equalsAny(OrderStatusGroups.klebtAmBackoffice))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Same all-or-nothing rule as isBackofficeInvolviert, tested against the
	 * klebtAnIrgendeinemBenutzer group.
	 */
	public static boolean klebtAmBenutzer(OrderStatus[] status)
	{
		if (status == null || status.length == 0)
		{
			return false;
		}
		for (OrderStatus s : status)
		{
			if (!s.equalsAny(OrderStatusGroups.klebtAnIrgendeinemBenutzer))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Unlike the array overload and the instance method, this single-status form tests the
	 * klebtAmAgenten group. A null status gives false.
	 */
	public static boolean klebtAmBenutzer(OrderStatus status)
	{
		if (status == null)
		{
			return false;
		}
		return status.equalsAny(OrderStatusGroups.klebtAmAgenten);
	}
	/**
	 * Returns true on the first status found in both arrays. Enum constants are singletons, so ==
	 * is enough here. An empty subList or a null orderStati gives false.
	 */
	public static boolean containsAny(OrderStatus[] orderStati, OrderStatus... subList)
	{
		if (orderStati == null)
		{
			return false;
		}
		for (OrderStatus availableStati : orderStati)
		{
			for (OrderStatus subStati : subList)
			{
				if (availableStati == subStati)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same nested search as the varargs form, for callers that hold the searched statuses in a
	 * List.
	 */
	public static boolean containsAny(OrderStatus[] orderStati, List<OrderStatus> orderStatiSuche)
	{
		for (OrderStatus availableStati : orderStati)
		{
			for (OrderStatus subStati : orderStatiSuche)
			{
				if (availableStati == subStati)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * availableStati must not be null, since equals is called on it. Null entries in the list
	 * simply never match.
	 */
	public static boolean staticEqualsAny(OrderStatus availableStati, OrderStatus... subStatiList)
	{
		if (subStatiList.length == 0)
		{
			return false;
		}

		for (OrderStatus subStati : subStatiList)
		{
			if (availableStati.equals(subStati))
			{
				return true;
			}
		}
		return false;
	}

	public boolean equalsAny(OrderStatus... subStatiList)
	{
		return staticEqualsAny(this, subStatiList);
	}
	/**
	 * Lets a caller pass several group arrays at once, for example two OrderStatusGroups arrays.
	 * It is true as soon as this status appears in any one of them.
	 */
	public boolean equalsAny(OrderStatus[]... subStatiList)
	{
		for (OrderStatus[] stati : subStatiList)
		{
			if (staticEqualsAny(this, stati))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Instance form of the klebtAnIrgendeinemBenutzer check, for a status already in hand.
	 */
	public boolean klebtAmBenutzer()
	{
		return this.equalsAny(OrderStatusGroups.klebtAnIrgendeinemBenutzer);
	}
	
	
	// Status ohne Prioritaet werden hinten einsortiert
	static final class PrioritaetComparator implements Comparator<OrderStatus>
    {
    	/**
    	 * Two missing priorities compare as equal, and the sort is stable, so statuses without a
    	 * priority keep their declaration order among themselves. Example: STORNIERT 15000 sorts
    	 * before ABGESCHLOSSEN 15500, and ANGEBOTEN_TEAM, which has no priority, comes after both.
    	 */
    	public int compare(OrderStatus o1, OrderStatus o2)
    	{   		
    		if(o1.getPrioritaet() == null && o2.getPrioritaet()!= null)
    		{
    			return 1;
    		}
    		if(o1.getPrioritaet() != null && o2.getPrioritaet() == null)
    		{
    			return -1;
    		}
    		if(o1.getPrioritaet() == null && o2.getPrioritaet() == null)
    		{
    			return 0;
    		}
    		return o1.getPrioritaet().compareTo(o2.getPrioritaet());
    		
    	}
    }
}
