/*
 * Response entity whose BaseEntity parameter is ProtocolContent, a single mutable content string
 * that stays null until the payload supplies it.
 */
package com.valterio.plugin.familyDoctor.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

/**
 * 签约协议
 */
public class SignProtocolEntity extends BaseEntity<SignProtocolEntity.ProtocolContent> {

    public static class ProtocolContent {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
