/*
 * Carries the state of a daily claim as read from a payload whose keys match the field names
 * exactly. Counts and amounts are primitive ints, so a missing key reads as 0. The cache key and
 * both lists stay null when absent.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

/**
 * daily_times: 1  # 每天次数
 * available_times: 0  # 今日还能领取的次数
 * next_amount: 2  # 下次领取能获得的龙币数
 * next_amount_cache_key: "bbb"  # 领龙币缓存key
 * balance: 1  # 总额度 (单位分)
 * current_received_amount: 3  # 已领的 (单位分)
 * valid_range:  # 有效奖励范围 (单位分)
 * - 80
 * - 100
 * unreceived_amount:   # 每天未领取额度 (单位分)
 * - 1
 * - 2
 */
public class ChargingGameReceiveBean {
    private int daily_times;
    private int available_times;
    private int next_amount;
    private String next_amount_cache_key;
    private int balance;
    private int current_received_amount;
    /**
     * Per the sample this is a two-element bound in fen, such as [80, 100]. The type itself
     * guarantees no size or order, so check size() before reading index 1.
     */
    private List<Integer> valid_range;
    /**
     * One entry per unclaimed amount in fen. It is null when the key is absent, and callers must
     * tell that apart from an empty list.
     */
    private List<Integer> unreceived_amount;

    public int getDaily_times() {
        return daily_times;
    }

    public void setDaily_times(int daily_times) {
        this.daily_times = daily_times;
    }

    public int getAvailable_times() {
        return available_times;
    }

    public void setAvailable_times(int available_times) {
        this.available_times = available_times;
    }

    public int getNext_amount() {
        return next_amount;
    }

    public void setNext_amount(int next_amount) {
        this.next_amount = next_amount;
    }

    public String getNext_amount_cache_key() {
        return next_amount_cache_key;
    }

    public void setNext_amount_cache_key(String next_amount_cache_key) {
        this.next_amount_cache_key = next_amount_cache_key;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getCurrent_received_amount() {
        return current_received_amount;
    }

    public void setCurrent_received_amount(int current_received_amount) {
        this.current_received_amount = current_received_amount;
    }

    public List<Integer> getValid_range() {
        return valid_range;
    }

    public void setValid_range(List<Integer> valid_range) {
        this.valid_range = valid_range;
    }

    public List<Integer> getUnreceived_amount() {
        return unreceived_amount;
    }

    public void setUnreceived_amount(List<Integer> unreceived_amount) {
        this.unreceived_amount = unreceived_amount;
    }
}
