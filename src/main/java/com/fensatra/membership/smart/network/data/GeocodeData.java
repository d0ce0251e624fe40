package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the Google geocoding request (request_google_geocode_address): status and the found
 * addresses.
 */
public class GeocodeData {
    private String status = "";
    private List<Result> results = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        private String formatted_address = "";

        public String getFormattedAddress() {
            return formatted_address;
        }
    }
}
