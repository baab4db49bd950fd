/*
 * Orders Provider objects by ascending totalHourPrice, the hourly total that
 * ProviderPriceCalculator stores on each provider.
 */
package app.base;

import com.selmevik.model.datamodal.Provider;

import java.util.Comparator;

public final class ProviderHourPriceComparator<T> implements Comparator<T> {

    @Override public final int compare(T t1, T t2) {
        final Provider provider1 = (Provider) t1;
        Double sumPrice1 = provider1 != null && provider1.getTotalHourPrice() != null ? provider1.getTotalHourPrice() : null;
        final Provider provider2 = (Provider) t2;
        Double sumPrice2 = provider2 != null && provider2.getTotalHourPrice() != null ? provider2.getTotalHourPrice() : null;
        // Kotlin's compareValues ranks null before any number, so a null provider or missing total
        // sorts first.
        return kotlin.comparisons.ComparisonsKt.compareValues(sumPrice1, sumPrice2);
    }
}
