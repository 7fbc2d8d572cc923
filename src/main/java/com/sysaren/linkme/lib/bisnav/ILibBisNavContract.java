/*
 * Exposes the navigation module through one shared contract object that creates new page jumpers.
 */
package com.sysaren.linkme.lib.bisnav;

import android.support.annotation.Keep;

import com.sysaren.linkme.lib.bisnav.forbidden.LibBisNavContractImpl;

public interface ILibBisNavContract {
    @Keep
    class Factory {

        /**
         * Created when Factory loads; every caller shares this one object.
         */
        private static ILibBisNavContract instance = new LibBisNavContractImpl();

        public static ILibBisNavContract getSingleInstance() {
            return instance;
        }
    }

    /**
     * 创建链式跳转操作对象, 用于界面路由
     */
    IPageJumper newPageJumper();

}
