/*
 * Holds ten values as plain fields, each behind a getter and setter with no checks or conversion.
 * It repeats most of ScratchElementBen's fields but has no quantity, card list or nested gift
 * object. Its key field is named pre_scratch_gold_amount_cache_key instead of
 * pre_scratch_quantity_cache_key. Unset int fields read 0 and unset Strings read null.
 */
package com.lanvatra.cdyl.bean;

public class ScratchGoldBean {

    private int available_times;
    /**
     * reward_amount is an int, so a value with a fractional part cannot be stored in it.
     */
    private int reward_amount;
    private int reward_type;
    private String reward_type_text;
    /**
     * balance is an int here but a String in SignInBean, so copying between them needs conversion.
     */
    private int balance;
    private String rmb;
    private String pre_scratch_gold_amount_cache_key;
    private int reward_doubling_id;
    private String reward_doubling_type;
    /**
     * is_double is an int, not a boolean, so it is compared numerically; SignInCenterBean keeps a
     * field of the same name as a String.
     */
    private int is_double;

    public int getAvailable_times() {
        return available_times;
    }

    public void setAvailable_times(int available_times) {
        this.available_times = available_times;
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

    public String getPre_scratch_gold_amount_cache_key() {
        return pre_scratch_gold_amount_cache_key;
    }

    public void setPre_scratch_gold_amount_cache_key(String pre_scratch_gold_amount_cache_key) {
        this.pre_scratch_gold_amount_cache_key = pre_scratch_gold_amount_cache_key;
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

    public int getIs_double() {
        return is_double;
    }

    public void setIs_double(int is_double) {
        this.is_double = is_double;
    }
}
