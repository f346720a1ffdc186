/*
 * Concrete sign-editing fragment that adds argument reading, view notification, menu handling and
 * thread dispatch to ZeichenAgentFragment. The Builder writes layout, save-menu,
 * cancel-confirmation and order values into the arguments, and during onCreate readArguments
 * copies back whichever keys are present. The save menu item triggers onSaveSelected. The
 * inherited background save runs on BackgroundExecutor under ZEICHEN_WORKER_ID, and its result is
 * posted back to the UI thread through onSaveResult.
 */
package app.auftrag.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZeichenSetzenResponseDTO;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;

public final class ZeichenAgentDialogFragment extends ZeichenAgentFragment implements BeanHolder, HasViews, OnViewChangedListener {

    public View rootView;

    public final OnViewChangedNotifier viewState = new OnViewChangedNotifier();
    public final Map<Class<?>, Object> beanMap = new HashMap<>();

    /**
     * Constant holder for the fragment layout;
     */
    public static final String LAYOUT_ARG = "layout";
    /**
     * Together with LAYOUT_ARG these are the argument keys written by the Builder. readArguments
     * assigns a field only when its key is present, so omitted values keep whatever the fields
     * already hold.
     */
    public static final String CONFIRM_CANCEL_ARG = "confirmCancel";
    public static final String SAVE_MENU_TEXT_ARG = "saveMenuText";
    public static final String SAVE_MENU_ICON_ARG = "saveMenuIcon";
    public static final String SAVE_MENU_RES_ARG = "saveMenuRes";
    public static final String QUARALIA_ARG = "quaralia";

    /**
     * Create a new fluent builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public <T> T getBean(Class<T> beanType) {
        return (T) beanMap.get(beanType);
    }

    @Override
    public <T extends View> T internalFindViewById(int res) {
        return rootView == null ? null : (T) rootView.findViewById(res);
    }

    /**
     * Arguments are read before the listener is registered; the passed bundle itself is ignored.
     */
    private void initFromBundle(Bundle arguments) {
        readArguments();

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        setHasOptionsMenu(true);
    }

    private void readArguments() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            if (arguments.containsKey(LAYOUT_ARG)) {
                this.layoutResId = arguments.getInt(LAYOUT_ARG);
            }

            if (arguments.containsKey(SAVE_MENU_TEXT_ARG)) {
                // The save menu text is stored in the inherited title field.
                this.title = arguments.getCharSequence(SAVE_MENU_TEXT_ARG);
            }

            if (arguments.containsKey(SAVE_MENU_RES_ARG)) {
                // The Builder stores Integer and Boolean values as Serializable, so they are read
                // back the same way and cast.
                this.titleResId = (Integer) arguments.getSerializable(SAVE_MENU_RES_ARG);
            }

            if (arguments.containsKey(SAVE_MENU_ICON_ARG)) {
                this.iconResId = (Integer) arguments.getSerializable(SAVE_MENU_ICON_ARG);
            }

            if (arguments.containsKey(CONFIRM_CANCEL_ARG)) {
                this.cancelConfirm = (Boolean) arguments.getSerializable(CONFIRM_CANCEL_ARG);
            }

            if (arguments.containsKey(QUARALIA_ARG)) {
                this.quaralia = (Quaralia) arguments.getSerializable(QUARALIA_ARG);
            }
        }
    }

    @Override
    public <T> void putBean(Class<T> beanType, T instance) {
        beanMap.put(beanType, instance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewState is the current notifier only for the span of onCreate, so the listener
        // registration lands on this fragment, and the arguments are in their fields before
        // super.onCreate runs.
        OnViewChangedNotifier outerComponent = OnViewChangedNotifier.replaceNotifier(viewState);

        initFromBundle(savedInstanceState);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(outerComponent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The home button and the save item are handled here; any other item goes to the
        // superclass.
        case android.R.id.home:
            onHomeSelected();
            return true;
        case R.id.save:
            onSaveSelected();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_dialog_activity_menu, menu);
        // Kept so the inherited code can reach the save item after the menu has been built.
        saveMenuItem = menu.findItem(R.id.save);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewState.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onViewChanged(HasViews view) {
        // Runs once views exist, so the action bar is set up after the view has been created.
        setupActionBar();
    }

    /**
     * Fluent builder for {@link ZeichenAgentFragment}.
     */
    public static class Builder extends
            FragmentBuilder<Builder, ZeichenAgentFragment> {

        public Builder quaralia(Quaralia quaralia) {
            args.putSerializable(QUARALIA_ARG, quaralia);
            return this;
        }
        public Builder layout(int layoutRes) {
            args.putInt(LAYOUT_ARG, layoutRes);
            return this;
        }

        public Builder confirmCancel(Boolean confirmCancel) {
            args.putSerializable(CONFIRM_CANCEL_ARG, confirmCancel);
            return this;
        }

        public Builder saveMenuText(CharSequence saveMenuText) {
            args.putCharSequence(SAVE_MENU_TEXT_ARG, saveMenuText);
            return this;
        }

        public Builder saveMenuRes(Integer saveMenuRes) {
            args.putSerializable(SAVE_MENU_RES_ARG, saveMenuRes);
            return this;
        }

        public Builder saveMenuIcon(Integer saveMenuIcon) {
            args.putSerializable(SAVE_MENU_ICON_ARG, saveMenuIcon);
            return this;
        }

        @Override
        public ZeichenAgentFragment build() {
            ZeichenAgentDialogFragment frag = new ZeichenAgentDialogFragment();
            frag.setArguments(args);

            return frag;
        }

    }

  /**
   * Runs the inherited save on BackgroundExecutor under ZEICHEN_WORKER_ID with no delay and no
   * serial, which lets ZeichenAgentFragment.onDestroy cancel it by that id.
   */
  @Override public void saveZeichenInBackground(Quaralia quaralia, Intent result) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task(
      ZEICHEN_WORKER_ID,
      0L,
      "") {
      @Override public void execute() {
        try {
          ZeichenAgentDialogFragment.super.saveZeichenInBackground(
            quaralia,
            result
          );
        } catch (Throwable e1) {
          // Any Throwable from the save is passed to the thread's default uncaught exception
          // handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
            Thread.currentThread(),
            e1
          );
        }
      }
    });
  }

  @Override public void onSaveResult(ZeichenSetzenResponseDTO response, Intent result) {
    // Posts the inherited result handling to the UI thread, since this method is called from the
    // background worker.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override public void run() {
        ZeichenAgentDialogFragment.super.onSaveResult(
          response,
          result
        );
      }
    }, 0L);
  }


}
