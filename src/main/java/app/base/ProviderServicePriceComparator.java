/*
 * Orders Provider objects by ascending totalServicePrice, the sum of sub-service prices that
 * ProviderPriceCalculator sets on each provider.
 */
package app.base;

import com.selmevik.model.datamodal.Provider;

import java.util.Comparator;

public final class ProviderServicePriceComparator<T> implements Comparator<T> {

    @Override public final int compare(T t1, T t2) {
        final Provider provider1 = (Provider) t1;
        Double sumPrice1 = provider1 != null && provider1.getTotalServicePrice() != null ? provider1.getTotalServicePrice() : null;
        final Provider provider2 = (Provider) t2;
        Double sumPrice2 = provider2 != null && provider2.getTotalServicePrice() != null ? provider2.getTotalServicePrice() : null;
        // compareValues puts null before any number, so a null provider or missing total sorts
        // first, and an element that is not a Provider fails the cast.
        return kotlin.comparisons.ComparisonsKt.compareValues(sumPrice1, sumPrice2);
    }
}
