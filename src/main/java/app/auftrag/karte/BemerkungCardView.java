/*
 * Ties the remark card layout to ErrorAwareBemerkungPresenter as its view model; the fragment adds
 * no code of its own.
 */
package app.auftrag.karte;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import app.ui.binding.BindingSupportFragment;

@BindableViewConfig(layout = R.layout.auftrag_karte_bemerkung, viewModel = ErrorAwareBemerkungPresenter.class)
public class BemerkungCardView extends BindingSupportFragment {
}
