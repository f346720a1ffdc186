/*
 * Declares the typed binding for the auftrag_agent_zeichen layout. It exposes the bemerkung
 * EditText and three bindable variables: an order of type Quaralia, an observable in-progress flag
 * and an observable string. The setters are abstract, so the concrete binding can record which
 * variable changed and schedule a rebind. The static inflate and bind methods create an instance
 * or attach one to an existing view. Each short overload passes DataBindingUtil's default
 * component to a longer overload, which hands the layout resource to ViewDataBinding.
 */
package app.auftrag.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import de.cyrinex.tam.domain.Quaralia;

public abstract class AuftragAgentZeichenBinding extends ViewDataBinding {
    /**
     * Supplied by the subclass constructor from the array of views found in the layout, and never
     * reassigned afterwards.
     */
    @NonNull
    public final EditText bemerkung;
    @Bindable
    public Quaralia mAuftrag;
    @Bindable
    public ObservableBoolean mInProgress;
    @Bindable
    public ObservableField<String> mZeichenAgent;

    /**
     * _localFieldCount is how many observable variables the subclass registers listeners for; the
     * implementation passes 2, for the flag and the string.
     */
    public AuftragAgentZeichenBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText bemerkung) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bemerkung = bemerkung;
    }

    /**
     * Abstract so that the implementation can store the value, mark its dirty bit and request a
     * rebind in one call.
     */
    public abstract void setAuftrag(@Nullable Quaralia auftrag);

    /**
     * Returns whatever was last set, which is null until a setter runs.
     */
    @Nullable
    public Quaralia getAuftrag() {
        return mAuftrag;
    }

    @Nullable
    public ObservableBoolean getInProgress() {
        return mInProgress;
    }

    public abstract void setInProgress(@Nullable ObservableBoolean inProgress);

    @Nullable
    public ObservableField<String> getZeichenAgent() {
        return mZeichenAgent;
    }

    public abstract void setZeichenAgent(@Nullable ObservableField<String> zeichenAgent);

    /**
     * With attachToRoot false, root only supplies layout parameters, and the returned binding's
     * root view is not added to it.
     */
    @NonNull
    public static AuftragAgentZeichenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuftragAgentZeichenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, de.cyrinex.tam.R.layout.auftrag_agent_zeichen, root, attachToRoot, component);
    }

    @NonNull
    public static AuftragAgentZeichenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuftragAgentZeichenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root view gets no parent layout parameters and stays
        // detached.
        return ViewDataBinding.inflateInternal(inflater, de.cyrinex.tam.R.layout.auftrag_agent_zeichen, null, false, component);
    }

    /**
     * Attaches to an already inflated view of this layout instead of inflating a new one.
     */
    public static AuftragAgentZeichenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuftragAgentZeichenBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuftragAgentZeichenBinding)ViewDataBinding.bind(component, view, de.cyrinex.tam.R.layout.auftrag_agent_zeichen);
    }
}
