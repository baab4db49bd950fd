package app.constant;

import android.content.Context;
import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * Number formats for amounts in the server's currency; an empty code means the last code set.
 */
public final class CurrencyFormatter {
    private static CurrencyFormatter instance;
    private String currencyCode = "";

    public static synchronized CurrencyFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new CurrencyFormatter();
        }
        return instance;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public NumberFormat getFormatter(String code) {
        // A fresh format on every call, so setting its currency never changes a format handed out
        // earlier.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        // Example: "EUR" gives euros; "" or null uses the last setCurrencyCode value, and if that
        // is empty too, the locale's currency.
        String currency = TextUtils.isEmpty(code) ? currencyCode : code;
        try {
            if (!TextUtils.isEmpty(currency)) {
                format.setCurrency(Currency.getInstance(currency));
            }
        } catch (IllegalArgumentException e) {
            // an unknown code keeps the locale's currency
        }
        return format;
    }
}
