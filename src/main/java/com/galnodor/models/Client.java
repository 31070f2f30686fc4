package com.galnodor.models;

import com.galnodor.utils.AppConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The passenger's record ("Cliente"), linked to its ParseUser by the "user" field.
 */
@ParseClassName("Cliente")
public class Client extends ParseObject {

    private static final String USER = "user";
    private static final String USERNAME = "username";
    private static final String PHOTO = "foto";
    private static final String ORIGINAL_OBJECT_ID = "originalObjectId";
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String WALLET = "wallet";
    private static final String GENDER = "gender";
    private static final String CITY = "city";
    private static final String CREDIT_CARDS = "creditCards";
    private static final String DEFAULT_CARD_ID = "defaultCardId";
    private static final String DEFAULT_PAYMENT = "defaultPayment";
    private static final String PAYMENT_DETAILS = "paymentDetails";
    private static final String PAYMENT_REQUIRED = "paymentRequired";

    /**
     * The client of the signed-in user, read from the server. Throws ParseException
     * (OBJECT_NOT_FOUND) when the user has none; null when no user is signed in.
     */
    public static Client current() throws ParseException {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            return null;
        }
        return ParseQuery.getQuery(Client.class).whereEqualTo(USER, user).getFirst();
    }

    /**
     * The client pinned under the given label in the local datastore.
     */
    public static Client load(String key) throws ParseException {
        return ParseQuery.getQuery(Client.class).fromPin(key).getFirst();
    }

    public String getName() {
        return getString(AppConstants.KEY_NAME);
    }

    public void setName(String name) {
        if (name != null) put(AppConstants.KEY_NAME, name);
    }

    public String getEmail() {
        return getString(AppConstants.KEY_EMAIL);
    }

    public void setEmail(String email) {
        if (email != null) put(AppConstants.KEY_EMAIL, email);
    }

    public String getPhone() {
        return getString(AppConstants.KEY_PHONE);
    }

    public void setPhone(String phone) {
        if (phone != null) put(AppConstants.KEY_PHONE, phone);
    }

    public void setUser(ParseUser user) {
        put(USER, user);
    }

    public void setUsername(String username) {
        if (username != null) put(USERNAME, username);
    }

    public void setOriginalObjectId(String id) {
        if (id != null) put(ORIGINAL_OBJECT_ID, id);
    }

    public void setCentral(ParseObject central) {
        put(AppConstants.KEY_CENTRAL, central);
    }

    public void setPhoto(ParseFile photo) {
        put(PHOTO, photo);
    }

    public void setPhotoBytes(byte[] bytes) {
        setPhoto(new ParseFile("photo.jpg", bytes));
    }

    public String getDeviceToken() {
        return getString(DEVICE_TOKEN);
    }

    public void setDeviceToken(String token) {
        if (token != null) put(DEVICE_TOKEN, token);
    }

    public Wallet getWallet() {
        return (Wallet) getParseObject(WALLET);
    }

    /**
     * The gender code, "1" to "4".
     */
    public String getGender() {
        return getString(GENDER);
    }

    public ParseObject getCityObject() {
        return getParseObject(CITY);
    }

    public void setCity(City city) {
        if (city != null) put(CITY, city);
    }

    public ArrayList<CreditCard> getCreditCards() {
        List<Object> list = getList(CREDIT_CARDS);
        if (list == null) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(list), new TypeToken<ArrayList<CreditCard>>() {}.getType());
    }

    public void setCreditCards(ArrayList<CreditCard> cards) {
        Gson gson = new Gson();
        put(CREDIT_CARDS, gson.fromJson(gson.toJson(cards), new TypeToken<ArrayList<Object>>() {}.getType()));
    }

    public String getDefaultCardId() {
        return getString(DEFAULT_CARD_ID);
    }

    public void setDefaultCardId(String cardId) {
        if (cardId != null) put(DEFAULT_CARD_ID, cardId);
    }

    public ParseObject getDefaultPaymentObject() {
        return getParseObject(DEFAULT_PAYMENT);
    }

    /**
     * True when the client has payment details on file (the wallet then keeps its cards).
     */
    public boolean getHasPaymentDetails() {
        return has(PAYMENT_DETAILS);
    }

    /**
     * Saves in the background and runs onSaved once the server has stored the client.
     */
    public void saveThen(Runnable onSaved) {
        saveInBackground(e -> {
            if (e == null) {
                onSaved.run();
            } else {
                e.printStackTrace();
            }
        });
    }

    /**
     * True when the client must pay in the app (the ride request then needs an online method).
     */
    public boolean isPaymentRequired() {
        return getBoolean(PAYMENT_REQUIRED);
    }
}
