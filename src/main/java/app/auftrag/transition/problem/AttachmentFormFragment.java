/*
 * Shows the attachment form layout bound to ProblemViewModel through its binding configuration and
 * adds no code of its own.
 */
package app.auftrag.transition.problem;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import app.ui.binding.BindingSupportFragment;

@BindableViewConfig(layout = R.layout.auftrag_transition_attachment_form,
                    viewModel = ProblemViewModel.class)
public class AttachmentFormFragment extends BindingSupportFragment
{
}
