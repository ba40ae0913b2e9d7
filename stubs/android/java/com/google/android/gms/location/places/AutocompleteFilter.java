// Stand-in for Places' com.google.android.gms.location.places.AutocompleteFilter: limits autocomplete to a country
// (ISO code, as Geocoder gives it). The type filter is kept; the place list holds no place types, so no type filters.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
    public static final int TYPE_FILTER_NONE = 0;

    final String country;
    final int typeFilter;

    private AutocompleteFilter(String country, int typeFilter) {
        this.country = country;
        this.typeFilter = typeFilter;
    }

    public static class Builder {
        private String country;
        private int typeFilter = TYPE_FILTER_NONE;

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country, typeFilter);
        }
    }
}
