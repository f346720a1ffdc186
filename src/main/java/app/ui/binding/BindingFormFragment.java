package app.ui.binding;

/**
 * Binding fragment of a form screen; its layout is bound to its view model like any
 * BindingSupportFragment.
 */
public class BindingFormFragment extends BindingSupportFragment {
}
