/*
 * Subclass that feeds ImagePreviewPagerFragment its arguments and views. onCreate registers the
 * instance with its own notifier and reads layout, position, images, title resource and title from
 * the arguments bundle; onViewCreated triggers onViewChanged, which finds R.id.pager and then sets
 * up the action bar and the pager in that order. The nested builder writes the same keys, so a
 * fragment recreated by the framework rebuilds the same state. The home menu item is routed to
 * onHomeSelected.
 */
package app.attachment.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.attachment.R;

public final class ImagePreviewPagerFragmentImpl extends ImagePreviewPagerFragment
  implements
  BeanHolder,
  HasViews,
  OnViewChangedListener{

  @Override
  public <T> void putBean(final Class<T> key, final T value) {
    beans.put(key, value);
  }

  @Override
  public <T> T getBean(final Class<T> key) {
    return (T) beans.get(key);
  }

  @Override
  public <T extends View> T internalFindViewById(final int id) {
    final View view = rootView;
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Swapping in annotationHelper makes the registration in initFromResources target this
    // instance; the old notifier comes back after super.onCreate.
    final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    initFromResources(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // super runs first so the base class can still remove its page listener from pager before the
    // field is nulled.
    super.onDestroyView();
    rootView = null;
    pager = null;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    // The home item is consumed here; any other item falls through to the superclass.
    if (item.getItemId() == android.R.id.home) {
      onHomeSelected();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(final HasViews view) {
    pager = view.internalFindViewById(R.id.pager);
    // setupActionBar runs before setupPager, whose direct onPageSelected call writes a title only
    // if actionBar is already non-null.
    setupActionBar();
    setupPager();
  }

  public static final String ARG_LAYOUT = "layout";

  public static final String ARG_POSITION = "currentImagePosition";

  public static final String ARG_IMAGES = "images";

  public static final String ARG_TITLE_RES = "titleRes";

  public static final String ARG_TITLE = "title";

  public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  public View rootView;

  public final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

  private void initFromResources(final Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readArguments();
  }

  private void readArguments() {
    final Bundle args = getArguments();
    // Each key is read only if present, so a missing argument keeps the field default: a null
    // list, position 0 and title resource 0.
    if (args != null) {
      if (args.containsKey(ARG_LAYOUT)) {
        layoutResId = args.getInt(ARG_LAYOUT);
      }
      if (args.containsKey(ARG_POSITION)) {
        currentPosition = args.getInt(ARG_POSITION);
      }
      if (args.containsKey(ARG_IMAGES)) {
        images = (ArrayList<Document2>) args.getSerializable(ARG_IMAGES);
      }
      if (args.containsKey(ARG_TITLE_RES)) {
        titleRes = args.getInt(ARG_TITLE_RES);
      }
      if (args.containsKey(ARG_TITLE)) {
        title = args.getCharSequence(ARG_TITLE);
      }
    }

  }

  public static ImagePreviewPagerFragmentBuilder newBuilder() {
    return new ImagePreviewPagerFragmentBuilder();
  }

  public static class ImagePreviewPagerFragmentBuilder
    extends FragmentBuilder<ImagePreviewPagerFragmentBuilder, ImagePreviewPagerFragment> {

    /**
     * Positions are zero-based; the pager selects this index and the counter title shows it plus
     * one.
     */
    public ImagePreviewPagerFragmentBuilder setPosition(final int position) {
      args.putInt(ARG_POSITION, position);
      return this;
    }

    public ImagePreviewPagerFragmentBuilder setImages(final ArrayList<Document2> images) {
      args.putSerializable(ARG_IMAGES, images);
      return this;
    }

    public ImagePreviewPagerFragmentBuilder setLayout(final int layout) {
      args.putInt(ARG_LAYOUT, layout);
      return this;
    }

    public ImagePreviewPagerFragmentBuilder setTitle(final CharSequence title) {
      args.putCharSequence(ARG_TITLE, title);
      return this;
    }

    /**
     * A value above zero takes precedence over the text from setTitle when the title is chosen.
     */
    public ImagePreviewPagerFragmentBuilder setTitleRes(final int titleRes) {
      args.putInt(ARG_TITLE_RES, titleRes);
      return this;
    }

    @Override
    public ImagePreviewPagerFragment build() {
      // The builder returns the concrete subclass, because only it reads the arguments and binds
      // the views.
      final ImagePreviewPagerFragmentImpl fragment_ = new ImagePreviewPagerFragmentImpl();
      fragment_.setArguments(args);
      return fragment_;
    }

  }
}
