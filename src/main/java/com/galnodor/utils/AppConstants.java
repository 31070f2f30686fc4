/*
 * Holds shared string constants in a class that cannot be instantiated. Several names are aliases
 * that hold the very same string as another constant. A writer using one name and a reader using
 * its alias therefore still match, and changing the value behind an alias changes both names at
 * once.
 */
package com.galnodor.utils;

/**
 * Names shared across screens: Parse classes and fields, intent extras, broadcast actions,
 * saved-state keys, notification topic suffixes and local store keys.
 */
public final class AppConstants {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private AppConstants() {
    }

    // Parse classes
    public static final String RIDE_CLASS = "Corrida";
    /**
     * These values are class names on the Parse server and must match them exactly, letter case
     * included.
     */
    public static final String CLIENT_CLASS = "Cliente";
    public static final String SERVICE_CLASS = "Servicos";
    public static final String VOUCHER_CLASS = "Cupom";
    public static final String PAYMENT_METHOD_CLASS = "MetodoPagamento";
    public static final String APP_CLASS = "App";
    public static final String ACHIEVEMENTS_CLASS_NAME = "Achievements";

    // Fields of a ride (Corrida)
    public static final String STATUS_FIELD = "status";
    /**
     * The ride's driver pointer is stored under this name.
     */
    public static final String DRIVER_FIELD = "taxista";
    public static final String CLIENT_FIELD = "cliente";
    public static final String SERVICE_FIELD = "servico";
    public static final String VOUCHER_FIELD = "cupom";
    public static final String PAYMENT_METHOD_FIELD = "metodo_pagamento";
    public static final String APP_FIELD = "app";
    public static final String RIDE_CODE_FIELD = "codigo";
    /**
     * The origin is kept three ways: as text, as a display name, and as a geo point under
     * ORIGIN_LOCATION.
     */
    public static final String ORIGIN_ADDRESS = "origem";
    public static final String ORIGIN_ADDRESS_NAME = "origem_nome";
    public static final String ORIGIN_COMPLEMENT = "origem_complemento";
    public static final String ORIGIN_REFERENCE = "origem_referencia";
    public static final String ORIGIN_LOCATION = "origemGeoPoint";
    /**
     * The destination is kept both as text and as coordinates, under two different naming styles.
     */
    public static final String DESTINATION_ADDRESS = "final_destino_texto";
    public static final String DESTINATION_LOCATION = "destino_coordenadas";
    public static final String ESTIMATED_PRICE = "preco_estimado";
    public static final String FEE = "fee";
    public static final String DISTANCE = "distance";
    public static final String TIME = "time";
    public static final String COMPLEMENT_FIELD = "complemento";
    public static final String WHAT_TO_GET_FIELD = "o_que_buscar";
    public static final String WHAT_TO_LEAVE_FIELD = "o_que_entregar";
    /**
     * Each RIDE_*_KEY above the chat key is an alias of a field constant, for example
     * RIDE_SERVICE_KEY is "servico".
     */
    public static final String RIDE_SERVICE_KEY = SERVICE_FIELD;
    public static final String RIDE_DRIVER_KEY = DRIVER_FIELD;
    public static final String RIDE_STATUS_KEY = STATUS_FIELD;
    public static final String RIDE_PAYMENT_KEY = PAYMENT_METHOD_FIELD;
    public static final String RIDE_CHAT_KEY = "chat";

    // Fields of a client (Cliente)
    public static final String CPF_FIELD = "cpf";
    /**
     * KEY_CPF is the same string as CPF_FIELD.
     */
    public static final String KEY_CPF = CPF_FIELD;
    public static final String KEY_NAME = "nome";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PHONE = "telefone";
    public static final String KEY_CENTRAL = "central";
    public static final String KEY_SMS_VALIDATED = "smsValidated";
    /**
     * The stored key is "city", whatever the constant's name suggests.
     */
    public static final String KEY_PARENT_OBJECT = "city";
    public static final String KEY_BOOLEAN_FLAG = "booleanFlag";
    public static final String KEY_STRING_FLAG = "coupon";
    public static final String PHOTO_FILE = "foto";

    // Service category (upper case, compared with RideService.getCategory().toUpperCase())
    public static final String DELIVERY_CATEGORY_TYPE = "ENTREGA";

    // Broadcast actions
    public static final String ACTION_APP_READY = "ACTION_APP_READY";
    /**
     * The action strings mix naming styles, so senders and receivers must use these constants
     * rather than retyping the values.
     */
    public static final String ACTION_MEETING_REQUEST = "meetingRequest";
    public static final String RACING_ACCEPTED = "racingAccepted";
    public static final String BROADCAST_STATUS_CANCELED = "BROADCAST_STATUS_CANCELED";
    public static final String BROADCAST_STATUS_BOARDED = "BROADCAST_STATUS_BOARDED";
    public static final String BROADCAST_STATUS_FINALIZADA = "BROADCAST_STATUS_FINALIZADA";
    public static final String BROADCAST_PIX_PAYMENT = "BROADCAST_PIX_PAYMENT";
    public static final String BROADCAST_DRIVER_ARRIVED = "BROADCAST_DRIVER_ARRIVED";

    // Intent extras. The splash writes the resume extras that the ride screens read.
    public static final String EXTRA_RESUME_REQUEST = "EXTRA_RESUME";
    /**
     * EXTRA_RESUME and EXTRA_RESUME_REQUEST are both "EXTRA_RESUME".
     */
    public static final String EXTRA_RESUME = EXTRA_RESUME_REQUEST;
    public static final String EXTRA_NEW_RACE = "EXTRA_NEW_RACE";
    public static final String EXTRA_RIDE_IN_PROGRESS = "EXTRA_RIDE_IN_PROGRESS";
    /**
     * EXTRA_RESUME_RIDE is the same string as EXTRA_RIDE_IN_PROGRESS.
     */
    public static final String EXTRA_RESUME_RIDE = EXTRA_RIDE_IN_PROGRESS;
    public static final String RIDE_CANCELED = "RIDE_CANCELED";
    /**
     * EXTRA_RIDE_CANCELED is the same string as RIDE_CANCELED.
     */
    public static final String EXTRA_RIDE_CANCELED = RIDE_CANCELED;
    public static final String BAIXAR_CORRIDA = "BAIXAR_CORRIDA";
    public static final String EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION";
    public static final String EXTRA_RIDE_NOT_STARTED = "EXTRA_RIDE_NOT_STARTED";

    // Saved instance state keys
    public static final String RIDE_ID_KEY = "rideId";
    /**
     * These keys name values in a saved Bundle, so they only need to be distinct within one
     * screen.
     */
    public static final String VOUCHER_APPLIED = "voucherApplied";
    public static final String VOUCHER_ID_KEY = "voucherId";
    public static final String VOUCHER_CODE_KEY = "voucherCode";
    public static final String HAS_PENDING_RACE_KEY = "hasPendingRace";
    public static final String WAS_RESUMING_KEY = "wasResuming";

    // Notification topic suffixes, appended to the package name
    public static final String TOPIC_ALL_SUFFIX = "_todos";
    /**
     * For a package named a.b, the client topic is a.b_passageiro.
     */
    public static final String TOPIC_CLIENT_SUFFIX = "_passageiro";
    public static final String TOPIC_CITY_SUFFIX = "_cidade";
    /**
     * TOPIC_SUFFIX is the city suffix, "_cidade".
     */
    public static final String TOPIC_SUFFIX = TOPIC_CITY_SUFFIX;

    // Keys of the local key-value store and preferences
    public static final String CLIENT_ID_KEY = "clientId";
    /**
     * These values are used as keys in the local store.
     */
    public static final String RIDE_PRICE_ID = "RIDE_PRICE_ID";
    /**
     * Each STORED_ key's value is its own constant name, so all of them are distinct from one
     * another.
     */
    public static final String STORED_B_KEY = "STORED_B_KEY";
    public static final String STORED_C_KEY = "STORED_C_KEY";
    public static final String STORED_G_KEY = "STORED_G_KEY";
    public static final String STORED_H1_KEY = "STORED_H1_KEY";
    public static final String STORED_I_KEY = "STORED_I_KEY";
    public static final String STORED_K_KEY = "STORED_K_KEY";
    public static final String STORED_K2_KEY = "STORED_K2_KEY";
    public static final String STORED_L_KEY = "STORED_L_KEY";
    public static final String STORED_L2_KEY = "STORED_L2_KEY";
    public static final String STORED_N_KEY = "STORED_N_KEY";
    public static final String STORED_N1_KEY = "STORED_N1_KEY";
    public static final String STORED_RATE_APP_KEY = "STORED_RATE_APP_KEY";
    public static final String STORED_Y2_KEY = "STORED_Y2_KEY";
}
