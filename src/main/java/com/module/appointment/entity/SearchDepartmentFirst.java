package com.module.appointment.entity;

/**
 * Search row wrapping a DeptInfo whose getItemType always reports 1.
 */
public class SearchDepartmentFirst extends BasePloymerSearchEntity<PolymerSearchResponseEntity.DeptInfo> {

    @Override
    public int getItemType() {
        return 1;
    }
}
