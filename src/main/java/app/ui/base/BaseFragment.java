/*
 * Gives fragments hosted in a ContainerActivity shared action-bar setup, layout inflation from a
 * fragment argument, and a cancel path. The Up button and ContainerActivity's back handling both
 * reach onCancelClicked, which checks the host's cancellable flag and the canCancel hook. If both
 * allow it, it fires a ResultEvent through the injected EventManager and then finishes the host
 * with a cancel result. Subclasses change behaviour by overriding configureActionBar, canCancel or
 * onCancelClicked.
 */
package app.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import com.google.inject.Inject;

import org.apache.commons.lang3.ObjectUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import roboguice.event.EventManager;

/**
 * Base for Fragment Activities and Fragments.
 */
@EFragment
public class BaseFragment extends j3.g.b implements CancelListener {

    @Inject
    public EventManager eventManager;
    /**
     * Stays null when the host is not an AppCompatActivity or has no support action bar; it is
     * filled in by setupActionBar.
     */
    @Nullable
    public ActionBar actionBar;
    /**
     * When positive, onCreateView inflates this resource; 0 or less falls back to the superclass
     * view.
     */
    @LayoutRes
    @FragmentArg
    public int layoutResId;

    public BaseFragment() {
        // Turns on options-menu callbacks for this fragment so that the Up item can reach
        // onHomeSelected.
        setHasOptionsMenu(true);
    }

    public ContainerActivity getHostActivity() {
        // Plain cast, so any host that is not a ContainerActivity fails here with a
        // ClassCastException.
        return (ContainerActivity) getActivity();
    }

    public void configureActionBar(@NonNull ActionBar actionBar) {
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Iff the given title resId or title is non-null then the given MenuItem's title will be set.
     */
    public void setMenuItemTitle(@Nullable MenuItem menuItem, @Nullable @StringRes Integer titleResId, @Nullable CharSequence title) {
        // A resource id wins over a text title; when both are null, the item keeps its current
        // title.
        if (menuItem != null) {
            if (titleResId != null) {
                menuItem.setTitle(titleResId);
            } else if (title != null) {
                menuItem.setTitle(title);
            }
        }
    }

    @OptionsItem(android.R.id.home)
    public final void onHomeSelected() {
        // Final, so Up always goes through onCancelClicked and its checks; subclasses override
        // onCancelClicked instead.
        onCancelClicked();
    }

    /**
     * Runs after the views are injected; configureActionBar is only called when a support action
     * bar exists.
     */
    @AfterViews
    public void setupActionBar() {
        if (getActivity() instanceof androidx.appcompat.app.AppCompatActivity) {
            actionBar = ((androidx.appcompat.app.AppCompatActivity)getActivity()).getSupportActionBar();
        }
        if (actionBar != null) {
            configureActionBar(actionBar);
        }
    }

    @Override
    public void onCancelClicked() {
        // A null cancellable on the host counts as true, so cancelling is blocked only by an
        // explicit false or by canCancel.
        if (ObjectUtils.defaultIfNull(getHostActivity().cancellable, true) && canCancel()) {
            // The event is fired before the host finishes, so observers see the cancel result
            // while the activity is still alive.
            eventManager.fire(new ResultEvent(Activity.RESULT_CANCELED));
            getHostActivity().finishWithCancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutResId > 0 ? inflater.inflate(layoutResId, container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Hook that subclasses can override to veto cancelling; the default always allows it.
     */
    public boolean canCancel() {
        return true;
    }

    /**
     * Event carrying an Activity result code, fired through the EventManager when a fragment
     * cancels or saves.
     */
    public static class ResultEvent {

        public final int value;

        public ResultEvent(int resultCode) {
            value = resultCode;
        }
    }
}
