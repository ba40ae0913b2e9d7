// Stand-in for Places (com.google.android.gms.location.places), its data: the small place list that autocomplete and
// place lookup answer from (id, name, address, coordinates, ISO country), and the text matching.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class PlaceList {
    static final List<Place> PLACES = Arrays.asList(
            new Place("stub-rucker-park", "Rucker Park", "W 155th St & Frederick Douglass Blvd, New York, NY 10039, USA", 40.8296, -73.9363, "US"),
            new Place("stub-west-4th-street-courts", "West 4th Street Courts", "W 4th St & 6th Ave, New York, NY 10014, USA", 40.7311, -74.0010, "US"),
            new Place("stub-dyckman-park", "Dyckman Park", "Nagle Ave & Dyckman St, New York, NY 10040, USA", 40.8628, -73.9255, "US"),
            new Place("stub-venice-beach-courts", "Venice Beach Basketball Courts", "1800 Ocean Front Walk, Venice, CA 90291, USA", 33.9853, -118.4727, "US"),
            new Place("stub-pan-pacific-park", "Pan Pacific Park Basketball Court", "7600 Beverly Blvd, Los Angeles, CA 90036, USA", 34.0753, -118.3544, "US"),
            new Place("stub-golden-gate-park", "Golden Gate Park Basketball Court", "Kezar Dr, San Francisco, CA 94117, USA", 37.7697, -122.4574, "US"),
            new Place("stub-lincoln-park-chicago", "Lincoln Park Basketball Court", "2045 N Lincoln Park W, Chicago, IL 60614, USA", 41.9200, -87.6350, "US"),
            new Place("stub-jln-stadium", "Jawaharlal Nehru Stadium Basketball Court", "Lodhi Road, New Delhi, Delhi 110003, India", 28.5828, 77.2344, "IN"),
            new Place("stub-thyagaraj", "Thyagaraj Sports Complex Basketball Court", "INA Colony, New Delhi, Delhi 110023, India", 28.5797, 77.2131, "IN"),
            new Place("stub-sector-10-chandigarh", "Sector 10 Basketball Court", "Sector 10, Chandigarh 160011, India", 30.7520, 76.7880, "IN"),
            new Place("stub-tau-devi-lal", "Tau Devi Lal Sports Complex Basketball Court", "Sector 3, Panchkula, Haryana 134109, India", 30.6990, 76.8560, "IN"),
            new Place("stub-kanteerava", "Sree Kanteerava Stadium Basketball Court", "Kasturba Road, Bengaluru, Karnataka 560001, India", 12.9696, 77.5930, "IN"),
            new Place("stub-westway", "Westway Sports Centre Basketball Courts", "1 Crowthorne Rd, London W10 6RP, UK", 51.5180, -0.2160, "GB"),
            new Place("stub-copper-box", "Copper Box Arena", "Queen Elizabeth Olympic Park, London E20 3HB, UK", 51.5446, -0.0198, "GB"));

    private PlaceList() {
    }

    static Place byId(String id) {
        for (Place place : PLACES) {
            if (place.getId().equals(id)) {
                return place;
            }
        }
        return null;
    }

    /** The places matching every query word, in the filter's country, nearest to the middle of bounds first. */
    static List<Place> search(String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<String> words = words(query);
        List<Place> found = new ArrayList<>();
        if (words.isEmpty()) {
            return found;
        }
        for (Place place : PLACES) {
            // Only the filter's country is applied, and its type filter is ignored, unlike the
            // service, which restricts predictions to that place type.
            if (filter != null && filter.country != null && filter.country.length() > 0
                    && !filter.country.equalsIgnoreCase(place.country)) {
                continue;
            }
            String text = (place.getName() + ", " + place.getAddress()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (wordStart(text, word) < 0) {
                    all = false;
                    break;
                }
            }
            if (all) {
                found.add(place);
            }
        }
        // The bounds only reorder the matches by distance from their centre, so places outside
        // them stay in the list, and a null bounds keeps the list's own order.
        if (bounds != null) {
            final LatLng centre = bounds.getCenter();
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(distance(a.getLatLng(), centre), distance(b.getLatLng(), centre));
                }
            });
        }
        return found;
    }

    static List<String> words(String query) {
        List<String> words = new ArrayList<>();
        for (String word : query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.length() > 0) {
                words.add(word);
            }
        }
        return words;
    }

    /** Where word occurs in text at the start of a word, or -1. */
    static int wordStart(String text, String word) {
        int at = text.indexOf(word);
        while (at >= 0) {
            if (at == 0 || !Character.isLetterOrDigit(text.charAt(at - 1))) {
                return at;
            }
            at = text.indexOf(word, at + 1);
        }
        return -1;
    }

    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        // Gives the haversine central angle in radians, which is enough for the ordering in search
        // because no distance in metres is needed.
        return 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
