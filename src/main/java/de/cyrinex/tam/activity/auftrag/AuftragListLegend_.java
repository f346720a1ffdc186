/*
 * Subclass that the layout inflates in place of AuftragListLegend. Both constructors prepare a
 * view-change notifier. onFinishInflate, reached by inflation or through the static build
 * factories, notifies it once and then lets the base class finish.
 */
package de.cyrinex.tam.activity.auftrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of {@link AuftragListLegend}, the class the list layout names. The legend
 * has no layout of its own: its rows are added by updateLegend.
 */
public final class AuftragListLegend_ extends AuftragListLegend implements HasViews {
    /**
     * Notifier that is told once, when inflation finishes.
     */
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Set by the first onFinishInflate.
     */
    public boolean alreadyInflated = false;

    public AuftragListLegend_(Context context) {
        super(context);
        initViewChangedNotifier();
    }

    public AuftragListLegend_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewChangedNotifier();
    }

    /**
     * Legends built in code call onFinishInflate themselves, since no inflater does it for them.
     */
    public static AuftragListLegend build(Context context) {
        AuftragListLegend_ instance = new AuftragListLegend_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AuftragListLegend build(Context context, AttributeSet attrs) {
        AuftragListLegend_ instance = new AuftragListLegend_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void initViewChangedNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps a second call from notifying again.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets notifier listeners find views inside this legend.
        return findViewById(id);
    }
}
