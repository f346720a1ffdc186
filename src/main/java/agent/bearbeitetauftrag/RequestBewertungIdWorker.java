/*
 * View model for the TIM rating-selection dialog. init builds the list adapter from the ratings in
 * the holder's result. Tapping an existing rating, or choosing a new one (an empty DTO), opens a
 * confirmation. On confirm, a progress dialog is shown and requestBewertungId asks the server for
 * a TIM rating for the holder's order. A returned rating is opened in TIM via openTimBewertung; on
 * any other outcome the progress dialog is just closed. dismissProgress both cancels the worker
 * and closes the shared progress dialog.
 */
package agent.bearbeitetauftrag;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.agentbearbeitetauftrag.AgentBearbeitetAuftragHolder;
import de.cyrinex.tam.server.model.mobile.workflow.agents.InTimBearbeitenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.InTimBearbeitenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;
import de.cyrinex.tim.ipc.bewertung.TimBewertungHelper;

import minezo.binding.Command;
import minezo.binding.viewAttributes.adapterView.ItemClickedCommand;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.ContextSingleton;

import app.viewmodel.BaseViewModel;
import app.transition.EvaluationAdapter;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;
import app.rpc.handler.ErrorHandler;
import app.dialog.ConfirmDialogFragment;
import app.dialog.OkDialogFragment;
import app.dialog.ProgressDialogFragment;
import org.androidannotations.api.BackgroundExecutor;

@ContextSingleton
@ERoboguiceBean
@EBean
public class RequestBewertungIdWorker extends BaseViewModel
{
	/**
	 * Task id used to cancel the running request from dismissProgress.
	 */
	public static final String REQUEST_BEWERTUNG_ID_WORKER = "requestBewertungIDWorker";

	@Inject
	public AgentBearbeitetAuftragHolder agentBearbeitetAuftragHolder;
	@Inject
	public MobileApi auftragService;
	@Inject
	public ErrorHandler errorHandler;
	public EvaluationAdapter bewertungAdapter;
	public ProgressDialogFragment progressDialog;

	public Command onCreateNewBewertung = new Command()
	{
		@Override
		public void invoke( final View view, final Object... objects )
		{
			// A new rating is requested with an empty DTO, so its rating id is left unset.
			selectBewertung( new TimBewertungsInfoDTO() );
		}
	};

	public ItemClickedCommand onOpenExistingBewertung = new ItemClickedCommand()
	{
		@Override
		public void onItemClicked( final AdapterView adapterView, final int i, final long l )
		{
			// The clicked position indexes the adapter built in init.
			selectBewertung( bewertungAdapter.getItem( i ) );
		}
	};

	@Background( id = REQUEST_BEWERTUNG_ID_WORKER )
	public void requestBewertungId( @NonNull final TimBewertungsInfoDTO bewertung )
	{
		final InTimBearbeitenDTO requestDTO = new InTimBearbeitenDTO();
		// Needs the holder's order, which PrepareEditTransition.onPrepared sets before this dialog
		// opens.
		requestDTO.setQuaraliaId( agentBearbeitetAuftragHolder.getQuaralia()
				.getId() );
		requestDTO.setTimBewertungId( bewertung.getBewertungId() );

		final InTimBearbeitenResponseDTO response = RpcExecutor.execute( () -> auftragService.inTimBearbeiten( requestDTO ), errorHandler );

		if ( response != null && response.isSuccessfull() )
		{
			// Opening TIM needs a successful response, a rating in it and a task not yet
			// cancelled; every other path ends by closing the progress dialog.
			if ( !Thread.currentThread().isInterrupted() && response.getBewertung() != null )
			{
				openTimBewertung( response.getBewertung() );
				return;
			}
		}
		if ( !Thread.currentThread().isInterrupted() )
		{
			// Posted to the main looper because dismissProgress touches the dialog; it is skipped
			// when interrupted, since the interrupt comes from dismissProgress, which has already
			// closed it.
			new Handler( Looper.getMainLooper() ).post( this::dismissProgress );
		}
	}

	@UiThread( propagation = UiThread.Propagation.REUSE )
	public void openTimBewertung( @NonNull TimBewertungsInfoDTO bewertung )
	{
		dismissProgress();

		// If the helper reports that it could not start TIM, the not-found dialog is shown; with
		// no context nothing happens.
		if ( context != null && !TimBewertungHelper.startTimBewertung( context, TimBewertungMapper.build( bewertung ) ) )
		{
			showNotFound();
		}
	}

	private void selectBewertung( final TimBewertungsInfoDTO bewertung )
	{
		confirmBewertung( bewertung );
	}

	private void confirmBewertung( @NonNull final TimBewertungsInfoDTO bewertung )
	{
		new ConfirmDialogFragment()
				.setMessageId( R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_tim_confirmation )
				.setPositiveButtonListener( ( dialog, which ) -> showRequestDialog( bewertung ) )
				.showSafely( fragmentManager );
	}

	private void dismissProgress()
	{
		BackgroundExecutor.cancelAll( REQUEST_BEWERTUNG_ID_WORKER, true );
		if ( progressDialog != null )
		{
			progressDialog.dismiss();
			// Cleared so later calls, such as from releaseResources, do not dismiss the same
			// dialog again.
			progressDialog = null;
		}
	}

	private void showRequestDialog( @NonNull final TimBewertungsInfoDTO bewertung )
	{
		progressDialog = new ProgressDialogFragment()
				.setMessageId( R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_tim_request_bewertung_id )
				.setOnCancelListener( dialog -> dismissProgress() )
				.setButton( R.string.cancel, ( dialog, which ) -> dismissProgress() );
		// A cancelable dialog lets the back key reach the cancel listener, which cancels the
		// request.
		progressDialog.setCancelable( true );
		progressDialog.show( fragmentManager, "progress" );

		// The progress dialog is shown before the request starts, so dismissProgress always finds
		// it.
		requestBewertungId( bewertung );
	}

	private void showNotFound()
	{
		new OkDialogFragment()
				.setMessageId( R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_tim_not_found )
				.showSafely( fragmentManager );
	}

	@Override
	public void releaseResources()
	{
		dismissProgress();
		super.releaseResources();
	}

	@Override
	public void init()
	{
		// Built only once per instance; later init calls keep the rating list that was read first.
		if ( bewertungAdapter == null )
		{
			bewertungAdapter = new EvaluationAdapter( context, agentBearbeitetAuftragHolder.getResult()
					.getTimBewertungen() );
		}
	}
}
