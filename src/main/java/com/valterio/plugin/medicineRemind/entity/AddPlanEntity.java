/*
 * Wraps the savePlan response; Param carries the id the server assigned to the saved plan group.
 */
package com.valterio.plugin.medicineRemind.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;

/**
 * Answer of savePlan: the id the server gave the saved plan group.
 */
public class AddPlanEntity extends BaseEntity<AddPlanEntity.Param> {

    public static class Param implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
