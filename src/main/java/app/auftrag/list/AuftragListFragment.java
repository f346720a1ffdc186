/*
 * Shows the order list held by an AbstractAuftragList view model and adds free-text search,
 * sorting, a subtitle with the item count, a legend, and animated removal of deleted orders. Setup
 * is split over two steps. onBindingComplete prepares the toolbar, sort controller, removal
 * animator, delete receiver, adapter observer and scroll listener. onCreateOptionsMenu adds the
 * sort options, the search view and the progress observer, and onDestroyView releases the receiver
 * and both observers. Search text flows through onQueryTextChange into filterText, then
 * applyFilter passes it to the view model's filterData with this fragment as listener, and
 * onFilterComplete refreshes the subtitle and reapplies the checked sort.
 */
package app.auftrag.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Filter;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.auftrag.AuftragListLegend_;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.TeilauftragsVisualisierung;

import org.apache.commons.lang3.StringUtils;

import minezo.binding.IObservable;
import minezo.binding.Observer;

import java.util.Collection;
import java.util.HashSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import roboguice.event.Observes;
import roboguice.util.Ln;

import app.list.adapter.FilterableListAdapter;
import app.refresh.RefreshListFragment;
import app.ui.base.SortMenuController;
import app.util.collections2.SortOrder;

@EFragment
@OptionsMenu(R.menu.auftrag_list_menu)
public abstract class AuftragListFragment
    extends
    RefreshListFragment
    implements
    Filter.FilterListener ,
    SearchView.OnQueryTextListener,
    SearchView.OnCloseListener{

    /**
     * Base text of the toolbar subtitle; the item count is appended when the list is not empty.
     */
    @FragmentArg
    public CharSequence title;

    @Inject
    public androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;

    @OptionsMenuItem(R.id.searchView)
    public MenuItem searchMenuItem;

    @ViewById(R.id.legend)
    public AuftragListLegend_ legend;

    /**
     * Taken from the activity in onBindingComplete and null before that, which is why
     * updateSubtitle checks it.
     */
    public Toolbar toolbar;

    public SortMenuController<Quaralia> sortMenuHelper;

    public ListRemovalAnimator removalAnimator;

    public BroadcastReceiver auftragDeletedReceiver;

    public Observer progressObserver;

    public DataSetObserver dataSetObserver;

    /**
     * Trimmed search text; null until the first query change and an empty string after a reset.
     */
    public String filterText;

    public SearchView searchView;

    /**
     * Created lazily on the first active filter and then reused, so its reset action is attached
     * only once.
     */
    public Snackbar filterSnackbar;

    private void updateFilterNotice() {
        // Uses the same threshold as AuftragFilter, so the notice appears only while the filter
        // actually narrows the list.
        if (StringUtils.isNotBlank(filterText) && filterText.length() >= AuftragFilter.MIN_QUERY_LENGTH) {
            if (filterSnackbar == null) {
                filterSnackbar = Snackbar.make(listView, R.string.auftrag_filter_active_notice,
                    Snackbar.LENGTH_INDEFINITE);
                filterSnackbar.setAction(R.string.auftrag_filter_reset,
                    view -> {
                        // Collapsing the search view and passing null clears filterText, reapplies
                        // the empty filter and, through updateFilterNotice, dismisses this
                        // snackbar.
                        searchView.onActionViewCollapsed();
                        onQueryTextChange(null);
                    });
            }
            if (!filterSnackbar.isShown()) {
                filterSnackbar.show();
            }
        } else if (filterSnackbar != null && filterSnackbar.isShown()) {
            filterSnackbar.dismiss();
        }
    }

    /**
     * For example, with title "Aufträge" and 5 items the subtitle reads "Aufträge: 5"; an empty
     * adapter shows the title alone. The legend is refreshed in either case.
     */
    private void updateSubtitle() {
        if (getListViewModel() != null && toolbar != null) {
            AuftragListAdapter adapter = getListViewModel().adapter;
            toolbar.setSubtitle(adapter.isEmpty() ? title : String.format("%s: %s", title, adapter.getCount()));
        }
        updateLegend();
    }

    private void applyFilter() {
        ((AbstractAuftragList) getViewModel()).filterData(filterText, this);
        updateFilterNotice();
    }

    /**
     * While the progress observable is true, both the refresh item and the sort menu are disabled,
     * so a sort cannot be chosen during a load. The Boolean value is cast straight from the
     * property.
     */
    private void observeProgress() {
        // synchronize refresh button and sort menu state with progress observable
        progressObserver = new Observer() {

            @Override
            public void onPropertyChanged(IObservable< ? > property, Collection<Object> initiators) {
                Boolean busy = (Boolean) property.get();
                refreshMenuItem.setEnabled(!busy);
                sortMenuHelper.setSortMenuEnabled(!busy);
            }

            @Override
            public void onValidationResult(String result) {
            }
        };
        getListViewModel().listLoaderModel.progress.subscribe(progressObserver);
    }

    /**
     * Fires on every adapter change, so the subtitle count and the legend follow adds, removals
     * and filtering.
     */
    private DataSetObserver createDataSetObserver() {
        return new DataSetObserver() {

            @Override
            public void onChanged() {
                updateSubtitle();
            }
        };
    }

    /**
     * The animator locates the row by id; only after the animation does the callback remove the
     * item from the adapter and, if it was the last one, switch the loader model to its empty
     * state.
     */
    private void removeAuftragLive(long auftragId) {
        removalAnimator.animateRemoval(auftragId,
            (Quaralia removedAuftrag) -> {
                    Ln.w("Auftrag wird live entfernt %s",
                        removedAuftrag.getId());
                    getListViewModel().adapter.remove(removedAuftrag);
                    if (getListViewModel().adapter.isEmpty()) {
                        getListViewModel().listLoaderModel.showEmpty();
                    }
                });
    }

    private void attachScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // close search view on scroll if filter is empty
                if (StringUtils.isBlank(filterText) && !searchView.isIconified()) {
                    searchView.onActionViewCollapsed();
                }
            }

            @Override
            public void onScroll(
                AbsListView view,
                int firstVisibleItem,
                int visibleItemCount,
                int totalItemCount) {
            }
        });
    }

    @AfterViews
    public void setupViews() {
        legend.setup();
    }

    @UiThread
    public void updateLegend() {
        // Returns early when the view model or the legend is not yet available, so it can be
        // called from updateSubtitle at any point in the lifecycle.
        if (getListViewModel() == null || legend == null) return;

        FilterableListAdapter<Quaralia> adapter = getListViewModel().adapter;
        // A HashSet keeps each visualisation once according to its equals and hashCode, so the
        // legend lists distinct entries for the items currently in the adapter.
        HashSet<TeilauftragsVisualisierung> visualisierungen = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Quaralia auftrag = adapter.getItem(i);
            if (auftrag != null && auftrag.getVisualisierung() != null) {
                visualisierungen.add(auftrag.getVisualisierung());
            }
        }
        legend.updateLegend(visualisierungen);
    }

    private AbstractAuftragList getListViewModel() {
        return ((AbstractAuftragList) getViewModel());
    }

    private void registerAuftragDeletedReceiver() {
        auftragDeletedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the id extra yields -1, which is passed on to
                // removeAuftragLive unchanged.
                long auftragId = intent.getLongExtra("auftragIDExtra", -1);
                removeAuftragLive(auftragId);
            }
        };

        localBroadcastManager.registerReceiver(auftragDeletedReceiver, new IntentFilter(
            "auftragDeletedAction"));
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onBindingComplete and observeProgress before the view
        // is torn down, so no callback reaches a destroyed view.
        localBroadcastManager.unregisterReceiver(auftragDeletedReceiver);
        getListViewModel().listLoaderModel.progress.unsubscribe(progressObserver);
        getListViewModel().adapter.unregisterDataSetObserver(dataSetObserver);
        super.onDestroyView();
    }

    @Override

    public void onBindingComplete() {
        super.onBindingComplete();
        // The toolbar belongs to the activity, not to this fragment's view, so it is looked up
        // there.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        sortMenuHelper = new SortMenuController<>(
            getListViewModel());
        removalAnimator = new ListRemovalAnimator(listView);
        registerAuftragDeletedReceiver();
        dataSetObserver = createDataSetObserver();
        getListViewModel().adapter.registerDataSetObserver(dataSetObserver);
        attachScrollListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Sort options are tried first, and only an item the sort controller does not handle goes
        // to the superclass.
        return sortMenuHelper.onOptionSelected(menuItem) || super.onOptionsItemSelected(menuItem);
    }

    public void onDataChanged(@Observes AbstractAuftragList.ListLoadedEvent event) {
        // Compares identity with event.source so load events from other AbstractAuftragList
        // instances are ignored; reapplying the filter keeps the current search after a reload.
        if (getViewModel() == event.source) {
            applyFilter();
            updateSubtitle();
        }
    }

    @Override
    public void onFilterComplete(int count) {
        // view might already be destroyed
        if (getView() == null) {
            return;
        }
        updateSubtitle();
        // The checked sort is reapplied only when the filtered result has items.
        if (count > 0) {
            // null until binding is complete
            if (sortMenuHelper != null) {
                sortMenuHelper.applyCheckedOption();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Beginning time ascending is the default; applyCheckedOption sorts by whichever option is
        // checked.
        sortMenuHelper
            .inflateMenu(inflater, menu)
            .setDefaultOption(R.string.auftrag_beginnzeit_asc)
            .addOption(
                R.string.auftrag_beginnzeit_asc,
                Quaralia.SORT_TERMIN_BEGINN)
            .addOption(
                R.string.auftrag_beginnzeit_desc, Quaralia.SORT_TERMIN_BEGINN,
                    SortOrder.DESCENDING)
            .addOption(
                R.string.auftrag_dienstleistung_asc,
                Quaralia.SORT_DIENSTLEISTUNG)
            .addOption(
                R.string.auftrag_dienstleistung_desc,
                Quaralia.SORT_DIENSTLEISTUNG,
                    SortOrder.DESCENDING)
            .addOption(
                R.string.auftrag_entfernung, Quaralia.SORT_DISTANCE)
            .applyCheckedOption();

        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);
            // Opening the search view shows the active filter text again instead of an empty box.
            searchView.setOnSearchClickListener(view -> {
                // restore the current filter text as query
                searchView.setQuery(filterText, false);
            });
            searchView.setOnQueryTextFocusChangeListener(
                (view, gainedFocus) -> {
                        // Losing focus collapses the search view; the filter text itself stays in
                        // effect.
                        if (!gainedFocus) {
                            searchView.onActionViewCollapsed();
                        }
                    });
        }
        super.onCreateOptionsMenu(menu, inflater);
        // Subscribed here because refreshMenuItem and sortMenuHelper must exist before the
        // observer can toggle them.
        observeProgress();
    }

    @Override
    public boolean onClose() {
        // Clears the filter only when one is set; returning false lets SearchView do its default
        // close handling.
        if (StringUtils.isNotBlank(filterText)) {
            onQueryTextChange(null);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A null text becomes an empty string, so filterText is never null after this and a reset
        // behaves like a cleared query.
        filterText = StringUtils.defaultString(newText).trim();
        applyFilter();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every text change, so submit is left to SearchView's
        // default handling.
        return false;
    }

}
