/*
 * Holds ten values about answers, rank and a pool as plain fields with pass-through accessors. Six
 * fields are int and read 0 when unset; four are strings and read null. No field is derived from
 * another: answer_success_count is not checked against answer_num, and today_glod_pool and
 * may_get_gold stay text until someone parses them.
 */
package com.lanvatra.cdyl.bean;

public class RiddleInfoBean {
    private int answer_success_count;
    private int answer_num;
    private String today_glod_pool;
    private int balance;
    /**
     * Reads 0 when unset, so an unset rank cannot be told apart from a real value of 0.
     */
    private int now_rank;
    private String may_get_gold;
    private String switch_money;
    private int today_glod_money;
    /**
     * Kept as raw text, with no parsing or time zone handling here.
     */
    private String open_prize_time;
    private int today_is_answer;

    public int getAnswer_success_count() {
        return answer_success_count;
    }

    public void setAnswer_success_count(int answer_success_count) {
        this.answer_success_count = answer_success_count;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public String getToday_glod_pool() {
        return today_glod_pool;
    }

    public void setToday_glod_pool(String today_glod_pool) {
        this.today_glod_pool = today_glod_pool;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getNow_rank() {
        return now_rank;
    }

    public void setNow_rank(int now_rank) {
        this.now_rank = now_rank;
    }

    public String getMay_get_gold() {
        return may_get_gold;
    }

    public void setMay_get_gold(String may_get_gold) {
        this.may_get_gold = may_get_gold;
    }

    public String getSwitch_money() {
        return switch_money;
    }

    public void setSwitch_money(String switch_money) {
        this.switch_money = switch_money;
    }

    public int getToday_glod_money() {
        return today_glod_money;
    }

    public void setToday_glod_money(int today_glod_money) {
        this.today_glod_money = today_glod_money;
    }

    public String getOpen_prize_time() {
        return open_prize_time;
    }

    public void setOpen_prize_time(String open_prize_time) {
        this.open_prize_time = open_prize_time;
    }

    public int getToday_is_answer() {
        return today_is_answer;
    }

    public void setToday_is_answer(int today_is_answer) {
        this.today_is_answer = today_is_answer;
    }
}
