/*
 * Wires the remark fragment to its views. onCreate registers it with its own notifier, and
 * onViewCreated then fires onViewChanged. That method binds the remark field, forwards every text
 * change to onRemarkChanged and sets the initial error state.
 */
package app.agent.finish;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.cyrinex.tam.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.builder.FragmentBuilder;

public final class RemarkFragmentImpl extends RemarkFragment implements BeanHolder, HasViews, OnViewChangedListener {
	public View rootView;

	/**
	 * Made the current notifier during onCreate so that this fragment's listener is registered
	 * here.
	 */
	public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	public final Map<Class<?>, Object> beans = new HashMap<>();

	private void injectBeans(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(RemarkFragmentImpl.this);
	}

	@SuppressWarnings("unchecked")
	public final <T> T getBean(Class<T> clazz) {
		return (T) beans.get(clazz);
	}

	@SuppressWarnings("unchecked")
	public final <T extends View> T internalFindViewById(int viewId) {
		// Null before onCreateView and after onDestroyView.
		if (rootView == null) {
			return null;
		}
		return (T) rootView.findViewById(viewId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: register while viewInjector is current, then restore the previous
		// notifier so other fragments are unaffected.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
		injectBeans(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState) {
		// Keeps whatever view the superclass builds; nothing is inflated here as a fallback.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.rootView = null;
		// The field is cleared with the view so the destroyed EditText is not held.
		this.remarkInput = null;
	}

	public final void onViewChanged(HasViews bindable) {
		this.remarkInput = bindable.internalFindViewById(R.id.bemerkung);
		TextView sourceView;
		// The same view is looked up a second time, as a TextView, to attach the watcher.
		sourceView = bindable.internalFindViewById(R.id.bemerkung);
		if (sourceView != null) {
			sourceView.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable editable) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence charSequence, int start, int before,
										  int count) {
					// Only onTextChanged forwards, passing the text as it stands after each
					// change.
					RemarkFragmentImpl.this.onRemarkChanged(charSequence);
				}
			});
		}
		// Runs after the watcher is attached, setting the error for the field's initial content.
		onViewsReady();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.viewInjector.notifyViewChanged(this);
	}

	public final <T> void putBean(Class<T> clazz, T bean) {
		beans.put(clazz, bean);
	}

	public static RemarkFragmentImpl.RemarkFragmentBuilder builder() {
		return new RemarkFragmentImpl.RemarkFragmentBuilder();
	}

	public static class RemarkFragmentBuilder extends
			FragmentBuilder<RemarkFragmentImpl.RemarkFragmentBuilder, RemarkFragment> {
		@Override
		public RemarkFragment build() {
			// Takes no arguments of its own; the builder's bundle is passed through unchanged.
			RemarkFragmentImpl fragment = new RemarkFragmentImpl();
			fragment.setArguments(this.args);
			return fragment;
		}
	}
}
