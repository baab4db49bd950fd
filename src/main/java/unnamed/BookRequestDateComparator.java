/*
 * Orders BookRequest objects by one of two date fields, picked once by the integer key given at
 * construction. The type parameter is not checked: each argument is cast to BookRequest, so other
 * element types fail with ClassCastException.
 */
package unnamed;

import com.selmevik.model.datamodal.BookRequest;

import java.util.Comparator;
import java.util.Date;

import kotlin.comparisons.ComparisonsKt;

public final class BookRequestDateComparator<T> implements Comparator<T> {
    public final int sortKey;

    public BookRequestDateComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    // 0 compares by creation date, 1 by the scheduled booking date.
    @Override
    public final int compare(T t, T t2) {
        // date starts null so that a null second request leaves it null.
        Date date = null;
        switch (this.sortKey) {
            case 0:
                BookRequest bookRequest = (BookRequest) t;
                // A null request yields a null date, so nulls reach compareValues instead of
                // failing here.
                Date createdAt = bookRequest != null ? bookRequest.getCreatedAt() : null;
                BookRequest bookRequest2 = (BookRequest) t2;
                if (bookRequest2 != null) {
                    date = bookRequest2.getCreatedAt();
                }
                // compareValues puts a null date before any real date, so a request with no
                // creation date sorts first, and two nulls compare equal.
                return ComparisonsKt.compareValues(createdAt, date);
            case 1:
                BookRequest bookRequest3 = (BookRequest) t;
                Date scheduleRequestBookedAt = bookRequest3 != null ? bookRequest3.getScheduleRequestBookedAt() : null;
                BookRequest bookRequest4 = (BookRequest) t2;
                if (bookRequest4 != null) {
                    date = bookRequest4.getScheduleRequestBookedAt();
                }
                return ComparisonsKt.compareValues(scheduleRequestBookedAt, date);
            default:
                // Keys other than 0 and 1 raise a NullPointerException, since throwing null does
                // that.
                throw null;
        }
    }
}
