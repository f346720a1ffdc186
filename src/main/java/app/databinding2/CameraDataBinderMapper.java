/*
 * Data binding mapper for this module that declares no layouts of its own. Its layout map and view
 * tag table are empty, so getLayoutId returns 0 for any tag and both getDataBinder overloads
 * return null. Its only binding id is 0, named "_all". collectDependencies lists three other
 * mappers, which the data binding framework consults for layouts this one does not know.
 */
package app.databinding2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.databinding.BindingMapper;

import minezo.binding.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBindingComponent;

public class CameraDataBinderMapper extends androidx.databinding.DataBinderMapper {
  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }
  public static class BrIds {
    public static final SparseArray<String> brIdMap = new SparseArray<String>(1);

    static {
      brIdMap.put(0, "_all");
    }
  }
    public static final SparseIntArray VIEW_ID_TAGS = new SparseIntArray(0);
  @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new BindingMapper());
    result.add(new DataBinderMapperImpl());
    return result;
  }
  @Override
  public String convertBrIdToString(int id) {
    return BrIds.brIdMap.get(id);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and with the empty table the tag check is
    // skipped and null is returned.
    int dynamicMapKey = VIEW_ID_TAGS.get(layoutId);
    if (dynamicMapKey > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty view array has no root view to check and returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int dynamicMapKey = VIEW_ID_TAGS.get(layoutId);
    if (dynamicMapKey > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
