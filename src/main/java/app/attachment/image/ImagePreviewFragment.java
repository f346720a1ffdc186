/*
 * Shows one Document2 in a zoomable PhotoView, loading its path through Glide with fit-center
 * scaling and RGB_565 decoding. ImagePreviewFragmentImpl inflates the layout, fills the fields and
 * calls setupImage once the view exists; onDestroyView clears Glide's memory cache while the
 * activity is still attached.
 */
package app.attachment.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import uk.co.senab.photoview.PhotoView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;

import app.attachment.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

@EFragment
public class ImagePreviewFragment extends Fragment {

  /**
   * Shared by every instance; PREFER_RGB_565 asks for two bytes per pixel instead of four, roughly
   * halving the bitmap memory per preview.
   */
  public static RequestOptions requestOptions = new RequestOptions().fitCenter().format(DecodeFormat.PREFER_RGB_565);

  @FragmentArg
  public Document2 image;
  @ViewById
  public PhotoView photoView;
  @DimensionRes
  public float previewWidth, previewHeight;

  @AfterViews
  public void setupImage() {
    Glide.with(this)
        .load(image.getPath())
        .apply(requestOptions)
        .into(photoView);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.image_preview_fragment, container, false);
  }


  @Override
  public void onDestroyView() {
    // getActivity returns null once the fragment is detached, and Glide.get needs a Context.
    if (getActivity() != null) {
      Glide.get(getActivity()).clearMemory();
    }
    super.onDestroyView();
  }
}
