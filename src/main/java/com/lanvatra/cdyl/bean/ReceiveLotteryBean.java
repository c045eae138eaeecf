/*
 * Declares a class with no fields or methods, so an instance carries no data.
 */
package com.lanvatra.cdyl.bean;

public class ReceiveLotteryBean {
}
