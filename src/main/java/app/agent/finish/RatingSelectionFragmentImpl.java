/*
 * Wires lifecycle and threading around the rating picker. onCreate registers the fragment with its
 * own view notifier and reads the arguments. onCreateView can inflate the data-bound layout
 * itself. onViewCreated fires onViewChanged, which hooks up the list and the binding and calls
 * initView. loadRatings and showRatings run the inherited bodies on a background task and on the
 * UI thread. The builder packs the order id into arguments that readArguments unpacks.
 */
package app.agent.finish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.ViewDataBinding;

import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTimBewertungResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;

import app.auftrag.ui.AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding;

import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import androidx.databinding.DataBindingUtil;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;

public final class RatingSelectionFragmentImpl extends
		RatingSelectionFragment implements BeanHolder, HasViews, OnViewChangedListener {
	public static final String LAYOUT_ARG = "layout";
	/**
	 * Must match the key that the builder's quaraliaID writes and that readArguments reads.
	 */
	public static final String QUARALIA_ID_ARG = "quaraliaID";

	public View rootView;

	/**
	 * Set only when onCreateView inflates the layout itself; onViewChanged copies it into binding.
	 */
	public ViewDataBinding binding2;

	public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

	public final Map<Class<?>, Object> beans = new HashMap<>();

	private void injectBeans(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(RatingSelectionFragmentImpl.this);
		// Arguments are read during onCreate, before views exist, so quaraliaId is set when
		// loadRatings runs.
		this.readArguments();
	}

	/**
	 * A key absent from the bundle leaves its field unchanged, and a null bundle changes nothing.
	 */
	private void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.containsKey(LAYOUT_ARG)) {
				this.layoutResId = arguments.getInt(LAYOUT_ARG);
			}
			if (arguments.containsKey(QUARALIA_ID_ARG)) {
				this.quaraliaId = (Long) arguments
						.getSerializable(QUARALIA_ID_ARG);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public final <T> T getBean(Class<T> clazz) {
		return (T) beans.get(clazz);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <T extends View> T internalFindViewById(int viewId) {
		// Returns null before onCreateView and after onDestroyView, when no root view is held.
		if (rootView == null) {
			return null;
		}
		return (T) rootView.findViewById(viewId);
	}

	@Override
	public void loadRatings() {
		// Tagging the task with WORKER_TASK lets onCancelClicked cancel it; any Throwable from the
		// load goes to the default uncaught-exception handler.
		BackgroundExecutor.execute(new BackgroundExecutor.Task(WORKER_TASK, 0L, "") {
			@Override
			public void execute() {
				try {
					RatingSelectionFragmentImpl.super.loadRatings();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void showRatings(final ListTimBewertungResponseDTO response) {
		// Posts the inherited body to the UI thread with no delay, because the response arrives on
		// the worker thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				RatingSelectionFragmentImpl.super.showRatings(response);
			}
		}, 0L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap makes registerOnViewChangedListener in injectBeans attach this fragment to its
		// own injector; the previous notifier is restored after super.onCreate.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
		injectBeans(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container, final Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			binding2 = DataBindingUtil.inflate(
					LayoutInflater.from(getActivity()),
					R.layout.auftrag_transition_agent_beendet_arbeit_bewertung_auswahl,
					container, false);
			binding2.setLifecycleOwner(this);
			rootView = binding2.getRoot();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// View references are cleared after the superclass finishes so the destroyed view
		// hierarchy is not held.
		this.rootView = null;
		this.binding2.unbind();
		this.binding2 = null;
		this.listView = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button is consumed here; any other item goes to the superclass.
		if (item.getItemId() == android.R.id.home) {
			onHomeSelected();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void onViewChanged(HasViews bindable) {
		this.listView = bindable.internalFindViewById(android.R.id.list);
		if (this.listView != null) {
			this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The adapter's items must be TimBewertungsInfoDTO objects, or this cast
					// fails.
					RatingSelectionFragmentImpl.this.onRatingItemClicked((TimBewertungsInfoDTO) parent.getAdapter().getItem(position));
				}
			});
		}
		// The binding is assigned before initView because initView hands the progress flag to it.
		this.binding = (AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding) this.binding2;
		setupActionBar();
		initView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Triggers onViewChanged for this fragment, which in turn starts loading ratings.
		this.injector.notifyViewChanged(this);
	}

	public final <T> void putBean(Class<T> clazz, T bean) {
		beans.put(clazz, bean);
	}

	public static RatingSelectionFragmentImpl.RatingSelectionFragmentBuilder builder() {
		return new RatingSelectionFragmentImpl.RatingSelectionFragmentBuilder();
	}

	public static class RatingSelectionFragmentBuilder
			extends
			FragmentBuilder<RatingSelectionFragmentImpl.RatingSelectionFragmentBuilder, RatingSelectionFragment> {
		public RatingSelectionFragmentImpl.RatingSelectionFragmentBuilder layout(
				int layout_) {
			this.args.putInt(LAYOUT_ARG, layout_);
			return this;
		}

		public RatingSelectionFragmentImpl.RatingSelectionFragmentBuilder quaraliaID(
				Long quaraliaId_) {
			this.args.putSerializable(QUARALIA_ID_ARG, quaraliaId_);
			return this;
		}

		@Override
		public RatingSelectionFragment build() {
			// Builds the subclass, not the base class, so the argument reading and threading
			// overrides above take effect.
			RatingSelectionFragmentImpl fragment = new RatingSelectionFragmentImpl();
			fragment.setArguments(this.args);
			return fragment;
		}
	}
}
