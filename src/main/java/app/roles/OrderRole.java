/*
 * Defines the order-handling roles and how they relate. getUebergeordneteRolle maps some variant
 * roles onto a parent role and every other role onto itself. listUntergeordneteRollen inverts that
 * mapping by scanning all constants. zuweisbareRollen returns a fixed, ordered subset of the
 * constants, and both contains overloads test membership by identity.
 */
package app.roles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum OrderRole
{
	Agents,
	QualityGate,
	QualityGateIndividual,
	QualityGateEingang,
	QualityGateBackoffice,
	Backoffice,
	BackofficeIndividual,
	BackofficeHimself,
	BackofficeReserve,
	Dispatcher,
	DispatcherFakeAgent,
	Supervisor,
	Reporting,
	ManuelleAuftragsanlage,
	Auftragssuche,
	Prozesssteuerung,
	Projektverantwortlicher,
	KeyUser,
	Auftragsvergabe,
	Auftragskarenz,
	ProblemManagement,
	ProblemManagementIndividual,
	Reklamationsbearbeitung,
	Faktura,
	;

	/**
	 * Returns true only when value occurs in source, compared with ==. A null or empty list yields
	 * false.
	 */
	public static boolean contains(List<OrderRole> source, OrderRole value)
	{
		{
			boolean result = false;
			if(!(source == null || source.size() == 0))
			{
				for(OrderRole gF : source)
				{
					if(gF == value)
					{
						result = true;
						break;
					}
				}
			}
			return result;
		}
	}

	/**
	 * Builds a new mutable list on each call, in the order callers receive it. Six constants are
	 * never added, among them KeyUser and DispatcherFakeAgent.
	 */
	public static List<OrderRole> zuweisbareRollen(){

		ArrayList<OrderRole> tmpList = new ArrayList<OrderRole>();

		tmpList.add(Auftragssuche);
		tmpList.add(QualityGateEingang);

		tmpList.add(Agents);

		tmpList.add(QualityGate);		
		tmpList.add(QualityGateIndividual);		

		tmpList.add(Backoffice);
		tmpList.add(BackofficeIndividual);
		tmpList.add(BackofficeHimself);
		tmpList.add(BackofficeReserve);
		tmpList.add(QualityGateBackoffice);

		tmpList.add(Dispatcher);			

		tmpList.add(Supervisor);		

		tmpList.add(ProblemManagement);
		tmpList.add(ProblemManagementIndividual);		

		tmpList.add(ManuelleAuftragsanlage);
		tmpList.add(Faktura);
		tmpList.add(Prozesssteuerung);
		tmpList.add(Reporting);
		
		
		return tmpList;
	}
	
	
	/**
	 * QualityGateIndividual, BackofficeIndividual and ProblemManagementIndividual map to their
	 * base roles, as do BackofficeHimself and BackofficeReserve. For example, BackofficeReserve
	 * gives Backoffice. Every other role returns itself, so the hierarchy is one level deep.
	 */
	public  OrderRole getUebergeordneteRolle()
	{
		switch (this)
		{
		case QualityGateIndividual:
			return QualityGate;
		case BackofficeIndividual:
			return Backoffice;
		case BackofficeHimself:
			return Backoffice;
		case BackofficeReserve:
			return Backoffice;
		case ProblemManagementIndividual:
			return ProblemManagement;
		default:
			return this;
		}
	}
	
	public  boolean  hasImpliziteZuweisung()
	{
		switch (this)
		{
		case Agents:
		case BackofficeHimself:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Collects the other constants whose parent is this role, in declaration order. Backoffice
	 * yields BackofficeIndividual, BackofficeHimself and BackofficeReserve, while a role without
	 * variants yields an empty list. The != this check is needed because base roles are their own
	 * parent.
	 */
	public  List<OrderRole> listUntergeordneteRollen()
	{
		List<OrderRole> tmpList = new ArrayList<OrderRole>();
		for(OrderRole value: values())
		{
			if(value != this)
			{
				if(value.getUebergeordneteRolle() == this)
				{
					tmpList.add(value);
				}
			}
		}
		return tmpList;
	}
	
	/**
	 * Sortierwert der Rolle; -1 für Rollen ohne eigenen Wert
	 */
	public int sortierung()
	{
		switch (this)
		{
		case QualityGateEingang:
			return 10;

		case Agents:
			return 20;

		case QualityGate:
			return 30;
			
		case Backoffice:
			return 40;
		case QualityGateBackoffice:
			return 50;

		default:
			return -1;
		}
	}
	/**
	 * Delegates to the list overload through a list view of the array, so the same identity
	 * comparison applies.
	 */
	public static boolean contains(OrderRole[] source, OrderRole value)
	{
		return contains(Arrays.asList(source), value);
	}


}
