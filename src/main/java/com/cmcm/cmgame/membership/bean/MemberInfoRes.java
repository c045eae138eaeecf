/*
 * Holds a user's VIP flag, which defaults to false.
 */
package com.cmcm.cmgame.membership.bean;

public class MemberInfoRes {
    private boolean vip;

    public boolean isVip() {
        return vip;
    }
}
