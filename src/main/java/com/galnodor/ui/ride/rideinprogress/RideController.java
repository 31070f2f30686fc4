package com.galnodor.ui.ride.rideinprogress;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.galnodor.data.CloudConfig;
import com.galnodor.data.PassengerPreferences;
import com.galnodor.data.RideStatus;
import com.galnodor.data.db.AppRoomDatabase;
import com.galnodor.models.Ride;
import com.mobapps.client.brcar.R;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

/**
 * The ride screen's actions that outlive a single view: the passenger's cancellation on the server
 * and the waiting timer that runs once the driver has arrived.
 */
public class RideController {

    private static final String TAG = "RideController";

    /** Refresh rate of the waiting timer. */
    private static final long TICK_MS = 1000L;

    /** The longest wait the timer counts, after which it stops. */
    private static final long MAX_WAIT_MS = 60L * 60L * 1000L;

    private final TrafficCorrida activity;
    private final CloudConfig appConfig;
    private final PassengerPreferences preferences;
    private final AppRoomDatabase database;
    private String rideId;

    public RideController(TrafficCorrida activity, CloudConfig appConfig, PassengerPreferences preferences,
                          AppRoomDatabase database) {
        this.activity = activity;
        this.appConfig = appConfig;
        this.preferences = preferences;
        this.database = database;
    }

    public void setRideId(String rideId) {
        this.rideId = rideId;
    }

    public String getRideId() {
        return rideId;
    }

    /**
     * Counts the time the driver has been waiting at the pickup point, from the moment stored for
     * this ride (the first call stores now), and shows it on the screen every second.
     */
    public void startWaitingTimer() {
        long arrivedAt = preferences.getBoardingCounter(rideId);
        if (arrivedAt < 0) {
            arrivedAt = System.currentTimeMillis();
            preferences.setBoardingCounter(arrivedAt, rideId);
        }
        final long start = arrivedAt;
        stopWaitingTimer();
        activity.isWaitingPassenger = true;
        activity.countDownTimer = new CountDownTimer(MAX_WAIT_MS, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                activity.showWaitingTime((System.currentTimeMillis() - start) / 1000L);
            }

            @Override
            public void onFinish() {
                activity.countDownTimer = null;
            }
        };
        activity.countDownTimer.start();
    }

    /**
     * The passenger boarded: the timer stops and its view goes.
     */
    public void stopWaitingTimer() {
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
        activity.isWaitingPassenger = false;
        activity.hideWaitingTime();
    }

    /**
     * Cancels the ride for the passenger (after the screen's two confirmations): the "cancelRide"
     * cloud function sets the ride's status to canceled-by-passenger. When the server already holds
     * it canceled (codes 267, 271) the result is the same. The screen then leaves the ride for the
     * cancellation screen, where the passenger tells why; on another failure the cancel button
     * comes back.
     */
    public void cancelRide(final Ride ride) {
        Log.d(TAG, "cancelRide: " + ride.getObjectId());
        HashMap<String, Object> params = new HashMap<>();
        params.put("rideId", ride.getObjectId());
        ParseCloud.callFunctionInBackground("cancelRide", params,
                (result, e) -> onRideCanceled(ride, e));
    }

    private void onRideCanceled(Ride ride, ParseException e) {
        if (e == null || e.getCode() == 267 || e.getCode() == 271) {
            preferences.setRideStatus(RideStatus.CANCELED);
            stopWaitingTimer();
            activity.hideCancelProgress();
            activity.showPassengerCanceled(ride.getObjectId());
        } else {
            Log.d(TAG, "cancelRide failed: " + e.getCode() + " " + e.getMessage());
            activity.hideCancelProgress();
            Toast.makeText(activity, R.string.traffic_race_connection_problem, Toast.LENGTH_LONG).show();
        }
    }
}
