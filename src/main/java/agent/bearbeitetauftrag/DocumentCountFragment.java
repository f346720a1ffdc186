/*
 * Shows a red, indefinite snackbar when the number of images the view model counts for this
 * fragment's category falls below minDocuments or rises above maxDocuments. refreshSnackbar
 * rebuilds that state in three cases: after the views are set up while the fragment is visible,
 * whenever the fragment becomes visible to the user, and on each category-changed event for the
 * same category. The first two also set the view model's selected category, while the event
 * handler only refreshes.
 */
package agent.bearbeitetauftrag;

import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import org.apache.commons.lang3.ObjectUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import roboguice.event.Observes;
import roboguice.util.Ln;

import app.ui.binding.BindingSupportFragment;

@BindableViewConfig(layout = R.layout.auftrag_transition_agent_bearbeitet_auftrag, viewModel = UploadDocumentsViewModel.class)
@EFragment
public class DocumentCountFragment extends BindingSupportFragment {

    @ViewById(R.id.snackbarContainer)
    public CoordinatorLayout snackbarContainer;

    /**
     * -1 means no category; refreshSnackbar then only clears the container.
     */
    @FragmentArg
    public long categoryId = -1;

    @FragmentArg
    public Integer minDocuments, maxDocuments;

    /**
     * The snackbar currently shown, or null; only one is kept at a time.
     */
    public Snackbar snackbar;

    @Override
    public UploadDocumentsViewModel getViewModel() {
        return (UploadDocumentsViewModel) super.getViewModel();
    }

    /**
     * Requires snackbarContainer to be bound. Any earlier snackbar is dismissed and the container
     * emptied before the new check, so repeated refreshes do not stack messages.
     */
    private void refreshSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }

        snackbarContainer.removeAllViews();

        if (categoryId != -1) {
            // True only if at least one limit is set and greater than zero, so null or 0 on both
            // sides turns the check off. Example: min 0 and max null give false, and no snackbar
            // shows even for a count of 0.
            boolean minmax = (ObjectUtils.defaultIfNull(minDocuments, 0) > 0) || (ObjectUtils.defaultIfNull(maxDocuments, 0) > 0);
            long documentCount = getViewModel().countOfImagesInCategory(categoryId);

            // Example: min 2, max 5 and a count of 1 give 1 < 2, so the snackbar shows; a count of
            // 3 stays within both limits and shows nothing.
            boolean shouldShowSnackbar = minmax &&
                    ((minDocuments != null && documentCount < minDocuments)
                            || (maxDocuments != null && documentCount > maxDocuments));

            if (shouldShowSnackbar) {
                String message;
                // The message with both bounds is chosen only when ObjectUtils.notEqual accepts both values;
                // otherwise only the minimum and the count are shown.
                if (ObjectUtils.notEqual(minDocuments, maxDocuments)) {
                    message = getString(R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_docs_count_with_min_max,
                            minDocuments, maxDocuments, documentCount);
                } else {
                    // Example: min 3, max 3 and a count of 4 fail the upper bound and land here,
                    // showing 3 and 4.
                    message = getString(R.string.auftrag_karte_uebergang_agent_bearbeitet_auftrag_docs_count, minDocuments, documentCount);
                }
                snackbar = Snackbar.make(snackbarContainer, message, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(Color.RED);
                snackbar.show();
            }
        }
    }

    public void onImageCategoryChanged(@Observes UploadDocumentsViewModel.CategoryChangedEvent event) {
        // Events for other categories are ignored, so each fragment instance reacts only to its
        // own category.
        if (this.categoryId == event.categoryId) {
            refreshSnackbar();
        }
    }

    @AfterViews
    public void filterByCategory() {
        // Skipped while not visible to the user; setUserVisibleHint does the same work once the
        // fragment becomes visible.
        if (getUserVisibleHint()) {
            Ln.w("Filtering category %s", categoryId);
            getViewModel().setSelectedCategory(this.categoryId);
            refreshSnackbar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The view model can still be null when the hint arrives. In that case nothing happens
        // here, and the work is left to filterByCategory, which checks the hint after the views
        // are set up.
        if (isVisibleToUser && getViewModel() != null) {
            getViewModel().setSelectedCategory(this.categoryId);
            refreshSnackbar();
        }
    }
}
