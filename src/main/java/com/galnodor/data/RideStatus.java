package com.galnodor.data;

import com.parse.ParseObject;

import java.util.Objects;

/**
 * Each code is the object id of a "StatusCorrida" row and is compared by exact string. SAVING and
 * SAVE_FAILED are local states of a ride being created, never stored on the server. statusCodeI
 * is a status only the server sets; the app never names it.
 */
public class RideStatus {

    public static String SAVING = "TRYING_SAVE";
    public static String SAVE_FAILED = "SAVE_FAILURE";
    public static String SEARCHING = "M2YecU8abR";
    public static String CANCELED = "49HuGlt2rr";
    public static String CANCELED_BY_DRIVER = "EpPJexDAQe";
    public static String ACCEPTED = "CCS09FHyJe";
    public static String DRIVER_ARRIVED = "sp1JBbkfjX";
    public static String FINISHED = "lEHKk0ancS";
    public static String statusCodeI = "aapmkArN20";
    public static String EXPIRED = "izYkuxbKPb";
    public static String BOARDED = "vuPNvd4AHz";

    /**
     * Each getter builds a pointer from the id alone. No data is fetched.
     */
    public static ParseObject getDriverArrivedStatus() {
        return ParseObject.createWithoutData("StatusCorrida", DRIVER_ARRIVED);
    }

    public static ParseObject getCanceledByDriverStatus() {
        return ParseObject.createWithoutData("StatusCorrida", CANCELED_BY_DRIVER);
    }

    public static ParseObject getBoardedStatus() {
        return ParseObject.createWithoutData("StatusCorrida", BOARDED);
    }

    public static ParseObject getAcceptedStatus() {
        return ParseObject.createWithoutData("StatusCorrida", ACCEPTED);
    }

    public static ParseObject getCanceledByPassengerStatus() {
        return ParseObject.createWithoutData("StatusCorrida", CANCELED);
    }

    public static ParseObject searchingStatus() {
        return ParseObject.createWithoutData("StatusCorrida", SEARCHING);
    }

    public static ParseObject getFinishedStatus() {
        return ParseObject.createWithoutData("StatusCorrida", FINISHED);
    }

    public static ParseObject expiredStatus() {
        return ParseObject.createWithoutData("StatusCorrida", EXPIRED);
    }

    public static Boolean isActiveStatus(String statusId) {
        if (Objects.equals(statusId, SEARCHING)) return false;
        if (Objects.equals(statusId, CANCELED_BY_DRIVER)) return false;
        if (Objects.equals(statusId, statusCodeI)) return false;
        if (Objects.equals(statusId, CANCELED)) return false;
        if (Objects.equals(statusId, FINISHED)) return false;
        return !Objects.equals(statusId, EXPIRED);
    }
}
