/*
 * Declares the order list screen: an outer swipe refresh layout whose embeddedContainer receives
 * the auftrag_list layout, with ErrorHandlerProxy as view model.
 */
package app.auftrag.list;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import org.androidannotations.annotations.EFragment;

@EFragment
@BindableViewConfig(
  layout = R.layout.swipe_refresh_content,
  viewModel = ErrorHandlerProxy.class,
  embeddedLayout = R.layout.auftrag_list,
  embeddedLayoutContainerId = R.id.embeddedContainer
)
public class AuftragListFragment2 extends AuftragListFragment {


}
