/*
 * Shows one ViewPager tab per document category, with an extra "no category" tab placed first. The
 * categories come from the result in AgentBearbeitetAuftragHolder. Each page is a
 * DocumentCountArgsFragment built from the category's id, minimum and maximum. setupActionBar
 * wires the toolbar, adapter and tabs, and cancelling stops the uploads in the injected model.
 */
package agent.bearbeitetauftrag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.agentbearbeitetauftrag.AgentBearbeitetAuftragHolder;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentKategorieDTO;

import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.base.BaseFragment;
import org.apache.commons.collections4.ListUtils;

@EFragment( R.layout.auftrag_transition_tabbed_layout )
public class DokumentKategorieTabsFragment extends BaseFragment
{
	/**
	 * Passed as the category id of the first tab, which holds documents without a category.
	 */
	public static final int NO_CATEGORY_ID = -1;

	@ViewById( R.id.viewPager )
	public ViewPager viewPager;
	@ViewById( R.id.tabs )
	public TabLayout tabs;
	@Inject
	public ContextBoundUploadDocuments model;
	@Inject
	public AgentBearbeitetAuftragHolder agentBearbeitetAuftragHolder;
	@ViewById( R.id.toolbar )
	public Toolbar toolbar;
	/**
	 * Rebuilt on each createPagerAdapter call; the adapter reads it on every getCount, getItem and
	 * getPageTitle.
	 */
	public List<DokumentKategorieDTO> kategorien;

	@NonNull
	private androidx.viewpager.widget.PagerAdapter createPagerAdapter()
	{
		final DokumentKategorieDTO noKategorie = new DokumentKategorieDTO();
		noKategorie.setName( getString( R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_docs_no_category ) );
		noKategorie.setId( (long) NO_CATEGORY_ID );

		// The no-category entry goes first, so position 0 is always that tab; two server
		// categories, for example, give three tabs at positions 0, 1 and 2. getKategorien never
		// returns null, so the union always has a second list.
		kategorien = ListUtils.union( Collections.singletonList( noKategorie ), agentBearbeitetAuftragHolder.getResult()
				.getKategorien() );

		return new FragmentPagerAdapter( getFragmentManager() )
		{
			@Override
			public int getCount()
			{
				return kategorien.size();
			}

			@Override
			public Fragment getItem( int position )
			{
				final DokumentKategorieDTO dokumentKategorie = kategorien.get( position );

				return DocumentCountArgsFragment.builder()
						.categoryID( dokumentKategorie.getId() )
						.minDocuments( dokumentKategorie.getMinimum() )
						.maxDocuments( dokumentKategorie.getMaximum() )
						.build();
			}

			@Nullable
			@Override
			public CharSequence getPageTitle( final int position )
			{
				return kategorien.get( position )
						.getName();
			}
		};
	}

	@Override
	public void setupActionBar()
	{
		( (androidx.appcompat.app.AppCompatActivity) getActivity() ).setSupportActionBar( toolbar );

		super.setupActionBar();

		viewPager.setAdapter( createPagerAdapter() );
		// With the limit equal to the page count, every page stays loaded while swiping; three
		// tabs give a limit of three.
		viewPager.setOffscreenPageLimit( viewPager.getAdapter()
				.getCount() );
		tabs.setupWithViewPager( viewPager );
		toolbar.setTitle( getActivity().getTitle() );
	}

	@Override
	public void onCancelClicked()
	{
		// Uploads are stopped before the base cancel handling runs.
		model.stopUploading();
		super.onCancelClicked();
	}


}
