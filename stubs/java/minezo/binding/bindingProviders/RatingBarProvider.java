// Stand-in for the minezo.binding view-model binding library: the rating of a RatingBar, two-way.
package minezo.binding.bindingProviders;

import android.view.View;
import android.widget.RatingBar;

import minezo.binding.ViewAttribute;

public class RatingBarProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof RatingBar) || !attributeName.equals("rating"))
            return null;
        RatingBar ratingBar = (RatingBar) view;
        ViewAttribute<RatingBar, Float> attribute = new ViewAttribute<RatingBar, Float>(Float.class, ratingBar, attributeName) {
            @Override
            public Float get() {
                return getView().getRating();
            }

            @Override
            public void doSetAttributeValue(Object newValue) {
                getView().setRating(newValue == null ? 0f : (Float) newValue);
            }
        };
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> attribute.notifyChanged(attribute));
        return cast(attribute);
    }
}
