// Stand-in for the minezo.binding view-model binding library: the image of an ImageView, one-way.
package minezo.binding.bindingProviders;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;

public class ImageViewProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof ImageView) || !attributeName.equals("image"))
            return null;
        return cast(new ViewAttribute<ImageView, Object>(Object.class, (ImageView) view, attributeName) {
            @Override
            public Object get() {
                return getView().getDrawable();
            }

            /** A drawable resource id, Drawable, Bitmap or Uri; anything else (null, 0) clears the image. */
            @Override
            public void doSetAttributeValue(Object newValue) {
                if (newValue instanceof Integer && (Integer) newValue != 0)
                    getView().setImageResource((Integer) newValue);
                else if (newValue instanceof Drawable)
                    getView().setImageDrawable((Drawable) newValue);
                else if (newValue instanceof Bitmap)
                    getView().setImageBitmap((Bitmap) newValue);
                else if (newValue instanceof Uri)
                    getView().setImageURI((Uri) newValue);
                else
                    getView().setImageDrawable(null);
            }

            @Override
            public BindingType acceptThisTypeAs(Class<?> type) {
                return BindingType.OneWay;
            }
        });
    }
}
