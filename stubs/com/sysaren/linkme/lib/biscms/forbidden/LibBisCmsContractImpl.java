/*
 * Stand-in for lib-biscms's CMS config server, which can't be had here.
 * It holds switch values by column and answers the held value, else the caller's default;
 * only a test's own call to setOpen holds a value.
 */
package com.sysaren.linkme.lib.biscms.forbidden;

import com.sysaren.linkme.lib.biscms.ILibBisCmsContract;

import java.util.HashMap;
import java.util.Map;

public class LibBisCmsContractImpl implements ILibBisCmsContract {

    private final Map<String, Boolean> switches = new HashMap<>();

    @Override
    public boolean isOpen(String column, boolean defaultValue) {
        Boolean open = switches.get(column);
        return open != null ? open : defaultValue;
    }

    public void setOpen(String column, boolean open) {
        switches.put(column, open);
    }
}
