/*
 * Shows one Quaralia from the starting extra as a three-tab pager. After the toolbar is set up,
 * loadKarte fetches the card in the background. onKarteLoaded stores the card in the shared
 * AuftragsKarteHolder, which the tabs read, then attaches the pager and builds the transition
 * menu. A menu action with a non-null response finishes with a list-reload flag. A Zeichen agent
 * change that arrives as an activity result is returned on back navigation. The holder is cleared
 * on destroy.
 */
package app.auftrag.karte;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.auftrag.AuftragListHolder;
import de.cyrinex.tam.activity.karte.AuftragsKarteHolder;
import de.cyrinex.tam.domain.AuftragsKarte;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteResponseDTO;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

import roboguice.event.Observes;

import app.storage.tabs.TabInfo;
import app.startup.TamActivity;
import app.transition.TransitionMenuController;
import app.rpc.handler.ErrorHandler;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;

@EActivity(R.layout.auftrag_karte_container)
@OptionsMenu(R.menu.auftrag_statuschange_menu)
public class AuftragKarteActivity extends TamActivity {

	/**
	 * Result extra that tells the caller to reload the Auftrag list after a transition.
	 */
	public static final String LIST_RELOAD_NEEDED = "listReloadNeeded";
	public static final String MODIFIED_QUARALIA = "modifiedQuaralia";
	/**
	 * Task id shared by loadKarte and trackKarteLoad, which cancels by this id.
	 */
	public static final String LOAD_KARTE_ID = "loadAuftragKarte";

	@ViewById(R.id.pager)
	public ViewPager pager;

	@OptionsMenuItem(R.id.uebergangMenu)
	@Nullable
	public MenuItem uebergangMenuItem;

	@Inject
	public TransitionMenuController auftragMenuHelper;

	@Inject
	public AuftragListHolder auftragListHolder;

	@Inject
	public AuftragsKarteHolder auftragsKarteHolder;

	@Inject
	public MobileApi auftragService;

	@Inject
	public ErrorHandler errorHandler;

	@ViewById(R.id.refreshButton)
	public View refreshButton;

	@ViewById(R.id.progressBar)
	public View progressBar;

	public TabInfo[] tabs;
	/**
	 * Set only by onZeichenAgentChanged; navigateBack uses it to choose between RESULT_OK and
	 * RESULT_CANCELED.
	 */
	public boolean quaraliaModified = false;

	@Extra
	@InstanceState
	public Quaralia quaralia;

	public static TabInfo[] getPagerItems(AuftragKarteActivity activity) {
		return activity.getTabs();
	}

	/**
	 * Cancels queued or running loadKarte tasks, interrupting a running one, so no load result
	 * lands while the activity finishes.
	 */
	private void trackKarteLoad() {
		BackgroundExecutor.cancelAll(LOAD_KARTE_ID, true);
	}

	/**
	 * Called from onCreateOptionsMenu and after the card loads, because either may come first; it
	 * does nothing until a card and the menu item exist.
	 */
	private void updateOptionsMenu() {
		if (auftragsKarteHolder.isNotEmpty()) {
			// Damit wird das Menü erzeugt.
			if (null != uebergangMenuItem && !uebergangMenuItem.getSubMenu().hasVisibleItems()) {
				// An empty submenu means it was not built yet, so a repeated call adds nothing
				// twice; Zeichen entries are added only when isEigenerAuftrag accepts the
				// quaralia.
				auftragMenuHelper.createMenu(uebergangMenuItem, auftragsKarteHolder.getKarte().getQuaralia());
				if (auftragListHolder.isEigenerAuftrag(auftragsKarteHolder.getKarte().getQuaralia())) {
					auftragMenuHelper.createZeichenSetzenMenu(uebergangMenuItem.getSubMenu());
				}
				// The item stays hidden when no entry ended up visible.
				uebergangMenuItem.setVisible(uebergangMenuItem.getSubMenu().hasVisibleItems());
			}
		}
	}

	/**
	 * A null response leaves the screen open; otherwise loading is cancelled and RESULT_OK is
	 * returned with LIST_RELOAD_NEEDED.
	 */
	private <T extends BasicResponseDTO> void finishWithResult(T response) {
		if (response != null) {
			Intent intent = new Intent();

			// Nach Übergang, wird die Auftragliste neu geladen
			intent.putExtra(LIST_RELOAD_NEEDED, true);
			trackKarteLoad();
			setResult(RESULT_OK, intent);
			finish();
		}
	}


	@Override
	public void navigateBack() {
		trackKarteLoad();
		if (quaraliaModified) {
			Intent intent = new Intent();
			intent.putExtra(MODIFIED_QUARALIA, quaralia);
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED);
		}

		finish();
	}

	/**
	 * Built once and reused, so the adapter's count, classes and titles always come from the same
	 * three entries.
	 */
	private TabInfo[] getTabs() {
		if (tabs == null) {
			tabs = new TabInfo[]{
					new TabInfo(BasicDataFragment.class, R.string.auftrag_karte_basisdaten),
					new TabInfo(DocumentsCardView.class, R.string.auftrag_karte_documents),
					new TabInfo(BemerkungCardView.class, R.string.auftrag_karte_bemerkungen)
			};
		}
		return tabs;
	}

	public final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
		@Override
		public int getCount() {
			return getPagerItems(AuftragKarteActivity.this).length;
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is created from the stored class name each time the pager asks.
			return Fragment.instantiate(AuftragKarteActivity.this, getPagerItems(AuftragKarteActivity.this)[position].fragmentClass.getName());
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getString(getPagerItems(AuftragKarteActivity.this)[position].textRes);
		}
	};

	@Override
	public void setupToolbar() {
		super.setupToolbar();
		loadKarte(quaralia.getId());
	}

	/**
	 * Runs in the "auftrag_list" serial queue after earlier tasks of that queue; the response,
	 * null or not, goes to onKarteLoaded.
	 */
	@Background(id = LOAD_KARTE_ID, serial = "auftrag_list")
	public void loadKarte(Long quaraLiaId) {
		final AuftragsKarteDTO request = new AuftragsKarteDTO();
		request.setQuaraliaId(quaraLiaId);
		AuftragsKarteResponseDTO response = RpcExecutor.execute(() -> auftragService.loadAuftragsKarte(request), errorHandler);
		onKarteLoaded(response);
	}

	/**
	 * The progress bar is hidden in both cases; null only reveals the refresh button, while a card
	 * is stored in the holder before the menu and pager read it.
	 */
	@UiThread
	public void onKarteLoaded(AuftragsKarteResponseDTO response) {
		// Fortschritt entfernen
		progressBar.setVisibility(View.GONE);
		if (response != null) {
			auftragsKarteHolder.setKarte(new AuftragsKarte(response));

			updateOptionsMenu();

			pager.setAdapter(pagerAdapter);
			// A limit equal to the page count (three) keeps every tab created.
			pager.setOffscreenPageLimit(pagerAdapter.getCount());
			pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewPagerPageMargin));
			pager.setVisibility(View.VISIBLE);
		} else {
			refreshButton.setVisibility(View.VISIBLE);
		}
	}

	@Click(R.id.refreshButton)
	public void onRetryClick() {
		refreshButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		loadKarte(quaralia.getId());
	}

	/**
	 * super is not called, so default view and fragment state saving is skipped too.
	 */
	@Override
	@SuppressLint("MissingSuperCall")
	public void onSaveInstanceState(Bundle bundle) {
		// Zustand wird bewusst nicht gespeichert
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		updateOptionsMenu();
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean result = super.onPrepareOptionsMenu(menu);
		hideActionItems();
		return result;
	}

	/**
	 * The controller gets the item first with the card's quaralia and hands its response to
	 * finishWithResult; only unhandled items reach super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		return auftragMenuHelper.onMenuItemClicked(menuItem, auftragsKarteHolder.getKarte().getQuaralia(), response -> finishWithResult(response))
				|| super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onDestroy() {
		auftragsKarteHolder.clear();
		super.onDestroy();
	}

	/**
	 * Reacts only to a successful ZEICHEN_AGENT_CHANGE_REQUEST result and copies just the Zeichen
	 * agent; a missing "quaralia" extra leaves the flag unset.
	 */
	public void onZeichenAgentChanged(@Observes roboguice.activity.event.OnActivityResultEvent activityResult) {
		if (activityResult.getResultCode() == RESULT_OK && activityResult.getRequestCode() == TransitionMenuController.ZEICHEN_AGENT_CHANGE_REQUEST) {
			Quaralia modifiedQuaralia = (Quaralia) activityResult.getData().getSerializableExtra("quaralia");
			if (modifiedQuaralia != null) {
				quaralia.setZeichenAgent(modifiedQuaralia.getZeichenAgent());
				quaraliaModified = true;
			}
		}
	}
}
