/*
 * A transition dialog whose content is split over tabs. setupActionBar makes the injected toolbar
 * the action bar, runs the inherited setup, attaches the subclass's adapter to the pager, links
 * the tabs to it and copies the activity title onto the toolbar.
 */
package app.transition;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.cyrinex.tam.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Transition dialog whose content is split over tabs: a toolbar, a pager with the subclass's pages
 * and the tabs above it (layout auftrag_transition_tabbed_layout).
 */
@EFragment
public abstract class TabbedTransitionFragment extends QuaraliaFormFragment {

    @ViewById(R.id.toolbar)
    public Toolbar toolbar;

    @ViewById(R.id.viewPager)
    public ViewPager viewPager;

    @ViewById(R.id.tabs)
    public TabLayout tabs;

    public abstract PagerAdapter createPagerAdapter();

    /**
     * The toolbar becomes the action bar and shows the dialog's title; all pages are kept alive so
     * their input is not lost when switching tabs.
     */
    @Override
    public void setupActionBar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // Runs after the toolbar has become the support action bar, so the inherited setup works
        // on this toolbar.
        super.setupActionBar();

        // A new adapter is created on every call to setupActionBar.
        viewPager.setAdapter(createPagerAdapter());
        // The limit equals the page count, e.g. 3 pages give a limit of 3, so no page is destroyed
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        tabs.setupWithViewPager(viewPager);
        // Set last, after the inherited setup, so the toolbar ends up showing the activity's
        // title.
        toolbar.setTitle(getActivity().getTitle());
    }
}
