/*
 * View model of the start-work form: loadSystems asks the server for the systems of one order, and
 * showSystems replaces the adapter's rows with them on the UI thread. init must run before a
 * result arrives, since it creates the adapter that showSystems fills. The chosen id and the
 * remark reach the form through the observables.
 */
package app.workflow.agent;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListSystemeDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListSystemeResponseDTO;

import org.apache.commons.lang3.StringUtils;

import minezo.binding.Observable;
import minezo.binding.observables.StringObservable;
import minezo.binding.validation.validators.Required;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.ContextSingleton;

import app.rpc.handler.RpcExecutor;
import app.transition.TransitionInputForm;
import app.ui.list2.ObjectListAdapter;

/**
 * Form for choosing the working system of an order: the systems the server offers for it, the
 * chosen system's id and a remark.
 */
@ContextSingleton
@ERoboguiceBean
@EBean
public class StartWorkViewModel extends TransitionInputForm {

    /**
     * Rows of the system picker; created in init and reused from then on.
     */
    public ObjectListAdapter<SystemDTO> systemAdapter;

    /**
     * Id of the chosen system.
     */
    @Required(errorMessage = R.string.validation_value_required)
    public Observable<Long> system = new Observable<>(Long.class);

    /**
     * Free-text remark of the form; this class puts no validator on it.
     */
    public StringObservable bemerkung = new StringObservable();

    /**
     * Runs the remote call off the UI thread; the subclass does the actual thread switch.
     */
    @Background
    public void loadSystems(Quaralia quaralia) {
        // The request carries only the order's id.
        final ListSystemeDTO request = new ListSystemeDTO();
        request.setQuaraliaId(quaralia.getId());
        // A null response means errorHandler already handled the failure; the list stays empty.
        ListSystemeResponseDTO response = RpcExecutor.execute(() -> auftragService.listSysteme(request), errorHandler);
        if (response != null) {
            showSystems(response.getSysteme());
        }
    }

    @UiThread
    public void showSystems(List<SystemDTO> systems) {
        // A null list leaves the current rows untouched; otherwise clear followed by addAll
        // replaces them, so a second load does not append duplicates.
        if (systems != null) {
            systemAdapter.clear();
            systemAdapter.addAll(systems);
        }
    }

    @Override
    public void init() {
        super.init();
        // The adapter is created once, so a repeated init keeps the rows already loaded.
        if (systemAdapter == null) {
            systemAdapter = new ObjectListAdapter<SystemDTO>(context, new ArrayList<>()) {
                @Override
                public String toLabel(SystemDTO system) {
                    // defaultString turns a missing name into an empty label rather than the text
                    // null.
                    return StringUtils.defaultString(system.getName());
                }
            };
        }
    }
}
