package app.rpc.error.binding;

import android.view.View;

import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;

/**
 * View Binding Provider, der keine eigenen Attribute liefert.
 */
public class ViewBindingProvider extends AbstractBindingProvider {

	/**
	 * Returning null for every view and attribute means this provider never claims an attribute,
	 * so other providers handle them.
	 */
	@Override
	public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attribute) {
		return null;
	}

	
}
