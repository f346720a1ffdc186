/*
 * Feeds the document list of the order card. init wraps each DokumentDTO of the card in a Document
 * and fills a new DocumentListAdapter, once. onShowDoc passes the tapped document and this
 * presenter to the injected downloader.
 */
package app.auftrag.karte;

import android.widget.AdapterView;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.domain.Document;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;

import minezo.binding.viewAttributes.adapterView.ItemClickedCommand;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

/**
 * Presenter for the {@code Document}-list-display in {@code AuftragKarte}-screen.<br/>
 */
@ERoboguiceBean
@EBean
@ContextSingleton
public class DocumentPresenter extends AuftragKarteFragmentBase {

    //fields

    public ItemClickedCommand onShowDoc = new ItemClickedCommand() {

        @Override
        public void onItemClicked(AdapterView adapterView, int position, long id) {

            Document document = adapter.getItem(position);
            documentLoader.loadAndShow(document, DocumentPresenter.this);
        }
    };

    @Inject
    public ContextDocumentDownloader documentLoader;

    /**
     * Null until init first runs with a card, and kept from then on.
     */
    public DocumentListAdapter adapter;

    //init

    @Override
    public void init() {

        // only init list-data
        if (adapter == null && karteHolder.isNotEmpty()) {

            // Built only when no adapter exists yet, so documents added to the card later do not
            // show after another init.
            adapter = new DocumentListAdapter(context);
            adapter.addAll(CollectionUtils.collect(karteHolder.getKarte().getAuftragsdokumente(), new Transformer<DokumentDTO, Document>() {

                @Override
                public Document transform(DokumentDTO input) {
                    // Each DTO gets its own Document wrapper.
                    return new Document(input);
                }
            }));
        }
    }
}
