/*
 * Performs the run-time setup of the published order list fragment. During onCreate its own
 * notifier is current while the fragment registers itself, reads an optional title from the
 * arguments and asks for an options menu. After the view exists, onViewCreated fires the notifier,
 * and onViewChanged looks up the swipe layout and legend under the stored root view before calling
 * setupSwipeRefresh and setupViews. onDestroyView releases these views, and
 * PublishedFragmentBuilder creates instances carrying the title argument.
 */
package app.auftrag.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.android.widget.MultiSwipeRefreshLayout;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.auftrag.AuftragListLegend_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Zeigt eine Liste von veröffentlichten Aufträgen
 */
public final class PublishedAuftragListFragmentInjected extends PublishedAuftragListFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Key under which the builder stores the title and under which readFragmentTitle looks for it.
     */
    public final static String FRAGMENT_TITLE_ARG = "fragmentTitle";

    /**
     * This fragment's own notifier; it is current only inside onCreate and is fired in
     * onViewCreated.
     */
    public final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();
    /**
     * Map behind getBean and putBean; each class key holds one object, and putting the same class
     * again overwrites it.
     */
    public final Map<Class<?>, Object> beans = new HashMap();
    public View rootView;

    private void initInjection(
            Bundle savedInstanceStateInput) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readFragmentTitle();
        this.setHasOptionsMenu(true);
    }

    /**
     * Arguments may be missing or lack the key; then title is left as it was.
     */
    private void readFragmentTitle() {
        Bundle args = this.getArguments();
        if ((args != null) &&
                (args.containsKey(FRAGMENT_TITLE_ARG))) {
            this.title = args.getCharSequence(FRAGMENT_TITLE_ARG);
        }
    }

    

    public static PublishedFragmentBuilder builder() {
        return new PublishedFragmentBuilder();
    }

    @Override
    public void updateLegend() {
        // The superclass legend update always runs on the UI thread through this post.
        UiThreadExecutor.runTask("", () -> super.updateLegend(), 0L);
    }

    public static class PublishedFragmentBuilder extends FragmentBuilder<PublishedFragmentBuilder, PublishedAuftragListFragment> {

        public PublishedFragmentBuilder fragmentTitle(CharSequence title) {
            this.args.putCharSequence(PublishedAuftragListFragmentInjected.FRAGMENT_TITLE_ARG, title);
            return this;
        }

        /**
         * Creates the subclass so that this setup runs, and hands it the arguments collected by
         * fragmentTitle.
         */
        @Override
        public PublishedAuftragListFragment build() {
            PublishedAuftragListFragmentInjected fragment =
                    new PublishedAuftragListFragmentInjected();
            fragment.setArguments(this.args);
            return fragment;
        }
    }

    @Override
    public <T> T getBean(Class<T> cls) {
        return (T) this.beans.get(cls);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Looks only under rootView, so it finds nothing before onCreateView or after
        // onDestroyView.
        return null == this.rootView ? null : this.rootView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous static notifier is saved and restored after super.onCreate, so only the
        // registration made in between is tied to this fragment.
        OnViewChangedNotifier previousInjectHelper = OnViewChangedNotifier.replaceNotifier(this.injectHelper);
        this.initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjectHelper);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The refresh and search items are stored before the superclass handles the menu, so they
        // are available to it.
        menuInflater.inflate(R.menu.refresh_menu, menu);
        menuInflater.inflate(R.menu.auftrag_list_menu, menu);
        this.refreshMenuItem = menu.findItem(R.id.actionRefresh);
        this.searchMenuItem = menu.findItem(R.id.searchView);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // These views belong to the destroyed hierarchy and are looked up again on the next
        // onViewChanged.
        this.swipeRefreshLayout = null;
        this.legend = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The refresh item is handled here and reported as consumed; all other items go to the
            // superclass.
            case R.id.actionRefresh:
                this.onRefreshClicked();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called after rootView is assigned, so the lookups succeed; the setup methods run once
        // both fields are filled.
        this.swipeRefreshLayout = (MultiSwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe);
        this.legend = (AuftragListLegend_) hasViews.internalFindViewById(R.id.legend);
        this.setupSwipeRefresh();
        this.setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.injectHelper.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> cls, T t) {
        this.beans.put(cls, t);
    }
}
