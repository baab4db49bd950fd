// Stand-in for Google Play services' location request: how often fixes are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval = 3600000L;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }
}
