/*
 * Subclass that wires ImagePreviewFragment to the annotation runtime. onCreate reads the dimension
 * resources and the serialized image argument, and onViewCreated notifies the registered listener,
 * which finds R.id.imageView and then runs setupImage. The static builder stores a Document2 under
 * ARG_IMAGE in the arguments bundle, so the image is read back when the framework recreates the
 * fragment. rootView caches the inflated view for internalFindViewById and is cleared together
 * with photoView in onDestroyView.
 */
package app.attachment.image;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.attachment.R;

public final class ImagePreviewFragmentImpl extends ImagePreviewFragment implements BeanHolder, HasViews, OnViewChangedListener {

	@Override
	public <T> void putBean(Class<T> key, T value) {beans.put(key, value);}

	@Override
	public <T> T getBean(Class<T> key) {return (T) beans.get(key);}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		View view = rootView;
		// Before onCreateView or after onDestroyView there is no root view, so every lookup
		// returns null.
		if (view == null) return null;
		return view.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in this instance's notifier makes the registration in initFromResources land on
		// annotationHelper; the previous notifier is restored after super.onCreate.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
		initFromResources(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		photoView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews view) {
		// The field must be assigned before setupImage runs, because Glide loads into photoView;
		// if the layout has no R.id.imageView it stays null.
		photoView = view.internalFindViewById(R.id.imageView);
		setupImage();
	}

	public static final String ARG_IMAGE = "image";

	public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
	public View rootView;
	public final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

	private void initFromResources(Bundle savedInstanceState) {
		Resources resources = getActivity().getResources();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		previewWidth = resources.getDimension(R.dimen.imagePreviewWidth);
		previewHeight = resources.getDimension(R.dimen.imagePreviewHeight);
		readArguments();
	}

	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey(ARG_IMAGE)) {
				image = (Document2) args.getSerializable(ARG_IMAGE);
			}
		}

	}

	public static ImagePreviewFragmentBuilder newBuilder() {
		return new ImagePreviewFragmentBuilder();
	}

	public static class ImagePreviewFragmentBuilder extends FragmentBuilder<ImagePreviewFragmentBuilder, ImagePreviewFragment> {

		public ImagePreviewFragmentBuilder setImage(Document2 image) {
			args.putSerializable(ARG_IMAGE, image);
			return this;
		}

		@Override
		public ImagePreviewFragment build() {
			ImagePreviewFragmentImpl fragment_ = new ImagePreviewFragmentImpl();
			fragment_.setArguments(args);
			return fragment_;
		}

	}
}
