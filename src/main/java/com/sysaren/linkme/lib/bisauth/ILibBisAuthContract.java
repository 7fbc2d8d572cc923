/*
 * Login-state contract whose nested Factory creates one implementation when Factory loads and
 * hands that same instance to every getSingleInstance caller.
 */
package com.sysaren.linkme.lib.bisauth;

import android.support.annotation.Keep;

import com.sysaren.linkme.lib.bisauth.forbidden.LibBisAuthContractImpl;

public interface ILibBisAuthContract {
    @Keep
    class Factory {

        private static ILibBisAuthContract instance = new LibBisAuthContractImpl();

        public static ILibBisAuthContract getSingleInstance() {
            return instance;
        }
    }

    /**
     * 是否已登录
     */
    boolean isLogin();

}
