package com.lanvatra.cdyl.bean;

public class WXAppIdBean {
}
