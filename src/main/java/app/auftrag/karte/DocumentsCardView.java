/*
 * Ties the document card layout to ErrorAwareDocumentPresenter as its view model; the fragment
 * adds no code of its own.
 */
package app.auftrag.karte;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import app.ui.binding.BindingSupportFragment;

@BindableViewConfig(layout = R.layout.auftrag_karte_documents, viewModel = ErrorAwareDocumentPresenter.class)
public class DocumentsCardView extends BindingSupportFragment {
}
