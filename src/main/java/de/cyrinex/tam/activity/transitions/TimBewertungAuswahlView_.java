/*
 * Makes rating rows. build creates the view and calls onFinishInflate itself. That call inflates
 * the row's binding into this FrameLayout and fires the view notifier. The alreadyInflated flag
 * keeps inflation to at most once per instance.
 */
package de.cyrinex.tam.activity.transitions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.auftrag.ui.AuftragTransitionAgentBewertungAuswahlItemBinding;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of {@link TimBewertungAuswahlView}: inflates the row layout through its data
 * binding when the view is finished.
 */
public final class TimBewertungAuswahlView_ extends TimBewertungAuswahlView implements HasViews {
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * False until the first onFinishInflate; it is set before inflating.
     */
    public boolean alreadyInflated = false;

    public TimBewertungAuswahlView_(Context context) {
        super(context);
        initViewChangedNotifier();
    }

    public static TimBewertungAuswahlView build(Context context) {
        TimBewertungAuswahlView_ instance = new TimBewertungAuswahlView_(context);
        // build() inflates the view right away, so the binding is set before bind() runs.
        instance.onFinishInflate();
        return instance;
    }

    private void initViewChangedNotifier() {
        // Puts its own notifier in and straight back out; nothing registers in between, so the
        // previous notifier is restored unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a second call from inflating the layout again.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            // attachToParent is true, so the inflated row becomes this view's child and binding
            // holds its views.
            this.binding = AuftragTransitionAgentBewertungAuswahlItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, also on the calls that skip inflation.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
