/*
 * Default contract implementation; each newPageJumper call returns a fresh jumper with its own
 * empty Intent.
 */
package com.sysaren.linkme.lib.bisnav.forbidden;

import com.sysaren.linkme.lib.bisnav.ILibBisNavContract;
import com.sysaren.linkme.lib.bisnav.IPageJumper;

public class LibBisNavContractImpl implements ILibBisNavContract {

    @Override
    public IPageJumper newPageJumper() {
        return PageJumperImpl.newInstance();
    }

}
