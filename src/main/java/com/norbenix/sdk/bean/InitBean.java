/*
 * Init response: errno and msg from ResetPasswordBean plus a data block of start-up settings. The
 * data fields are private and have no setters, so they are filled from the response by these exact
 * snake_case names, and renaming a field breaks that mapping.
 */
package com.norbenix.sdk.bean;

public class InitBean extends ResetPasswordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 是否显示悬浮窗, 1显示
        private int is_float;
        private String float_location;
        private String float_icon;
        // 不为0时先显示版号公告
        private int status;
        /**
         * Text shown by SphlashDialog.
         */
        private String notice;
        // 强更地址
        private String up_url;
        private String up_content;
        // 修复包地址
        private String renewal_url;

        public int getIs_float() {
            return is_float;
        }

        public String getFloat_location() {
            return float_location;
        }

        public String getFloat_icon() {
            return float_icon;
        }

        public int getStatus() {
            return status;
        }

        public String getNotice() {
            return notice;
        }

        public String getUp_url() {
            return up_url;
        }

        public String getUp_content() {
            return up_content;
        }

        public String getRenewal_url() {
            return renewal_url;
        }
    }
}
