/*
 * Dialog content for editing an order's agent sign. The order's current sign is copied into an
 * observable bound to the layout. Finishing with a result first writes the edited sign back onto
 * the order, shows progress and sends the sign to the server in the background. Only a non-null
 * server response closes the dialog with the result intent; a null one clears the progress flag
 * and leaves the dialog open. Pending saves are cancelled by worker id when the fragment is
 * destroyed.
 */
package app.auftrag.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZeichenSetzenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZeichenSetzenResponseDTO;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;

import app.auftrag.ui.AuftragAgentZeichenBinding;
import app.rpc.handler.ErrorHandler;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;
import app.ui.base.EditDialogFragment;

import androidx.databinding.DataBindingUtil;
import org.androidannotations.api.BackgroundExecutor;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

@EFragment
public class ZeichenAgentFragment extends EditDialogFragment {
  public static final String ZEICHEN_WORKER_ID = "zeichenWorker";
  public static final String QUARALIA = "quaralia";

  @Inject public MobileApi auftragService;
  @Inject public ErrorHandler errorHandler;

  @FragmentArg public Quaralia quaralia;

  public
  ObservableField<String> zeichenAgent = new ObservableField<>();
  public
  ObservableBoolean inProgress = new ObservableBoolean();

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
    @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {

    AuftragAgentZeichenBinding binding = DataBindingUtil.inflate(inflater, R.layout.auftrag_agent_zeichen, container, false);
    binding.setAuftrag(quaralia);
    binding.setZeichenAgent(zeichenAgent);
    binding.setInProgress(inProgress);
    // Seeds the editable field from the order, so quaralia must be set before the view is created.
    zeichenAgent.set(quaralia.getZeichenAgent());

    return binding.getRoot();
  }

  @Override public void onDestroy() {
    // Cancels, and may interrupt, any save still running under ZEICHEN_WORKER_ID before the
    // fragment goes away.
    BackgroundExecutor.cancelAll(ZEICHEN_WORKER_ID, true);
    super.onDestroy();
  }

  // Saves the sign in the background before finishing with the result.
  @Override public void finishWithResult(Intent result) {
    inProgress.set(true);
    quaralia.setZeichenAgent(zeichenAgent.get());
    result.putExtra("test", "test");
    // The edited order is put under QUARALIA, the key OwnAuftragListFragment reads to patch its
    // adapter.
    result.putExtra(QUARALIA, quaralia);
    saveZeichenInBackground(quaralia, result);
  }

  @UiThread public void onSaveResult(ZeichenSetzenResponseDTO response, Intent result){
    if (response != null) {
    // Calls the parent's finishWithResult, not this class's override, which would start another
    // save.
    super.finishWithResult(result);
    } else {
      inProgress.set(false);
    }
  }

  @Background(id = ZEICHEN_WORKER_ID)
  public void saveZeichenInBackground(
    Quaralia quaralia,
    Intent result) {
    ZeichenSetzenDTO dto = new ZeichenSetzenDTO();
    dto.setQuaraliaId(quaralia.getId());
    dto.setZeichen(quaralia.getZeichenAgent());

    ZeichenSetzenResponseDTO response = RpcExecutor.execute(() -> auftragService.zeichenSetzen(dto), errorHandler);
    onSaveResult(response, result);
  }
}
