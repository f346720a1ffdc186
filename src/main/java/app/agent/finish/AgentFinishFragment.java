/*
 * Fragment for finishing work on an order, run in two phases. Once the view is set up,
 * setupActionBar starts loadAbschlussVorbereitung, which asks the server for the completion data.
 * onAbschlussVorbereitet stores that data in the shared holder, marks prepared and only then
 * builds the pager adapter, whose tabs depend on the data. Until prepared is set the pager has no
 * tabs, canSave is false and cancelling skips stopping the uploads.
 */
package app.agent.finish;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.AgentBeendetArbeitHolder;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.Umfrage;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.AbstractZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.FragenkatalogDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AbschlussVorbereitenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AbschlussVorbereitenResponseDTO;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

import app.rpc.handler.ErrorHandler;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;
import app.transition.TabbedTransitionFragment;

/**
 * Dialog for finishing the work on an order. It first asks the server what the completion needs
 * (survey, extra services, whether survey and remark are required) and keeps that in the
 * AgentBeendetArbeitHolder; then it shows the tabs: remark, survey and extra services (only when
 * there are any) and attachments.
 */
@EFragment(R.layout.auftrag_transition_tabbed_layout)
public class AgentFinishFragment extends TabbedTransitionFragment {

    /**
     * Shared view model whose validation and uploads decide saving and cancelling.
     */
    @Inject
    public ContextViewModel model;

    @Inject
    public AgentBeendetArbeitHolder agentBeendetArbeitHolder;

    @Inject
    public MobileApi auftragService;

    @Inject
    public ErrorHandler errorHandler;

    /**
     * Set once the completion data is in the holder; until then there are no tabs.
     */
    public boolean prepared;

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // setupActionBar can run again whenever the view is recreated; once prepared is set, the
        // data is not fetched again.
        if (!prepared) {
            loadAbschlussVorbereitung(quaralia);
        }
    }

    @Background
    public void loadAbschlussVorbereitung(Quaralia quaralia) {
        final AbschlussVorbereitenDTO request = new AbschlussVorbereitenDTO();
        request.setQuaraliaId(quaralia.getId());
        // Errors are reported by errorHandler; the dialog then stays without tabs and can only be
        // cancelled.
        AbschlussVorbereitenResponseDTO response = RpcExecutor.execute(() -> auftragService.abschlussVorbereiten(request), errorHandler);
        // Without a response nothing is stored and prepared stays false.
        if (response != null) {
            onAbschlussVorbereitet(response);
        }
    }

    @UiThread
    public void onAbschlussVorbereitet(AbschlussVorbereitenResponseDTO response) {
        // The view may be gone by the time the answer arrives.
        if (viewPager == null) {
            return;
        }
        List<Umfrage> umfragen = new ArrayList<>();
        // A missing survey or extra-service list becomes an empty list, so the tab checks in
        // TabPagerAdapter can call isEmpty without a null check.
        if (response.getBefragung() != null) {
            for (FragenkatalogDTO frage : response.getBefragung()) {
                umfragen.add(new Umfrage(frage));
            }
        }
        List<AbstractZusatzdienstleistungDTO> zusatzdienstleistungen = response.getZusatzdienstleistungen() != null
                ? new ArrayList<>(response.getZusatzdienstleistungen())
                : new ArrayList<>();
        // The holder is filled before the tabs exist, because their view model reads it in init.
        agentBeendetArbeitHolder.setQuaralia(quaralia);
        agentBeendetArbeitHolder.setUmfrage(umfragen);
        agentBeendetArbeitHolder.setUmfrageRequired(response.isBefragungVerpflichtend());
        agentBeendetArbeitHolder.setZusatzdienstleistungen(zusatzdienstleistungen);
        agentBeendetArbeitHolder.setBemerkungRequired(response.isBemerkungVerpflichtend());
        prepared = true;

        viewPager.setAdapter(createPagerAdapter());
        // Keeps every tab alive: with four tabs the limit is four, so no tab fragment is torn down
        // while it is out of view.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        return new TabPagerAdapter(getChildFragmentManager());
    }

    /**
     * Uploads, surveys and remark must be valid.
     */
    @Override
    public boolean canSave() {
        // prepared is checked first, so model.validate never runs before the holder is filled.
        return prepared && model.validate() && super.canSave();
    }

    @Override
    public android.content.Intent putViewModelExtras(android.content.Intent result) {
        // Stopping the uploads copies their results into the holder, from which the request is
        // built.
        model.stopUploading();
        // The intent is returned unchanged; the data travels through the holder.
        return result;
    }

    @Override
    public void onCancelClicked() {
        // Without completion data no tabs were shown, so the uploads are stopped only once
        // prepared is set.
        if (prepared) {
            model.stopUploading();
        }
        super.onCancelClicked();
    }

    /**
     * The tabs, identified by their title: remark, survey and extra services if there are any,
     * attachments.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * String resource ids of the tab titles in display order; each id both names and
         * identifies its page.
         */
        public final List<Integer> pages = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // Before the data arrives the list stays empty, so getCount is 0 and the pager shows
            // nothing. For example, no survey and two extra services give remark, extra services
            // and attachments: three pages.
            if (prepared) {
                pages.add(R.string.auftrag_karte_uebergang_bemerkung);
                if (!agentBeendetArbeitHolder.getUmfrage().isEmpty()) {
                    pages.add(R.string.auftrag_karte_uebergang_abschluss_umfrage);
                }
                if (!agentBeendetArbeitHolder.getZusatzdienstleistungen().isEmpty()) {
                    pages.add(R.string.auftrag_karte_uebergang_abschluss_zusatzdienstleistungen);
                }
                pages.add(R.string.auftrag_karte_uebergang_attachments);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are chosen by title id, not by position, so skipped optional tabs do not shift
            // the mapping; any other id falls through to the attachments form.
            int page = pages.get(position);
            if (page == R.string.auftrag_karte_uebergang_bemerkung) {
                return RemarkFragmentImpl.builder().build();
            }
            if (page == R.string.auftrag_karte_uebergang_abschluss_umfrage) {
                return SurveyListFragmentWrapper.builder().build();
            }
            if (page == R.string.auftrag_karte_uebergang_abschluss_zusatzdienstleistungen) {
                return ExtraServiceFragmentWrapper.builder().build();
            }
            return new AttachmentFormFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is looked up from the same id list, so titles and pages stay in step.
            return getString(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
