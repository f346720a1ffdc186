package app.order.list;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.roles.OrderRole;

/**
 * Definiert die in Drehscheibe auftretenden Gruppen von einem oder mehreren Auftragsstatus
 */
public final class OrderStatusGroups {

	/**
	 * Alle Status, die der Rolle Agents zugeordnet sind.
	 */
	public static OrderStatus[] rolleAgent;
	
	/**
	 * Agentenseitige Status von einem vom Agenten gemeldeten Problem, das vom Auftraggeber bestätigt wurde.
	 */
	public final static OrderStatus[] agentenProblemBestaetigt;

	/**
	 * Agentenseitige Status von einem vom Agenten gemeldeten Problem, welches noch nicht bestätigt wurde.
	 */
	public final static OrderStatus[] agentenProblemGemeldet;

	/**
	 * Backoffice-seitige Status von einem vom Backoffice gemeldeten Problem, das vom Auftraggeber bestätigt wurde.
	 */
	public final static OrderStatus[] backofficeProblemBestaetigt;

	/**
	 * Backoffice-seitige Status von einem vom Backoffice gemeldeten Problem, welches noch nicht bestätigt wurde.
	 */
	public final static OrderStatus[] backofficeProblemGemeldet;

	/**
	 * Status, in denen der Auftraggeber mit Stornieren geantwortet hat.
	 */
	public final static OrderStatus[] antwortAuftraggeberStornieren;

	/**
	 * @see #antwortAuftraggeberStornieren
	 */
	public final static OrderStatus[] antwortAuftraggeberFortfahren;

	/**
	 * @see #antwortAuftraggeberStornieren
	 */
	public final static OrderStatus[] antwortAuftraggeber;

	/**
	 * Status, in denen auf den Auftraggeber gewartet wird.
	 */
	public final static OrderStatus[] wartenAufAuftraggeber;

	/**
	 * Status mit Eingangspruefungs Steps.
	 */
	public final static OrderStatus[] eingangspruefung;

	/**
	 * Status mit Ausgangspruefungs Steps.
	 */
	public final static OrderStatus[] ausgangspruefung;

	/**
	 * Only the non-incoming quality gate states; see irgendeinQualityGate for all of them.
	 */
	public final static OrderStatus[] qualityGate;

	/**
	 * Alle Backoffice-seitige Status von einem vom Backoffice gemeldeten Problems
	 */
	public final static OrderStatus[] backofficeProblem;

	/**
	 * Backoffice-Aufträge, die zur Bearbeitung anstehen.
	 */
	public final static OrderStatus[] backofficeBacklog;

	/**
	 * Dem Backoffice angebotene Aufträge.
	 */
	public final static OrderStatus[] backofficeAngeboten;

	/** Angenommene Aufträge im Backoffice */
	public final static OrderStatus[] backofficeAngenommen;

	/** Im Backoffice in Bearbeitung befindlich */
	public final static OrderStatus[] backofficeInBearbeitung;

	/** Auftrag wurde durch das Produktionssystem zurückgemeldet */
	public final static OrderStatus[] backofficeAuftragZurueckgemeldet;

	/**
	 * Backoffice-Status für Nacharbeit.
	 */
	public final static OrderStatus[] backofficeNacharbeit;

	/**
	 * Same members as klebtAmBackoffice, built from the same three groups.
	 */
	public final static OrderStatus[] backofficeEigeneAuftraege;

	public final static OrderStatus[] backoffice;

	/** Alle vom Agenten oder Backoffice gemeldeten und bestätigten Probleme */
	public final static OrderStatus[] problemBestaetigt;

	/** Alle vom Backoffice oder Agenten gemeldeten Probleme */
	public final static OrderStatus[] problemGemeldet;

	/** Alle Status die mit einem Problem in Verbindung stehen */
	public final static OrderStatus[] problemWorkflow;

	/** Alle Status bei denen ein Auftrag an einem Agenten klebt */
	public final static OrderStatus[] klebtAmAgenten;

	/** Alle Status bei denen ein Auftrag an einem Benutzer vom Backoffice klebt */
	public final static OrderStatus[] klebtAmBackoffice;

	/** Alle Status bei denen ein Auftrag an irgendeinem Benutzer bzw. Rolle klebt, z.B. dem Agentensystem */
	public final static OrderStatus[] klebtAnIrgendeinemBenutzer;

	/** Zurückgehaltene, abgeschlossene oder stornierte Aufträge */
	public final static OrderStatus[] finishedOrHeldStates;

	/** Backoffice-Status zur und in Bearbeitung */
	public final static OrderStatus[] backofficeActiveStates;

	/** Status eines Problems mit dem Auftrag */
	public final static OrderStatus[] problemWithOrderStates;

	/**
	 * Nicht in der Drehscheibe behandelte Aufträge
	 */
	public final static OrderStatus[] notInDrehscheibe;

	/** Alle Schwervermittelbar Status */
	public final static OrderStatus[] schwerVermittelbar;

	/** Zeitgesteuerte Quality-Gate-Status */
	public final static OrderStatus[] autoQualityGate;
	
	/** Alle Status bevor eine Veröffentlichung zum Agentensystem stattfindet */
	public final static OrderStatus[] vorVeroeffentlichung;

	/** Status bei denen der Prozess aus TAM Sicht im Grunde beendet ist. Also entweder abgeschlossen, oder storniert */
	public final static OrderStatus[] tamProzessBeendet;

	/** Alle Quality-Gate-Status */
	public final static OrderStatus[] irgendeinQualityGate;

	/** Vorlauf bis Angefordert */
	public final static OrderStatus[] avisiert;
	
	public final static OrderStatus[] agentAngenommen;
	public final static OrderStatus[] agentAuftragZurueckgemeldet;
	public final static OrderStatus[] agentTerminvereinbarung;
	public final static OrderStatus[] agentInBearbeitung;
	/** Alle Status bei denen ein Auftrag am Agenten klebt (Empfänger) */
	public final static OrderStatus[] agentEigeneAuftraege;
	public final static OrderStatus[] agentAngeboten;
	/** Alle Status bei denen ein Auftrag für einen Agenten reserviert ist */
	public final static OrderStatus[] agentReserviert;
	/** Alle Status bei denen ein Auftrag an einem Agenten klebt und befristet ist */
	public final static OrderStatus[] agentBefristet;
	public final static OrderStatus[] agentZurueckgeben;
	/** Für Agenten veröffentlichte Status */
	public final static OrderStatus[] agentVeroeffentlicht;

	/**
	 * Quality gate states handled externally, including the one ready for dispatch.
	 */
	public final static OrderStatus[] externalQualityGate;

	static {
		
		// Groups every status by the role it reports; a null role becomes a key of its own in the
		// HashMap.
		HashMap<OrderRole, List<OrderStatus>> statusByRolle = new HashMap<>();
		
		for (OrderStatus status : OrderStatus.values()) {
			
			OrderRole r = status.toRolle();
			
			if (!statusByRolle.containsKey(r))
				statusByRolle.put(r, new ArrayList<>());
			
			statusByRolle.get(r).add(status);
		}
		
		// Throws a NullPointerException during class initialisation if no status maps to the
		// Agents role, which would make the whole class unusable.
		rolleAgent = new OrderStatus[statusByRolle.get(OrderRole.Agents).size()];
		rolleAgent = statusByRolle.get(OrderRole.Agents).toArray(rolleAgent);
		
		agentAngenommen = new OrderStatus[] {OrderStatus.ANGENOMMEN, OrderStatus.VON_QM_ABGEWIESEN, OrderStatus.KEIN_PROBLEM_VORHANDEN, OrderStatus.PROBLEM_GELOEST};
		
		agentAuftragZurueckgemeldet = new OrderStatus[] {OrderStatus.VOM_AGENTENSYSTEM_ZURUECKGEMELDET};
		
		agentTerminvereinbarung = new OrderStatus[] {OrderStatus.TERMINVEREINBARUNG};
		
		agentInBearbeitung = new OrderStatus[] { OrderStatus.IN_BEARBEITUNG_AGENT, OrderStatus.IM_AGENTENSYSTEM };
		
		agentAngeboten = new OrderStatus[] {OrderStatus.ANGEBOTEN, OrderStatus.ANGEBOTEN_TEAM};
		
		// Offered and appointment states are the time-limited ones, giving three entries.
		agentBefristet = combine(agentAngeboten,agentTerminvereinbarung);
		
		// ANGEBOTEN is also in agentAngeboten; combine removes the duplicate where both groups are
		// merged.
		agentReserviert = new OrderStatus[] { OrderStatus.RESERVIERT, OrderStatus.ANGEBOTEN };
		
		agentZurueckgeben = new OrderStatus[] { OrderStatus.ANGENOMMEN, OrderStatus.TERMINVEREINBARUNG };
		
		agentVeroeffentlicht = new OrderStatus[] {OrderStatus.VEROEFFENTLICHT, OrderStatus.SCHWER_VERMITTELBAR, OrderStatus.SCHWER_VERMITTELBAR_TROTZ_SUPER_BINDING, OrderStatus.AUKTION};
		
		// Order of the groups fixes the order of the result, because combine keeps first
		// occurrences.
		agentEigeneAuftraege = combine(agentAngenommen, agentInBearbeitung, agentTerminvereinbarung, agentAuftragZurueckgemeldet);
		
		agentenProblemBestaetigt = new OrderStatus[] {OrderStatus.PMA_BESTAETIGT,
				/* Antwort des Auftraggebers erhalten*/OrderStatus.PMA_ANTWORT_ERHALTEN_FORTFAHREN,
				/* Antwort des Auftraggebers erhalten*/OrderStatus.PMA_ANTWORT_ERHALTEN_STORNIEREN,
				/* Terminvereinbarung bestätigt*/ OrderStatus.PMTV_BESTAETIGT};

		agentenProblemGemeldet = new OrderStatus[] {OrderStatus.PROBLEM_MIT_AUFTRAG, OrderStatus.PROBLEM_MIT_TERMINVEREINBARUNG};
		
		antwortAuftraggeberStornieren = new OrderStatus[] { //
						OrderStatus.PMA_ANTWORT_ERHALTEN_STORNIEREN, //
						OrderStatus.PMTV_ANTWORT_ERHALTEN_STORNIEREN //
		};
		
		antwortAuftraggeberFortfahren = new OrderStatus[] {//
						OrderStatus.PMA_ANTWORT_ERHALTEN_FORTFAHREN,//
						OrderStatus.PMTV_ANTWORT_ERHALTEN_FORTFAHREN //
		};
		
		antwortAuftraggeber = combine(antwortAuftraggeberStornieren, antwortAuftraggeberFortfahren);
		
		wartenAufAuftraggeber = new OrderStatus[] { //
				OrderStatus.PMA_WARTEN_AUF_AUFTRAGGEBER, //
				OrderStatus.PMTV_WARTEN_AUF_AUFTRAGGEBER //
		};
		
		externalQualityGate = new OrderStatus[] { OrderStatus.ZUR_QUALITAETS_UEBERPRUEFUNG_EXTERN, OrderStatus.ZUR_QUALITAETS_UEBERPRUEFUNG_VERSANDBEREIT };
		
		eingangspruefung = new OrderStatus[] { //
		OrderStatus.EINGANGSPRUEFUNG };
		
		ausgangspruefung = new OrderStatus[] { //
				OrderStatus.AUSGANGSPRUEFUNG, //
				OrderStatus.AUSGANGSPRUEFUNG_TIMED, //
				OrderStatus.AUSGANGSPRUEFUNG_MANUELL
		};
		
		qualityGate = new OrderStatus[] { OrderStatus.ZUR_QUALITAETS_UEBERPRUEFUNG, 
				OrderStatus.ZUR_QUALITAETS_UEBERPRUEFUNG_TIMED,
				OrderStatus.ZUR_QUALITAETS_UEBERPRUEFUNG_MANUELL
		};
		
		backofficeProblemBestaetigt = new OrderStatus[] { OrderStatus.PMB_BESTAETIGT };
		backofficeProblemGemeldet = new OrderStatus[] { OrderStatus.PROBLEM_IM_BACKOFFICE };
		backofficeProblem = combine(backofficeProblemGemeldet, backofficeProblemBestaetigt);

		backofficeBacklog = new OrderStatus[] { OrderStatus.ZUR_BEARBEITUNG_BACKOFFICE, OrderStatus.NICHT_VERMITTELT_BACKOFFICE };

		backofficeAngeboten = new OrderStatus[] { OrderStatus.ANGEBOTEN_BACKOFFICE };

		backofficeAngenommen = new OrderStatus[] {
				/** Angenommene und nicht zurückgemeldete Status */
				OrderStatus.ANGENOMMEN_BACKOFFICE, OrderStatus.PROBLEM_GELOEST_BACKOFFICE,
				OrderStatus.AUSGANGSPRUEFUNG_ABGEWIESEN, OrderStatus.KEIN_PROBLEM_VORHANDEN_BACKOFFICE
		};

		backofficeInBearbeitung = new OrderStatus[] { 
				OrderStatus.IN_BEARBEITUNG_BACKOFFICE,
				OrderStatus.IM_PRODUKTIONSSYSTEM
		};

		backofficeAuftragZurueckgemeldet = new OrderStatus[] {
				OrderStatus.VOM_PRODUKTIONSSYSTEM_ZURUECKGEMELDET
		};

		backofficeNacharbeit = new OrderStatus[] { OrderStatus.KEIN_PROBLEM_VORHANDEN_BACKOFFICE, OrderStatus.PROBLEM_GELOEST_BACKOFFICE, OrderStatus.AUSGANGSPRUEFUNG_ABGEWIESEN };

		backofficeEigeneAuftraege = combine(backofficeAngenommen, backofficeInBearbeitung, backofficeAuftragZurueckgemeldet);

		backoffice = combine(backofficeAngenommen, //
				backofficeInBearbeitung, //
				backofficeProblem, //
				backofficeAuftragZurueckgemeldet, //
				backofficeNacharbeit //
		);
		
		problemBestaetigt = combine(agentenProblemBestaetigt, backofficeProblemBestaetigt);

		problemGemeldet = combine(agentenProblemGemeldet, backofficeProblemGemeldet);

		problemWorkflow = combine(problemBestaetigt, problemGemeldet);

		// ANGEBOTEN appears in both agentReserviert and agentAngeboten but only once here.
		klebtAmAgenten = combine(agentEigeneAuftraege, agentReserviert, agentAngeboten);

		klebtAmBackoffice = combine(backofficeAngenommen, backofficeInBearbeitung, backofficeAuftragZurueckgemeldet);

		klebtAnIrgendeinemBenutzer = combine(klebtAmAgenten, klebtAmBackoffice);

		finishedOrHeldStates = new OrderStatus[] { 
				OrderStatus.ZURUECKGEHALTEN, 
				OrderStatus.ABGESCHLOSSEN,
				OrderStatus.STORNIERT
		};

		backofficeActiveStates = new OrderStatus[] { 
				OrderStatus.ZUR_BEARBEITUNG_BACKOFFICE,
				OrderStatus.IN_BEARBEITUNG_BACKOFFICE,
				OrderStatus.IM_PRODUKTIONSSYSTEM
		};

		problemWithOrderStates = new OrderStatus[] { 
				OrderStatus.PROBLEM_MIT_AUFTRAG,
				OrderStatus.PMA_ANTWORT_ERHALTEN_FORTFAHREN,
				OrderStatus.PMA_ANTWORT_ERHALTEN_STORNIEREN, 
				OrderStatus.PMA_WARTEN_AUF_AUFTRAGGEBER,
				OrderStatus.PMA_BESTAETIGT, 
				OrderStatus.PMA_VERSANDBEREIT_AUFTRAGGEBER,
				OrderStatus.PMTV_ANTWORT_ERHALTEN_STORNIEREN,
				OrderStatus.PMTV_WARTEN_AUF_AUFTRAGGEBER,
				OrderStatus.PMTV_ANTWORT_ERHALTEN_FORTFAHREN
		};

		// These groups must be assigned before this line; static initialisation runs top to bottom
		// and a still unassigned group would fail inside combine.
		notInDrehscheibe = combine(finishedOrHeldStates, backofficeActiveStates, problemWithOrderStates);

		schwerVermittelbar = new OrderStatus[] { OrderStatus.SCHWER_VERMITTELBAR, 
				OrderStatus.SCHWER_VERMITTELBAR_TROTZ_SUPER_BINDING,
				OrderStatus.AUKTION 
				};

		autoQualityGate = new OrderStatus[] { 
				OrderStatus.ZUR_QUALITAETS_UEBERPRUEFUNG_TIMED, 
				OrderStatus.AUSGANGSPRUEFUNG_TIMED 
				};
		
		vorVeroeffentlichung = new OrderStatus[] { 
				OrderStatus.ZURUECKGEHALTEN, 
				OrderStatus.VORLAUF, 
				OrderStatus.ANGEFORDERT 
		};

		tamProzessBeendet = new OrderStatus[] { 
				OrderStatus.ABGESCHLOSSEN, 
				OrderStatus.STORNIERT 
				};

		// Quality gate, outgoing and incoming checks; the seven states contain no duplicates.
		irgendeinQualityGate = OrderStatusGroups.combine(qualityGate, ausgangspruefung, eingangspruefung);

		avisiert = new OrderStatus[] { OrderStatus.VORLAUF, OrderStatus.ANGEFORDERT };
	};

	/** Kombiniert alle übergebenen Statusgruppen in einem Array */
	public static OrderStatus[] combine(OrderStatus[]... statusList) {
		ArrayList<OrderStatus> status = new ArrayList<OrderStatus>();

		for (OrderStatus[] list : statusList) {
			for (OrderStatus item : list) {
				if (!status.contains(item))
					status.add(item);
			}
		}
		OrderStatus[] res = new OrderStatus[status.size()];
		status.toArray(res);
		return res;
	}
	
	
	/**
	 * Roles other than Agents listed explicitly; new roles must be added by hand and are not
	 * derived from OrderRole.
	 */
	public final static OrderRole[] keinAgent = {
		OrderRole.Backoffice, 
		OrderRole.Dispatcher,
		OrderRole.Projektverantwortlicher, 
		OrderRole.Supervisor,
		OrderRole.QualityGate, 
		OrderRole.Prozesssteuerung
	};
}
