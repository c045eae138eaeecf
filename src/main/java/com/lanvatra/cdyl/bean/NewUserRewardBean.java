/*
 * Wraps one nested holder with a single text value, receive_amount. The outer field is null until
 * set, so reading the amount needs a null check on the wrapper's getter first.
 */
package com.lanvatra.cdyl.bean;

public class NewUserRewardBean {

    private RegisteredRedPacketSettingBean registered_red_packet_setting;

    public RegisteredRedPacketSettingBean getRegistered_red_packet_setting() {
        return registered_red_packet_setting;
    }

    public void setRegistered_red_packet_setting(RegisteredRedPacketSettingBean registered_red_packet_setting) {
        this.registered_red_packet_setting = registered_red_packet_setting;
    }

    public static class RegisteredRedPacketSettingBean {
        /**
         * Text, not a number, so it must be parsed before any arithmetic.
         */
        private String receive_amount;

        public String getReceive_amount() {
            return receive_amount;
        }

        public void setReceive_amount(String receive_amount) {
            this.receive_amount = receive_amount;
        }
    }
}
