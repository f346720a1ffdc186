/*
 * Backs the transfer form: it holds the remark text, the required selected employee and the
 * adapter listing candidates. loadEmployees asks the order service for the employees eligible for
 * the given order, sending errors to the inherited error handler. A non-null result goes to
 * showEmployees, which sorts it by surname and replaces the adapter contents. init creates the
 * adapter once per instance, labelling each employee as surname followed by given name.
 */
package app.workflow.transfer;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.BenutzerDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListMitarbeiterWeitergebenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListMitarbeiterWeitergebenResponseDTO;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import minezo.binding.Observable;
import minezo.binding.observables.StringObservable;
import minezo.binding.validation.validators.Required;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.ContextSingleton;

import app.ui.list2.ObjectListAdapter;
import app.rpc.handler.RpcExecutor;
import app.transition.TransitionInputForm;

@ContextSingleton
@ERoboguiceBean
@EBean
public class TransferViewModel extends TransitionInputForm {
    public ObjectListAdapter<BenutzerDTO> benutzerAdapter;
    public StringObservable bemerkung = new StringObservable();
    /**
     * The selection is marked required and reports the shared required-value message.
     */
    @Required(errorMessage = R.string.validation_value_required)
    public Observable<BenutzerDTO> benutzer = new Observable<>(BenutzerDTO.class);

    /**
     * ObjectUtils.compare treats a null surname as smaller, so employees without one sort first.
     */
    public static int compareBySurname(BenutzerDTO b1, BenutzerDTO b2) {
        return ObjectUtils.compare(b1.getNachname(), b2.getNachname());
    }

    @Background
    public void loadEmployees(Quaralia quaralia) {
        ListMitarbeiterWeitergebenDTO request = new ListMitarbeiterWeitergebenDTO();
        request.setQuaraliaId(quaralia.getId());
        ListMitarbeiterWeitergebenResponseDTO response = RpcExecutor.execute(() -> auftragService.listMitarbeiterWeitergeben(request), errorHandler);
        // When no response arrives, the adapter keeps its current entries.
        if (response != null) {
            showEmployees(response.getMitarbeiter());
        }
    }

    @UiThread
    public void showEmployees(List<BenutzerDTO> mitarbeiter) {
        if (mitarbeiter != null) {
            // Sorts the caller's list in place before copying it into the adapter.
            Collections.sort(mitarbeiter, SurnameComparator.INSTANCE);
            benutzerAdapter.clear();
            benutzerAdapter.addAll(mitarbeiter);
        }
    }

    @Override
    public void init() {
        super.init();
        // The guard keeps an existing adapter, and its entries, if init runs again.
        if (benutzerAdapter == null) {
            benutzerAdapter = new ObjectListAdapter<BenutzerDTO>(context, new ArrayList<>()) {
                @Override
                public String toLabel(BenutzerDTO b) {
                    // Nulls become empty strings and trim drops the leftover space; for example,
                    // surname Berg with no given name gives "Berg".
                    return String.format("%s %s", StringUtils.defaultString(b.getNachname()), StringUtils.defaultString(b.getVorname())).trim();
                }
            };
        }
    }
}
