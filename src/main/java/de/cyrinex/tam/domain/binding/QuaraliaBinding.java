/*
 * Adapts one Quaralia object to the binding library's PropertyContainer interface by building, at
 * construction, a map from property name to a BindablePojoObservable whose getter and setter
 * closures act on the wrapped object. The constructor must inject typeCoercer before
 * createObservables runs, because every observable is built with it. Binding code looks properties
 * up by name through getObservableByName. Java callers use the plain getters and the two setters,
 * and the setters route writes through the same named observables. destroy tears down every
 * observable and empties the map, after which every name lookup returns null.
 */
package de.cyrinex.tam.domain.binding;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.Dienstleistung;
import de.cyrinex.tam.domain.Standort;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.ServiceLevelAgreementDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.TeilauftragsVisualisierung;

import minezo.binding.Command;
import minezo.binding.IObservable;
import minezo.binding.PropertyContainer;
import minezo.binding.coercion.TypeCoercer;
import minezo.binding.pojo.BindablePojoObservable;
import minezo.binding.validation.ValidatorBase;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.order.list.OrderStatus;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

/**
 * This class exposes a Quaralia as named observables for the binding library, plus plain
 * getters that read straight from the wrapped object. Most properties are read-only through the
 * binding. Only distanceToCurrentLocation and zeichenAgent can be written.
 */
public class QuaraliaBinding implements PropertyContainer {

    /**
     * Filled by injectMembersWithoutViews in the constructor and null until then.
     * createObservables hands it to each observable, which is why injection has to happen first.
     */
    @Inject
    public TypeCoercer typeCoercer;
    /**
     * Keys are the property names the binding layer asks for, and a name not put in
     * createObservables yields null from getObservableByName. HashMap.put replaces on a duplicate
     * key, so reusing a name would silently drop the earlier observable.
     */
    public Map<String, BindablePojoObservable<?>> observables = new HashMap<>();
    /**
     * Returned as-is by getValidators and emptied by destroy. Nothing in this class adds to it, so
     * it stays empty unless outside code fills it.
     */
    public Collection<ValidatorBase<?>> validators = new ArrayList<ValidatorBase<?>>();
    /**
     * Public and not final, so it can be replaced. The closures and the plain getters all
     * dereference it on each call, so a null here makes any of them throw NullPointerException.
     */
    public Quaralia pojo;
    public final RoboInjector injector;

    /**
     * Order matters here. pojo is set before createObservables so the closures have an object to
     * read, and member injection runs before createObservables so typeCoercer is not null when the
     * observables are built.
     */
    public QuaraliaBinding(Context ctx, Quaralia pojo) {
        this.pojo = pojo;
        this.injector = RoboGuice.getInjector(ctx);
        this.injector.injectMembersWithoutViews(this);
        createObservables();
    }

    /**
     * Static factory with the same effect as calling the constructor directly.
     */
    public static QuaraliaBinding create(Context ctx, Quaralia pojo) {
        return new QuaraliaBinding(ctx, pojo);
    }

    /**
     * Each property follows the same four steps: build a getter that reads pojo, build a setter,
     * clear validatorList, then build a BindablePojoObservable from the property's class token and
     * store it under its name. Raw types are used so that one getter, one setter and one
     * observable variable can hold every property type in turn.
     */
    private void createObservables() {
        BindablePojoObservable<?> observable;
        BindablePojoObservable.Getter getter;
        BindablePojoObservable.Setter setter;
        // One list instance is handed to every observable and cleared before each construction, so
        // each observable receives it empty.
        ArrayList validatorList = new ArrayList();

        getter = new BindablePojoObservable.Getter<OrderStatus>() {
            @Override
            public OrderStatus get() {
                // The getter reads through QuaraliaBinding.this.pojo rather than a captured
                // copy, so if the public pojo field is reassigned, all getters follow the new
                // object.
                return QuaraliaBinding.this.pojo.getStatus();
            }
        };
        // An empty setter makes the property read-only through binding. A value written to this
        // observable reaches this closure and is dropped, and the getter keeps returning what pojo
        // holds.
        setter = new BindablePojoObservable.Setter<OrderStatus>() {
            @Override
            public void set(OrderStatus newStatus) { }
        };
        validatorList.clear();
        // The class token is passed separately from the getter, and here it matches the getter's
        // type argument, OrderStatus. The same pairing holds for every block below.
        observable = new BindablePojoObservable(OrderStatus.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("status", observable);

        getter = new BindablePojoObservable.Getter<Date>() {
            @Override
            public Date get() {
                return QuaraliaBinding.this.pojo.getLetzterStatuswechselAm();
            }
        };
        setter = new BindablePojoObservable.Setter<Date>() {
            @Override
            public void set(Date newLetzterStatuswechselAm) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(Date.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("letzterStatuswechselAm", observable);

        // The Dienstleistung object and, further down, dienstleistungId are separate keys reading
        // separate pojo getters. Nothing here keeps the two consistent.
        getter = new BindablePojoObservable.Getter<Dienstleistung>() {
            @Override
            public Dienstleistung get() {
                return QuaraliaBinding.this.pojo.getDienstleistung();
            }
        };
        setter = new BindablePojoObservable.Setter<Dienstleistung>() {
            @Override
            public void set(Dienstleistung newDienstleistung) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(Dienstleistung.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("dienstleistung", observable);

        getter = new BindablePojoObservable.Getter<String>() {
            @Override
            public String get() {
                return QuaraliaBinding.this.pojo.getVertragsNr();
            }
        };
        setter = new BindablePojoObservable.Setter<String>() {
            @Override
            public void set(String newVertragsNr) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(String.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("vertragsNr", observable);

        getter = new BindablePojoObservable.Getter<Float>() {
            @Override
            public Float get() {
                return QuaraliaBinding.this.pojo.getDistanceToCurrentLocation();
            }
        };
        // This is one of only two setters that write through. It hands the value, null included,
        // to pojo.setDistanceToCurrentLocation, and setDistanceToCurrentLocation at the end of the
        // class writes by way of this observable.
        setter = new BindablePojoObservable.Setter<Float>() {
            @Override
            public void set(Float newDistanceToCurrentLocation) {
                QuaraliaBinding.this.pojo.setDistanceToCurrentLocation(newDistanceToCurrentLocation);
            }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(Float.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("distanceToCurrentLocation", observable);

        // sla and slaAgent both carry ServiceLevelAgreementDTO but read different pojo getters, so
        // the key, not the type, decides which value a binding gets.
        getter = new BindablePojoObservable.Getter<ServiceLevelAgreementDTO>() {
            @Override
            public ServiceLevelAgreementDTO get() {
                return QuaraliaBinding.this.pojo.getSla();
            }
        };
        setter = new BindablePojoObservable.Setter<ServiceLevelAgreementDTO>() {
            @Override
            public void set(ServiceLevelAgreementDTO newSla) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(ServiceLevelAgreementDTO.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("sla", observable);

        getter = new BindablePojoObservable.Getter<Date>() {
            @Override
            public Date get() {
                return QuaraliaBinding.this.pojo.getTermin();
            }
        };
        setter = new BindablePojoObservable.Setter<Date>() {
            @Override
            public void set(Date newTermin) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(Date.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("termin", observable);

        getter = new BindablePojoObservable.Getter<Standort>() {
            @Override
            public Standort get() {
                return QuaraliaBinding.this.pojo.getStandort();
            }
        };
        setter = new BindablePojoObservable.Setter<Standort>() {
            @Override
            public void set(Standort newStandort) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(Standort.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("standort", observable);

        getter = new BindablePojoObservable.Getter<String>() {
            @Override
            public String get() {
                return QuaraliaBinding.this.pojo.getReferenz2();
            }
        };
        setter = new BindablePojoObservable.Setter<String>() {
            @Override
            public void set(String newReferenz2) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(String.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("referenz2", observable);

        getter = new BindablePojoObservable.Getter<String>() {
            @Override
            public String get() {
                return QuaraliaBinding.this.pojo.getReferenzFull();
            }
        };
        setter = new BindablePojoObservable.Setter<String>() {
            @Override
            public void set(String newReferenzFull) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(String.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("referenzFull", observable);

        getter = new BindablePojoObservable.Getter<String>() {
            @Override
            public String get() {
                return QuaraliaBinding.this.pojo.getQuaraLiaNr();
            }
        };
        setter = new BindablePojoObservable.Setter<String>() {
            @Override
            public void set(String newQuaraLiaNr) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(String.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("quaraLiaNr", observable);

        // The key is externesSystemId, but the value type is SystemDTO, so binding code receives
        // the whole object under this name.
        getter = new BindablePojoObservable.Getter<SystemDTO>() {
            @Override
            public SystemDTO get() {
                return QuaraliaBinding.this.pojo.getExternesSystemId();
            }
        };
        setter = new BindablePojoObservable.Setter<SystemDTO>() {
            @Override
            public void set(SystemDTO newExternesSystemId) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(SystemDTO.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("externesSystemId", observable);

        getter = new BindablePojoObservable.Getter<ServiceLevelAgreementDTO>() {
            @Override
            public ServiceLevelAgreementDTO get() {
                return QuaraliaBinding.this.pojo.getSlaAgent();
            }
        };
        setter = new BindablePojoObservable.Setter<ServiceLevelAgreementDTO>() {
            @Override
            public void set(ServiceLevelAgreementDTO newSlaAgent) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(ServiceLevelAgreementDTO.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("slaAgent", observable);

        getter = new BindablePojoObservable.Getter<Double>() {
            @Override
            public Double get() {
                return QuaraliaBinding.this.pojo.getPreis();
            }
        };
        setter = new BindablePojoObservable.Setter<Double>() {
            @Override
            public void set(Double newPreis) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(Double.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("preis", observable);

        getter = new BindablePojoObservable.Getter<String>() {
            @Override
            public String get() {
                return QuaraliaBinding.this.pojo.getZeichenAgent();
            }
        };
        // This is the second setter that writes through to pojo, and setZeichenAgent below relies
        // on it.
        setter = new BindablePojoObservable.Setter<String>() {
            @Override
            public void set(String newZeichenAgent) {
                QuaraliaBinding.this.pojo.setZeichenAgent(newZeichenAgent);
            }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(String.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("zeichenAgent", observable);

        // Numeric ids are boxed Long, so the getter can pass a null from pojo straight to the
        // binding layer.
        getter = new BindablePojoObservable.Getter<Long>() {
            @Override
            public Long get() {
                return QuaraliaBinding.this.pojo.getDienstleistungId();
            }
        };
        setter = new BindablePojoObservable.Setter<Long>() {
            @Override
            public void set(Long newDienstleistungId) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(Long.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("dienstleistungId", observable);

        getter = new BindablePojoObservable.Getter<String>() {
            @Override
            public String get() {
                return QuaraliaBinding.this.pojo.getZusatzInfo();
            }
        };
        setter = new BindablePojoObservable.Setter<String>() {
            @Override
            public void set(String newZusatzInfo) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(String.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("zusatzInfo", observable);

        getter = new BindablePojoObservable.Getter<String>() {
            @Override
            public String get() {
                return QuaraliaBinding.this.pojo.getReferenz();
            }
        };
        setter = new BindablePojoObservable.Setter<String>() {
            @Override
            public void set(String newReferenz) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(String.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("referenz", observable);

        getter = new BindablePojoObservable.Getter<Long>() {
            @Override
            public Long get() {
                return QuaraliaBinding.this.pojo.getBenutzerId();
            }
        };
        setter = new BindablePojoObservable.Setter<Long>() {
            @Override
            public void set(Long newBenutzerId) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(Long.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("benutzerId", observable);

        getter = new BindablePojoObservable.Getter<Long>() {
            @Override
            public Long get() {
                return QuaraliaBinding.this.pojo.getId();
            }
        };
        setter = new BindablePojoObservable.Setter<Long>() {
            @Override
            public void set(Long newId) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(Long.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("id", observable);

        getter = new BindablePojoObservable.Getter<String>() {
            @Override
            public String get() {
                return QuaraliaBinding.this.pojo.getAuftragstext();
            }
        };
        setter = new BindablePojoObservable.Setter<String>() {
            @Override
            public void set(String newAuftragstext) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(String.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("auftragstext", observable);

        getter = new BindablePojoObservable.Getter<TeilauftragsVisualisierung>() {
            @Override
            public TeilauftragsVisualisierung get() {
                return QuaraliaBinding.this.pojo.getVisualisierung();
            }
        };
        setter = new BindablePojoObservable.Setter<TeilauftragsVisualisierung>() {
            @Override
            public void set(TeilauftragsVisualisierung newVisualisierung) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(TeilauftragsVisualisierung.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("visualisierung", observable);

        getter = new BindablePojoObservable.Getter<String>() {
            @Override
            public String get() {
                return QuaraliaBinding.this.pojo.getTerminArt();
            }
        };
        setter = new BindablePojoObservable.Setter<String>() {
            @Override
            public void set(String newTerminArt) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(String.class, this.typeCoercer, getter, setter, validatorList);
        observables.put("terminArt", observable);

        getter = new BindablePojoObservable.Getter<String>() {
            @Override
            public String get() {
                return QuaraliaBinding.this.pojo.getStatusPlaintext();
            }
        };
        setter = new BindablePojoObservable.Setter<String>() {
            @Override
            public void set(String newStatusPlaintext) { }
        };
        validatorList.clear();
        observable = new BindablePojoObservable(String.class, this.typeCoercer, getter, setter, validatorList);
        // The map is complete once this put returns, and the constructor returns right after that.
        observables.put("statusPlaintext", observable);
    }

    /**
     * Each observable is destroyed before the map is cleared, because clearing first would leave
     * nothing to iterate. Afterwards every name lookup returns null, so
     * setDistanceToCurrentLocation or setZeichenAgent would then fail with a NullPointerException
     * wrapped in a RuntimeException.
     */
    @Override
    public void destroy() {
        validators.clear();
        for (BindablePojoObservable observable : observables.values()) {
            observable.destroy();
        }
        observables.clear();
    }

    /**
     * A plain HashMap lookup. A known name returns its observable, while an unknown name, or any
     * name after destroy, returns null. Nothing in this body actually throws, despite the declared
     * Exception.
     */
    @Override
    public IObservable<?> getObservableByName(String name) throws Exception {
        return observables.get(name);
    }


    /**
     * Every name, known or not, gets null.
     */
    @Override
    public Command getCommandByName(String commandname) throws Exception {
        // we dont support commands in pojo
        return null;
    }

    /**
     * Delegates to getObservableByName, so the result is the observable object registered under
     * name, or null, rather than the value its getter reads.
     */
    @Override
    public Object getValueByName(String name) throws Exception {
        return getObservableByName(name);
    }

    /**
     * Returns the field itself, not a copy, so callers that add or remove validators change this
     * binding's own collection.
     */
    @Override
    public Collection<ValidatorBase<?>> getValidators() {
        return validators;
    }

    /* Pojo Methoden für den Zugriff auf unser Original Bean */
    public Quaralia get(){ return pojo; }

    /**
     * Each plain getter calls the same pojo method as the getter closure registered under the
     * matching key, so for a given pojo both paths return the same value.
     */
    public String getAuftragstext(){
        return pojo.getAuftragstext();
    }

    public Long getBenutzerId(){
        return pojo.getBenutzerId();
    }

    public Dienstleistung getDienstleistung(){
        return pojo.getDienstleistung();
    }

    public Long getDienstleistungId(){
        return pojo.getDienstleistungId();
    }

    /**
     * Reads pojo directly. A value written through setDistanceToCurrentLocation is visible here
     * once the observable's setter closure has called pojo.setDistanceToCurrentLocation.
     */
    public Float getDistanceToCurrentLocation(){
        return pojo.getDistanceToCurrentLocation();
    }

    public SystemDTO getExternesSystemId(){
        return pojo.getExternesSystemId();
    }

    public Long getId(){
        return pojo.getId();
    }

    public Date getLetzterStatuswechselAm(){
        return pojo.getLetzterStatuswechselAm();
    }

    public Double getPreis(){
        return pojo.getPreis();
    }

    public String getReferenz(){
        return pojo.getReferenz();
    }

    public String getReferenz2(){
        return pojo.getReferenz2();
    }

    public String getReferenzFull(){
        return pojo.getReferenzFull();
    }

    public ServiceLevelAgreementDTO getSla(){
        return pojo.getSla();
    }

    public ServiceLevelAgreementDTO getSlaAgent(){
        return pojo.getSlaAgent();
    }

    public Standort getStandort(){
        return pojo.getStandort();
    }

    /**
     * Returns the same OrderStatus that the status observable's getter reads. Nothing in this
     * class writes it, because that observable's setter is empty.
     */
    public OrderStatus getStatus(){
        return pojo.getStatus();
    }

    public String getStatusPlaintext(){
        return pojo.getStatusPlaintext();
    }

    public String getQuaraLiaNr(){
        return pojo.getQuaraLiaNr();
    }

    public Date getTermin(){
        return pojo.getTermin();
    }

    public String getTerminArt(){
        return pojo.getTerminArt();
    }

    public String getVertragsNr(){
        return pojo.getVertragsNr();
    }

    public TeilauftragsVisualisierung getVisualisierung(){
        return pojo.getVisualisierung();
    }

    /**
     * Pairs with setZeichenAgent below: the read goes straight to pojo, while the write goes
     * through the zeichenAgent observable.
     */
    public String getZeichenAgent(){
        return pojo.getZeichenAgent();
    }

    public String getZusatzInfo(){
        return pojo.getZusatzInfo();
    }

    /**
     * Writes through the observable registered under distanceToCurrentLocation rather than calling
     * pojo directly, so the write passes through the same object the binding layer holds. The key
     * string must match the one used in createObservables, or the lookup yields null.
     */
    public void setDistanceToCurrentLocation(Float distanceToCurrentLocation){
        try{
            // The raw cast lets set accept a Float without generic checks. The observable was
            // registered with Float.class, so the types line up.
            BindablePojoObservable dinges = (BindablePojoObservable)getObservableByName("distanceToCurrentLocation");
            dinges.set(distanceToCurrentLocation);
        }catch (Exception e){
            // getObservableByName declares Exception, so any failure here, including the
            // NullPointerException from a missing key or a call after destroy, is rethrown
            // unchecked with the cause kept.
            throw new RuntimeException(e);
        }
    }

    /**
     * Follows the same pattern as setDistanceToCurrentLocation, for the zeichenAgent key. These
     * two are the only setters in the class, matching the only two observables whose setter
     * closures write to pojo.
     */
    public void setZeichenAgent(String zeichenAgent){
        try{
            BindablePojoObservable dinges = (BindablePojoObservable)getObservableByName("zeichenAgent");
            // The raw set skips the compile-time check that the value is a String. The observable
            // was registered with String.class, and its setter closure passes the value on to
            // pojo.setZeichenAgent.
            dinges.set(zeichenAgent);
        }catch (Exception e){
            // Wrapping keeps this setter's signature free of checked exceptions. The original
            // exception stays reachable as the cause.
            throw new RuntimeException(e);
        }
    }

}
