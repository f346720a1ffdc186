/*
 * View model for the system change form: a required remark plus a system choice that is preset to
 * the quaralia's current external system. loadSystems records that system's id before delegating,
 * and showSystems selects it after the parent has filled the list.
 */
package z2.b.d.f.b0.systemchange;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemDTO;

import minezo.binding.observables.StringObservable;
import minezo.binding.validation.validators.Required;

import java.util.List;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

import app.workflow.agent.StartWorkViewModel;

@ERoboguiceBean
@EBean
@ContextSingleton
public class SystemChangeViewModel extends StartWorkViewModel {

    @Required(errorMessage = R.string.validation_value_required)
    public StringObservable bemerkung = new StringObservable();

    @Override
    public void loadSystems(final Quaralia quaralia) {
        // The id is null when the quaralia has no external system, in which case showSystems sets
        // the selection to null.
        this.id = quaralia.getExternesSystemId() != null ? quaralia.getExternesSystemId().getId() : null;
        super.loadSystems(quaralia);
    }

    @Override
    public void showSystems(final List<SystemDTO> systems) {
        super.showSystems(systems);
        // preselect the system currently assigned to the Quaralia
        this.system.set(this.id);
    }

    public Long id;

    @Override
    public void init() {
        super.init();
    }
}
