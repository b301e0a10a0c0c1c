/*
 * Gson target for the sunrise/sunset reply; fields are filled by reflection, so keys missing from
 * the JSON leave their getters returning null.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the sunrise/sunset service: {"results": {"sunrise", "sunset"}, "status": "OK"}.
 */
public class DayTimeApiModel {
    /**
     * Null when the reply has no results object.
     */
    @SerializedName("results")
    @Expose
    private Results results;
    @SerializedName("status")
    @Expose
    private String status;

    public Results getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Times stay as the text the service sent; nothing here parses them.
     */
    public static class Results {
        @SerializedName("sunrise")
        @Expose
        private String sunrise;
        @SerializedName("sunset")
        @Expose
        private String sunset;

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }
    }
}
