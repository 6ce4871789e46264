package com.module.appointment.entity;

/**
 * Search row wrapping a DoctorInfo whose getItemType always reports 4.
 */
public class SearchDoctorSummary extends BasePloymerSearchEntity<PolymerSearchResponseEntity.DoctorInfo> {
    @Override
    public int getItemType() {
        return 4;
    }
}
