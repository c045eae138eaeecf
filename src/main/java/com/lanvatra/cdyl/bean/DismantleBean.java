/*
 * Holds a numeric status code plus three counters from a payload. Only status is an int; the
 * counters are kept as strings.
 */
package com.lanvatra.cdyl.bean;

public class DismantleBean {

    /**
     * status : 1
     * surplus_num : 6
     * hour_limit : 4
     * hour_receive_num : 0
     */

    private int status;
    /**
     * The sample value 6 arrives as text, so compare through Integer.parseInt rather than string
     * order, in which "10" sorts before "6".
     */
    private String surplus_num;
    private String hour_limit;
    private String hour_receive_num;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(String surplus_num) {
        this.surplus_num = surplus_num;
    }

    public String getHour_limit() {
        return hour_limit;
    }

    public void setHour_limit(String hour_limit) {
        this.hour_limit = hour_limit;
    }

    public String getHour_receive_num() {
        return hour_receive_num;
    }

    public void setHour_receive_num(String hour_receive_num) {
        this.hour_receive_num = hour_receive_num;
    }
}
