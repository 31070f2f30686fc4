/*
 * Gson model of one place search result: its identifiers, licence text, lat and lon, class and
 * type, display strings, a nested Address and a bounding box. Only fields marked @Expose take part
 * when Gson is set to honour that annotation, and @SerializedName maps each snake_case JSON key to
 * its field.
 */
package com.galnodor.services.connect.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceSearchResult {
    /**
     * Address parts as separate strings; any part missing from the JSON stays null.
     */
    public class Address {

        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("house_number")
        public String houseNumber;
        @Expose
        @SerializedName("road")
        public String road;
        @Expose
        @SerializedName("suburb")
        public String suburb;
        @Expose
        @SerializedName("city")
        public String city;
        @Expose
        @SerializedName("state")
        public String state;
        @Expose
        @SerializedName("postcode")
        public String postcode;
        @Expose
        @SerializedName("country")
        public String country;
        @Expose
        @SerializedName("country_code")
        public String countryCode;

    }

    @Expose
    @SerializedName("place_id")
    public String placeId;
    /**
     * The OSM id is held as a String, not a number.
     */
    @Expose
    @SerializedName("osm_id")
    public String osmId;
    @Expose
    @SerializedName("osm_type")
    public String osmType;
    @Expose
    @SerializedName("licence")
    public String licence;
    /**
     * lat and lon are primitive doubles, so a result without them reads as 0.0 rather than null.
     */
    @Expose
    @SerializedName("lat")
    public double lat;
    @Expose
    @SerializedName("lon")
    public double lon;
    /**
     * The JSON key "class" is a Java keyword, so it maps to placeClass.
     */
    @Expose
    @SerializedName("class")
    public String placeClass;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("display_name")
    public String displayName;
    @Expose
    @SerializedName("display_place")
    public String displayPlace;
    @Expose
    @SerializedName("display_address")
    public String displayAddress;
    @Expose
    @SerializedName("address")
    public Address address;
    /**
     * Bounding box values are kept as strings and the list stays null when the key is absent.
     */
    @Expose
    @SerializedName("boundingbox")
    public List<String> boundingBox = null;

}
