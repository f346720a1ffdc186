/*
 * Adds view lookup, click wiring, a bean map and a builder to CameraFragment. onCreate makes this
 * fragment's notifier current, registers the fragment with it, and creates the camera preferences
 * and exposure control. onCreateView keeps the root view. onViewCreated then fires the notifier,
 * which calls onViewChanged to find each view through rootView, attach click handlers and finally
 * call onViewsReady. onDestroyView clears the root view and every looked-up field, so nothing
 * points into the destroyed layout.
 */
package app.camera2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.client.ui.attachment.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class CameraFragment2 extends CameraFragment implements BeanHolder, HasViews, OnViewChangedListener {
	public static Builder newBuilder() {
		return new Builder();
	}

	private void initComponents(Bundle savedInstanceState) {
		// Registration goes to whichever notifier is current, so onCreate must swap in
		// viewInjector first; otherwise onViewCreated would never reach onViewChanged.
		settings = new CameraPreferences(getActivity());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		cameraSettings = ExposureControlImpl.create(getActivity(), this);
	}

	public View rootView;
	/****************************************************************************/
	/* BEANS MECHANISM */
	public final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();
	public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	@SuppressWarnings("unchecked")
	@Override
	public final <T> T getBean(final Class<T> cls) {
		// Yields null for a class that was never put.
		return (T) beans.get(cls);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <T extends View> T internalFindViewById(final int id) {
		// Returns null before onCreateView and after onDestroyView.
		return null != rootView ? (T) rootView.findViewById(id) : null;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		/*
		 * Use this fragment's notifier while the components are initialized,
		 * then restore the previous one.
		 */
		final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
		// Runs before CameraFragment.onCreate, so settings and cameraSettings are already set when
		// that method executes.
		initComponents(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The next view creation fills these fields again through onViewChanged.
		rootView = null;

		focusIndicator = null;
		previewContainer = null;
		rootLayout = null;
		snapshotImage = null;
		liveViewGroup = null;
		controlsLayout = null;
		shutterButton = null;
		flashModeButton = null;
		cancelImageButton = null;
		shutterContainer = null;
		focusRingView = null;
		applyButtonBar = null;
		cancelButtonBar = null;
	}

	/** {@inheritDoc} */
	@Override
	public final void onViewChanged(final HasViews view) {
		focusIndicator = view.internalFindViewById(R.id.focusShape);
		previewContainer = view.internalFindViewById(R.id.surfaceContainer);
		rootLayout = view.internalFindViewById(R.id.container);
		snapshotImage = view.internalFindViewById(R.id.imagePreview);
		liveViewGroup = view.internalFindViewById(R.id.liveViewButtons);
		controlsLayout = view.internalFindViewById(R.id.snapshotViewButtons);
		shutterButton = view.internalFindViewById(R.id.controlPanel);
		flashModeButton = view.internalFindViewById(R.id.flashModeButton);
		cancelImageButton = view.internalFindViewById(R.id.exposureButton);
		shutterContainer = view.internalFindViewById(R.id.shutterButton);
		focusRingView = view.internalFindViewById(R.id.focusShutterButton);
		applyButtonBar = view.internalFindViewById(R.id.applyImageButton);
		cancelButtonBar = view.internalFindViewById(R.id.cancelImageButton);

		// Each listener is attached only if the layout supplied that view.
		if (null != flashModeButton) {
			flashModeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					CameraFragment2.this.onFlashClick();
				}
			});
		}

		if (null != shutterContainer) {
			shutterContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					CameraFragment2.this.onShutterClick();
				}
			});
		}
		// The focus ring takes a photo just like the shutter container, through onShutterClick.
		if (null != focusRingView) {
			focusRingView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					CameraFragment2.this.onShutterClick();
				}
			});
		}

		if (null != applyButtonBar) {
			applyButtonBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					CameraFragment2.this.onApplyClick();
				}
			});
		}
		if (null != cancelButtonBar) {
			cancelButtonBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					CameraFragment2.this.onCancelClick();
				}
			});
		}

		// Called last, once every field and listener is in place.
		onViewsReady();
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Notify the registered listeners that the views are available.
		viewInjector.notifyViewChanged(this);
	}

	/** {@inheritDoc} */
	@Override
	public final <T> void putBean(final Class<T> cls, final T bean) {
		beans.put(cls, bean);
	}

	/** A class for creating {@link CameraFragment2} instances with arguments in a builder-like pattern. */
	public static class Builder extends FragmentBuilder<Builder, CameraFragment> {
		/**
		 * Create a {@link CameraFragment2} instance with the arguments supplied to this builder.
		 * @return new instance
		 */
		@Override
		public CameraFragment build() {
			// Builds this subclass rather than a plain CameraFragment, so the wiring above
			// applies, and hands it the builder's arguments.
			CameraFragment2 fragment = new CameraFragment2();
			fragment.setArguments(args);
			return fragment;
		}
	}
}
