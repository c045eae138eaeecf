/*
 * Wraps one String field, sign_rule, which stays null until its setter runs.
 */
package com.lanvatra.cdyl.bean;

public class SignRuleBean {

    private String sign_rule;

    public String getSign_rule() {
        return sign_rule;
    }

    public void setSign_rule(String sign_rule) {
        this.sign_rule = sign_rule;
    }
}
