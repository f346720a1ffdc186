/*
 * Form model for reporting a problem, holding the selected problem, a remark and the upload state
 * inherited from the upload controller. loadProblems fetches the problem list on a background
 * thread and passes it to showProblems on the UI thread, which sorts it by text and replaces the
 * adapter contents. The remark's validator reads the selected problem, so a remark is demanded
 * only when that problem requires one. createProblemMeldung copies the current selection, remark
 * and documents into a new report.
 */
package de.cyrinex.tam.activity.transitions.vommitarbeitergemeldet;

import com.google.inject.Inject;

import app.rpc.handler.ErrorHandler;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;
import app.ui.list2.ImageProcessor;
import app.ui.list2.ObjectListAdapter;
import app.ui.list2.UploadController;
import app.ui.list2.UploadDocumentAdapter;

import de.cyrinex.android.snippets.doc.ImportImageModelConfig;
import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.auftraege.ProblemDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListProblemeDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListProblemeResponseDTO;

import minezo.binding.Observable;
import minezo.binding.observables.StringObservable;
import minezo.binding.validation.ValidatorBase;
import minezo.binding.validation.validators.Required;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.ContextSingleton;
import org.apache.commons.lang3.ObjectUtils;

@ContextSingleton
@EBean
@ERoboguiceBean
@ImportImageModelConfig(model = ImageProcessor.class, imageFileName = "problem")
public
class VomMitarbeiterGemeldetModel extends UploadController<UploadDocument, UploadDocumentAdapter<UploadDocument>> {

	/**
	 * Created in init, so it is null until init has run.
	 */
	public ObjectListAdapter<ProblemDTO> problemAdapter;
	@Inject
	public MobileApi auftragService;
	@BemerkungRequired
	public StringObservable bemerkung = new StringObservable();
	@Required(errorMessage = R.string.validation_value_required)
	public Observable<ProblemDTO> problem = new Observable<ProblemDTO>(ProblemDTO.class);

	@Inject
	public ErrorHandler errorHandler;

	public VomMitarbeiterGemeldetModel() {
		super(UploadDocument.class, UploadDocumentAdapter.class);
	}

	@Override
	public void init() {
		super.init();
		// The check keeps an existing adapter, and the problems it shows, when init runs again.
		if (problemAdapter == null) {
			problemAdapter = new ObjectListAdapter<ProblemDTO>(context, new ArrayList<>()) {

				@Override
				public String toLabel(ProblemDTO problem) {
					return problem.getText();
				}

			};
		}
	}

	public ProblemMeldung createProblemMeldung() {
		ProblemMeldung transition = new ProblemMeldung();
		// No selected problem leaves the report's id null.
		transition.setProblemId(problem.isNotNull() ? problem.get().getId() : null);
		transition.setBemerkung(bemerkung.get());
		// Uploaded and not yet uploaded documents go into separate sets of the report.
		transition.addUploadedDocuments(getUploadResults());
		transition.addNotUploadedDocuments(getUnuploadedDocuments());
		return transition;
	}

	@Background
	public void loadProblems(Quaralia quaralia) {
		ListProblemeDTO request = new ListProblemeDTO();
		request.setQuaraliaId(quaralia.getId());

		ListProblemeResponseDTO response = RpcExecutor.execute(() -> auftragService.listProbleme(request), errorHandler);
		// When the executor returns null, the shown list stays as it was.
		if (response != null) {
			showProblems(response.getProbleme());
		}
	}

	@UiThread
	public void showProblems(List<ProblemDTO> probleme) {
		if (probleme != null) {
			// Sorts the given list in place by text, null texts first, before copying it into the
			// adapter.
			Collections.sort(probleme, VomMitarbeiterGemeldetModel::compareByText);
			problemAdapter.clear();
			problemAdapter.addAll(probleme);
		}
	}

	public static int compareByText(ProblemDTO a, ProblemDTO b) {
		return ObjectUtils.compare(a.getText(), b.getText());
	}

	/**
	 * Validation annotation whose rule depends on another field of the same form.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public static @interface BemerkungRequired {

		/**
		 * This is the error message ID used to identify a message in the
		 * resource file
		 *
		 * @return the error message id
		 */
		int errorMessage() default 2131755117;

		Class<?> validatorClass() default BemerkungRequiredValidator.class;

		class BemerkungRequiredValidator extends ValidatorBase<BemerkungRequired> {

			@Override
			public boolean doValidate(Object field, BemerkungRequired annotation, Object form) {
				// The form is cast to this model, so the annotation works only on fields of this
				// class.
				Observable<ProblemDTO> problem = ((VomMitarbeiterGemeldetModel) form).problem;
				// Passes when no problem is selected, when the selected problem needs no remark,
				// or when the remark meets the required check; a problem that requires a remark,
				// paired with an empty remark, fails.
				return problem.isNull() || !problem.get().isBemerkungErforderlich() || Required.RequiredValidator.validate(field);
			}

			@Override
			public int getErrorMessageInternal(BemerkungRequired annotation) {
				return annotation.errorMessage();
			}

			@Override
			public Class<?> getAcceptedAnnotation() {
				return BemerkungRequired.class;
			}

		}

	}

}
