/*
 * Declares the chargeChannel answer's payload as a list of channels.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Response of portal.app.chargeChannel: the channels the registration fee can be paid through.
 */
public class PayChannelEntity extends BaseEntity<List<PayChannelEntity.Param>> {

    /**
     * One channel: id, name and icon. There are only getters, so a Param created with new has all
     * three null.
     */
    public static class Param {
        private String channelId;
        private String channelName;
        private String channelIcon;

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelIcon() {
            return channelIcon;
        }
    }
}
