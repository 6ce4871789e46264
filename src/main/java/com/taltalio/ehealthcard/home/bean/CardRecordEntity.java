/*
 * Carries a response whose type argument is the nested Param, which holds an alert type string, a
 * message string and a CardRecord.Record. Param is a plain holder whose setters store each value
 * as given, null included, and whose getters return it unchanged, with no validation or derived
 * state.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

public class CardRecordEntity extends BaseEntity<CardRecordEntity.Param> {
    public static class Param{
        private String alertType;
        private String message;
        private CardRecord.Record cardRecord;

        public String getAlertType() {
            return alertType;
        }

        public CardRecord.Record getCardRecord() {
            return cardRecord;
        }

        public String getMessage() {
            return message;
        }

        public void setAlertType(String alertType) {
            this.alertType = alertType;
        }

        public void setCardRecord(CardRecord.Record cardRecord) {
            this.cardRecord = cardRecord;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
