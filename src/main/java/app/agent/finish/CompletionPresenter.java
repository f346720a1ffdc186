/*
 * Runs the order-completion step. startTransition resets state and opens the completion dialog,
 * or, for TIM2010 orders, a rating picker first. The picker's activity-result event stores the
 * rating id and then opens the completion dialog. The request is built from the injected holder
 * that the dialog fragments fill. The deferred server call adds the order id and the rating id to
 * the completion DTO.
 */
package app.agent.finish;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.inject.Inject;

import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.AgentBeendetArbeitHolder;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemTypDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AbschlussDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AbschlussResponseDTO;

import app.list.adapter.AppLocator;
import app.rpc.handler.ApiCall;
import app.transition.DocumentUploadTransition;

import roboguice.activity.event.OnActivityResultEvent;

import org.androidannotations.annotations.EBean;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;

@EBean
@ERoboguiceBean
@ContextSingleton
public class CompletionPresenter extends DocumentUploadTransition<UploadDocument, CompletionTransition, AbschlussResponseDTO> {
	/**
	 * Fixed for the class's lifetime, unlike the completion dialog, which draws a new code each
	 * time it opens; onBewertungSelectResult matches events against this code.
	 */
	public static final int bewertungRequestCode = AppLocator.getInstance().nextRequestCode();
	/**
	 * Null unless the rating flow stored a value; it is sent with the completion request as it
	 * stands.
	 */
	public Long timBewertungId;
	@Inject
	public AgentBeendetArbeitHolder agentBeendetArbeitHolder;


	public CompletionPresenter() {
		super(UploadDocument.class);
	}

	@Override
	public void startTransition() {
		// Both resets keep a rating or remarks from an earlier run out of this one.
		timBewertungId = null;
		agentBeendetArbeitHolder.clear();
		// orders from the TIM2010 system need a rating to be selected first
		if (quaralia.getExternesSystemId() == null || quaralia.getExternesSystemId().getTyp() != SystemTypDTO.TIM2010) {
			showAbschlussDialog();
		} else {
			showBewertungDialog();
		}
	}

	@Override
	public ApiCall<AbschlussResponseDTO> createResponseSupplier(CompletionTransition transition) {
		// The lambda runs later, so it reads timBewertungId when it is called, not when the
		// supplier is built.
		return () -> {
			AbschlussDTO dto = transition.toDTO();
			dto.setQuaraliaId(quaralia.getId());
			dto.setTimBewertungId(timBewertungId);
			return auftragService.abschluss(dto);
		};
	}

	@Override
	public CompletionTransition parseTransition(Intent requestData) {
		// The intent is ignored; the request comes from the holder that the dialog fragments
		// filled.
		return agentBeendetArbeitHolder.toRequest();
	}

	@Override
	public void deliverResult(AbschlussResponseDTO result) {
		super.deliverResult(result);
		if (result != null) {
			Toast.makeText(context, R.string.auftrag_karte_uebergang_abschluss_erfolg, Toast.LENGTH_SHORT).show();
		}

	}

	public void onBewertungSelectResult(@Observes OnActivityResultEvent event) {
		// Events with another request code, or from a cancelled picker, are ignored here.
		if (event.getRequestCode() == bewertungRequestCode && event.getResultCode() == Activity.RESULT_OK) {
			// A missing extra yields -1; that value is still stored, but the completion dialog is
			// not opened.
			timBewertungId = event.getData().getLongExtra("bewertungID", -1);
			if (timBewertungId != -1) {
				showAbschlussDialog();
			}
		}
	}

	private void showAbschlussDialog() {
		// Takes a fresh code on every opening and stores it in the inherited requestCode field.
		requestCode = AppLocator.getInstance().nextRequestCode();
		DialogActivityImpl.forContext(context)
				.setTitleRes(R.string.auftrag_karte_uebergang_abschluss_title)
				.setTheme(R.style.Theme_Tam_Light_Dialog_NoActionBar)
				.setWidth(phoneMode ? -1 : R.dimen.mediumDialogWidth)
				.setHeight(!phoneMode ? R.dimen.mediumDialogHeight : -1)
				.setFragmentClass(AgentFinishFragmentInjected.class)
				.setFragmentArgs(AgentFinishFragmentInjected.builder()
						.quaralia(quaralia)
						.args())
				.startForResult(requestCode);
	}

	private void showBewertungDialog() {
		DialogActivityImpl.forContext(context)
				.setTitleRes(R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_bewertung_select)
				.setTheme(R.style.Theme_Tam_Light_Dialog)
				.setWidth(phoneMode ? -1 : R.dimen.mediumDialogWidth)
				.setHeight(!phoneMode ? R.dimen.mediumDialogHeight : -1)
				.setFragmentClass(RatingSelectionFragmentImpl.class)
				.setFragmentArgs(RatingSelectionFragmentImpl.builder()
						.quaraliaID(quaralia.getId())
						.args())
				.startForResult(bewertungRequestCode);
	}
}
