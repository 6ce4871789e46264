package com.module.appointment.entity;

/**
 * Search row wrapping a DeptInfo whose getItemType always reports 2.
 */
public class SearchDepartmentSecond extends BasePloymerSearchEntity<PolymerSearchResponseEntity.DeptInfo> {
    @Override
    public int getItemType() {
        return 2;
    }

}
