/*
 * Password-login tab: a bound fragment that inflates the classic login form, backed by LoginModel,
 * and adds no code of its own.
 */
package login;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import app.ui.binding.BindingSupportFragment;

@BindableViewConfig(layout = R.layout.login_classic_form,
                    viewModel = LoginModel.class)
public class ClassicLoginFragment extends BindingSupportFragment {

}
