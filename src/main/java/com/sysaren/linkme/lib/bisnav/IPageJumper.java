/*
 * Declares a chained builder that collects Intent extras, flags and data before a final jumpTo
 * starts the screen. It also has pass-throughs to the static link routing in PageJumpUtil.
 */
package com.sysaren.linkme.lib.bisnav;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

/**
 * 采用链式调用方式实现跳转api
 * 先将Intent数据设置, 例如putExta/setAction, 然后最后才startActivity, 设计种思路同stringBuilder
 */
public interface IPageJumper {

    /**
     * 是否需要进行参数设置，默认为true, 为false则后续方法会忽略
     */
    IPageJumper shouldIf(boolean condition);

    IPageJumper addFlags(int flags);

    void handleMainActivityPageJump(Activity activity, Uri uri);

    void handlePageJump(Context context, String data);

    /**
     * 启动界面
     */
    void jumpTo(Context context, Class<?> cls);

    IPageJumper putExtra(String name, int value);

    IPageJumper putExtra(String name, Parcelable value);

    IPageJumper putExtra(String name, String value);

    IPageJumper putExtra(String name, boolean value);

    IPageJumper putExtra(String name, String[] value);

    /**
     * The listener is stored statically, so it is shared by every jumper and replaced by each new
     * call.
     */
    void setChangeTabListener(PageJumpUtil.OnChangeTab listener);

    IPageJumper setData(Uri data);

    IPageJumper setFlags(int flags);

}
