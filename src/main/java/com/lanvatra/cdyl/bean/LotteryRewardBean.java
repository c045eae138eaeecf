/*
 * Plain holder for one reward result: five text values and one int, each with a getter and setter
 * that store and return it unchanged. No value is parsed, checked or derived here. Amounts and
 * both fragment counts stay strings, so comparing my_gift_fragment with total_gift_fragment needs
 * the caller to parse both first.
 */
package com.lanvatra.cdyl.bean;

public class LotteryRewardBean {

    private String amount;
    private String prize_id;
    private String prize_type;
    private String my_gift_fragment;
    private String total_gift_fragment;
    /**
     * The only numeric field; it reads 0 when never set.
     */
    private int type;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

    public String getPrize_type() {
        return prize_type;
    }

    public void setPrize_type(String prize_type) {
        this.prize_type = prize_type;
    }

    public String getMy_gift_fragment() {
        return my_gift_fragment;
    }

    public void setMy_gift_fragment(String my_gift_fragment) {
        this.my_gift_fragment = my_gift_fragment;
    }

    public String getTotal_gift_fragment() {
        return total_gift_fragment;
    }

    public void setTotal_gift_fragment(String total_gift_fragment) {
        this.total_gift_fragment = total_gift_fragment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
