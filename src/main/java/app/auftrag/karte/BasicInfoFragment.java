/*
 * Fragment bound to the basic-data layout with AuftragKartePresenter as view model. It opens the
 * Zeichen agent dialog for the held card and dials numbers the presenter passes back.
 */
package app.auftrag.karte;

import android.content.Intent;
import android.net.Uri;

import com.google.inject.Inject;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.karte.AuftragsKarteHolder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import app.ui.binding.BindingSupportFragment;
import app.transition.TransitionMenuController;

@EFragment()
@BindableViewConfig(layout = R.layout.auftrag_karte_basisdaten, viewModel = AuftragKartePresenter.class)
@RuntimePermissions
public class BasicInfoFragment extends BindingSupportFragment {

	@Inject
	public AuftragsKarteHolder auftragsKarteHolder;

	@Inject
	public TransitionMenuController auftragMenuHelper;

	@Click(R.id.editZeichenAgent)
	public void onEditZeichenAgentClick() {
		// No dialog opens until the holder has a card.
		if (auftragsKarteHolder.isNotEmpty()) {
			auftragMenuHelper.showZeichenAgentEditDialog(auftragsKarteHolder.getKarte().getQuaralia());
		}
	}

	@Override
	public void onBindingComplete() {
		super.onBindingComplete();

		AuftragKartePresenter presenter = (AuftragKartePresenter) getViewModel();
		// this::callPhone dispatches to an overriding subclass, so BasicDataFragment's permission
		// flow runs before dialing.
		presenter.setPhoneCallCallback(this::callPhone);
	}

	@NeedsPermission(android.Manifest.permission.CALL_PHONE)
	public void callPhone(String tel) {
		Intent intent = new Intent(Intent.ACTION_CALL);
		// The number is appended unchanged to a "tel:" URI and dialed directly with ACTION_CALL.
		intent.setData(Uri.parse("tel:" + tel));
		startActivity(intent);
	}
}
