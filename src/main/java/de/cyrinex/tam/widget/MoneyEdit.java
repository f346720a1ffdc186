/*
 * A money input field that takes its currency symbol from the NumberFormat bound in the RoboGuice
 * injector of the given context; each constructor runs the superclass setup first and then sets
 * the symbol.
 */
package de.cyrinex.tam.widget;

import android.content.Context;
import android.util.AttributeSet;


import java.text.NumberFormat;
import java.util.Currency;
import roboguice.RoboGuice;

public class MoneyEdit extends de.cyrinex.android.widget.MoneyEdit {
    public MoneyEdit(Context context) {
        super(context);
        applyCurrencySymbol(context);
    }

    public MoneyEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCurrencySymbol(context);
    }

    public MoneyEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCurrencySymbol(context);
    }

    private void applyCurrencySymbol(Context context) {
        // The context must come from an app set up with RoboGuice and a NumberFormat binding, or
        // no format is available here.
        NumberFormat nf = RoboGuice.getInjector(context).getInstance(NumberFormat.class);
        Currency currencyInstance = nf.getCurrency();

        // Currency.getSymbol() gives the symbol for the default display locale.
        String currency = currencyInstance.getSymbol();

        super.setCurrencySymbol(currency);
    }
}
