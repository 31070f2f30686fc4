package com.galnodor.data;

import com.parse.ParseObject;

import java.util.Objects;

/**
 * Each code is the object id of a "StatusCorrida" row and is compared by exact string.
 */
public class RideStatus {

    public static String tryingSaveStatus = "TRYING_SAVE";
    public static String saveFailureStatus = "SAVE_FAILURE";
    public static String statusCodeC = "M2YecU8abR";
    public static String statusCodeD = "49HuGlt2rr";
    public static String statusCodeE = "EpPJexDAQe";
    public static String statusCodeF = "CCS09FHyJe";
    public static String statusCodeG = "sp1JBbkfjX";
    public static String statusCodeH = "lEHKk0ancS";
    public static String statusCodeI = "aapmkArN20";
    public static String statusCodeJ = "izYkuxbKPb";
    public static String statusCodeK = "vuPNvd4AHz";

    /**
     * Each getter builds a pointer from the id alone. No data is fetched.
     */
    public static ParseObject getStatusG() {
        return ParseObject.createWithoutData("StatusCorrida", statusCodeG);
    }

    public static ParseObject getStatusE() {
        return ParseObject.createWithoutData("StatusCorrida", statusCodeE);
    }

    public static ParseObject getStatusK() {
        return ParseObject.createWithoutData("StatusCorrida", statusCodeK);
    }

    public static ParseObject getStatusF() {
        return ParseObject.createWithoutData("StatusCorrida", statusCodeF);
    }

    public static ParseObject getStatusD() {
        return ParseObject.createWithoutData("StatusCorrida", statusCodeD);
    }

    public static ParseObject getStatusC() {
        return ParseObject.createWithoutData("StatusCorrida", statusCodeC);
    }

    public static ParseObject getStatusH() {
        return ParseObject.createWithoutData("StatusCorrida", statusCodeH);
    }

    public static ParseObject getStatusJ() {
        return ParseObject.createWithoutData("StatusCorrida", statusCodeJ);
    }

    public static Boolean isActiveStatus(String statusId) {
        if (Objects.equals(statusId, statusCodeC)) return false;
        if (Objects.equals(statusId, statusCodeE)) return false;
        if (Objects.equals(statusId, statusCodeI)) return false;
        if (Objects.equals(statusId, statusCodeD)) return false;
        if (Objects.equals(statusId, statusCodeH)) return false;
        return !Objects.equals(statusId, statusCodeJ);
    }
}
