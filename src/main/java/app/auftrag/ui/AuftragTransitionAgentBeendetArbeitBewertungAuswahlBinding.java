/*
 * Declares the typed binding for the auftrag_transition_agent_beendet_arbeit_bewertung_auswahl
 * layout. It exposes its ListView and an observable show-progress flag. The flag's setter is
 * abstract, so the concrete binding can register a listener on the flag and react whenever it
 * flips. The static inflate and bind overloads create or attach an instance, and the short forms
 * pass DataBindingUtil's default component.
 */
package app.auftrag.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding extends ViewDataBinding {
    /**
     * Handed in by the subclass constructor from the view array, and never reassigned.
     */
    @NonNull
    public final ListView list;
    /**
     * Observable rather than a plain boolean, so the concrete binding can rerun when the flag's
     * value changes, not only when a new object is set.
     */
    @Bindable
    public ObservableBoolean mShowProgress;

    /**
     * The concrete binding passes 1 for _localFieldCount, which is the slot for this flag.
     */
    public AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    @Nullable
    public ObservableBoolean getShowProgress() {
        return mShowProgress;
    }

    /**
     * Abstract so that the implementation can move the change listener to the new flag and mark it
     * dirty.
     */
    public abstract void setShowProgress(@Nullable ObservableBoolean showProgress);

    /**
     * With attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, de.cyrinex.tam.R.layout.auftrag_transition_agent_beendet_arbeit_bewertung_auswahl, root, attachToRoot, component);
    }

    @NonNull
    public static AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, which leaves the root view detached.
        return ViewDataBinding.inflateInternal(inflater, de.cyrinex.tam.R.layout.auftrag_transition_agent_beendet_arbeit_bewertung_auswahl, null, false, component);
    }

    /**
     * Attaches to an existing view of this layout instead of inflating a new one.
     */
    public static AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding)ViewDataBinding.bind(component, view, de.cyrinex.tam.R.layout.auftrag_transition_agent_beendet_arbeit_bewertung_auswahl);
    }
}
