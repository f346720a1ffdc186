/*
 * Fragment with no code of its own; its layout and ContextViewModel come entirely from the binding
 * annotation.
 */
package app.agent.finish;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import app.ui.binding.BindingSupportFragment;

@BindableViewConfig(viewModel = ContextViewModel.class, layout = R.layout.auftrag_transition_attachment_form)
public class AttachmentFormFragment extends BindingSupportFragment {}
