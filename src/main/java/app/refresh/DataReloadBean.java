/*
 * Tracks whether the shown data is outdated and routes every reload request into reloadData.
 * completeInitialization registers two local broadcast receivers: one only sets dataOutdated, the
 * other calls reloadData, and releaseResources unregisters both. The onReload command and the
 * RoboGuice observers for reload events and new-intent events also call reloadData. The base
 * reloadData clears the outdated flag, so an override clears it only if it calls super.
 */
package app.refresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;

import minezo.binding.Command;
import minezo.binding.observables.BooleanObservable;

import roboguice.event.Observes;

import app.rpc.error.DataReloadListener;
import app.rpc.error.RpcErrorHandlerBase;
import app.ui.binding.LoadingStateViewModel;

@ERoboguiceBean
public abstract class DataReloadBean extends RpcErrorHandlerBase implements DataReloadListener {
  @Inject
  public androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;
  /**
   * Starts false, becomes true when the outdated broadcast arrives and false again on every
   * reloadData.
   */
  public BooleanObservable dataOutdated = new BooleanObservable(false);
  @Inject
  public LoadingStateViewModel listLoaderModel;
  public BroadcastReceiver outdatedReceiver;
  public BroadcastReceiver reloadReceiver;
  public Command onReload = new Command() {
    @Override
    public void invoke(View view, Object... args) {
      reloadData();
    }
  };

  @Override
  public void releaseResources() {
    // The receivers stay null until completeInitialization has run, so a release before
    // initialization unregisters nothing.
    if (outdatedReceiver != null) {
      localBroadcastManager.unregisterReceiver(outdatedReceiver);
    }
    if (reloadReceiver != null) {
      localBroadcastManager.unregisterReceiver(reloadReceiver);
    }
    super.releaseResources();
  }

  @Override
  public void completeInitialization() {
    super.completeInitialization();
    // Registration happens only while the receiver is null, so repeated initialization does not
    // add duplicate receivers; releaseResources does not reset the fields, so initializing again
    // after a release registers nothing.
    if (outdatedReceiver == null) {
      outdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          dataOutdated.set(true);
        }
      };
      reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          reloadData();
        }
      };
      // Broadcasts with these two actions, sent through the same LocalBroadcastManager, drive the
      // outdated flag and the reload.
      localBroadcastManager.registerReceiver(outdatedReceiver, new IntentFilter("ACTION_DATA_OUTDATED"));
      localBroadcastManager.registerReceiver(reloadReceiver, new IntentFilter("ACTION_AUFTRAG_OPENED_REFRESH_DATA"));
    }
  }

  public final void onReloadData(@Observes RefreshEvents.ReloadEvent event) {
    reloadData();
  }

  // Posted after a transition, a card result that needs a reload, or a notification opened.
  public final void onNewIntent(@Observes MainActivity.NewIntentEvent event) {
    reloadData();
  }

  @Override
  public void reloadData() {
    dataOutdated.set(false);
  }
}
