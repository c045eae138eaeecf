/*
 * Holds a set of values in plain fields with one getter and setter each, plus two static nested
 * holders: MysteriousGiftBean, reached through mysterious_gift, and CardsBean, held in the cards
 * list. No method computes anything or checks its argument, so every value comes back exactly as
 * it was last set. Unset fields keep Java defaults: 0 for the ints, and null for the Strings, the
 * list and the nested object. Nothing overrides equals or hashCode, so two instances compare by
 * identity.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class ScratchElementBen {

    private int available_times;
    private int quantity;
    private int reward_amount;
    private int reward_type;
    private String reward_type_text;
    private int is_double;
    private String pre_scratch_quantity_cache_key;
    private int balance;
    private String rmb;
    /**
     * The list is stored by reference and stays null until setCards runs, so code that iterates it
     * must handle null.
     */
    private List<CardsBean> cards;
    private int reward_doubling_id;
    private String reward_doubling_type;
    /**
     * Null until set, so reading its fields through getMysterious_gift() throws
     * NullPointerException when it was never assigned.
     */
    private MysteriousGiftBean mysterious_gift;

    public int getAvailable_times() {
        return available_times;
    }

    public void setAvailable_times(int available_times) {
        this.available_times = available_times;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(int reward_amount) {
        this.reward_amount = reward_amount;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public String getReward_type_text() {
        return reward_type_text;
    }

    public void setReward_type_text(String reward_type_text) {
        this.reward_type_text = reward_type_text;
    }

    public int getIs_double() {
        return is_double;
    }

    public void setIs_double(int is_double) {
        this.is_double = is_double;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean.
     */
    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    public String getPre_scratch_quantity_cache_key() {
        return pre_scratch_quantity_cache_key;
    }

    public void setPre_scratch_quantity_cache_key(String pre_scratch_quantity_cache_key) {
        this.pre_scratch_quantity_cache_key = pre_scratch_quantity_cache_key;
    }

    public String getReward_doubling_type() {
        return reward_doubling_type;
    }

    public void setReward_doubling_type(String reward_doubling_type) {
        this.reward_doubling_type = reward_doubling_type;
    }

    public int getReward_doubling_id() {
        return reward_doubling_id;
    }

    public void setReward_doubling_id(int reward_doubling_id) {
        this.reward_doubling_id = reward_doubling_id;
    }

    public MysteriousGiftBean getMysterious_gift() {
        return mysterious_gift;
    }

    public void setMysterious_gift(MysteriousGiftBean mysterious_gift) {
        this.mysterious_gift = mysterious_gift;
    }

    /**
     * Static, so it can be created without an enclosing ScratchElementBen instance.
     */
    public static class MysteriousGiftBean {

        /**
         * is_display and is_need_receive are Boolean wrappers and can be null; unboxing a null
         * one, as in if (gift.isIs_display()), throws NullPointerException.
         */
        private Boolean is_display;
        private int type;
        private Boolean is_need_receive;
        /**
         * amount is a String here, while the outer class keeps reward_amount as an int.
         */
        private String amount;
        private String amount_cache_key;

        public Boolean isIs_display() {
            return is_display;
        }

        public void setIs_display(Boolean is_display) {
            this.is_display = is_display;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Boolean isIs_need_receive() {
            return is_need_receive;
        }

        public void setIs_need_receive(Boolean is_need_receive) {
            this.is_need_receive = is_need_receive;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmount_cache_key() {
            return amount_cache_key;
        }

        public void setAmount_cache_key(String amount_cache_key) {
            this.amount_cache_key = amount_cache_key;
        }
    }

    public static class CardsBean {
        private String image_url;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
