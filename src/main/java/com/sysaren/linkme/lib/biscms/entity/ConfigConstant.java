/*
 * Holds CMS config column names, such as the key of the flow tab switch.
 */
package com.sysaren.linkme.lib.biscms.entity;

/**
 * 配置项常量
 */
public class ConfigConstant {

    public static class Column {
        /**
         * 流量tab开关
         */
        public static final String PAF_TAB_SWITCH = "paf_tab_switch";
    }
}
