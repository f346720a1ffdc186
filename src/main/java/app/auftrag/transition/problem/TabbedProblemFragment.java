/*
 * Shows the problem editor as two pager tabs: the quaralia data form at position 0 and the
 * attachment form at position 1. Saving first validates the injected ProblemViewModel and jumps to
 * the first tab when validation fails. Then putViewModelExtras stops uploading and puts the
 * wrapped ProblemMeldung into the result under PROBLEM_ARG, where
 * ProblemReportTransition.parseTransition reads it.
 */
package app.auftrag.transition.problem;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.vommitarbeitergemeldet.ProblemMeldung;

import org.parceler.Parcels;

import org.androidannotations.annotations.EFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.transition.TabbedTransitionFragment;

@EFragment(R.layout.auftrag_transition_tabbed_layout)
public class TabbedProblemFragment extends TabbedTransitionFragment
{
    /**
     * The result extra key, shared with ProblemReportTransition.parseTransition.
     */
    public static final String PROBLEM_ARG = "problem_";

    @Override
    public androidx.viewpager.widget.PagerAdapter createPagerAdapter()
    {
        return new TabPagerAdapter(getFragmentManager());
    }

    @Override
    public boolean canSave()
    {
        // Validation runs on every save attempt; when it fails, the first tab is selected so the
        // form is visible, and the && means super.canSave is never reached.
        Boolean modelValid = model.validate();

        if (!modelValid)
        {
            tabs.getTabAt(0).select();
        }

        return modelValid && super.canSave();
    }

    @Override
    public Intent putViewModelExtras(Intent result)
    {
        // Uploading stops before the meldung is created from the model's current state.
        model.stopUploading();

        ProblemMeldung problem = model.createProblemMeldung();
        result.putExtra(PROBLEM_ARG, Parcels.wrap(problem));
        return result;
    }

    @Inject
    public ProblemViewModel model;

    public class TabPagerAdapter extends FragmentStatePagerAdapter
    {
        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            switch (position)
            {
                case 0:
                    // Reads the enclosing fragment's quaralia each time the page is created, not
                    // when the adapter is built.
                    return QuaraliaFormFragment.builder().quaralia(TabbedProblemFragment.this.quaralia).build();

                default:
                    // getCount is 2, so only position 1 reaches this branch.
                    return new AttachmentFormFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position)
            {
                case 0:
                    return getString(R.string.auftrag_karte_uebergang_problem);

                default:
                    return getString(R.string.auftrag_karte_uebergang_attachments);
            }
        }

        @Override
        public int getCount()
        {
            // Must stay in step with the cases in getItem and getPageTitle.
            return 2;
        }
    }
}
