/*
 * List adapter that shows TimBewertungsInfoDTO items, each rendered by a TimBewertungAuswahlView
 * that getView builds or reuses and then binds to the item.
 */
package app.transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.TimBewertungAuswahlView;
import de.cyrinex.tam.activity.transitions.TimBewertungAuswahlView_;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;

import java.util.List;

import app.list.adapter.FilterableListAdapter;

public class EvaluationAdapter extends FilterableListAdapter<TimBewertungsInfoDTO> {

  public EvaluationAdapter(final Context context, final List<TimBewertungsInfoDTO> agents) {
    super(context, R.layout.auftrag_transition_agent_bewertung_auswahl_item, agents);
  }

  @Override
  public long getItemId(final int position) {
    // The id comes from the item's getBewertungId value, not from its position.
    return getItem(position).getBewertungId();
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    TimBewertungAuswahlView selectionItem;
    // A new view is built only when no recycled one is passed; a recycled view is cast, which
    // works only if this list receives only views made here.
    if (convertView == null) {
      selectionItem = TimBewertungAuswahlView_.build(getContext());
    } else {
      selectionItem = (TimBewertungAuswahlView) convertView;
    }
    selectionItem.bind(getItem(position));
    return selectionItem;
  }

  /**
   * Left empty because getView binds each item itself.
   */
  @Override
  public void bindView(View view, TimBewertungsInfoDTO item) {
  }

}
