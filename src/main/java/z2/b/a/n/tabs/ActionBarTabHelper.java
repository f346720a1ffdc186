package z2.b.a.n.tabs;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import roboguice.activity.event.OnDestroyEvent;
import roboguice.event.Observes;

import events.EventBus;

import app.storage.tabs.TabInfo;

/**
 * Helper class to setup tabs at runtime for the current <code>AppCompatActivity</code>. Automatically registers itself
 * for the current context's event bus.
 *
 * @see AppCompatActivity
 * @see TabPagerAdapter
 */
public class ActionBarTabHelper implements ActionBar.TabListener {

	/** The bundle key where the selected tab index is stored. */
	public static final String SELECTED_TAB_KEY = "ActionBarTabNavigationHelper.SelectedTab";

	/** The activity the tab adapter is set for, also used as the event bus context. */
	public AppCompatActivity activity;
	/** The adapter used to instantiate the tab fragments. */
	public TabPagerAdapter pagerAdapter;
	/** The content view of the activity (<code>android.R.id.content</code>), resolved lazily. */
	public ViewGroup container;
	/** The fragment of the currently selected tab. */
	public Object id;
	/** The restored index of the selected tab, or -1 if <code>restoreState</code> was not called. */
	public Integer selectedTabIndex = -1;

	/**
	 * Registering on the bus lets onDestroy release references when the activity is destroyed.
	 */
	public ActionBarTabHelper(AppCompatActivity activity, TabPagerAdapter pagerAdapter) {
		this.activity = activity;
		this.pagerAdapter = pagerAdapter;
		EventBus.forContext(activity).register(this);
	}

	/**
	 * Lazily determines the <code>ViewGroup</code> by its resource ID from the <code>activity</code> this helper was
	 * created for.
	 */
	private void ensureContainer() {
		// Looked up on first use, after the content view exists.
		if (container == null) {
			container = (ViewGroup) activity.findViewById(android.R.id.content);
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		ensureContainer();
		pagerAdapter.startUpdate(container);
		// The instantiated fragment is kept so that onTabUnselected can destroy it and saveState can use it.
		id = pagerAdapter.instantiateItem(container, tab.getPosition());
		pagerAdapter.setPrimaryItem(container, tab.getPosition(), id);
		((Fragment) id).setUserVisibleHint(true);
		pagerAdapter.finishUpdate(container);
		// Menus are rebuilt for the newly shown fragment.
		activity.invalidateOptionsMenu();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Nothing to release if no tab was ever selected.
		if (id != null) {
			pagerAdapter.destroyItem(container, tab.getPosition(), id);
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// NOP
	}

	/**
	 * Appends the <code>TabInfo</code> to the internal list of tabs to be displayed.
	 *
	 * @param tabInfo the tab item
	 */
	public void addTab(TabInfo tabInfo) {
		insertTab(tabInfo, pagerAdapter.getCount());
	}

	/**
	 * Inserts the <code>TabInfo</code> into the internal list of tabs for lazy instantiation by the pager adapter.
	 * Creates and inserts an appropriate <code>Tab</code> in the <code>ActionBar</code> and specifies this
	 * <code>ActionBarTabHelper's</code> current object as the <code>TabListener</code> for the new tab.
	 *
	 * @param tabInfo the tab item
	 * @param position the position of the new tab, relative to 0 as first position
	 */
	public void insertTab(TabInfo tabInfo, int position) {
		pagerAdapter.insertTab(tabInfo, position);
		// The adapter is updated first, since the title and tag are read back from it at this
		// position.
		final ActionBar.Tab tab = activity.getSupportActionBar().newTab()
			.setText(pagerAdapter.getPageTitle(position))
			.setTag(pagerAdapter.getTab(position).tag)
			.setTabListener(this);
		// The new tab is added unselected.
		activity.getSupportActionBar().addTab(tab, position, false);
	}

	/**
	 * Finds the current tab position in the current <code>ActionBar</code> for the <code>TabInfo</code> item.
	 * The <code>Tab.getTag()</code> value of an action bar tab is used to identify the <code>tabInfo</code> item.
	 *
	 * @param tabInfo the tab item
	 * @return the zero-based position of the tab if it exists, and <code>-1</code> otherwise
	 */
	public int findTabPosition(TabInfo tabInfo) {
		final ActionBar actionBar = activity.getSupportActionBar();
		for (int i = 0; i < actionBar.getTabCount(); i++) {
			final ActionBar.Tab tab = actionBar.getTabAt(i);
			// Tags are compared with null-aware equality, so two tabs without tags match each
			// other.
			if (Objects.equals(tab.getTag(), tabInfo.tag)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Restores the state of this <code>ActionBarTabHelper</code> from a saved instance bundle.
	 * Currently only restores the selected tab index.
	 *
	 * @param savedInstanceState the bundle to read mapped values from, may be <code>null</code>
	 * @see #setupTabs()
	 */
	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// -1 when the key is missing, so setupTabs skips restoring.
			selectedTabIndex = savedInstanceState.getInt(SELECTED_TAB_KEY, -1);
		}
	}

	/**
	 * Saves the state of this <code>ActionBarTabHelper</code> into a bundle: lets the fragment of the selected tab,
	 * if any, save its state and stores the selected tab index.
	 *
	 * @param outState the state bundle to store mapped values in
	 */
	public void saveState(Bundle outState) {
		if (id != null) {
			((Fragment)id).onSaveInstanceState(outState);
		}
		// Stores -1 when nothing is selected.
		outState.putInt(SELECTED_TAB_KEY, activity.getSupportActionBar().getSelectedNavigationIndex());
	}

	/**
	 * Removes the tab represented by the given <code>TabInfo</code> object, if the tab exists. An instantiated
	 * fragment of the tab is destroyed first.
	 *
	 * @param tabInfo the tab item to remove
	 * @return the position of the removed tab, or <code>-1</code> if the tab was not found
	 */
	public int removeTab(TabInfo tabInfo) {
		ensureContainer();
		final ActionBar actionBar = activity.getSupportActionBar();
		// The position comes from the action bar, so it must match the adapter's order for the
		// calls below.
		final int position = findTabPosition(tabInfo);
		if (position > -1) {
			if (pagerAdapter.isFragmentInstantiated(position)) {
				// Instantiating reuses the existing fragment by tag so it can be destroyed in the
				// same update.
				final Object fragment = pagerAdapter.instantiateItem(container, position);
				pagerAdapter.destroyItem(container, position, fragment);
			}
			// Removal from the adapter happens after destroying, since destroyItem needs the
			// position still valid.
			pagerAdapter.removeTab(tabInfo);
			actionBar.removeTabAt(position);
			return position;
		}
		return -1;
	}

	/**
	 * Finally setup of the tabs for the current <code>AppCompatActivity</code>. Adds a tab for each tab of the pager
	 * adapter and enables tab navigation.
	 * Restores the selected tab, if its index was set with a call to <code>restoreState</code>.
	 *
	 * @see AppCompatActivity
	 * @see #restoreState(Bundle)
	 */
	public void setupTabs() {
		final ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			// Tabs are appended in adapter order, so action bar and adapter positions match.
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				actionBar.addTab(actionBar.newTab()
						.setText(pagerAdapter.getPageTitle(i))
						.setTag(pagerAdapter.getTab(i).tag)
						.setTabListener(this));
			}
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			// Selecting a tab here fires the listener and instantiates its fragment.
			if (selectedTabIndex > -1) { // restore only if restoreState() was called before
				actionBar.setSelectedNavigationItem(selectedTabIndex);
			}
		}
	}

	public void onDestroy(@Observes OnDestroyEvent event) {
		// Released so the helper does not hold the destroyed activity; later calls would fail.
		activity = null;
		pagerAdapter = null;
		id = null;
	}
}
