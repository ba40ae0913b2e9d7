// Stand-in for Places' com.google.android.gms.location.places.AutocompletePrediction: one suggested place, its text
// "name, address" with the parts matching the query styled.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public class AutocompletePrediction {
    private final Place place;
    private final String query;

    AutocompletePrediction(Place place, String query) {
        this.place = place;
        this.query = query;
    }

    public String getPlaceId() {
        return place.getId();
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        String text = place.getName() + ", " + place.getAddress();
        SpannableString spannable = new SpannableString(text);
        if (matchStyle == null) {
            return spannable;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        // Only the first word-start occurrence of each query word is styled, whereas the library
        // styles the match ranges that the service returned.
        for (String word : PlaceList.words(query)) {
            int at = PlaceList.wordStart(lower, word);
            if (at >= 0) {
                spannable.setSpan(CharacterStyle.wrap(matchStyle), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
