// Stand-in for the Google Places server's location bias: an area whose places are listed first.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public interface LocationBias {
    boolean contains(LatLng point);
}
