/*
 * Forwards the chosen disease and department to the listener stored in GuidanceConfig; when no
 * listener is set, the call does nothing.
 */
package com.taltalio.smartguidance;

import com.taltalio.smartguidance.entity.DiseaseEntity;

/**
 * "Reserve" on a suggested department: hands the disease and department to the host app's
 * listener set through GuidanceConfig.
 */
public class ReservationHelper {

    public static void reserve(DiseaseEntity.Disease disease, DiseaseEntity.Depart depart) {
        if (GuidanceConfig.diseaseSelectedListener != null) {
            GuidanceConfig.diseaseSelectedListener.onDiseaseSelected(disease, depart);
        }
    }
}
