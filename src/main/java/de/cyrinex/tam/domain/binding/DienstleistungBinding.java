/*
 * Wraps a Dienstleistung object so that a data-binding layer can read and write its seven
 * properties by string key. The constructor gets the injector from the Android context and injects
 * the type coercer. It then builds one observable per property: the observable's getter reads
 * through this class's getters, and its setter writes straight into the wrapped object. Name
 * lookups go through the observables map, and the typed setters route writes through those
 * observables rather than touching the object directly. After destroy empties the map, lookups
 * return null and the typed setters fail.
 */
package de.cyrinex.tam.domain.binding;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.Dienstleistung;
import de.cyrinex.tam.domain.Project;

import minezo.binding.Command;
import minezo.binding.IObservable;
import minezo.binding.PropertyContainer;
import minezo.binding.coercion.TypeCoercer;
import minezo.binding.pojo.BindablePojoObservable;
import minezo.binding.validation.ValidatorBase;


import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public class DienstleistungBinding
		implements PropertyContainer
{
	/**
	 * Filled in by the injector in the constructor. It must be set before createObservables runs,
	 * because each observable receives this reference at construction.
	 */
	@Inject
	public TypeCoercer typeCoercer;

	/**
	 * The wrapped object. Getters read it directly on every call, so changes made to it elsewhere
	 * show up immediately.
	 */
	public Dienstleistung pojo;
	/**
	 * Keyed by the property names registered in createObservables, for example "telefonDispo".
	 * Unknown keys give null.
	 */
	public Map<String, BindablePojoObservable<?>> observables = new HashMap<String, BindablePojoObservable<?>>();
	/**
	 * Returned by getValidators and cleared by destroy. createObservables never adds to it,
	 * because its local list of the same name shadows this field.
	 */
	public Collection<ValidatorBase<?>> validators = new ArrayList<ValidatorBase<?>>();

	public final RoboInjector injector;

	public DienstleistungBinding(Context context, Dienstleistung pojo)
	{
		this.pojo = pojo;
		injector = RoboGuice.getInjector(context);
		// Injection has to come before createObservables. Otherwise every observable would be
		// built with a null typeCoercer.
		injector.injectMembersWithoutViews(this);

		createObservables();
	}

	public static DienstleistungBinding create(Context context, Dienstleistung pojo)
	{
		return new DienstleistungBinding(context, pojo);
	}

	private void createObservables()
	{
		// One list instance is reused for all seven properties and cleared before each observable
		// is built, so none of them is given any validators here.
		List<ValidatorBase<?>> validators = new ArrayList<ValidatorBase<?>>();
		BindablePojoObservable<?> ob;

		// Each getter calls back into this class's public getter, which reads pojo at call time
		// rather than caching a value.
		BindablePojoObservable.Getter<String> getterAuftragsBeschreibung =
				new BindablePojoObservable.Getter<String>()
				{
					public String get()
					{
						return DienstleistungBinding.this.getAuftragsBeschreibung();
					}
				};
		// The setter bypasses this class's setAuftragsBeschreibung and writes to pojo directly;
		// that public method itself goes through this observable.
		BindablePojoObservable.Setter<String> setterAuftragsBeschreibung =
				new BindablePojoObservable.Setter<String>()
				{
					public void set(String newVal)
					{
						DienstleistungBinding.this.pojo.setAuftragsBeschreibung(newVal);
					}
				};
		validators.clear();
		ob = new BindablePojoObservable<String>(
				String.class, this.typeCoercer, getterAuftragsBeschreibung, setterAuftragsBeschreibung, validators);
		// A put under an existing key would replace the earlier observable, so each key string
		// must be unique.
		observables.put("auftragsBeschreibung", ob);

		BindablePojoObservable.Getter<Project> getterProject =
				new BindablePojoObservable.Getter<Project>()
				{
					public Project get()
					{
						return DienstleistungBinding.this.getProject();
					}
				};
		BindablePojoObservable.Setter<Project> setterProject =
				new BindablePojoObservable.Setter<Project>()
				{
					public void set(Project newVal)
					{
						DienstleistungBinding.this.pojo.setProject(newVal);
					}
				};
		validators.clear();
		ob = new BindablePojoObservable<Project>(
				Project.class, this.typeCoercer, getterProject, setterProject, validators);
		observables.put("project", ob);

		BindablePojoObservable.Getter<String> getterTelefonDispo =
				new BindablePojoObservable.Getter<String>()
				{
					public String get()
					{
						return DienstleistungBinding.this.getTelefonDispo();
					}
				};
		BindablePojoObservable.Setter<String> setterTelefonDispo =
				new BindablePojoObservable.Setter<String>()
				{
					public void set(String newVal)
					{
						DienstleistungBinding.this.pojo.setTelefonDispo(newVal);
					}
				};
		validators.clear();
		ob = new BindablePojoObservable<String>(
				String.class, this.typeCoercer, getterTelefonDispo, setterTelefonDispo, validators);
		observables.put("telefonDispo", ob);

		BindablePojoObservable.Getter<Long> getterProjektId =
				new BindablePojoObservable.Getter<Long>()
				{
					public Long get()
					{
						return DienstleistungBinding.this.getProjektId();
					}
				};
		BindablePojoObservable.Setter<Long> setterProjektId =
				new BindablePojoObservable.Setter<Long>()
				{
					public void set(Long newVal)
					{
						DienstleistungBinding.this.pojo.setProjektId(newVal);
					}
				};
		validators.clear();
		ob = new BindablePojoObservable<Long>(
				Long.class, this.typeCoercer, getterProjektId, setterProjektId, validators);
		observables.put("projektId", ob);

		BindablePojoObservable.Getter<String> getterTelefonAnsprechpartner =
				new BindablePojoObservable.Getter<String>()
				{
					public String get()
					{
						return DienstleistungBinding.this.getTelefonAnsprechpartner();
					}
				};
		BindablePojoObservable.Setter<String> setterTelefonAnsprechpartner =
				new BindablePojoObservable.Setter<String>()
				{
					public void set(String newVal)
					{
						DienstleistungBinding.this.pojo.setTelefonAnsprechpartner(newVal);
					}
				};
		validators.clear();
		ob = new BindablePojoObservable<String>(
				String.class,
				this.typeCoercer,
				getterTelefonAnsprechpartner,
				setterTelefonAnsprechpartner,
				validators);
		observables.put("telefonAnsprechpartner", ob);

		BindablePojoObservable.Getter<Long> getterId =
				new BindablePojoObservable.Getter<Long>()
				{
					public Long get()
					{
						return DienstleistungBinding.this.getId();
					}
				};
		BindablePojoObservable.Setter<Long> setterId =
				new BindablePojoObservable.Setter<Long>()
				{
					public void set(Long newVal)
					{
						DienstleistungBinding.this.pojo.setId(newVal);
					}
				};
		validators.clear();
		ob = new BindablePojoObservable<Long>(
				Long.class, this.typeCoercer, getterId, setterId, validators);
		observables.put("id", ob);

		BindablePojoObservable.Getter<String> getterName =
				new BindablePojoObservable.Getter<String>()
				{
					public String get()
					{
						return DienstleistungBinding.this.getName();
					}
				};
		BindablePojoObservable.Setter<String> setterName =
				new BindablePojoObservable.Setter<String>()
				{
					public void set(String newVal)
					{
						DienstleistungBinding.this.pojo.setName(newVal);
					}
				};
		validators.clear();
		ob = new BindablePojoObservable<String>(
				String.class, this.typeCoercer, getterName, setterName, validators);
		observables.put("name", ob);
	}

	/**
	 * Gives back the same wrapped instance, not a copy.
	 */
	public Dienstleistung get()
	{
		return pojo;
	}

	@Override
	public Command getCommandByName(String name)
			throws Exception
	{
		// No commands are exposed; every name yields null.
		return null;
	}

	/**
	 * The property getters read pojo directly without going through the observables, so they keep
	 * working after destroy.
	 */
	public String getAuftragsBeschreibung()
	{
		return pojo.getAuftragsBeschreibung();
	}

	public Long getId()
	{
		return pojo.getId();
	}

	public String getName()
	{
		return pojo.getName();
	}

	@Override
	public IObservable<?> getObservableByName(String name)
			throws Exception
	{
		// Returns null for a name that was never registered or after destroy has cleared the map.
		return observables.get(name);
	}

	public Project getProject()
	{
		return pojo.getProject();
	}

	public Long getProjektId()
	{
		return pojo.getProjektId();
	}

	public String getTelefonAnsprechpartner()
	{
		return pojo.getTelefonAnsprechpartner();
	}

	public String getTelefonDispo()
	{
		return pojo.getTelefonDispo();
	}

	@Override
	public Collection<ValidatorBase<?>> getValidators()
	{
		return validators;
	}

	/**
	 * Delegates to getObservableByName, so the result is the observable object registered for the
	 * key, not the property value held in pojo.
	 */
	@Override
	public Object getValueByName(String name)
			throws Exception
	{
		return getObservableByName(name);
	}

	/**
	 * Writes go through the observable instead of pojo, so the write passes through the
	 * observable's own set logic.
	 */
	public void setAuftragsBeschreibung(String v)
	{
		try
		{
			// The unchecked cast matches the type given when "auftragsBeschreibung" was
			// registered. Changing one without the other would fail only at run time.
			BindablePojoObservable<String> ob =
					(BindablePojoObservable<String>) getObservableByName("auftragsBeschreibung");
			// If the lookup returned null, for example after destroy, this call throws a
			// NullPointerException. The catch below wraps it.
			ob.set(v);
		}
		catch (Exception e)
		{
			// getObservableByName declares a checked Exception, so it is rethrown unchecked to
			// keep this setter's signature free of throws.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same pattern as setAuftragsBeschreibung. The "id" key and the Long cast must match what
	 * createObservables registered.
	 */
	public void setId(Long v)
	{
		try
		{
			BindablePojoObservable<Long> ob =
					(BindablePojoObservable<Long>) getObservableByName("id");
			ob.set(v);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public void setName(String v)
	{
		try
		{
			BindablePojoObservable<String> ob =
					(BindablePojoObservable<String>) getObservableByName("name");
			ob.set(v);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public void setProject(Project v)
	{
		try
		{
			BindablePojoObservable<Project> ob =
					(BindablePojoObservable<Project>) getObservableByName("project");
			ob.set(v);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public void setProjektId(Long v)
	{
		try
		{
			BindablePojoObservable<Long> ob =
					(BindablePojoObservable<Long>) getObservableByName("projektId");
			ob.set(v);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public void setTelefonAnsprechpartner(String v)
	{
		try
		{
			BindablePojoObservable<String> ob =
					(BindablePojoObservable<String>) getObservableByName("telefonAnsprechpartner");
			ob.set(v);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public void setTelefonDispo(String v)
	{
		try
		{
			BindablePojoObservable<String> ob =
					(BindablePojoObservable<String>) getObservableByName("telefonDispo");
			ob.set(v);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Clears the field list first, then destroys each observable before emptying the map.
	 * Destroying after the clear would find nothing to iterate.
	 */
	@Override
	public void destroy()
	{
		validators.clear();

		for (BindablePojoObservable<?> ob : observables.values())
		{
			ob.destroy();
		}
		// After this, name lookups return null and every typed setter throws a RuntimeException,
		// while get() and the getters still read pojo.
		observables.clear();
	}
}
