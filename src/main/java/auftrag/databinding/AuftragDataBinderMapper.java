/*
 * Data binding mapper for four layouts of this module. It turns a layout resource id plus a root
 * view into the matching binding class, and maps binding ids and layout tags back to names and
 * ids. getDataBinder first translates the resource id to a local constant through LAYOUT_IDS. It
 * then checks that the view tag is the expected "layout/<name>_0" string before building the
 * binding. collectDependencies lists other mappers, which the data binding library also consults
 * for layouts not handled here.
 */
package auftrag.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.auftrag.ui.AuftragAgentZeichenBindingImpl;
import app.auftrag.ui.AuftragListLegendItemBindingImpl;
import app.auftrag.ui.BewertungAuswahlBinding;
import app.auftrag.ui.BewertungBinding;
import app.databinding2.CameraDataBinderMapper;
import app.databinding.BindingMapper;
import app.modules.base.logging.LoggingDataBinderMapper;

import minezo.binding.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.List;

public class AuftragDataBinderMapper extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 can mean
   * that the layout does not belong to this mapper.
   */
  public static final int LAYOUT_AGENT_ZEICHEN = 1;

  public static final int LAYOUT_LIST_LEGEND_ITEM = 2;

  public static final int LAYOUT_BEWERTUNGAUSWAHL = 3;

  public static final int LAYOUT_BEWERTUNGAUSWAHLITEM = 4;

  /**
   * The capacity of 4 matches the four entries added in the static block.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(4);

  static {
    LAYOUT_IDS.put(de.cyrinex.tam.R.layout.auftrag_agent_zeichen, LAYOUT_AGENT_ZEICHEN);
    LAYOUT_IDS.put(de.cyrinex.tam.R.layout.auftrag_list_legend_item, LAYOUT_LIST_LEGEND_ITEM);
    LAYOUT_IDS.put(de.cyrinex.tam.R.layout.auftrag_transition_agent_beendet_arbeit_bewertung_auswahl, LAYOUT_BEWERTUNGAUSWAHL);
    LAYOUT_IDS.put(de.cyrinex.tam.R.layout.auftrag_transition_agent_bewertung_auswahl_item, LAYOUT_BEWERTUNGAUSWAHLITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new BindingMapper());
    result.add(new LoggingDataBinderMapper());
    result.add(new CameraDataBinderMapper());
    result.add(new DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in BINDING_NAMES.
    return BindingIdLookup.BINDING_NAMES.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // A value of 0 means the layout is not one of the four handled here, so the method falls
    // through and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Bindings are chosen by tag, so an untagged root view of a known layout is an error
        // rather than a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AGENT_ZEICHEN: {
          // Any other tag means the view does not belong to this layout id, so the method throws
          // instead of building the wrong binding.
          if("layout/auftrag_agent_zeichen_0".equals(tag)) {
            return new AuftragAgentZeichenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auftrag_agent_zeichen is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST_LEGEND_ITEM: {
          if("layout/auftrag_list_legend_item_0".equals(tag)) {
            return new AuftragListLegendItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auftrag_list_legend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BEWERTUNGAUSWAHL: {
          if("layout/auftrag_transition_agent_beendet_arbeit_bewertung_auswahl_0".equals(tag)) {
            return new BewertungAuswahlBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auftrag_transition_agent_beendet_arbeit_bewertung_auswahl is invalid. Received: " + tag);
        }
        case  LAYOUT_BEWERTUNGAUSWAHLITEM: {
          if("layout/auftrag_transition_agent_bewertung_auswahl_item_0".equals(tag)) {
            return new BewertungBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auftrag_transition_agent_bewertung_auswahl_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the same "not found" value used for layout ids.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.LAYOUT_NAMES.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Multi-root variant. For these layouts it only checks that the first view is tagged, then
    // returns null, so no binding is ever built from a view array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class BindingIdLookup {
    /**
     * Keyed by the BindingIds constants; for example, key 1 gives "auftrag".
     */
    public static final SparseArray<String> BINDING_NAMES = new SparseArray<String>(10);
    static {
      BINDING_NAMES.put(BindingIds._all, "_all");
      BINDING_NAMES.put(BindingIds.auftrag, "auftrag");
      BINDING_NAMES.put(BindingIds.bewertung, "bewertung");
      BINDING_NAMES.put(BindingIds.date, "date");
      BINDING_NAMES.put(BindingIds.drawable, "drawable");
      BINDING_NAMES.put(BindingIds.inProgress, "inProgress");
      BINDING_NAMES.put(BindingIds.showProgress, "showProgress");
      BINDING_NAMES.put(BindingIds.text, "text");
      BINDING_NAMES.put(BindingIds.time, "time");
      BINDING_NAMES.put(BindingIds.zeichenAgent, "zeichenAgent");
    }
  }

  public static class LayoutIdLookup {
    /**
     * Reverse of the tag check in getDataBinder: maps a tag string to its layout resource id, and
     * is used by getLayoutId.
     */
    public static final java.util.HashMap<String, Integer> LAYOUT_NAMES = new java.util.HashMap<String, Integer>(4);
    static {
      LAYOUT_NAMES.put("layout/auftrag_agent_zeichen_0", de.cyrinex.tam.R.layout.auftrag_agent_zeichen);
      LAYOUT_NAMES.put("layout/auftrag_list_legend_item_0", de.cyrinex.tam.R.layout.auftrag_list_legend_item);
      LAYOUT_NAMES.put("layout/auftrag_transition_agent_beendet_arbeit_bewertung_auswahl_0", de.cyrinex.tam.R.layout.auftrag_transition_agent_beendet_arbeit_bewertung_auswahl);
      LAYOUT_NAMES.put("layout/auftrag_transition_agent_bewertung_auswahl_item_0", de.cyrinex.tam.R.layout.auftrag_transition_agent_bewertung_auswahl_item);
    }
  }
}
