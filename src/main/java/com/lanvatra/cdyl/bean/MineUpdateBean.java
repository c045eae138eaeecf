/*
 * Wraps a single nested settings object holding Android release details: content text, a path, a
 * type code, a version name and a version number. Both the wrapper and the nested holder only
 * store and return values. The wrapper's field is null until set, so callers must check it before
 * reading any version field.
 */
package com.lanvatra.cdyl.bean;

public class MineUpdateBean {

    private VersionAndroidSettingBean version_android_setting;

    public VersionAndroidSettingBean getVersion_android_setting() {
        return version_android_setting;
    }

    public void setVersion_android_setting(VersionAndroidSettingBean version_android_setting) {
        this.version_android_setting = version_android_setting;
    }

    public static class VersionAndroidSettingBean {
        private String android_content;
        private String android_path;
        /**
         * An int code with no meaning fixed here; it reads 0 when unset.
         */
        private int android_type;
        private String android_version_name;
        /**
         * An int, so two of these compare numerically, and an unset value reads 0, below any
         * positive number. android_version_name is free text with no link to it.
         */
        private int android_version_number;

        public String getAndroid_version_name() {
            return android_version_name;
        }

        public void setAndroid_version_name(String android_version_name) {
            this.android_version_name = android_version_name;
        }

        public int getAndroid_version_number() {
            return android_version_number;
        }

        public void setAndroid_version_number(int android_version_number) {
            this.android_version_number = android_version_number;
        }

        public int getAndroid_type() {
            return android_type;
        }

        public void setAndroid_type(int android_type) {
            this.android_type = android_type;
        }

        public String getAndroid_content() {
            return android_content;
        }

        public void setAndroid_content(String android_content) {
            this.android_content = android_content;
        }

        public String getAndroid_path() {
            return android_path;
        }

        public void setAndroid_path(String android_path) {
            this.android_path = android_path;
        }


    }
}
