/*
 * Wraps the saveFiles response; Param carries the id the server gave the uploaded drug picture.
 */
package com.valterio.plugin.medicineRemind.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;

/**
 * Answer of saveFiles: the id of the uploaded drug picture.
 */
public class UploadDrugImgEntity extends BaseEntity<UploadDrugImgEntity.Param> {

    public static class Param implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
