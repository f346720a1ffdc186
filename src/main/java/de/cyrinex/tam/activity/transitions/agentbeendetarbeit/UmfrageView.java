/*
 * Shows one survey question as a row with the question text, a spinner of choice options and a
 * remark field. bind fills the views from an Umfrage. After that, spinner selections and remark
 * edits are written straight back into the Umfrage, and the row re-checks it with
 * UmfrageValidator, showing messages on the spinner's empty view and on the remark field. The
 * bound flag keeps the listeners, which exist from inflation on, from touching the Umfrage before
 * bind has set it.
 */
package de.cyrinex.tam.activity.transitions.agentbeendetarbeit;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.cyrinex.android.widget.SpinnerWithBlank;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortAuswahlDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortMoeglichkeitDTO;

import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.ObjectUtils;

import minezo.binding.viewAttributes.adapterView.AdapterViewHelper;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemSelect;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

import app.list.adapter.ListAdapterBase;
import app.agent.finish.AnswerOptionComparator;
import app.agent.finish.FieldErrors;
import app.agent.finish.UmfrageValidator;
import app.agent.finish.UmfrageValidator.ErrorField;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.auftrag_transition_agent_beendet_arbeit_umfrage_item)
public class UmfrageView extends LinearLayout {

    public boolean bound;
    @ViewById(R.id.bemerkung)
    public EditText bemerkung;
    @ViewById(R.id.bemerkungContainer)
    public View bemerkungContainer;
    @ViewById(R.id.auswahlContainer)
    public View auswahlContainer;
    @ViewById(R.id.frageWithoutSelectionOptions)
    public TextView frageWithoutSelectionOptions;
    @ViewById(R.id.frage)
    public TextView frage;
    @ViewById(R.id.selectionSpinner)
    public SpinnerWithBlank selectionSpinner;
    public boolean hasTextAntwort;

    public Umfrage umfrage;

    public UmfrageView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        bound = false;
    }

    /**
     * The view is built through UmfrageView_.build, which inflates and looks up the child views,
     * so bind can use them right away.
     */
    public static UmfrageView create(Context context,
                                     Umfrage umfrage) {
        UmfrageView result = UmfrageView_.build(context);
        result.bind(umfrage);
        return result;
    }

    private void bind(Umfrage umfrage) {
        this.umfrage = umfrage;
        frage.setText(umfrage.getText());
        frageWithoutSelectionOptions.setText(umfrage.getText());
        // Only options with a non-null type other than TEXT go into the spinner; TEXT options
        // instead decide whether the remark field is shown.
        AntwortAdapter adapter = new AntwortAdapter(getContext(),
                                                    ListUtils.select(umfrage.getAuswahlMoeglichkeiten(),
                                                        p -> p.getTyp() != null &&
                                                                p.getTyp() != AntwortAuswahlDTO.TEXT));
        adapter.sort();
        selectionSpinner.setAdapter(adapter);
        // With no selectable options, the spinner block hides and the plain question text shows in
        // its place.
        auswahlContainer.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        frageWithoutSelectionOptions.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        // Set before the selection and text are restored, so any listeners those calls trigger
        // already write through to the Umfrage and run validation.
        bound = true;
        selectionSpinner.setSelection(getSelectedAntwort());
        bemerkung.setText(umfrage.getBemerkung());
        hasTextAntwort = IterableUtils.matchesAny(umfrage.getAuswahlMoeglichkeiten(),
                             p -> AntwortAuswahlDTO.TEXT == p.getTyp());
        if (hasTextAntwort) {
            bemerkungContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates the whole Umfrage each time, so a change in one field can also clear or raise the
     * other field's message.
     */
    private void showErrors() {
        FieldErrors input = UmfrageValidator.getErrors(umfrage);
        String spinnerErrors = buildErrorMessage(input,
                                                 ErrorField.SPINNER);
        String comment = buildErrorMessage(input,
                                           ErrorField.BEMERKUNG);
        AdapterViewHelper.findEmptyView(selectionSpinner).setError(StringUtils.isBlank(spinnerErrors) ?
                                                                           null :
                                                                           spinnerErrors);
        bemerkung.setError(StringUtils.isBlank(comment) ? null : comment);
    }

    @ItemSelect(R.id.selectionSpinner)
    public void onAuswahlSelected(boolean selected,
                                  AntwortMoeglichkeitDTO item) {
        // Callbacks that arrive before bind are ignored, since umfrage is still null then.
        if (bound) {
            umfrage.setAuswahl(item != null ? item.getTyp() : null);
            // The remark shows when the question has a TEXT option or when the chosen option
            // forces a remark. A cleared selection keeps it visible only in the first case.
            boolean showBemerkung = hasTextAntwort || (item != null && item.isErzwingtBemerkung());
            bemerkungContainer.setVisibility(showBemerkung ? VISIBLE : GONE);
            showErrors();
        }
    }

    @TextChange(R.id.bemerkung)
    public void onBemerkungChanged(CharSequence text) {
        if (bound) {
            umfrage.setBemerkung(text.toString());
            showErrors();
        }
    }

    /**
     * Joins the message resources stored under the field's ordinal, each followed by a newline. No
     * entry gives an empty string, which showErrors turns into a cleared error.
     */
    private String buildErrorMessage(SparseArray<Integer[]> errors,
                                     ErrorField field) {
        StringBuilder result = new StringBuilder();
        Integer[] errorsForField = errors.get(field.ordinal(),
                                              new Integer[]{});
        for (Integer res : errorsForField) {
            result.append(getContext().getString(res));
            result.append("\n");
        }
        return result.toString();
    }

    /**
     * Returns the first adapter position whose type equals the stored choice, or INVALID_POSITION
     * (-1) if none matches or no choice is stored. For example, with NEGATIV stored and the
     * options ordered neutral then negative, the result is 1.
     */
    private int getSelectedAntwort() {
        if (umfrage.getAuswahl() != null) {
            for (int i = 0; i < selectionSpinner.getAdapter().getCount(); i++) {
                if (ObjectUtils.equals(((AntwortMoeglichkeitDTO) selectionSpinner.getAdapter().getItem(i)).getTyp(),
                                        umfrage.getAuswahl())) {
                    return i;
                }
            }
        }
        return AdapterView.INVALID_POSITION;
    }

    public class AntwortAdapter extends ListAdapterBase<AntwortMoeglichkeitDTO> {

        // keyed by the ordinal of AntwortAuswahlDTO: NEUTRAL, POSITIV, NEGATIV
        public SparseArray<CharSequence> labels = new SparseArray<CharSequence>() {{
            put(1,
                getContext().getString(R.string.auftrag_karte_uebergang_abschluss_umfrage_auswahl_positive));
            put(0,
                getContext().getString(R.string.auftrag_karte_uebergang_abschluss_umfrage_auswahl_neutral));
            put(2,
                getContext().getString(R.string.auftrag_karte_uebergang_abschluss_umfrage_auswahl_negativ));
        }};

        public AntwortAdapter(Context context,
                              List<AntwortMoeglichkeitDTO> items) {
            super(context,
                  android.R.layout.simple_spinner_dropdown_item,
                  0,
                  items);
        }

        /**
         * Compares options by their shown label, so the order follows the label text rather than
         * the enum order.
         */
        public int compareItems(AntwortMoeglichkeitDTO o1,
                                AntwortMoeglichkeitDTO o2) {
            return ObjectUtils.compare(toDisplayString(o1),
                       toDisplayString(o2));
        }

        @Override
        public String toDisplayString(AntwortMoeglichkeitDTO antwort) {
            // A type without a label falls back to its enum name. Types are never null here,
            // because bind keeps only typed options.
            CharSequence result = labels.get(antwort.getTyp()
                                                    .ordinal());
            return result != null ? result.toString() : antwort.getTyp()
                                                               .name();
        }

        public void sort() {
            sort(new AnswerOptionComparator(this));
        }
    }
}
