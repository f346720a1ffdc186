/*
 * Supplies the inflation and view wiring for UmfrageView. build creates the view and calls
 * onFinishInflate, which inflates the row layout once and fires this view's notifier.
 * onViewChanged then looks up the child views and attaches the spinner and text listeners, which
 * forward to onAuswahlSelected and onBemerkungChanged.
 */
package de.cyrinex.tam.activity.transitions.agentbeendetarbeit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.cyrinex.android.widget.SpinnerWithBlank;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortMoeglichkeitDTO;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UmfrageView_ extends UmfrageView implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    public boolean alreadyInflated = false;

    public UmfrageView_(Context context) {
        super(context);
        initViewChangedNotifier();
    }

    public static UmfrageView build(Context context) {
        UmfrageView_ instance = new UmfrageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swaps this view's notifier in as the current one just long enough to register this view,
     * then restores the previous one, so the registration lands only on this instance's notifier.
     */
    private void initViewChangedNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call from inflating the layout again and duplicating the
        // children; super.onFinishInflate still runs every time.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            LinearLayout.inflate(getContext(), R.layout.auftrag_transition_agent_beendet_arbeit_umfrage_item, this);
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.frage = (TextView) hasViews.internalFindViewById(R.id.frage);
        this.frageWithoutSelectionOptions = (TextView) hasViews.internalFindViewById(R.id.frageWithoutSelectionOptions);
        this.bemerkungContainer = hasViews.internalFindViewById(R.id.bemerkungContainer);
        this.auswahlContainer = hasViews.internalFindViewById(R.id.auswahlContainer);
        this.selectionSpinner = (SpinnerWithBlank) hasViews.internalFindViewById(R.id.selectionSpinner);
        this.bemerkung = (EditText) hasViews.internalFindViewById(R.id.bemerkung);
        AdapterView<?> adapterView = this.selectionSpinner;
        // The null checks let the wiring skip any view the inflated layout lacks.
        if (adapterView != null) {
            adapterView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every real selection reports selected as true, together with the adapter
                    // item at that position.
                    UmfrageView_.this.onAuswahlSelected(true, (AntwortMoeglichkeitDTO) parent.getAdapter().getItem(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Nothing selected passes a null item, which clears the stored choice once the
                    // view is bound.
                    UmfrageView_.this.onAuswahlSelected(false, null);
                }
            });
        }
        TextView textView = (TextView) hasViews.internalFindViewById(R.id.bemerkung);
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int i, int i2) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int i, int i2) {
                    // Only onTextChanged forwards, so the Umfrage sees each edit as it happens;
                    // the other two callbacks do nothing.
                    UmfrageView_.this.onBemerkungChanged(charSequence);
                }
            });
        }
    }
}
