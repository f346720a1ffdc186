/*
 * Upload controller for UploadDocument items whose data and checks are tied to an injected
 * AgentBeendetArbeitHolder. init copies auftragsNr and dienstleistung from the holder's Quaralia
 * into observables for binding. validate combines the controller's own check with the survey and
 * remark rules, and stopUploading writes the uploaded and not-uploaded documents back to the
 * holder.
 */
package app.agent.finish;

import com.google.inject.Inject;

import de.cyrinex.android.snippets.doc.ImportImageModelConfig;
import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.AgentBeendetArbeitHolder;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.Umfrage;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.domain.UploadDocument;

import minezo.binding.observables.StringObservable;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

import app.ui.list2.ImageProcessor;
import app.ui.list2.UploadController;
import app.ui.list2.UploadDocumentAdapter;
import org.apache.commons.lang3.StringUtils;

@ImportImageModelConfig(imageFileName = "abschluss", model = ImageProcessor.class)
@ContextSingleton
@ERoboguiceBean
@EBean
public class AgentCompletionViewModel extends UploadController<UploadDocument, UploadDocumentAdapter<UploadDocument>> {

    /**
     * Observables for binding; init fills the first two, and bemerkung is not set there.
     */
    public StringObservable auftragsNr = new StringObservable(), dienstleistung = new StringObservable(),
            bemerkung = new StringObservable();

    @Inject
    public AgentBeendetArbeitHolder agentBeendetArbeitHolder;

    public AgentCompletionViewModel() {
        // Passes the item type and adapter class on to UploadController.
        super(UploadDocument.class, UploadDocumentAdapter.class);
    }

    @Override
    public void init() {
        super.init();

        // Needs the holder's Quaralia to be set before init; a null one would throw here.
        Quaralia quaralia = agentBeendetArbeitHolder.getQuaralia();
        this.auftragsNr.set(quaralia.getQuaraLiaNr());
        this.dienstleistung.set(quaralia.getDienstleistung().getName());
    }

    public boolean isRemarkValid() {
        if (agentBeendetArbeitHolder.isBemerkungRequired()) {
            // When a remark is required, the result depends only on StringUtils.isNotBlank of the entered remark.
            return StringUtils.isNotBlank(agentBeendetArbeitHolder.getBemerkung());
        } else {
            return true;
        }
    }

    /**
     * Returns false on the first Umfrage with validation errors. When surveys are not required, or
     * the list is empty, it returns true.
     */
    public boolean areSurveysValid() {
        if (agentBeendetArbeitHolder.isUmfrageRequired()) {
            for (Umfrage umfrage : agentBeendetArbeitHolder.getUmfrage()) {
                if (UmfrageValidator.getErrors(umfrage).hasErrors()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void stopUploading() {
        super.stopUploading();

        // Runs after super.stopUploading, so the holder receives the results as they stand once
        // uploading has stopped.
        agentBeendetArbeitHolder.setUploadedDocuments(getUploadResults());
        agentBeendetArbeitHolder.setNotUploadedDocuments(getUnuploadedDocuments());
    }

    @Override
    public Boolean validate() {
        // Short-circuits left to right: the survey and remark checks run only when the superclass
        // check passes.
        return super.validate() && areSurveysValid() && isRemarkValid();
    }
}
