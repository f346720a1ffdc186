/*
 * Checks, with no screen and no server, the rules the finish dialog rests on. UmfrageValidator
 * decides, per survey answer, whether a choice or a remark is missing. AgentBeendetArbeitHolder
 * turns the extra services into billed entries, and the quantity filter limits what may be typed.
 * ContextViewModel checks a required remark and required surveys. The helpers option and survey
 * build surveys in a few lines, and errors reads their messages per field so that they can be
 * compared with the constant arrays.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.agent.finish.ContextViewModel;
import app.agent.finish.FieldErrors;
import app.agent.finish.UmfrageValidator;
import app.agent.finish.UmfrageValidator.ErrorField;
import app.rpc.handler.DialogErrorHandler;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.AgentBeendetArbeitHolder;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.Umfrage;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.ZusatzdienstleistungView;
import de.cyrinex.tam.server.model.mobile.auftraege.AbgerechneteZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AbstractZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortAuswahlDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortMoeglichkeitDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AnzahlZusatzdienstleistungTextBoxDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.CheckboxZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.FragenkatalogDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.GruppierteZusatzdienstleistungComboBoxDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SimpleZusatzdienstleistungDTO;

/** The rules the finish dialog rests on: survey answers, extra-service quantities, the required remark. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class WorkRulesTest {

    @After
    public void resetErrorDialog() {
        // Resets the static error-dialog flag, so no test leaves it set for the next one.
        DialogErrorHandler.dialogShowing = false;
    }

    static AntwortMoeglichkeitDTO option(AntwortAuswahlDTO typ, boolean erzwingtBemerkung) {
        // With erzwingtBemerkung set, picking this option demands a remark, as the tests show.
        AntwortMoeglichkeitDTO option = new AntwortMoeglichkeitDTO();
        option.setTyp(typ);
        option.setErzwingtBemerkung(erzwingtBemerkung);
        return option;
    }

    static Umfrage survey(AntwortMoeglichkeitDTO... options) {
        // A blank FragenkatalogDTO is enough for the validator; the options are copied into an
        // ArrayList so the survey gets a list that can be changed.
        Umfrage umfrage = new Umfrage(new FragenkatalogDTO());
        umfrage.setAuswahlMoeglichkeiten(new ArrayList<>(Arrays.asList(options)));
        return umfrage;
    }

    /** The error messages per field: spinner, remark. */
    static List<Integer[]> errors(Umfrage umfrage) {
        // Errors are looked up by the ErrorField's ordinal; a field without errors yields an empty
        // array, as the comparisons with NONE show.
        FieldErrors<ErrorField> errors = UmfrageValidator.getErrors(umfrage);
        return Arrays.asList(errors.get(ErrorField.SPINNER.ordinal()), errors.get(ErrorField.BEMERKUNG.ordinal()));
    }

    /**
     * Stands for a field with no error messages.
     */
    static final Integer[] NONE = {};
    static final Integer[] CHOICE_REQUIRED = {R.string.auftrag_karte_uebergang_abschluss_umfrage_auswahl_required};
    static final Integer[] REMARK_REQUIRED = {R.string.auftrag_karte_uebergang_abschluss_umfrage_bemerkung_required};

    @Test
    public void surveyAnswersNeedAChoiceAndTheRemarkTheChoiceOrTextDemands() {
        Umfrage choice = survey(option(AntwortAuswahlDTO.POSITIV, false), option(AntwortAuswahlDTO.NEGATIV, true));
        // no choice yet: only the spinner is marked, both fields are present
        assertArrayEquals(new Integer[][] {CHOICE_REQUIRED, NONE}, errors(choice).toArray());
        // POSITIV demands no remark, so the survey is free of errors without one.
        choice.setAuswahl(AntwortAuswahlDTO.POSITIV);
        assertFalse(UmfrageValidator.getErrors(choice).hasErrors());
        choice.setAuswahl(AntwortAuswahlDTO.NEGATIV);
        // NEGATIV forces a remark, so until one is set only the remark field is marked, and no
        // longer the spinner.
        assertArrayEquals(new Integer[][] {NONE, REMARK_REQUIRED}, errors(choice).toArray());
        choice.setBemerkung("Kunde nicht da");
        assertFalse(UmfrageValidator.getErrors(choice).hasErrors());

        Umfrage forcedText = survey(option(AntwortAuswahlDTO.TEXT, true));
        // With only a TEXT option the survey counts as text only, and no choice is asked for.
        assertTrue(UmfrageValidator.isTextOnly(forcedText));
        assertArrayEquals(new Integer[][] {NONE, REMARK_REQUIRED}, errors(forcedText).toArray());
        // A remark of blanks counts as missing, so the error stays.
        forcedText.setBemerkung(" ");
        assertTrue(UmfrageValidator.getErrors(forcedText).hasErrors());
        // A TEXT option that forces no remark leaves an empty survey without errors.
        assertFalse(UmfrageValidator.getErrors(survey(option(AntwortAuswahlDTO.TEXT, false))).hasErrors());
    }

    @Test
    public void extraServicesAreBilledWithTheirQuantityOrChoiceInTheirOrder() {
        AnzahlZusatzdienstleistungTextBoxDTO meters = new AnzahlZusatzdienstleistungTextBoxDTO();
        meters.setId(41L);
        meters.setReihenfolge(3);
        meters.setStandardWert(12);
        CheckboxZusatzdienstleistungDTO unchecked = new CheckboxZusatzdienstleistungDTO();
        unchecked.setId(42L);
        CheckboxZusatzdienstleistungDTO checked = new CheckboxZusatzdienstleistungDTO();
        checked.setId(44L);
        checked.setReihenfolge(2);
        checked.setVerknuepfungId(144L);
        checked.setVorausgewaehlt(true);
        SimpleZusatzdienstleistungDTO flush = new SimpleZusatzdienstleistungDTO();
        flush.setId(432L);
        flush.setVerknuepfungId(1432L);
        GruppierteZusatzdienstleistungComboBoxDTO socket = new GruppierteZusatzdienstleistungComboBoxDTO();
        socket.setId(43L);
        socket.setReihenfolge(1);
        socket.setVerknuepfungId(143L);
        socket.setAuswahl(Arrays.asList(flush));
        socket.setVorausgewaehltId(432L);
        AgentBeendetArbeitHolder holder = new AgentBeendetArbeitHolder();
        // Four services: meters (textbox, order 3, default 12), unchecked (checkbox with neither
        // an order nor a preselection), checked (checkbox, order 2, link 144, preselected) and
        // socket (combo, order 1, link 143, preselected option flush with link 1432).
        holder.setZusatzdienstleistungen(new ArrayList<AbstractZusatzdienstleistungDTO>(Arrays.asList(meters, unchecked, checked, socket)));
        List<String> billed = new ArrayList<>();
        // Each entry reads as id, "x", value, "@", link.
        for (AbgerechneteZusatzdienstleistungDTO z : holder.toRequest().dto.getZusatzdienstleistungen()) {
            billed.add(z.getZusatzdienstleistungId() + "x" + z.getWert() + "@" + z.getVerknuepfungId());
        }
        // the unchecked box is not billed; the combo bills its chosen option's link
        assertEquals("[43x1@1432, 44x1@144, 41x12@null]", billed.toString());
        // 999 matches no option of the combo, so the combo is no longer billed and two entries
        // remain.
        socket.setVorausgewaehltId(999L);
        assertEquals(2, holder.toRequest().dto.getZusatzdienstleistungen().size());

        // quantities are typed within 1..maximum
        ZusatzdienstleistungView view = new ZusatzdienstleistungView(RuntimeEnvironment.getApplication());
        // In the InputFilter contract null accepts the edit and "" rejects it.
        ZusatzdienstleistungView.NumberRangeFilter range = view.new NumberRangeFilter(1, 50);
        // Typing "5" after "1" gives 15, within 1..50, so it is accepted.
        assertNull(range.filter("5", 0, 1, new SpannableString("1"), 1, 1));
        // A deletion (empty source) is accepted even though it leaves the field empty.
        assertNull(range.filter("", 0, 0, new SpannableString("7"), 0, 1));
        // "0" into an empty field gives 0, below the minimum 1, so it is rejected.
        assertEquals("", range.filter("0", 0, 1, new SpannableString(""), 0, 0));
        // "1" after "5" gives 51, above 50, so it is rejected.
        assertEquals("", range.filter("1", 0, 1, new SpannableString("5"), 1, 1));
    }

    @Test
    public void aRequiredRemarkOrSurveyMustBeFilled() {
        ContextViewModel model = new ContextViewModel(RuntimeEnvironment.getApplication());
        // The holder is set directly on the field; a new holder demands neither a remark nor a
        // survey.
        model.agentBeendetArbeitHolder = new AgentBeendetArbeitHolder();
        Umfrage unanswered = survey(option(AntwortAuswahlDTO.POSITIV, false));
        model.agentBeendetArbeitHolder.setUmfrage(new ArrayList<>(Arrays.asList(unanswered)));
        // neither is checked unless required
        assertTrue(model.isRemarkValid() && model.areSurveysValid());
        model.agentBeendetArbeitHolder.setBemerkungRequired(true);
        model.agentBeendetArbeitHolder.setUmfrageRequired(true);
        assertFalse(model.isRemarkValid());
        assertFalse(model.areSurveysValid());
        // A remark of blanks still counts as missing, while any choice makes the unanswered survey
        // valid.
        model.agentBeendetArbeitHolder.setBemerkung("  ");
        unanswered.setAuswahl(AntwortAuswahlDTO.POSITIV);
        assertFalse(model.isRemarkValid());
        assertTrue(model.areSurveysValid());
        model.agentBeendetArbeitHolder.setBemerkung("Fertig");
        assertTrue(model.isRemarkValid());
    }
}
