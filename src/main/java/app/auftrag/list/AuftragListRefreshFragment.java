/*
 * Concrete order list fragment that adds view lookup, argument reading and menus to
 * AuftragListFragment2. onCreate registers the fragment with its own view notifier and reads the
 * title argument. onViewCreated then notifies that notifier, and onViewChanged looks up the swipe
 * layout and legend before calling the setup methods. onDestroyView drops those view references
 * again, and the Builder creates instances with the title stored in their arguments.
 */
package app.auftrag.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;

public final class AuftragListRefreshFragment extends AuftragListFragment2 implements BeanHolder, HasViews, OnViewChangedListener {

	public View rootView;

	/**
	 * Collects the listeners registered while onCreate has it installed, and notifies them on each
	 * onViewCreated.
	 */
	public final OnViewChangedNotifier viewState = new OnViewChangedNotifier();
	public final Map<Class<?>, Object> beanMap = new HashMap<>();

	/**
	 * Constant holder for the fragment title;
	 */
	public static final String FRAGMENT_TITLE_ARG = "fragmentTitle";

	/**
	 * Create a new fluent builder.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Posts the inherited legend update to the UI thread with no delay, so callers on any thread
	 * can trigger it.
	 */
	@Override
	public void updateLegend() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AuftragListRefreshFragment.super.updateLegend();
			}
		}, 0L);
	}

	@Override
	public <T> T getBean(Class<T> beanType) {
		return (T) beanMap.get(beanType);
	}

	@Override
	public <T extends View> T internalFindViewById(int res) {
		// Returns null before onCreateView and after onDestroyView, when no root view is held.
		return rootView == null ? null : (T) rootView.findViewById(res);
	}

	/**
	 * The passed bundle is not read; arguments come from getArguments() in readArguments.
	 */
	private void initFromBundle(Bundle arguments) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);

		readArguments();

		setHasOptionsMenu(true);
	}

	private void readArguments() {
		Bundle arguments = getArguments();

		if (arguments != null) {
			if (arguments.containsKey(FRAGMENT_TITLE_ARG)) {
				this.title = arguments.getCharSequence(FRAGMENT_TITLE_ARG);
			}

		}
	}

	@Override
	public <T> void putBean(Class<T> beanType, T instance) {
		beanMap.put(beanType, instance);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installs viewState as the current notifier so the listener registration inside
		// initFromBundle goes to this fragment, then restores the previous notifier once
		// super.onCreate has run.
		OnViewChangedNotifier outerComponent = OnViewChangedNotifier.replaceNotifier(viewState);

		initFromBundle(savedInstanceState);

		super.onCreate(savedInstanceState);

		OnViewChangedNotifier.replaceNotifier(outerComponent);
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
		// The view references are cleared so they are looked up again for the next view instead of
		// pointing into a destroyed one.
		swipeRefreshLayout = null;
		legend = null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.refresh_menu, menu);
		inflater.inflate(R.menu.auftrag_list_menu, menu);
		// Both items are stored before super.onCreateOptionsMenu so the inherited menu code can
		// already use them.
		refreshMenuItem = menu.findItem(R.id.actionRefresh);
		searchMenuItem = menu.findItem(R.id.searchView);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.actionRefresh:
				onRefreshClicked();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onViewChanged(HasViews view) {

		// The views are looked up before setupSwipeRefresh and setupViews, which rely on them.
		swipeRefreshLayout = view.internalFindViewById(
				R.id.swipe
		);

		legend = view.internalFindViewById(
				R.id.legend
		);
		setupSwipeRefresh();
		setupViews();
	}

	/**
	 * Fluent builder for {@link AuftragListFragment}.
	 */
	public static class Builder extends
			FragmentBuilder<Builder, AuftragListFragment2> {

		public Builder fragmentTitle(CharSequence fragmentTitle) {
			args.putCharSequence(FRAGMENT_TITLE_ARG, fragmentTitle);
			return this;
		}

		@Override
		public AuftragListFragment2 build() {
			AuftragListRefreshFragment frag = new AuftragListRefreshFragment();
			frag.setArguments(args);

			return frag;
		}

	}
}
