/*
 * Response wrapper for loading reminder messages. Param holds a list of PushMsg, and each PushMsg
 * ties a message id, its ring and send times and a status to the plan groups it reminds about,
 * reusing DrugDetailEntity.PlanDetailGroup. Getters return stored values as they are, so unset
 * lists and strings come back null.
 */
package com.valterio.plugin.medicineRemind.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class DrugPushEntity extends BaseEntity<DrugPushEntity.Param> {
    public static class Param {
        private List<PushMsg> list;

        public List<PushMsg> getList() {
            return list;
        }

        public void setList(List<PushMsg> list) {
            this.list = list;
        }
    }

    public static class PushMsg {
        private String messageId;
        /**
         * One message can cover several plans, and each is a group that may carry its own child
         * settings.
         */
        private List<DrugDetailEntity.PlanDetailGroup> planDTOList;
        /**
         * Kept apart from sendTime; both are plain strings, and no format is parsed here.
         */
        private String ringTime;
        private String sendTime; // 发送时间
        private String status; // 消息状态
        private String userId;

        public String getMessageId() {
            return messageId;
        }

        public List<DrugDetailEntity.PlanDetailGroup> getPlanDTOList() {
            return planDTOList;
        }

        public String getRingTime() {
            return ringTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setPlanDTOList(List<DrugDetailEntity.PlanDetailGroup> planDTOList) {
            this.planDTOList = planDTOList;
        }

        public void setRingTime(String ringTime) {
            this.ringTime = ringTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
