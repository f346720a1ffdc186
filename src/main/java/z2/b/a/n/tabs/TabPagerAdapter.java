package z2.b.a.n.tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import roboguice.util.Ln;

import app.storage.tabs.TabInfo;

/**
 * <code>PagerAdapter</code> implementation for tabbed fragments which can add and remove tabs at runtime.
 *
 * Use <code>ActionBarTabHelper</code> to show the tabs of this adapter in the <code>ActionBar</code>.
 *
 * @see ActionBarTabHelper
 */
public abstract class TabPagerAdapter extends PagerAdapter {

	/**
	 * Fragments are tagged with their class name, so two tabs with the same fragment class share
	 * one fragment.
	 */
	public final FragmentManager fragmentManager;
	public final FragmentActivity activity;
	public FragmentTransaction transaction;
	public List<TabInfo> tabs = new ArrayList<>();

	/**
	 * Initializes this <code>TabPagerAdapter</code> using the given <code>activity</code>.
	 * <code>createTabs()</code> is called and its result is stored in the internal list of tabs.
	 *
	 * @param activity the activity which fragments are loaded when using this adapter
	 */
	public TabPagerAdapter(FragmentActivity activity) {
		super();
		this.activity = activity;
		this.fragmentManager = activity.getSupportFragmentManager();
		// Replaces the list created by the field initializer; a null result leaves the adapter
		// without tabs and later calls fail.
		this.tabs = createTabs();
	}

	/**
	 * Creates the tabs to be rendered and navigated to by this <code>TabPagerAdapter</code>. Called only once.
	 *
	 * @return a list of <code>TabInfo</code> items
	 */
	public abstract List<TabInfo> createTabs();

	/**
	 * Creates a fragment at the given position of the internal tab list.
	 *
	 * @param pos the tab position
	 * @return a new instance of the fragment class specified for this position, or <code>null</code> if it cannot be
	 * instantiated
	 */
	private Fragment createFragment(int pos) {
		try {
			// Passes no arguments; the fragment gets its configuration elsewhere or not at all.
			return Fragment.instantiate(activity, tabs.get(pos).fragmentClass.getName(), null);
		} catch (Exception e) {
			Ln.e("Error instantiating fragment at position %s: %s", pos, e.getMessage());
			// A null fragment is then added to the transaction in instantiateItem.
			return null;
		}
	}

	/**
	 * Returns the text of the given string resource.
	 *
	 * @param pos the string resource ID
	 * @return the title of the tab
	 */
	private CharSequence getTabTitleText(int pos) {
		// The parameter is a string resource ID, not a tab position.
		return activity.getString(pos);
	}

	/**
	 * Adds the given <code>TabInfo</code> to the adapter's internal list of tabs.
	 *
	 * @param tabInfo a tab item, previously unknown
	 */
	public void addTab(TabInfo tabInfo) {
		insertTab(tabInfo, tabs.size());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Calls between startUpdate and finishUpdate share one lazily begun transaction.
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		transaction.hide((Fragment) object);
	}

	/**
	 * Inserts, without attaching, the provided <code>TabInfo</code> at the position in the internal list of tabs
	 * as specified by <code>position</code>.
	 *
	 * @param tabInfo a tab item, previously unknown
	 * @param position the position where this tab will be available
	 */
	public void insertTab(TabInfo tabInfo, int position) {
		// Only the list changes; the caller must notify the pager or action bar.
		tabs.add(position, tabInfo);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// The transaction is dropped before pending work runs, so calls during execution begin
			// a new one.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return getTabTitle(tabs.get(position));
	}

	/**
	 * Returns the <code>TabInfo</code> item at the given position.
	 *
	 * @param index the tab position
	 */
	public TabInfo getTab(int index) {
		return tabs.get(index);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		final String name = tabs.get(position).fragmentClass.getName();
		// A fragment already in the manager is reused, keeping its state.
		final Fragment fragment = fragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			transaction.show(fragment);
			return fragment;
		}
		final Fragment newFragment = createFragment(position);
		transaction.add(container.getId(), newFragment, name);
		return newFragment;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		// NOP
	}

	/**
	 * Returns the title of a tab item.
	 *
	 * @param tabInfo the tab item
	 * @return the title of the tab
	 */
	public CharSequence getTabTitle(TabInfo tabInfo) {
		return getTabTitleText(tabInfo.textRes);
	}

	/**
	 * Returns whether the fragment associated with the <code>TabInfo</code> at the given position exists.
	 *
	 * @param index the tab position
	 * @return <code>true</code> if the fragment has been instantiated, and <code>false</code> otherwise
	 */
	public boolean isFragmentInstantiated(int index) {
		// Checks by class-name tag, so any tab with the same fragment class reports true.
		final String name = tabs.get(index).fragmentClass.getName();
		Fragment fragment = fragmentManager.findFragmentByTag(name);
		return fragment != null;
	}

	/**
	 * Removes the tab previously added.
	 *
	 * @param tab the tab item
	 * @return <code>true</code> if the tab has been removed from the list, and <code>false</code> otherwise
	 */
	public Boolean removeTab(TabInfo tab) {
		// Only the list changes; the fragment is not touched.
		return tabs.remove(tab);
	}
}
