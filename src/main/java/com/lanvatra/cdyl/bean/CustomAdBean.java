package com.lanvatra.cdyl.bean;

/**
 * Empty type: it declares no fields, so it carries no values.
 */
public class CustomAdBean {
}
