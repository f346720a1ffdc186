package de.cyrinex.tam.activity.transitions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.auftrag.ui.AuftragTransitionAgentBewertungAuswahlItemBinding;

/**
 * Generated subclass of {@link TimBewertungAuswahlView}: inflates the row layout through its data
 * binding when the view is finished.
 */
public final class TimBewertungAuswahlView_ extends TimBewertungAuswahlView implements g3.a.b.i.a {
    public final g3.a.b.i.c viewChangedNotifier = new g3.a.b.i.c();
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
        g3.a.b.i.c previousNotifier = g3.a.b.i.c.c(this.viewChangedNotifier);
        g3.a.b.i.c.c(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a second call from inflating the layout again.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            this.binding = AuftragTransitionAgentBewertungAuswahlItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
            this.viewChangedNotifier.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
