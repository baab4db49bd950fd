/*
 * Orders Provider elements by total service price, ascending; a null provider or null price counts
 * as smaller than any price, and two nulls compare equal.
 */
package app.booking;

import com.selmevik.model.datamodal.Provider;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ServicePriceComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        Provider provider = (Provider) first;
        Double price = provider != null ? provider.getTotalServicePrice() : null;
        Provider other = (Provider) second;
        return ComparisonsKt.compareValues(price, other != null ? other.getTotalServicePrice() : null);
    }
}
