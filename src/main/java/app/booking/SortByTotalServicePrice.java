/*
 * Orders CompanyProvider objects by their total service price, as written by the price calculator,
 * lowest first.
 */
package app.booking;

import com.selmevik.model.datamodal.CompanyProvider;

import java.util.Comparator;

/** A comparator to sort by price. */
public final class SortByTotalServicePrice<T> implements Comparator<T>  {
  @Override
  public final int compare(T t, T t1) {
    Double d1 = null, d2 = null;
    CompanyProvider provider = (CompanyProvider)t;
    if (provider != null) {
      d1 = provider.getTotalServicePrice();
    }
    CompanyProvider provider1 = (CompanyProvider)t1;
    if (provider1 != null) {
      d2 = provider1.getTotalServicePrice();
    }

    // Kotlin's compareValues puts a null total, or a null provider, before any number.
    return kotlin.comparisons.ComparisonsKt.compareValues(d1, d2);
  }
}
