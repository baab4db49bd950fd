package app.base;

import com.selmevik.model.datamodal.Provider;

import java.util.Comparator;

public final class ProviderFixedPriceComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        Provider provider = (Provider) t;
        // A null provider or a null total is passed through as null. Ordering then depends on
        // compareValues, which puts nulls first.
        Double totalFixedPrice = provider != null ? provider.getTotalFixedPrice() : null;
        Provider provider2 = (Provider) t2;
        return kotlin.comparisons.ComparisonsKt.compareValues(totalFixedPrice, provider2 != null ? provider2.getTotalFixedPrice() : null);
    }
}
