/*
 * Base for transition handlers. performTransition stores the quaralia and listener, reads
 * phoneMode and calls the subclass's execute. For a server call, start shows a cancelable progress
 * dialog and runAsync runs the call through RpcExecutor in the background; deliverResult then
 * dismisses the progress and notifies the listener on the UI thread. For user input, startInput,
 * startInputFor and startFragment open a dialog activity whose result comes back through
 * onUserInputResult to onResultOk or onFailure. callId discards results of cancelled or replaced
 * calls, and onDestroy clears context so late results are dropped.
 */
package app.transition;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

import roboguice.activity.event.OnDestroyEvent;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SupposeUiThread;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.res.BooleanRes;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;

import app.dialog.ProgressDialogFragment;
import app.quaralia.edit.EditDialogFragment;
import app.list.adapter.AppLocator;
import app.rpc.handler.ApiCall;
import app.rpc.handler.ErrorHandler;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;
import app.viewmodel.BaseViewModel;

@EBean
@ERoboguiceBean
@ContextSingleton
public abstract class TransitionDialog<T extends BasicResponseDTO> {

    /**
     * Every background task uses this one tag, so cancelAll can stop them together.
     */
    public final static String ASYNC_THREAD_ID = "asyncThread";

    // Injected (the handler's activity): the handlers are created by the injector, not generated.
    @Inject
    public Context context;

    @Inject
    public androidx.fragment.app.FragmentManager fragmentManager;

    @BooleanRes(R.bool.phoneMode)
    public Boolean phoneMode;

    @Inject
    public MobileApi auftragService;

    @Inject
    public ErrorHandler errorHandler;

    public ProgressDialogFragment progressDialog;

    public Quaralia quaralia;
    public TransitionResultListener<T> callback;
    /**
     * Code of the most recent dialog; onUserInputResult reacts only to results carrying it.
     */
    public int requestCode;
    /**
     * Raised for each call and on every cancel; a result is delivered only if its id still
     * matches. Example: a call gets id 1, the user cancels so callId becomes 2, and the late
     * result with id 1 is dropped.
     */
    private int callId;

    public abstract void execute();

    /**
     * quaralia, callback and phoneMode are set before execute, so subclasses can use them there.
     */
    public final void performTransition(Quaralia quaralia, @NonNull TransitionResultListener<T> resultListener) {
        this.quaralia = quaralia;
        callback = resultListener;
        // Read here: the handlers are created by the injector, so @BooleanRes is not applied.
        phoneMode = context.getResources().getBoolean(R.bool.phoneMode);
        execute();
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Reset to null so a second dismissProgress does nothing.
            progressDialog = null;
        }
    }

    @SupposeUiThread
    public void start(ApiCall<T> call) {
        final TransitionDialog that = this;
        // Both the cancel button and cancelling by back or outside touch go through
        // onProgressCancelled.
        progressDialog = new ProgressDialogFragment().setMessageId(de.cyrinex.tam.R.string.auftrag_karte_uebergang_progress).setButton(de.cyrinex.tam.R.string.cancel, (dialog, which) -> that.onProgressCancelled(dialog)).setOnCancelListener(dialog -> that.onProgressCancelled(dialog));
        progressDialog.setCancelable(true);
        progressDialog.show(fragmentManager, "progress");
        runAsync(call);
    }

    private void onProgressCancelled(DialogInterface dialog) {
        // Interrupts running tasks; raising callId also covers a result already queued for the UI
        // thread.
        BackgroundExecutor.cancelAll(ASYNC_THREAD_ID, true);
        callId++;
        dialog.dismiss();
        // Cancelling reports a null result, so listeners must handle null.
        callback.onTransitionResult((T) null);
    }

    public void runAsync(ApiCall<T> dto) {
        // The handlers are not generated classes, so the call is moved to the background here and
        // its result back to the UI thread.
        final int id = ++callId;
        BackgroundExecutor.execute(new BackgroundExecutor.Task(ASYNC_THREAD_ID, 0L, "transition") {
            @Override
            public void execute() {
                T result = (T) RpcExecutor.execute(dto, errorHandler);
                UiThreadExecutor.runTask("", () -> {
                    // The check runs on the UI thread, the same thread where cancellation raises
                    // callId.
                    if (id == callId) {
                        deliverResult(result);
                    }
                }, 0L);
            }
        });
    }

    @UiThread
    public void deliverResult(T result) {
        dismissProgress();
        // context is null after onDestroy; the progress is still dismissed but the listener is not
        // called.
        if (context != null) {
            callback.onTransitionResult(result);
        }
    }

    @UiThread
    public void setProgressText(final CharSequence text) {
        progressDialog.setMessage(text);
    }

    public void startInput(int layoutId) {
        startInputFor(R.string.auftrag_karte_uebergang_input_data, layoutId);
    }

    public void startInputFor(int titleId, int layoutId) {
        showFragment(EditDialogFragment.class, TransitionInputForm.class, titleId, layoutId);
    }

    private void showFragment(Class<? extends Fragment> fragment, Class<? extends BaseViewModel> model, int titleId, int layoutId) {
        // A fresh request code for each dialog keeps results of other dialogs from being taken as
        // this one's.
        requestCode = AppLocator.getInstance().nextRequestCode();
        createDialog(titleId, fragment, buildArgs(layoutId, model)).startForResult(requestCode);
    }

    public void startFragment(Class<? extends Fragment> fragment, int titleId) {
        // No view model class and layout 0: the fragment itself supplies its content.
        showFragment(fragment, null, titleId, 0);
    }

    @NonNull
    public g3.a.b.e.a<?> createDialog(int titleId, Class<? extends Fragment> fragment, Bundle args) {
        // Phones get width -1, other devices the medium dialog width resource; height is always
        // -2.
        return DialogActivityImpl.forContext(context).setTitleRes(titleId).setWidth(phoneMode ? -1 : R.dimen.mediumDialogWidth).setHeight(-2).setFragmentClass(fragment).setFragmentArgs(args);
    }

    private Bundle buildArgs(int layoutId, Class<? extends BaseViewModel> modelClass) {
        // Closing without the confirm-cancel prompt; the save menu item is labelled with the
        // select string.
        return EditDialogFragment.builder().quaralia(quaralia).confirmCancel(false).layout(layoutId).modelClass(modelClass).saveMenuRes(R.string.select).args();
    }

  public void onFailure() {
    // Overridable if needed
    }

    public void onResultOk(Intent data) {
        // Overridable if needed
    }

    public void onDestroy(@Observes OnDestroyEvent event) {
        context = null;
        fragmentManager = null;
    }

    /**
     * Results with other request codes are ignored, so several handlers can observe the same
     * activity.
     */
    public final void onUserInputResult(@Observes roboguice.activity.event.OnActivityResultEvent event) {
        if (event.getRequestCode() == requestCode) {
            // Any result other than RESULT_OK, including cancel, goes to onFailure.
            if (event.getResultCode() == Activity.RESULT_OK) {
                onResultOk(event.getData());
            } else {
                onFailure();
            }
        }
    }

}
