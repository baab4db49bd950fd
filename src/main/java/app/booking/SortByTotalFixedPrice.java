/*
 * Orders CompanyProvider objects by their total fixed price, lowest first.
 */
package app.booking;

import com.selmevik.model.datamodal.CompanyProvider;

import java.util.Comparator;

/** A comparator to sort by price. */
public final class SortByTotalFixedPrice<T> implements Comparator<T> {
  @Override
  public final int compare(T t, T t1) {
    Double d1 = null, d2 = null;
    CompanyProvider o1 = (CompanyProvider) t;
    if (o1 != null) {
      d1 = o1.getTotalFixedPrice();
    }
    CompanyProvider o2 = (CompanyProvider) t1;
    if (o2 != null) {
      d2 = o2.getTotalFixedPrice();
    }

    // Kotlin's compareValues puts a null total, or a null provider, before any number.
    return kotlin.comparisons.ComparisonsKt.compareValues(d1, d2);
  }
}
