package com.module.appointment.entity;

/**
 * Search row wrapping a FaqInfo whose getItemType always reports 5.
 */
public class SearchFaqSummary extends BasePloymerSearchEntity<PolymerSearchResponseEntity.FaqInfo> {

    @Override
    public int getItemType() {
        return 5;
    }
}
