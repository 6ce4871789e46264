/*
 * Wraps one FlowExamineMedical as the BaseEntity payload; its merchIds list is stored and returned
 * by reference and stays null until set.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class FlowExamineMedicalListEntity extends BaseEntity<FlowExamineMedicalListEntity.FlowExamineMedical> {

    public class FlowExamineMedical implements Serializable {

        private List<String> merchIds;

        public List<String> getMerchIds() {
            return merchIds;
        }

        public void setMerchIds(List<String> merchIds) {
            this.merchIds = merchIds;
        }
    }
}
