package com.lanvatra.cdyl.bean;

/**
 * Has no fields or methods; instances hold no values.
 */
public class HelpInviteBean {
}
