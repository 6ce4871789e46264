package com.module.appointment.entity;

/**
 * Search row wrapping a DeptInfo whose getItemType always reports 3.
 */
public class SearchDepartmentThird extends BasePloymerSearchEntity<PolymerSearchResponseEntity.DeptInfo> {

    @Override
    public int getItemType() {
        return 3;
    }
}
