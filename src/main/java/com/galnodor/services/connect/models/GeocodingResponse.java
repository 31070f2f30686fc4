/*
 * Gson model of a geocoding response: its type, the query terms and a list of features, each with
 * a short text, a full place name and a center coordinate list in the order the JSON gives.
 */
package com.galnodor.services.connect.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeocodingResponse {

    public class GeocodingFeature {

        @Expose
        @SerializedName("text")
        public String text;
        @Expose
        @SerializedName("place_name")
        public String placeName;
        @Expose
        @SerializedName("center")
        public List<Double> center;

    }
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("query")
    public List<String> queries;
    @Expose
    @SerializedName("features")
    public List<GeocodingFeature> features;
}
