package app.booking;

import com.selmevik.model.datamodal.BookRequest;
import com.selmevik.model.datamodal.ServiceRequest;
import com.selmevik.model.responsemodel.BookedServicesResponse;

import java.util.ArrayList;
import java.util.Collection;

import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.core.util.ServiceTagFormatter;
import unnamed.BookRequestDateComparator;

/**
 * Maps a booked services response to a two-element list: requested bookings then scheduled
 * bookings.
 */
public final class BookingPartitioner<T, R> implements Function<T, R> {
    // Shared stateless instance
    public static final BookingPartitioner INSTANCE = new BookingPartitioner<>();

    /**
     * Splits the booked requests into requested and scheduled lists, sorted,
     * and appends the formatted service names to each request's service tag.
     *
     * @param value the booked services response
     * @return a list holding the requested list and the scheduled list
     */
    @Override
    public Object apply(Object value) {
        BookedServicesResponse response = (BookedServicesResponse) value;
        // A null response or null list yields an empty result, not two empty lists, so consumers
        // must handle size 0.
        Iterable booked = response != null ? response.getBookRequestList() : null;
        ArrayList partitioned = new ArrayList<>();
        ArrayList requested = new ArrayList<>();
        ArrayList scheduled = new ArrayList<>();
        if (booked != null) {
            // The destination collection only records add results and is never read.
            Collection destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(booked, 10));
            for (BookRequest bookRequest : (Iterable<BookRequest>) booked) {
                if (bookRequest != null) {
                    Iterable requestDetails = bookRequest.getRequestDetails();
                    if (requestDetails != null) {
                        Collection detailDestination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requestDetails, 10));
                        for (ServiceRequest serviceRequest : (Iterable<ServiceRequest>) requestDetails) {
                            String serviceTag = bookRequest.getServiceTag();
                            ServiceTagFormatter formatter = ServiceTagFormatter.INSTANCE;
                            String name;
                            if (serviceRequest == null || (name = serviceRequest.getName()) == null) {
                                name = "";
                            }
                            // Each detail's formatted name is appended to the existing tag, so
                            // running this twice on the same request doubles the names. A null
                            // starting tag counts as empty.
                            bookRequest.setServiceTag((serviceTag != null ? serviceTag : "") + formatter.format(name));
                            detailDestination.add(Unit.INSTANCE);
                        }
                    }
                }
                // A null or non-TRUE schedule flag files the request as requested; null requests
                // are kept in that list too.
                destination.add(Boolean.TRUE.equals(
                        bookRequest != null ? bookRequest.isScheduleRequest() : null)
                        ? scheduled.add(bookRequest) : requested
                        .add(bookRequest));
            }
            // Requested and scheduled lists use different comparator modes, 0 and 1.
            CollectionsKt.sortWith(requested, new BookRequestDateComparator(0));
            CollectionsKt.sortWith(scheduled, new BookRequestDateComparator(1));
            partitioned.add(requested);
            partitioned.add(scheduled);
        }
        return partitioned;
    }
}
