package com.lanvatra.cdyl.bean;

/**
 * Has no fields or methods; an instance holds nothing.
 */
public class BannerIndexSettingBean {
}
