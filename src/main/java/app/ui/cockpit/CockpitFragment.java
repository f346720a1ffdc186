/*
 * Declares the cockpit screen as a refresh-capable list fragment whose swipe-refresh layout embeds
 * the info_cockpit layout in embeddedContainer and binds it to CockpitViewModelProxy.
 */
package app.ui.cockpit;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import app.refresh.RefreshListFragment;

import org.androidannotations.annotations.EFragment;

@EFragment
@BindableViewConfig(layout = R.layout.swipe_refresh_content, embeddedLayout = R.layout.info_cockpit,
        embeddedLayoutContainerId = R.id.embeddedContainer, viewModel = CockpitViewModelProxy.class)
public class CockpitFragment extends RefreshListFragment
{
}
