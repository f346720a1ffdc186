/*
 * Pages through a list of Document2 images, one ImagePreviewFragmentImpl per page, starting at
 * currentPosition and keeping the action bar title in step with the visible page.
 * ImagePreviewPagerFragmentImpl fills the arguments and the pager view before setupPager runs, and
 * the listener added there is removed in onDestroyView.
 */
package app.attachment.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.attachment.R;
import app.ui.base.BaseFragment;

@EFragment
public class ImagePreviewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

  @ViewById
  public ViewPager pager;
  @FragmentArg
  public ArrayList<Document2> images;
  @FragmentArg
  public int currentPosition;
  @StringRes
  @FragmentArg
  public int titleRes;
  @FragmentArg
  public CharSequence title;

  @AfterViews
  public void setupPager() {
    // FragmentStatePagerAdapter destroys page fragments outside the kept range and saves their
    // state, and each page receives its image through its own arguments.
    pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
      @Override
      public int getCount() {
        return images.size();
      }

      @Override
      public Fragment getItem(int position) {
        return ImagePreviewFragmentImpl.newBuilder().setImage(images.get(position)).build();
      }
    });
    pager.setOffscreenPageLimit(1);
    pager.setCurrentItem(currentPosition, false);
    // Called directly because the listener is added only afterwards, so setCurrentItem does not
    // report the first page and the title would stay unset.
    onPageSelected(currentPosition);
    pager.addOnPageChangeListener(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.image_preview, container, false);
  }

  @Override
  public void onDestroyView() {
    pager.removeOnPageChangeListener(this);
    super.onDestroyView();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    if (actionBar != null) {
      // A string resource above zero wins, then a non-blank title; otherwise a counter is shown,
      // for example position 2 of 5 pages gives the arguments 3 and 5.
      if (titleRes > 0) {
        actionBar.setTitle(getString(titleRes));
      } else if (StringUtils.isNotBlank(title)) {
        actionBar.setTitle(title);
      } else {
        actionBar
          .setTitle(getString(R.string.image_preview_x_from_y, position + 1, pager.getAdapter().getCount()));
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

}
