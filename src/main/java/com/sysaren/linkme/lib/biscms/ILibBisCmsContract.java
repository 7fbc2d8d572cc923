/*
 * Config-switch contract where Factory builds one implementation at class load, so every
 * getSingleInstance caller reads and changes the same switch values per column.
 */
package com.sysaren.linkme.lib.biscms;

import android.support.annotation.Keep;

import com.sysaren.linkme.lib.biscms.forbidden.LibBisCmsContractImpl;

public interface ILibBisCmsContract {
    @Keep
    class Factory {

        private static ILibBisCmsContract instance = new LibBisCmsContractImpl();

        public static ILibBisCmsContract getSingleInstance() {
            return instance;
        }
    }

    /**
     * 配置开关是否打开, 没有该配置时返回defaultValue
     */
    boolean isOpen(String column, boolean defaultValue);

}
