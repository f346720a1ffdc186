// Stand-in for the minezo.binding view-model binding library: the text of a TextView, two-way where the user can edit it.
package minezo.binding.bindingProviders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;

public class TextViewProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (view instanceof TextView && attributeName.equals("text"))
            return cast(new TextAttribute((TextView) view));
        return null;
    }

    public static class TextAttribute extends ViewAttribute<TextView, String> implements TextWatcher {
        public TextAttribute(TextView view) {
            super(String.class, view, "text");
            view.addTextChangedListener(this);
        }

        @Override
        public String get() {
            return getView().getText().toString();
        }

        /** Leaves equal text alone, so the cursor does not jump while the user types. */
        @Override
        public void doSetAttributeValue(Object newValue) {
            String text = newValue == null ? "" : newValue.toString();
            if (!text.contentEquals(getView().getText()))
                getView().setText(text);
        }

        /** Only text the user can edit flows back into the model. */
        @Override
        public BindingType acceptThisTypeAs(Class<?> type) {
            return getView().onCheckIsTextEditor() ? BindingType.TwoWay : BindingType.OneWay;
        }

        @Override
        public void showValidationErrors(String error) {
            getView().setError(error);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            notifyChanged(this);
        }

        @Override
        public void destroy() {
            getView().removeTextChangedListener(this);
            super.destroy();
        }
    }
}
