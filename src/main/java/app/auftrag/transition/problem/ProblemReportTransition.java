/*
 * Reports a problem for the current quaralia. startTransition opens a dialog that hosts
 * EditDialogFragment with quaralia as its argument. parseTransition unwraps the ProblemMeldung
 * that TabbedProblemFragment put into the result Intent, and createResponseSupplier turns it into
 * a call to auftragService.problemMelden. deliverResult shows a success toast when a response
 * arrives. RoboGuice's @ContextSingleton gives one instance per context.
 */
package app.auftrag.transition.problem;

import android.content.Intent;
import android.widget.Toast;

import app.list.adapter.AppLocator;
import app.rpc.handler.ApiCall;
import app.transition.DocumentUploadTransition;

import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.vommitarbeitergemeldet.ProblemMeldung;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ProblemMeldungDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ProblemMeldungResponseDTO;

import org.parceler.Parcels;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@ERoboguiceBean
@EBean
public class ProblemReportTransition
        extends DocumentUploadTransition<UploadDocument, ProblemMeldung, ProblemMeldungResponseDTO>
{
    public ProblemReportTransition()
    {
        // Passes UploadDocument as the document type to the upload superclass.
        super(UploadDocument.class);
    }

    @Override
    public void startTransition()
    {
        // Takes the next code from AppLocator and keeps it in requestCode, the same value that is
        // passed to startForResult.
        requestCode = AppLocator.getInstance().nextRequestCode();

        // In phone mode both width and height are -1; otherwise they are the medium dialog
        // dimension resources. Only quaralia is passed, so EditDialogFragment keeps its defaults
        // for the other arguments.
        DialogActivityImpl.forContext(context)
                          .setTitleRes(R.string.auftrag_karte_uebergang_problem_meldung_titel)
                          .setTheme(R.style.Theme_Tam_Light_Dialog_NoActionBar)
                          .setWidth(phoneMode ? -1 : R.dimen.mediumDialogWidth)
                          .setHeight(!phoneMode ? R.dimen.mediumDialogHeight : -1)
                          .setFragmentClass(EditDialogFragment.class)
                          .setFragmentArgs(
                                  EditDialogFragment.builder()
                                                    .quaralia(quaralia)
                                                    .args()
                            )
                          .startForResult(requestCode);
    }

    @Override
    public ApiCall<ProblemMeldungResponseDTO> createResponseSupplier(final ProblemMeldung meldung)
    {
        // The DTO is built lazily inside the call, so the part-order id is read from quaralia
        // when the call runs, not when it is built.
        return () ->
        {
            final ProblemMeldungDTO problem = meldung.toDTO();

            // The id is set on the DTO after toDTO, taken from the quaralia held by this
            // transition.
            problem.setQuaraliaId(quaralia.getId());

            return auftragService.problemMelden(problem);
        };
    }

    @Override
    public ProblemMeldung parseTransition(Intent data)
    {
        // The extra must have been written under PROBLEM_ARG by
        // TabbedProblemFragment.putViewModelExtras; a result without it reaches the cast as
        // whatever Parcels.unwrap returns for null.
        return (ProblemMeldung) Parcels.unwrap(data.getParcelableExtra(TabbedProblemFragment.PROBLEM_ARG));
    }

    @Override
    public void deliverResult(ProblemMeldungResponseDTO response)
    {
        // The superclass handles the response first, and the toast appears only when the response
        // is non-null.
        super.deliverResult(response);

        if (response != null)
        {
            Toast.makeText(context, R.string.auftrag_karte_uebergang_problem_meldung_erfolg, Toast.LENGTH_SHORT)
                 .show();
        }
    }
}
