/*
 * Base fragment for list screens with pull-to-refresh and a refresh menu action. When the view is
 * created, it moves the lastRefresh view out of its FrameLayout into the list as a header that
 * cannot be selected. After the views are bound, the swipe layout listens only to the list child.
 * The refresh action asks the view model to reload, but only when the model is a
 * DataReloadListener.
 */
package app.refresh;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.rpc.error.DataReloadListener;
import app.ui.binding.BindingSupportFragment;

import de.cyrinex.android.widget.MultiSwipeRefreshLayout;
import de.cyrinex.tam.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EFragment
@OptionsMenu(R.menu.refresh_menu)
public class RefreshListFragment extends BindingSupportFragment {

    public View lastRefreshView;
    public ListView listView;

    @OptionsMenuItem(R.id.actionRefresh)
    public MenuItem refreshMenuItem;

    @ViewById(R.id.swipe)
    public MultiSwipeRefreshLayout swipeRefreshLayout;

    public RefreshListFragment() {
        super();
        // Enables the options menu in the constructor so refresh_menu is shown.
        setHasOptionsMenu(true);
    }

    @AfterViews
    public final void setupSwipeRefresh() {
        // Only the child with android.R.id.list counts for swipe detection.
        swipeRefreshLayout.setSwipeableChildren(android.R.id.list);
    }

    @OptionsItem(R.id.actionRefresh)
    public final void onRefreshClicked() {
        // Does nothing when there is no view model or the model cannot reload.
        if (getViewModel() != null && getViewModel() instanceof DataReloadListener) {
            final DataReloadListener dataReloadListener = (DataReloadListener) getViewModel();
            dataReloadListener.reloadData();
        }
    }

    // moves the last-refresh view from the layout into the list header
    private void addHeaderToList() {
        ((FrameLayout) lastRefreshView.getParent()).removeView(lastRefreshView);
        // The view's parent must be a FrameLayout for the cast above; list children need
        // AbsListView layout params.
        lastRefreshView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // With null data and isSelectable false, the header cannot be clicked or selected.
        listView.addHeaderView(lastRefreshView, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(android.R.id.list);
        lastRefreshView = view.findViewById(R.id.lastRefresh);
        // The header is moved before the base class's onViewCreated runs; a second call would
        // fail, because the view would no longer sit in a FrameLayout.
        addHeaderToList();

        super.onViewCreated(view, savedInstanceState);
    }
}
