// Stand-in for Google Play services' location settings response: the settings serve the request.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
