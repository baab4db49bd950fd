package com.selmevik.component.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.MapReadyRunnable;

import c.g.a.a.j.c_2;
import c.g.a.a.j.h;
import c.g.a.a.j.i.p_2;

import com.scvrepairs.R;

import java.util.HashMap;

import k.u.n0;

/**
 * Map fragment wrapped in a TouchView so pinch and double-tap gestures are turned into camera zoom
 * steps here before the touch reaches the map.
 */
public final class CustomMapFragment extends c.g.a.a.j.g {

    // Number of fingers currently touching the map
    public int pointerCount;

    public View mapView;
    public TouchView touchView;

    /**
     * A negative span means no previous span exists in the current pinch, so the first onScale
     * after a begin only records a baseline and does not zoom.
     */
    public float lastSpan = -1.0f;

    public long lastScaleTime;

    public c_2 map;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public final Handler handler = new Handler();


    /**
     * Removes every pending handler callback, then calls settings.a(false) on the map's h object,
     * but only when settings.a() currently reports true.
     */
    public static final void clearPendingZoom(CustomMapFragment fragment) {
        fragment.handler.removeCallbacksAndMessages(null);
        c_2 map = fragment.map;
        if (map != null) {
            h settings = map.a();
            if (settings != null && settings.a()) {
                c_2 map1 = fragment.map;
                if (map1 != null) {
                    h settings2 = map1.a();
                    if (settings2 != null) {
                        settings2.a(false);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        mapView = super.onCreateView(inflater, group, bundle);
        touchView = new TouchView(getContext());
        FrameLayout touch = touchView;

        touch.addView(this.mapView);
        return touch;
    }

    /**
     * The wrapped callback either goes straight to the delegate when one exists or is queued in h
     * until it does, so the style and detectors are set up whenever the map is ready.
     */
    public void a(c.g.a.a.j.e onMapReadyCallback) {
        // Wraps the caller's callback to apply the map style and set up the gesture detectors
        c.g.a.a.j.e styledCallback = new c.g.a.a.j.e() {

            @Override
            public final void a(c_2 map) {
                // The caller's callback runs before the map field is stored and before the
                // detectors exist, so code inside it sees neither.
                onMapReadyCallback.a(map);
                CustomMapFragment.this.map = map;
                c_2 mapHandle = CustomMapFragment.this.map;
                if (mapHandle != null) {
                    c.g.a.a.j.j.b mapStyle = c.g.a.a.j.j.b.a(CustomMapFragment.this.getContext(), R.raw.map_style);
                    try {
                        c.g.a.a.h.i.a delegate = (p_2) mapHandle.a;
                        Parcel data = delegate.zza();
                        c.g.a.a.h.i.c_2.a(data, mapStyle);
                        // Transaction code 91 sends the style parcel from R.raw.map_style; a
                        // RemoteException is rethrown unchecked, which propagates out of the ready
                        // callback.
                        Parcel reply = delegate.a(91, data);
                        c.g.a.a.h.i.c_2.a(reply);
                        reply.recycle();
                    } catch (RemoteException remoteException) {
                        throw new c.g.a.a.j.j.e(remoteException);
                    }
                }
                CustomMapFragment.this.scaleDetector = new ScaleGestureDetector(CustomMapFragment.this.getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                        if (!(CustomMapFragment.this.lastSpan < 0)) {
                            long eventTime = scaleGestureDetector.getEventTime();
                            CustomMapFragment customMapFragment = CustomMapFragment.this;
                            // Scale events closer than 50 ms to the last applied one are dropped,
                            // matching the 50 ms animation below, so camera moves do not pile up;
                            // lastSpan is not updated on that path.
                            if (eventTime - customMapFragment.lastScaleTime < 50)
                                return false;
                            customMapFragment.lastScaleTime = scaleGestureDetector.getEventTime();
                            c_2 mapHandle = map;
                            // The zoom step comes from the ratio of the current span to the last
                            // span seen, not to the span at the start of the pinch.
                            float zoomDelta = CustomMapFragment.this.zoomDelta(scaleGestureDetector.getCurrentSpan(), CustomMapFragment.this.lastSpan);
                            c.g.a.a.j.a cameraUpdate = null;
                            try {
                                c.g.a.a.h.i.a factory = (c.g.a.a.j.i.h) c.g.a.a.j.b.c();
                                Parcel data = factory.zza();
                                data.writeFloat(zoomDelta);
                                // Transaction code 5 with a float builds a camera update that
                                // changes zoom by zoomDelta.
                                Parcel reply = factory.a(5, data);
                                c.g.a.a.f.b asInterface = c.g.a.a.f.b.a.a(reply.readStrongBinder());
                                reply.recycle();
                                cameraUpdate = new c.g.a.a.j.a(asInterface);
                            } catch (RemoteException remoteException) {
                                throw new c.g.a.a.j.j.e(remoteException);
                            }
                            mapHandle.a(cameraUpdate, 50, null);
                        }
                        CustomMapFragment.this.lastSpan = scaleGestureDetector.getCurrentSpan();
                        return false;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                        CustomMapFragment.this.lastSpan = -1f;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                        CustomMapFragment.this.lastSpan = -1f;
                    }
                });
                CustomMapFragment.this.gestureDetector = new GestureDetector(CustomMapFragment.this.getContext(), new DoubleTapListener());
            }
        };

        // The n0.a check enforces a main-thread call, and that check comes before any delegate
        // access.
        n0.a("getMapAsync must be called on the main thread.");
        c.g.a.a.j.g.b fragmentDelegate = this.b_3;
        c.g.a.a.j.i.e delegate = fragmentDelegate.a;
        if (delegate != null) {
            ((c.g.a.a.j.g.a) delegate).a(styledCallback);
        } else {
            fragmentDelegate.h.add(styledCallback);
        }
    }

    // Converts the ratio of two pinch spans into a zoom level change
    public final float zoomDelta(float f, float f2) {
        return (float) (Math.log((double) (f / f2)) / Math.log(1.55d));
    }


    public HashMap viewCache;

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
            GestureDetector detector = CustomMapFragment.this.gestureDetector;
            if (detector != null) {
                detector.onTouchEvent(motionEvent);
            }
            CustomMapFragment fragment = CustomMapFragment.this;
            // Masks out the pointer index. 0 is DOWN, 1 is UP, 5 is POINTER_DOWN and 6 is
            // POINTER_UP; CANCEL (3) does not change the count.
            int action = motionEvent.getAction() & 255;
            if (action != 0) {
                if (action != 1) {
                    if (action == 5) {
                        fragment.pointerCount++;
                    } else if (action == 6) {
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
            // a MapReadyRunnable is posted after 50 ms, but only when settings.a() is false.
            if (count > 1) {
                clearPendingZoom(fragment);
            } else if (count < 1) {
                c_2 map = fragment.map;
                if (map != null) {
                    h settings = map.a();
                    if (settings != null && !settings.a()) {
                        fragment.handler.postDelayed(new MapReadyRunnable(fragment), 50);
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
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        public DoubleTapListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            clearPendingZoom(CustomMapFragment.this);
            c_2 map = CustomMapFragment.this.map;
            // The double tap is consumed even before the map is ready, so the map never receives
            // it.
            if (map == null)
                return true;

            c.g.a.a.j.a cameraUpdate = null;
            try {
                c.g.a.a.h.i.a factory = (c.g.a.a.j.i.h) c.g.a.a.j.b.c();
                // Transaction code 1 with no arguments builds the camera update, which is applied
                // below over a 400 ms animation.
                Parcel reply = factory.a(1, factory.zza());
                c.g.a.a.f.b asInterface = c.g.a.a.f.b.a.a(reply.readStrongBinder());
                reply.recycle();
                cameraUpdate = new c.g.a.a.j.a(asInterface);
            } catch (RemoteException remoteException) {
                throw new c.g.a.a.j.j.e(remoteException);
            }
            map.a(cameraUpdate, 400, null);
            return true;
        }

    }
}
