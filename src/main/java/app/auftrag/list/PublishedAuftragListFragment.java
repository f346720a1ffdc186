/*
 * Fragment for the list of published orders: it shows the order list inside a swipe-refresh
 * layout, binds it to PublishedAuftragViewModel, and takes all its behaviour from
 * AuftragListFragment.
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
        viewModel = PublishedAuftragViewModel.class
)
public class PublishedAuftragListFragment extends AuftragListFragment {
}
