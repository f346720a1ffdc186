/*
 * Concrete form of the row view that inflates its layout into itself, looks up the four widgets
 * and connects their listeners to the parent's handler methods. build constructs the instance and
 * then calls onFinishInflate itself, which inflates the layout and notifies onViewChanged, where
 * the widget fields are assigned and listeners attached. The constructor registers this view with
 * its notifier, so that registration is in place before onFinishInflate runs.
 */
package de.cyrinex.tam.activity.transitions.agentbeendetarbeit;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final
class ZusatzdienstleistungView_ extends ZusatzdienstleistungView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call, such as one after build has already run it, from
     * inflating the layout again.
     */
    public boolean alreadyInflated = false;
    /**
     * Holds the listeners to run once the layout is in place; this view registers itself here.
     */
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ZusatzdienstleistungView_(Context context) {
        super(context);
        wireNotifiers();
    }

    public static ZusatzdienstleistungView build(Context context) {
        ZusatzdienstleistungView_ instance = new ZusatzdienstleistungView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void wireNotifiers() {
        // Swaps in this instance's notifier only for the registration and restores the previous
        // one, so the static registration reaches this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The caller picks the widget type; the cast itself is unchecked.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Inflates with this view as parent, so the layout's children become children of this
            // frame.
            inflate(getContext(), de.cyrinex.tam.R.layout.auftrag_transition_agent_beendet_arbeit_zusatzdienstleistung_item, this);
            // Runs onViewChanged now that the children exist.
            notifier.notifyViewChanged(this);
        }
        // The parent's hook runs on every call, not only the first.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews view) {
        // Each widget is looked up by id; one that is missing stays null and its listener is
        // skipped below.
        nameView = ((de.cyrinex.tam.activity.transitions.agentbeendetarbeit.ZusatzdienstleistungView)this).nameView = ((android.widget.TextView)view.internalFindViewById(de.cyrinex.tam.R.id.name));
        spinner = ((de.cyrinex.tam.activity.transitions.agentbeendetarbeit.ZusatzdienstleistungView)this).spinner = ((android.widget.Spinner)view.internalFindViewById(de.cyrinex.tam.R.id.spinner));
        numericField = ((de.cyrinex.tam.activity.transitions.agentbeendetarbeit.ZusatzdienstleistungView)this).numericField = ((de.cyrinex.android.widget.NumberEdit)view.internalFindViewById(de.cyrinex.tam.R.id.numericField));
        checkbox = ((de.cyrinex.tam.activity.transitions.agentbeendetarbeit.ZusatzdienstleistungView)this).checkbox = ((android.widget.CheckBox)view.internalFindViewById(de.cyrinex.tam.R.id.checkbox));
        if (checkbox!= null) {
            checkbox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
                    ZusatzdienstleistungView_.this.onCheckedChanged(isChecked);
                }

            }
            );
        }
        if (spinner!= null) {
            spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                    // Passes the adapter's item at the chosen position, so the handler receives
                    // the Integer or option object rather than a position.
                    ZusatzdienstleistungView_.this.onItemSelected(true, parent  .getAdapter()   .getItem(position));
                }

                @Override
                public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
                    // A cleared selection reaches the handler with no item.
                    ZusatzdienstleistungView_.this.onItemSelected(false, null);
                }

            }
            );
        }
        {
            // The numeric field is looked up again as a TextView to attach the watcher; only
            // onTextChanged forwards, passing the full current text.
            android.widget.TextView view_ = ((android.widget.TextView) view.internalFindViewById(de.cyrinex.tam.R.id.numericField));
            if (view_ != null) {
                view_.addTextChangedListener(new android.text.TextWatcher() {


                    @Override
                    public void afterTextChanged(android.text.Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ZusatzdienstleistungView_.this.onTextChanged(s);
                    }

                }
                );
            }
        }
    }

}
