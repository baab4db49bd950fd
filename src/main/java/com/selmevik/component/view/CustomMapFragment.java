/*
 * Wraps the map view of a SupportMapFragment in a FrameLayout that sees every touch first, so the
 * fragment can run its own pinch-zoom and double-tap zoom. The TouchView keeps a count of fingers
 * from the action codes. With more than one finger, it cancels handler callbacks, turns scroll
 * gestures off and sends the event to the scale detector, which turns span ratios into camera zoom
 * steps. When the count drops below one, it posts an EnableScrollGesturesRunnable. The detectors
 * are only built once the map is ready after requestMap is called; until then touches pass
 * straight to the map view.
 */
package com.selmevik.component.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.EnableScrollGesturesRunnable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MapStyleOptions;

import com.scvrepairs.R;

import java.util.HashMap;

public final class CustomMapFragment extends SupportMapFragment {

    // Number of fingers currently touching the map
    public int pointerCount;

    /**
     * View built by SupportMapFragment, which is placed inside touchView rather than returned
     * directly.
     */
    public View mapView;
    public TouchView touchView;

    /**
     * Negative means no span has been recorded yet for the current pinch, so the next onScale only
     * records a span and does not zoom.
     */
    public float lastSpan = -1.0f;

    /**
     * Event time of the last zoom step that was applied, used to allow at most one step per 50 ms.
     */
    public long lastScaleTime;

    public GoogleMap map;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    /**
     * Both clearPendingZoom and the TouchView use this handler, so removing its callbacks also
     * drops any runnable posted after the last finger was lifted.
     */
    public final Handler handler = new Handler();


    /**
     * Removes every pending handler callback, then turns off the map's scroll gestures, but only
     * when they are currently on.
     */
    public static final void clearPendingZoom(CustomMapFragment fragment) {
        // Passing null removes every callback and message, so a runnable posted earlier cannot run
        // during a new multi-finger gesture.
        fragment.handler.removeCallbacksAndMessages(null);
        GoogleMap map = fragment.map;
        if (map != null) {
            UiSettings settings = map.getUiSettings();
            if (settings != null && settings.isScrollGesturesEnabled()) {
                GoogleMap currentMap = fragment.map;
                if (currentMap != null) {
                    UiSettings currentSettings = currentMap.getUiSettings();
                    if (currentSettings != null) {
                        currentSettings.setScrollGesturesEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The map view comes from the superclass and is then wrapped, so
        // TouchView.dispatchTouchEvent runs before the map gets any touch.
        mapView = super.onCreateView(inflater, group, bundle);
        touchView = new TouchView(getContext());

        touchView.addView(this.mapView);
        return touchView;
    }

    /**
     * The wrapped callback goes to the map's getMapAsync, so the style and detectors are set up
     * whenever the map is ready.
     */
    public void requestMap(OnMapReadyCallback onMapReadyCallback) {
        // Wraps the caller's callback to apply the map style and set up the gesture detectors
        OnMapReadyCallback styledCallback = new OnMapReadyCallback() {

            @Override
            public final void onMapReady(GoogleMap map) {
                // The caller's callback runs before the map field is assigned, the style applied
                // and the detectors built, so inside it the fragment's gesture handling is not
                // ready yet.
                onMapReadyCallback.onMapReady(map);
                CustomMapFragment.this.map = map;
                GoogleMap mapHandle = CustomMapFragment.this.map;
                if (mapHandle != null) {
                    mapHandle.setMapStyle(MapStyleOptions.loadRawResourceStyle(CustomMapFragment.this.getContext(), R.raw.map_style));
                }
                CustomMapFragment.this.scaleDetector = new ScaleGestureDetector(CustomMapFragment.this.getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                        // Skipped on the first event after onScaleBegin, when lastSpan is still
                        // the -1 sentinel.
                        if (!(CustomMapFragment.this.lastSpan < 0)) {
                            long eventTime = scaleGestureDetector.getEventTime();
                            CustomMapFragment customMapFragment = CustomMapFragment.this;
                            // A step within 50 ms returns before lastSpan is updated, so the next
                            // accepted step measures against the older span and the dropped
                            // movement is not lost.
                            if (eventTime - customMapFragment.lastScaleTime < 50)
                                return false;
                            customMapFragment.lastScaleTime = scaleGestureDetector.getEventTime();
                            GoogleMap mapHandle = map;
                            float zoomDelta = CustomMapFragment.this.zoomDelta(scaleGestureDetector.getCurrentSpan(), CustomMapFragment.this.lastSpan);
                            // The camera update changes zoom by zoomDelta.
                            mapHandle.animateCamera(CameraUpdateFactory.zoomBy(zoomDelta), 50, null);
                        }
                        CustomMapFragment.this.lastSpan = scaleGestureDetector.getCurrentSpan();
                        return false;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                        // Resets the sentinel so that a new pinch never measures against the span
                        // of an earlier one.
                        CustomMapFragment.this.lastSpan = -1f;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                        CustomMapFragment.this.lastSpan = -1f;
                    }
                });
                // Built together with the scale detector, so double taps are only recognised after
                // the map is ready.
                CustomMapFragment.this.gestureDetector = new GestureDetector(CustomMapFragment.this.getContext(), new DoubleTapListener());
            }
        };

        // The wrapped callback, not the caller's, is handed to the map.
        getMapAsync(styledCallback);
    }

    // Converts the ratio of two pinch spans into a zoom level change
    public final float zoomDelta(float currentSpan, float previousSpan) {
        // Every factor of 1.55 in span changes the zoom by one level. For example, 310 over 200 is
        // 1.55, which gives +1.0; 100 over 200 gives ln 0.5 / ln 1.55, about -1.58.
        return (float) (Math.log(currentSpan / previousSpan) / Math.log(1.55d));
    }


    public HashMap viewCache;

    /**
     * Called from onDestroyView after the superclass has torn down its view.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public final class TouchView extends FrameLayout {

        public TouchView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent motionEvent) {
            // Every event goes to the gesture detector first, even single-finger ones, so it can
            // spot double taps. Its return value is ignored, so the event still reaches the map.
            GestureDetector detector = CustomMapFragment.this.gestureDetector;
            if (detector != null) {
                detector.onTouchEvent(motionEvent);
            }
            CustomMapFragment fragment = CustomMapFragment.this;
            // ACTION_MASK removes the pointer index bits, so a second or later finger shows up as
            // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        fragment.pointerCount++;
                    } else if (action == MotionEvent.ACTION_POINTER_UP) {
                        fragment.pointerCount--;
                    }
                } else {
                    fragment.pointerCount = 0;
                }
            } else {
                fragment.pointerCount = 1;
            }
            int count = fragment.pointerCount;
            // With two or more fingers down the pending action is cancelled. Once all are lifted,
            // an EnableScrollGesturesRunnable is posted after 50 ms, but only when scroll gestures are off.
            if (count > 1) {
                clearPendingZoom(fragment);
            } else if (count < 1) {
                GoogleMap map = fragment.map;
                if (map != null) {
                    UiSettings settings = map.getUiSettings();
                    if (settings != null && !settings.isScrollGesturesEnabled()) {
                        fragment.handler.postDelayed(new EnableScrollGesturesRunnable(fragment), 50);
                    }
                }
            }
            // Multi-touch gestures go to the scale detector
            if (fragment.pointerCount > 1) {
                ScaleGestureDetector scaleGestureDetector = fragment.scaleDetector;
                if (scaleGestureDetector != null) {
                    return scaleGestureDetector.onTouchEvent(motionEvent);
                }
            }
            // With one finger, or before requestMap has finished, the event reaches the wrapped
            // map view as usual.
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        public DoubleTapListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            // Pending callbacks are cancelled first, so a queued runnable cannot run during the
            // zoom animation.
            clearPendingZoom(CustomMapFragment.this);
            GoogleMap map = CustomMapFragment.this.map;
            if (map == null)
                return true;

            // One zoom level in, applied over a 400 ms animation.
            map.animateCamera(CameraUpdateFactory.zoomIn(), 400, null);
            // Returns true even when the map is still null.
            return true;
        }

    }
}
