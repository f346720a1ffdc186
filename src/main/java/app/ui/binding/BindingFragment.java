package app.ui.binding;

/**
 * Binding fragment shown as the content of a dialog activity; it binds its layout to its view model
 * like any BindingSupportFragment.
 */
public class BindingFragment extends BindingSupportFragment {
}
