/*
 * A list row that splits a rating's date into a date string and a time string in the device's
 * formats. It hands both strings and the rating to the row's data binding.
 */
package de.cyrinex.tam.activity.transitions;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.FrameLayout;

import androidx.databinding.ObservableField;

import app.auftrag.ui.AuftragTransitionAgentBewertungAuswahlItemBinding;

import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;

import org.androidannotations.annotations.EViewGroup;

/**
 * One row of the rating selection: customer, site, vehicle, product, status and the rating's date
 * and time, shown through the data binding of auftrag_transition_agent_bewertung_auswahl_item.
 */
@EViewGroup
public class TimBewertungAuswahlView extends FrameLayout {

    public AuftragTransitionAgentBewertungAuswahlItemBinding binding;

    public TimBewertungAuswahlView(Context context) {
        super(context);
    }

    /**
     * Date and time are formatted in the device's format; a rating without date shows neither.
     */
    public void bind(TimBewertungsInfoDTO bewertung) {
        // Both strings stay null when the rating or its date is null, so each call replaces the
        // shown values and a reused row keeps no old date.
        String date = null;
        String time = null;
        if (bewertung != null && bewertung.getDatum() != null) {
            date = DateFormat.getDateFormat(getContext()).format(bewertung.getDatum());
            time = DateFormat.getTimeFormat(getContext()).format(bewertung.getDatum());
        }
        // binding must already exist; it is set in TimBewertungAuswahlView_.onFinishInflate, which
        // build calls.
        binding.setBewertung(bewertung);
        binding.setDate(new ObservableField<>(date));
        binding.setTime(new ObservableField<>(time));
        // Applies the new values right away instead of on the next frame, so the row shows them as
        // soon as bind returns.
        binding.executePendingBindings();
    }
}
