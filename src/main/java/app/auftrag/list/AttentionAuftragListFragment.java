/*
 * Fragment for the list of orders that need attention: it shows the order list inside a
 * swipe-refresh layout, binds it to AuftragListLoader as its view model, and takes all its
 * behaviour from AuftragListFragment.
 */
package app.auftrag.list;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import org.androidannotations.annotations.EFragment;

@EFragment
@BindableViewConfig (
        layout = R.layout.swipe_refresh_content,
        embeddedLayout = R.layout.auftrag_list,
        embeddedLayoutContainerId = R.id.embeddedContainer,
        viewModel = AuftragListLoader.class
)
public class AttentionAuftragListFragment extends AuftragListFragment {
}
