/*
 * Gives the code under test a GoogleMap that runs without Google Play services, and records every
 * marker added to it. The constructor installs proxy delegates into BitmapDescriptorFactory and
 * CameraUpdateFactory, which are static, so they stay for the rest of the process, and then wraps
 * a proxy IGoogleMapDelegate in a real GoogleMap. Each addMarker stores its options and a removed
 * flag at the same index, and returns a marker proxy that keeps the marker's current position.
 * proxy answers Object's own methods itself, passes every other call to an Answer, and turns a
 * null result into a zero for boolean, float and int returns.
 */
package com.galnodor.ui.main;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' renderer (Google Play services, not on the test host): a real GoogleMap over a
 * delegate that keeps the markers added to it; marker icons and camera updates wrap their arguments.
 */
final class StandInMap {
    /** The options of every marker added, in order, and whether it was removed since. */
    final List<MarkerOptions> markers = new ArrayList<>();
    /**
     * Runs parallel to markers: entry i belongs to the marker at index i.
     */
    final List<Boolean> removed = new ArrayList<>();
    final GoogleMap googleMap;

    StandInMap() {
        // Icon descriptors wrap their first argument, or the method name when there is none, so a
        // test can unwrap a resource id or a Bitmap.
        BitmapDescriptorFactory.zza(proxy(zzi.class, (name, args) -> ObjectWrapper.wrap(args == null ? name : args[0])));
        // Camera updates wrap their whole argument array; nothing reads them, but the map calls
        // need non-null updates.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> ObjectWrapper.wrap(args)));
        googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, (name, args) -> {
            // Every other map call returns null, which proxy changes to a default when the method
            // returns a primitive.
            if (!name.equals("addMarker")) return null;
            MarkerOptions options = (MarkerOptions) args[0];
            // Taken before the add, this is the new marker's index in both lists, e.g. 0 for the
            // first marker.
            int index = markers.size();
            markers.add(options);
            removed.add(false);
            // A one-element array, so the marker's lambda can replace the position that later
            // getPosition calls return.
            LatLng[] position = {options.getPosition()};
            return proxy(zzx.class, (markerCall, markerArgs) -> {
                if (markerCall.equals("zzu")) position[0] = (LatLng) markerArgs[0];   // setPosition
                if (markerCall.equals("zzn")) removed.set(index, true);              // remove
                return markerCall.equals("zzi") ? position[0] : null;                 // getPosition
            });
        }));
    }

    /**
     * The behaviour of one proxy: it receives the method's name and arguments, with args null for
     * calls without arguments.
     */
    interface Answer {
        Object answer(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            // Object's own methods are answered here, so hash collections and logging work without
            // reaching answer.
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals")) return self == args[0];
                return method.getName().equals("hashCode") ? System.identityHashCode(self) : type.getName();
            }
            Object result = answer.answer(method.getName(), args);
            Class<?> returns = method.getReturnType();
            // A null result for a primitive return would fail when unboxed, so boolean, float and
            // int get zero values.
            if (result != null || !returns.isPrimitive()) return result;
            if (returns == boolean.class) return false;
            if (returns == float.class) return 0f;
            if (returns == int.class) return 0;
            return null;
        });
    }
}
