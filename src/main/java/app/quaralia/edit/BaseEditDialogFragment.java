package app.quaralia.edit;

import org.androidannotations.annotations.EFragment;

import app.transition.QuaraliaFormFragment;

/**
 * The generic transition input dialog: layout and view model come from the arguments. All of its
 * behaviour is that of {@link QuaraliaFormFragment}.
 */
@EFragment
public class BaseEditDialogFragment extends QuaraliaFormFragment {
}
