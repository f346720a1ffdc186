/*
 * Feeds the remark list of the order card. init builds a BemerkungListAdapter once from the card's
 * remark DTOs, each wrapped in a Bemerkung, and sorts it by SORT_DATUM reversed. onShowDoc hands
 * the attached document of a tapped remark, together with this presenter, to the injected
 * downloader.
 */
package app.auftrag.karte;

import android.widget.AdapterView;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Bemerkung;
import de.cyrinex.tam.server.model.mobile.auftraege.BemerkungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.time.DateUtils;

import minezo.binding.viewAttributes.adapterView.ItemClickedCommand;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;
import roboguice.util.Ln;

import app.util.collections2.ReversedComparator;
import org.apache.commons.io.IOUtils;

/**
 * Presenter for the {@code Bemerkung}-list-display in {@code AuftragKarte}-screen.<br/>
 */
@ERoboguiceBean
@EBean
@ContextSingleton
public class BemerkungPresenter extends AuftragKarteFragmentBase {

    //fields

    public ItemClickedCommand onShowDoc = new ItemClickedCommand() {

        @Override
        public void onItemClicked(AdapterView adapterView, int position, long id) {

            // The position indexes the adapter's sorted list, so it yields the remark on the
            // tapped row.
            Bemerkung bemerkung = adapter.getItem(position);
            // A tap on a remark without a document does nothing.
            if (bemerkung.getDokument() != null) {
                documentLoader.loadAndShow(bemerkung.getDokument(), BemerkungPresenter.this);
            }
        }
    };

    @Inject
    public ContextDocumentDownloader documentLoader;

    /**
     * Null until init first runs with a card, and kept from then on.
     */
    public BemerkungListAdapter adapter;

    //private

    private void addFakeRemarks() {

        try {
            BemerkungDTO fakeBemerkung = new BemerkungDTO();
            fakeBemerkung.setId(1L);
            fakeBemerkung.setBemerkung(getString(R.string.lorem_ipsum).substring(0, 100));
            fakeBemerkung.setDatum(new Date());
            if (karteHolder.getKarte().getAuftragsdokumente().size() > 0) {
                fakeBemerkung.setDokument(karteHolder.getKarte().getAuftragsdokumente().get(0));
            }
            karteHolder.getKarte().getBemerkungen().add(fakeBemerkung);

            BemerkungDTO fakeBemerkung2 = new BemerkungDTO();
            fakeBemerkung2.setId(2L);
            fakeBemerkung2.setBemerkung(getString(R.string.lorem_ipsum).substring(100, 200));
            fakeBemerkung2.setDatum(DateUtils.addDays(new Date(), -1));

            DokumentDTO fakeDocument = new DokumentDTO();
            fakeDocument.setId(123123L);
            fakeDocument.setDateiformat("JPG");
            fakeDocument.setTitel("Fake");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (context != null) {
                IOUtils.copy(context.getResources().openRawResource(R.drawable.splashscreen), bos);
            }
            fakeDocument.setPreview(bos.toByteArray());
            fakeBemerkung2.setDokument(fakeDocument);

            karteHolder.getKarte().getBemerkungen().add(fakeBemerkung2);
        }
        catch (Exception e) {

            Ln.e(e);
        }
    }

    //init
    @Override
    public void init() {

        // only init list-data
        if (adapter == null && karteHolder.isNotEmpty()) {
            // Built only once, so a later init does not show remarks added to the card afterwards.
            // Each DTO is wrapped in a new Bemerkung and copied into a fresh list that the adapter
            // holds.
            adapter = new BemerkungListAdapter(context, new ArrayList<Bemerkung>(CollectionUtils.collect(karteHolder.getKarte().getBemerkungen(), Bemerkung::new)));
            // Sorts in place by the reverse of SORT_DATUM; if that comparator orders dates
            // ascending, the newest remark comes first.
            adapter.sort(ReversedComparator.wrap(Bemerkung.SORT_DATUM));
        }
    }
}
