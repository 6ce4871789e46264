/*
 * Holds fixed identifiers and a base URL for the guidance module, plus a disease selection
 * listener kept in a static field. Building a config through Builder copies the builder's listener
 * into that field, so the latest build replaces the listener for every reader.
 */
package com.taltalio.smartguidance;

import com.taltalio.smartguidance.entity.DiseaseEntity;

public class GuidanceConfig {

    public static final String APP_ID = "35000001";

    public static final String APP_KEY = "smartGuidance";

    public static final String BASE_URL = "https://guidance.example/";

    public static OnDiseaseSelectedListener diseaseSelectedListener;

    public interface OnDiseaseSelectedListener {
        void onDiseaseSelected(DiseaseEntity.Disease disease, DiseaseEntity.Depart depart);
    }

    private GuidanceConfig(Builder builder) {
        diseaseSelectedListener = builder.listener;
    }

    public static class Builder {
        private OnDiseaseSelectedListener listener;

        public Builder() {
        }

        /**
         * Returns the builder unchanged.
         */
        public Builder configure() {
            return this;
        }

        public GuidanceConfig build() {
            return new GuidanceConfig(this);
        }

        public Builder setListener(OnDiseaseSelectedListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
