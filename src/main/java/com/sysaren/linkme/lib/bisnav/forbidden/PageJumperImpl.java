/*
 * Implements the chained jumper by collecting extras, flags and data in one Intent owned by the
 * instance, then starting the given class in jumpTo. The routing and listener methods keep no
 * state of their own and forward to the static PageJumpUtil.
 */
package com.sysaren.linkme.lib.bisnav.forbidden;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.sysaren.linkme.immutable.log.Lg;
import com.sysaren.linkme.lib.bisnav.IPageJumper;
import com.sysaren.linkme.lib.bisnav.PageJumpUtil;

import rx.Subscription;

class PageJumperImpl implements IPageJumper {

    /**
     * Gates only the next putExtra: false turns that one call into a no-op and then resets to
     * true; addFlags, setFlags and setData ignore it.
     */
    private boolean condition = true;

    /**
     * Reused for every call on this object, so extras and flags from an earlier jumpTo carry into
     * a later one.
     */
    private Intent it = new Intent();

    private Subscription reLoginSub;

    private PageJumperImpl() {
    }

    private void jumpCore(Context context, Class<?> cls) {

        // Reset first so a pending shouldIf(false) does not outlive the jump.
        condition = true;
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // so that case is rejected before the class is set.
        if (!(context instanceof Activity) && (it.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            throw new RuntimeException("context should have FLAG_ACTIVITY_NEW_TASK flag");
        }
        it.setClass(context, cls);
        context.startActivity(it);
    }

    public static PageJumperImpl newInstance() {
        return new PageJumperImpl();
    }

    /**
     * Picks the matching Intent.putExtra overload by runtime type; the boxed int and boolean from
     * the public overloads reach the Integer and Boolean branches. A null or unknown value is only
     * logged and adds nothing.
     */
    private PageJumperImpl putExtraCore(String name, Object value) {
        if (!condition) {
            condition = true;
            return this;
        }
        if (value instanceof String) {
            it.putExtra(name, (String) value);
        } else if (value instanceof Integer) {
            it.putExtra(name, (Integer) value);
        } else if (value instanceof Parcelable) {
            it.putExtra(name, (Parcelable) value);
        } else if (value instanceof Boolean) {
            it.putExtra(name, (Boolean) value);
        } else if (value instanceof String[]) {
            it.putExtra(name, (String[]) value);
        } else {
            Lg.d("没有识别到的Intent数据类型");
        }
        return this;
    }

    @Override
    public PageJumperImpl addFlags(int flags) {
        it.addFlags(flags);
        return this;
    }

    @Override
    public void handleMainActivityPageJump(Activity activity, Uri uri) {
        PageJumpUtil.handleMainActivityPageJump(activity, uri);
    }

    @Override
    public void handlePageJump(Context context, String data) {
        PageJumpUtil.handlePageJump(context, data);
    }

    @Override
    public void jumpTo(Context context, Class<?> cls) {
        jumpCore(context, cls);
    }

    @Override
    public PageJumperImpl putExtra(String name, int value) {
        return putExtraCore(name, value);
    }

    @Override
    public PageJumperImpl putExtra(String name, Parcelable value) {
        return putExtraCore(name, value);
    }

    @Override
    public PageJumperImpl putExtra(String name, String value) {
        return putExtraCore(name, value);
    }

    @Override
    public PageJumperImpl putExtra(String name, boolean value) {
        return putExtraCore(name, value);
    }

    @Override
    public PageJumperImpl putExtra(String name, String[] value) {
        return putExtraCore(name, value);
    }

    @Override
    public void setChangeTabListener(PageJumpUtil.OnChangeTab listener) {
        PageJumpUtil.setOnChangeTabListenter(listener);
    }

    @Override
    public PageJumperImpl setData(Uri data) {
        it.setData(data);
        return this;
    }

    @Override
    public PageJumperImpl setFlags(int flags) {
        it.setFlags(flags);
        return this;
    }

    @Override
    public PageJumperImpl shouldIf(boolean condition) {
        this.condition = condition;
        return this;
    }

}
