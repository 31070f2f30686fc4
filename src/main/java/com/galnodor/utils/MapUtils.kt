package com.galnodor.utils

import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.util.Property
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import com.mobapps.client.brcar.R
import com.galnodor.MobAppsApplication
import com.galnodor.ui.main.DriverMarkerSource.Driver
import com.parse.ParseGeoPoint
import java.util.ArrayList
import java.util.Random
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.sign

/**
 * PROJECTION_FACTOR sets how far the arc bows. At 0.5 the circle centre sits 0.375·d from the
 * chord midpoint and the radius is 0.625·d.
 */
object MapUtils {
    private const val PROJECTION_FACTOR = 0.5

    /**
     * Animates a marker to a new position with a linear interpolation.
     * @param marker The marker to animate.
     * @param finalPosition The final position of the marker.
     * @param duration The duration of the animation in milliseconds.
     */
    fun animateMarker(marker: Marker, finalPosition: LatLng, duration: Long = 3000L) {
        val latLngInterpolator = LatLngInterpolator.LinearLatLngInterpolator()
        val latLngTypeEvaluator = TypeEvaluator<LatLng> { fraction, startValue, endValue ->
            latLngInterpolator.interpolate(fraction, startValue, endValue)
        }
        val markerPositionProperty = Property.of(
            Marker::class.java, LatLng::class.java, "position"
        )
        // With only an end value, ObjectAnimator reads the start position from the marker's
        // "position" getter when the animation starts.
        val animator = ObjectAnimator.ofObject(
            marker, markerPositionProperty, latLngTypeEvaluator, finalPosition
        )
        animator.duration = duration
        animator.start()
    }

    /**
     * Renders a drawable resource into a bitmap and wraps it as a marker icon.
     * Returns null when the drawable cannot be loaded.
     */
    fun createMarkerIcon(context: Context, vectorResId: Int): com.google.android.gms.maps.model.BitmapDescriptor? {
        // The drawable must report a positive intrinsic size, because createBitmap rejects zero or
        // negative dimensions.
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId) ?: return null
        vectorDrawable.setBounds(
            0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight
        )
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Function to calculate the total distance between the points in the polyline
     * @param polyLine: ArrayList<LatLng> - Polyline as an ArrayList of LatLng points
     * @return Double - Distance in kilometers
     */
    fun getRouteDistance(polyLine: ArrayList<LatLng>): Double {
        // Sums the distance of each consecutive pair, so A,B,C gives d(A,B) + d(B,C). An empty or
        // single-point list gives 0.0.
        var previousPoint: LatLng
        var distance = 0.0
        for ((index, point) in polyLine.withIndex()) {
            previousPoint = point
            if (index + 1 <= polyLine.size - 1) {
                distance += ParseGeoPoint(previousPoint.latitude, previousPoint.longitude).distanceInKilometersTo(
                    ParseGeoPoint(polyLine[index+1].latitude, polyLine[index+1].longitude))
            }
        }
        return distance
    }

    /**
     * Creates a [MarkerOptions] object for a driver on the map.
     * It decodes the driver's icon or uses a fallback resource,
     * and sets the marker's draggability, rotation, position and title.
     *
     * @param driver The nearby driver to create the marker for.
     * @param application The application instance.
     * @return A [MarkerOptions] object for the driver's marker.
     */
    fun createDriverMarkerOptions(driver: Driver, application: MobAppsApplication): MarkerOptions? {
        val randomValue = Random()
        var bitmapDescriptor: BitmapDescriptor?
        try {
            // The icon falls back from the base64 icon, to the offline resource, to the
            // inactive-driver icon. A decode exception also ends at the inactive-driver icon.
            bitmapDescriptor = driver.iconBase64
                ?.let { image ->
                    BitmapDescriptorFactory.fromBitmap(
                        AppUtils.decodeBase64Icon(
                            image
                        )
                    )
                } ?: driver.offlineIcon?.resId?.let { imageOffline ->
                BitmapDescriptorFactory
                    .fromResource(
                        imageOffline
                    )
            } ?: BitmapDescriptorFactory
                .fromResource(application.configManager.configMobApp.appIconInactiveDriver)
        } catch (e: Exception) {
            e.printStackTrace()
            bitmapDescriptor =
                BitmapDescriptorFactory.fromResource(application.configManager.configMobApp.appIconInactiveDriver)
        }

        return MarkerOptions()
            .icon(bitmapDescriptor)
            .draggable(false)
            .rotation(randomValue.nextFloat())
            .position(driver.position)
            .title(application.getString(R.string.main_driver_avaliable))
    }

    fun drawCurvedPolyline(
        context: Context, googleMap: GoogleMap, origin: LatLng, destination: LatLng
    ): Polygon {
        //Calculate distance and heading between two points
        var h = SphericalUtil.computeHeading(origin, destination)
        val d: Double
        val p: LatLng

        //Midpoint position; a negative heading is measured from the destination instead
        if (h < 0.0) {
            d = SphericalUtil.computeDistanceBetween(destination, origin)
            h = SphericalUtil.computeHeading(destination, origin)
            p = SphericalUtil.computeOffset(destination, d * 0.5, h)
        } else {
            d = SphericalUtil.computeDistanceBetween(origin, destination)
            p = SphericalUtil.computeOffset(origin, d * 0.5, h)
        }

        //Apply some mathematics to calculate position of the circle center
        val x = (1 - PROJECTION_FACTOR * PROJECTION_FACTOR) * d * 0.5 / (2 * PROJECTION_FACTOR)
        val r = (1 + PROJECTION_FACTOR * PROJECTION_FACTOR) * d * 0.5 / (2 * PROJECTION_FACTOR)

        //Circle center, offset from the midpoint perpendicular to the heading
        val c = SphericalUtil.computeOffset(p, x, h + 90.0)

        //Calculate heading between circle center and two points
        val h1 = SphericalUtil.computeHeading(c, origin)
        val h2 = SphericalUtil.computeHeading(c, destination)

        //Calculate positions of points on circle border and add them to polygon options
        val numpoints = 1200
        // With 1200 points the arc advances (h2 − h1)/1200 degrees per point.
        val step = (h2 - h1) / numpoints
        val polygonOptions = PolygonOptions()
        val polygonPoints = ArrayList<LatLng>()

        for (i in 0 until numpoints) {
            val pi = SphericalUtil.computeOffset(c, r, h1 + i * step)
            polygonOptions.add(pi)
            polygonPoints.add(pi)
        }

        // Walk back along the arc so the polygon closes on itself
        for (i in polygonPoints.size - 1 downTo 1) {
            polygonOptions.add(polygonPoints[i])
        }

        polygonOptions.strokeColor(
            ContextCompat.getColor(
                context, R.color.primary
            )
        )
        polygonOptions.strokeWidth(8f) // Set stroke width to 8 pixels
        val polygon = googleMap.addPolygon(polygonOptions)
        polygonPoints.clear()
        return polygon
    }

    /**
     * Calculates the bearing between two LatLng points.
     * This function determines the direction from the start LatLng point to the end LatLng point.
     *
     * @param begin The starting LatLng point.
     * @param end The ending LatLng point.
     * @return The bearing in degrees. It ranges from 0 to 360 degrees, or -1 if no case matches.
     */
    fun calculateBearing(begin: LatLng, end: LatLng): Float {
        // This is flat-plane bearing from raw degree differences, not a great-circle bearing. For
        // example (0,0) to (1,1) gives 45.
        val deltaLat = abs(begin.latitude - end.latitude)
        val deltaLng = abs(begin.longitude - end.longitude)
        return when {
            // Each branch maps atan of the quadrant's angle into 0–360. NE uses the angle, SE uses
            // 180 − angle, SW uses 180 + angle, NW uses 360 − angle.
            begin.latitude < end.latitude && begin.longitude < end.longitude -> Math.toDegrees(
                atan(
                    deltaLng / deltaLat
                )
            ).toFloat()

            begin.latitude >= end.latitude && begin.longitude < end.longitude -> (90 - Math.toDegrees(
                atan(
                    deltaLng / deltaLat
                )
            ) + 90).toFloat()

            // Identical points land here and give NaN, because deltaLng / deltaLat is 0/0.
            begin.latitude >= end.latitude && begin.longitude >= end.longitude -> (Math.toDegrees(atan(deltaLng / deltaLat))
                + 180).toFloat()

            begin.latitude < end.latitude && begin.longitude >= end.longitude -> (90 - Math.toDegrees(
                atan(
                    deltaLng / deltaLat
                )
            ) + 270).toFloat()

            else -> -1f
        }
    }

    /**
     * On a tie the earlier point wins. A null or empty polyline returns 0, the same as the first
     * index.
     */
    fun findNearestPointIndex(polyline: ArrayList<LatLng>?, location: LatLng): Int {
        var nearestPoint: LatLng? = null
        if (polyline != null) {
            for (point in polyline) {
                if (nearestPoint == null) {
                    nearestPoint = point
                } else {
                    val distanceToNearestPoint = ParseGeoPoint(nearestPoint.latitude, nearestPoint.longitude).distanceInKilometersTo(
                        ParseGeoPoint(location.latitude, location.longitude)
                    )
                    val distanceToCurrentPoint = ParseGeoPoint(point.latitude, point.longitude).distanceInKilometersTo(
                        ParseGeoPoint(location.latitude, location.longitude)
                    )
                    if (distanceToCurrentPoint < distanceToNearestPoint) {
                        nearestPoint = point
                    }
                }
            }
        }
        return if(nearestPoint != null) {
            // indexOf returns the first equal point, so duplicates resolve to their earliest
            // position.
            polyline?.indexOf(nearestPoint) ?: 0
        } else {
            0
        }
    }

    fun getVehicleIconResId(
        context: Context,
        color: String,
        isVehicleCar: Boolean? = false
    ): Int {
        Log.d("RideInProgressActivity", "getResourceCarByColor: color:$color")
        // For example color "Red" with a car resolves to "ic_map_car_red". A null isVehicleCar is
        // treated as a motorcycle.
        val resourceName = "ic_map_${if (isVehicleCar == true) "car_" else "motorcycle_"}${color.lowercase()}"
        var resourceId =
            context.resources.getIdentifier(resourceName, "drawable", context.packageName)

        // Fallback: retorna ícone padrão se a cor não for encontrada
        if (resourceId == 0) {
            resourceId = if (isVehicleCar == true) R.drawable.car_race else R.drawable.mark_moto
        }
        return resourceId
    }

    fun createProgressAnimator(): ValueAnimator {
        // Emits 0..100 linearly over 4 s, so about one step every 40 ms.
        return ValueAnimator.ofInt(0, 100).apply {
            interpolator = LinearInterpolator()
            duration = 4000
        }
    }

    /**
     * Interpolates between two LatLng positions.
     */
    interface LatLngInterpolator {
        fun interpolate(fraction: Float, a: LatLng?, b: LatLng?): LatLng

        class LinearLatLngInterpolator : LatLngInterpolator {
            override fun interpolate(fraction: Float, a: LatLng?, b: LatLng?): LatLng {
                if (a == null || b == null) {
                    // A null end yields (0, 0) rather than throwing.
                    return LatLng(0.0, 0.0)
                }
                val lat = (b.latitude - a.latitude) * fraction + a.latitude
                var lngDelta = b.longitude - a.longitude

                // Take the shortest path across the 180th meridian if necessary
                if (abs(lngDelta) > 180) {
                    // For example 170 to -170 gives a delta of -340, which becomes +20. The
                    // midpoint is then 180 instead of 0, and LatLng normalises longitudes beyond
                    // 180.
                    lngDelta -= sign(lngDelta) * 360
                }
                val lng = lngDelta * fraction + a.longitude
                return LatLng(lat, lng)
            }
        }
    }
}
