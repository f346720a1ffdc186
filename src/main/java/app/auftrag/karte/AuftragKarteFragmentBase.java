/*
 * Base for the card's tab fragments: it gives them the injected card holder. It formats dates as
 * day.month.year hours:minutes in the default locale, with null shown as "--", and prices in the
 * default currency format, with null shown as empty text.
 */
package app.auftrag.karte;

import com.google.inject.Inject;

import de.cyrinex.tam.activity.karte.AuftragsKarteHolder;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.rpc.error.RpcErrorHandlerBase;

public abstract class AuftragKarteFragmentBase extends RpcErrorHandlerBase {

	public static final String DASH_PLACEHOLDER = "--";

	@Inject
	public AuftragsKarteHolder karteHolder;

	public DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

	public String formatDate(Date date) {
		return date != null ? dateFormat.format(date) : DASH_PLACEHOLDER;
	}

	public String formatCurrency(Double price) {
		return price != null ? NumberFormat.getCurrencyInstance().format(price) : "";
	}
}
