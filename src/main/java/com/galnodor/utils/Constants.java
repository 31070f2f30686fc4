/*
 * Gives code that loads and reads the remote configuration one fixed set of string names to look
 * up. The class holds only constants and cannot be instantiated.
 */
package com.galnodor.utils;

/**
 * The remote configuration row: its Parse class, the local pin it is kept under offline, and the
 * keys read from it and from its app config object.
 */
public final class Constants {

    /**
     * The private constructor leaves the static fields as the only way to use the class.
     */
    private Constants() {
    }

    public static final String CONFIG_CLASS_NAME = "Config";
    public static final String CONFIG_PIN_NAME = "config";
    public static final String APP_CONFIG_KEY = "appConfig";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String AVAILABLE_SERVICES_FLAG = "availableServices";

    public static final String SHOW_SOCIAL_FLAG = "showSocial";
    public static final String SHOW_LINKED_IN_FLAG = "showLinkedIn";
    public static final String SHOW_CANCELLATION_FLAG = "showCancellation";
    public static final String SHOW_POLYLINE_FLAG = "showPolyline";
    public static final String SHOW_ROUTES_FLAG = "showRoutes";

    public static final String SHOW_ONLINE_PAYMENT_FLAG = "showOnlinePayment";
    public static final String SHOW_DRIVER_PHONE_FLAG = "showDriverPhone";
    public static final String SHOW_APP_FEATURE_FLAG = "showAppFeature";
    /**
     * The stored key ends in "Flag" while HIDE_DRIVER_NUMBER_FLAG's key does not, so the two
     * similar hide keys follow different spelling patterns and each must be matched exactly.
     */
    public static final String HIDE_DRIVER_PHONE_FLAG = "hideDriverPhoneFlag";
    public static final String SHOW_DRIVER_FLAG = "showDriver";
    public static final String HIDE_DRIVER_NUMBER_FLAG = "hideDriverNumber";
    public static final String SHOW_CPF_FLAG = "showCpf";
    public static final String PHOTO_IS_REQUIRED_FLAG = "photoIsRequired";
    /**
     * Like HIDE_DRIVER_PHONE_FLAG, the value itself carries the "Flag" suffix, unlike most keys
     * here.
     */
    public static final String SHOW_SPOTLIGHT_FLAG = "showSpotlightFlag";
    public static final String BIRTH_DATE_IS_REQUIRED_FLAG = "birthDateIsRequired";
    public static final String GENDER_IS_REQUIRED_FLAG = "genderIsRequired";
    public static final String REFERRER_IS_ENABLED_FLAG = "referrerIsEnabled";
    public static final String MOTHER_NAME_IS_REQUIRED_FLAG = "motherNameIsRequired";
    public static final String SPOTLIGHT_NOTIFICATION_TEXT = "spotlightNotificationText";
    public static final String PIN_IS_REQUIRED_FLAG = "pinIsRequired";
}
