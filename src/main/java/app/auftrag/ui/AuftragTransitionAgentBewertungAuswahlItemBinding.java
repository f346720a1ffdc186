/*
 * Declares the typed binding for the auftrag_transition_agent_bewertung_auswahl_item layout, which
 * is one row of a selection list. It exposes six TextViews and three bindable variables: a
 * TimBewertungsInfoDTO and two observable strings, one for date and one for time. The setters are
 * abstract, so an implementation decides which views each variable updates. The getters return the
 * last value set, or null before that. The static inflate and bind overloads create or attach an
 * instance, and the short forms pass DataBindingUtil's default component to the longer ones.
 */
package app.auftrag.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;

public abstract class AuftragTransitionAgentBewertungAuswahlItemBinding extends ViewDataBinding {
    /**
     * Every view field is final and assigned once in the constructor from the subclass's mapped
     * views.
     */
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView hersteller;
    @NonNull
    public final TextView kunde;
    @NonNull
    public final TextView produkt;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView timeText;
    /**
     * A plain object with no change listener, so changes made inside it show up only after the
     * setter is called again.
     */
    @Bindable
    public TimBewertungsInfoDTO mBewertung;
    /**
     * Observable, so an implementation can register listeners and refresh the date or time text
     * when the string changes, without the setter being called again.
     */
    @Bindable
    public ObservableField<String> mDate;
    @Bindable
    public ObservableField<String> mTime;

    /**
     * The six views are positional and are stored in the order given. A subclass must pass them in
     * exactly this order, or the wrong TextView ends up in each field.
     */
    public AuftragTransitionAgentBewertungAuswahlItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateText, TextView hersteller, TextView kunde, TextView produkt, TextView status, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.hersteller = hersteller;
        this.kunde = kunde;
        this.produkt = produkt;
        this.status = status;
        this.timeText = timeText;
    }

    @Nullable
    public TimBewertungsInfoDTO getBewertung() {
        return mBewertung;
    }

    /**
     * Abstract so that an implementation can record the change and request a rebind.
     */
    public abstract void setBewertung(@Nullable TimBewertungsInfoDTO bewertung);

    @Nullable
    public ObservableField<String> getDate() {
        return mDate;
    }

    /**
     * Abstract so that an implementation can register a listener on the new observable and drop
     * the old one.
     */
    public abstract void setDate(@Nullable ObservableField<String> date);

    @Nullable
    public ObservableField<String> getTime() {
        return mTime;
    }

    public abstract void setTime(@Nullable ObservableField<String> time);

    /**
     * With attachToRoot false, root only supplies layout parameters for the row.
     */
    @NonNull
    public static AuftragTransitionAgentBewertungAuswahlItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuftragTransitionAgentBewertungAuswahlItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, de.cyrinex.tam.R.layout.auftrag_transition_agent_bewertung_auswahl_item, root, attachToRoot, component);
    }

    @NonNull
    public static AuftragTransitionAgentBewertungAuswahlItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuftragTransitionAgentBewertungAuswahlItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, which leaves the root view detached.
        return ViewDataBinding.inflateInternal(inflater, de.cyrinex.tam.R.layout.auftrag_transition_agent_bewertung_auswahl_item, null, false, component);
    }

    /**
     * Attaches to an existing row view of this layout, for example a recycled one, instead of
     * inflating a new one.
     */
    public static AuftragTransitionAgentBewertungAuswahlItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuftragTransitionAgentBewertungAuswahlItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuftragTransitionAgentBewertungAuswahlItemBinding)ViewDataBinding.bind(component, view, de.cyrinex.tam.R.layout.auftrag_transition_agent_bewertung_auswahl_item);
    }
}
