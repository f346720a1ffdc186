/*
 * Prepares editing an order. startTransition shows a progress dialog and runs prepareEdit as a
 * background task under PREPARE_EDIT_WORKER. That task fetches the order data, and for a TIM2010
 * system also the rating list, wraps both in an AuftragBearbeitenResult and hands it to onPrepared
 * on the UI thread. onPrepared stores the result in the holder and branches on system type: a
 * forced TIM rating is launched at once, other TIM cases get a selection dialog, internal systems
 * get the tabbed dialog, and any other type shows a toast. dismissProgress2 cancels the task and
 * closes the dialog.
 */
package agent.bearbeitetauftrag;

import android.content.Intent;

import com.google.inject.Inject;

import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.agentbearbeitetauftrag.AgentBearbeitetAuftragHolder;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemTypDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragBearbeitenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragBearbeitenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTimBewertungDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTimBewertungResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;
import de.cyrinex.tim.ipc.bewertung.TimBewertungHelper;


import roboguice.activity.event.OnDestroyEvent;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.ContextSingleton;

import app.dialog.OkDialogFragment;
import app.dialog.ProgressDialogFragment;
import app.list.adapter.AppLocator;
import app.list.adapter.ToastUtil;
import app.rpc.handler.ApiCall;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;
import app.transition.DocumentUploadTransition;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

@ContextSingleton
@ERoboguiceBean
@EBean
public class PrepareEditTransition
		extends DocumentUploadTransition<UploadDocument, AuftragBearbeitenResult, BasicResponseDTO>
{
	public static final String PREPARE_EDIT_WORKER = "prepareEditWorker";

	@Inject
	public AgentBearbeitetAuftragHolder agentBearbeitetAuftragHolder;
	@Inject
	public MobileApi auftragService;
	public ProgressDialogFragment progressDialog;

	public PrepareEditTransition()
	{
		super( UploadDocument.class );
	}

	@Override
	public ApiCall<BasicResponseDTO> createResponseSupplier( final AuftragBearbeitenResult result )
	{
		// The supplier ignores the result and yields an empty response.
		return BasicResponseDTO::new;
	}

	private void showInternDialog()
	{
		// A new request code per launch lets the returned activity result be matched to this
		// dialog.
		requestCode = AppLocator.getInstance().nextRequestCode();
		DialogActivityImpl.forContext( context ).setTitleRes( R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_title )
				.setTheme( R.style.Theme_Tam_Light_Dialog_NoActionBar )
				.setWidth( fullscreen ? -1 : R.dimen.mediumDialogWidth )
				.setHeight( !fullscreen ? R.dimen.mediumDialogHeight : -1 )
				.setFragmentClass( TabbedFragment.class )
				.startForResult( requestCode );
	}

	private void handleTimBewertung( final AuftragBearbeitenResult result )
	{
		// Without a compatible TIM app the not-found dialog appears, and it completes the
		// transition whichever way it is closed.
		if ( TimBewertungHelper.isCompatibleTimVersionAvailable( context ) )
		{
			final TimBewertungsInfoDTO erzwungeneTimBewertung = result.findErzwungeneTimBewertung();

			if ( erzwungeneTimBewertung != null )
			{
				TimBewertungHelper.startTimBewertung( context, TimBewertungMapper.build( erzwungeneTimBewertung ) );
				// A forced rating skips the selection dialog: TIM is started with it and the
				// transition completes at once.
				completeWithResult();
			}
			else
			{
				requestCode = AppLocator.getInstance().nextRequestCode();
				DialogActivityImpl.forContext( context ).setTitleRes( R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_bewertung_select )
						.setTheme( R.style.Theme_Tam_Light_Dialog )
						.setWidth( fullscreen ? -1 : R.dimen.mediumDialogWidth )
						.setHeight( !fullscreen ? R.dimen.mediumDialogHeight : -1 )
						.setFragmentClass( BewertungAuswahlDialog.class )
						.startForResult( requestCode );
			}
		}
		else
		{
			showTimNotFound();
		}
	}

	private void completeWithResult()
	{
		// Completes with an empty response object.
		super.deliverResult( new BasicResponseDTO() );
	}

	/**
	 * Returns its argument unchanged, null included.
	 */
	private AuftragBearbeitenResponseDTO ensureAuftragResponse( final AuftragBearbeitenResponseDTO auftragResponse )
	{
		return auftragResponse;
	}

	/**
	 * Returns its argument unchanged, null included.
	 */
	private ListTimBewertungResponseDTO ensureBewertungResponse( final ListTimBewertungResponseDTO timBewertungResponse )
	{
		return timBewertungResponse;
	}

	private boolean isTimSystem( final AuftragBearbeitenResponseDTO auftragResponse )
	{
		if ( auftragResponse != null && auftragResponse.isSuccessfull() )
		{
			// Reached only for a successful response; its system is read here without a null
			// check.
			final SystemTypDTO typ = auftragResponse.getSystem()
					.getTyp();

			// Only TIM2010 leads to the rating request in prepareEdit.
			return typ == SystemTypDTO.TIM2010;
		}
		else
		{
			return false;
		}
	}

	private void showTimNotFound()
	{
		// Both the OK button and cancelling complete the transition, so it never stays open after
		// this dialog.
		new OkDialogFragment()
				.setMessageId( R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_tim_not_found )
				.setPositiveButtonListener( ( dialog, which ) -> completeWithResult() )
				.setOnCancelListener( ( dialog ) -> completeWithResult() )
				.showSafely( fragmentManager );
	}

	@Override
	public AuftragBearbeitenResult parseTransition( final Intent resultData )
	{
		// The Intent is not read; the result is rebuilt from the holder.
		return agentBearbeitetAuftragHolder.buildResult();
	}

	@Background( id = PREPARE_EDIT_WORKER )
	public void prepareEdit()
	{
		// An interrupted thread means the task was cancelled before it began, so only the progress
		// dialog is closed.
		if ( !Thread.currentThread().isInterrupted() )
		{
			final AuftragBearbeitenDTO requestDTO = new AuftragBearbeitenDTO();
			requestDTO.setQuaraliaId( quaralia.getId() );

			// Auftragsdaten holen
			final AuftragBearbeitenResponseDTO auftragResponse =
					ensureAuftragResponse( RpcExecutor.execute( () -> auftragService.bearbeiten( requestDTO ), errorHandler ) );

			// Bewertungen holen
			final ListTimBewertungDTO bewertungRequestDTO = new ListTimBewertungDTO();
			bewertungRequestDTO.setQuaraliaId( quaralia.getId() );
			// Non-TIM systems get null here, which AuftragBearbeitenResult turns into the default
			// rating response; isSuccessful counts that as success.
			final ListTimBewertungResponseDTO bewertungResponse =
					ensureBewertungResponse( isTimSystem( auftragResponse )
							? RpcExecutor.execute( () -> auftragService.listTimBewertungen( bewertungRequestDTO ), errorHandler )
							: null );

			// This handler is not a generated class, so the result is moved to the UI thread here.
			final AuftragBearbeitenResult result = new AuftragBearbeitenResult( auftragResponse, bewertungResponse );
			UiThreadExecutor.runTask( "", () -> onPrepared( result ), 0L );
		}
		else
		{
			dismissProgress2();
		}
	}

	@UiThread
	public void onPrepared( final AuftragBearbeitenResult result )
	{
		// The progress dialog is closed first on every outcome; an unsuccessful result takes no
		// further step here.
		dismissProgress2();

		if ( result.isSuccessful() )
		{
			// Stored before branching, because the dialogs started below read the result and order
			// from the holder.
			agentBearbeitetAuftragHolder.setResult( result );
			agentBearbeitetAuftragHolder.setQuaralia( quaralia );

			// Weitere Aufgaben je nach System
			switch ( result.getSystem()
					.getTyp() )
			{
				case TIM2010:
					handleTimBewertung( result );
					break;
				case Intern:
					showInternDialog();
					break;
				default:
				{
					// The holder is cleared so no unsupported result remains; toast length 0 is
					// the short duration.
					agentBearbeitetAuftragHolder.clear();
					final String message = context.getString( R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_system_not_supported, result.getSystem()
							.getName() );
					ToastUtil.makeText( context, message, 0 ).show();
					break;
				}
			}
		}
	}

	@Override
	public void startTransition()
	{
		// Cancelling the progress dialog also cancels the background fetch through
		// dismissProgress2.
		progressDialog = new ProgressDialogFragment()
				.setMessageId( R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_vorbereitung )
				.setIndeterminate( Boolean.TRUE )
				.setOnCancelListener( ( dialog ) -> dismissProgress2() );
		progressDialog.show( fragmentManager, "progress" );

		// Runs in the background under its id, so dismissProgress2 can cancel it.
		BackgroundExecutor.execute( new BackgroundExecutor.Task( PREPARE_EDIT_WORKER, 0L, "" )
		{
			@Override
			public void execute()
			{
				prepareEdit();
			}
		} );
	}

	@Override
	public void onFailure()
	{
		super.onFailure();
		// After the base failure handling, the transition goes on as an OK result with an empty
		// Intent.
		onResultOk( new Intent() );
	}

	@Override
	public void onDestroy( final OnDestroyEvent source )
	{
		// Cancels the fetch and closes the dialog before the base teardown runs.
		dismissProgress2();
		super.onDestroy( source );
	}

	/**
	 * REUSE runs the body directly when already on the UI thread and posts it otherwise.
	 */
	@UiThread( propagation = UiThread.Propagation.REUSE )
	public void dismissProgress2()
	{
		// Passing true may interrupt a running task; prepareEdit checks the interrupt flag only
		// before it sends its requests.
		BackgroundExecutor.cancelAll( PREPARE_EDIT_WORKER, true );
		if ( progressDialog != null )
		{
			progressDialog.dismiss();
		}
	}

}
