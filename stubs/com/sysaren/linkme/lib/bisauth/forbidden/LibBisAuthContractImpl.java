/*
 * Stand-in for lib-bisauth's sign-in service, which can't be had here.
 * It answers not logged in; only a test's own call to setLogin changes that.
 */
package com.sysaren.linkme.lib.bisauth.forbidden;

import com.sysaren.linkme.lib.bisauth.ILibBisAuthContract;

public class LibBisAuthContractImpl implements ILibBisAuthContract {

    private boolean login;

    @Override
    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
