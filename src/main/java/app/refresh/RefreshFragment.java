/*
 * Concrete refresh list fragment that wires its views and options menu itself. onCreate makes
 * viewBinder2 the current notifier while registering this fragment as its listener. onCreateView
 * keeps the root view, and onViewCreated fires the notifier, so onViewChanged finds the swipe
 * layout in rootView and calls setupSwipeRefresh. Builder creates instances with arguments,
 * beanMap holds beans by class, and the refresh menu item is routed to onRefreshClicked.
 */
package app.refresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.android.widget.MultiSwipeRefreshLayout;
import de.cyrinex.tam.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class RefreshFragment extends RefreshListFragment implements BeanHolder, HasViews, OnViewChangedListener  {
    /**
     * Holds the listener registered during onCreate and calls it from onViewCreated.
     */
    public final OnViewChangedNotifier viewBinder2 = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews beanView) {
        swipeRefreshLayout = beanView.<MultiSwipeRefreshLayout>internalFindViewById(R.id.swipe);
        setupSwipeRefresh();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder extends FragmentBuilder<Builder, RefreshListFragment> {

        @Override
        public RefreshListFragment build() {
            RefreshFragment fragment = new RefreshFragment();
            fragment.setArguments(args);
            return fragment;
        }

    }
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaces, so the registration in initInjection
        // lands on viewBinder2, and restoring the previous one afterwards leaves other components
        // untouched.
        OnViewChangedNotifier preHelper = OnViewChangedNotifier.replaceNotifier(viewBinder2);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(preHelper);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Without this flag onCreateOptionsMenu is never called and the refresh item does not
        // appear.
        setHasOptionsMenu(true);
    }

    public final Map<Class<?>, Object> beanMap = new HashMap<Class<?>, Object>();

    @Override
    public <T> void putBean(Class<T> beanClass, T beanInstance) {
        beanMap.put(beanClass, beanInstance);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; a class that was never put returns null.
        return (T) beanMap.get(beanClass);
    }

    public View rootView;

    @Override
    public <T extends View> T internalFindViewById(int intId) {
        // rootView is null before onCreateView and after onDestroyView, so lookups then return
        // null instead of throwing.
        return rootView == null ? null : (T) rootView.findViewById(intId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super, when rootView is already set, so onViewChanged can find the swipe
        // layout.
        viewBinder2.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references keeps the destroyed view hierarchy from being retained; the
        // next onViewChanged binds the swipe layout again.
        rootView = null;
        swipeRefreshLayout = null;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh_menu, menu);
        // Assigned before the super call, so the superclass implementation already sees
        // refreshMenuItem set.
        refreshMenuItem = menu.findItem(R.id.actionRefresh);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionRefresh) {
            onRefreshClicked();
            // Returning true consumes the click; other items go to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
