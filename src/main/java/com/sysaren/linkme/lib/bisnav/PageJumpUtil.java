/*
 * Routes paxklinkme deep links, and plain web addresses, to screens. handleMainActivityPageJump
 * unwraps an optional openurl parameter, switches tabs through the single registered OnChangeTab
 * listener, opens a few screens directly, and passes any other page to handlePageJump.
 * handlePageJump opens screens by Small route names, or by starting the main activity with the
 * link as its data, and checks login before wallet pages. Web addresses in either entry open the
 * web-view route with the address encoded as its url parameter.
 */
package com.sysaren.linkme.lib.bisnav;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sysaren.linkme.immutable.log.Lg;
import com.sysaren.linkme.lib.bisauth.ILibBisAuthContract;
import com.sysaren.linkme.lib.biscms.ILibBisCmsContract;
import com.sysaren.linkme.lib.biscms.entity.ConfigConstant;

import java.net.URLEncoder;

import net.wequick.small.Small;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web跳转功能管理类
 *
 */

public class PageJumpUtil {

    /**
     * Receives the target tab and the link that chose it; applist and flowHelpVideo both land on
     * the wifi tab with a null link.
     */
    public interface OnChangeTab {
        void change(PageJumpUtil.Page page, Uri param);
    }

    public enum Page {
        wifi, flow, service, home, browser, news, login, uc, flowHelpVideo,
        walletOpenAccount, walletRecharge, walletWithdraw, rewardTurnInto, applist, speed;
        /**
         * Names must match a constant exactly, case included. Enum.valueOf throws
         * IllegalArgumentException for an unknown name and NullPointerException when the page
         * parameter is absent; both callers catch and log these, leaving page null.
         */
        public static Page getPage(String id) {
            return Page.valueOf(id);
        }
    }


    /**
     * One static listener for the whole process: the last call to setOnChangeTabListenter wins,
     * and while it is null every tab-switching case below does nothing.
     */
    static OnChangeTab mChangeTab;

    public static void handleMainActivityPageJump(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }
        if (isJumpLoginOrRegister(activity, uri)) {
            return;
        }

        // An openurl parameter, when present, replaces the whole link, so a wrapper link can carry
        // a web address or another paxklinkme link; everything below works on that inner link.
        String originUrl;
        if (uri.getQueryParameter("openurl") != null) {
            originUrl = uri.getQueryParameter("openurl");
        } else {
            originUrl = uri.toString();
        }

        Uri finalUri = Uri.parse(originUrl);
        String scheme = finalUri.getScheme();
        Page page = null;
        try {
            page = PageJumpUtil.Page.getPage(finalUri.getQueryParameter("page"));
        } catch (Exception e) {
            Lg.e(Exception.class.getSimpleName(), e);
        }
        // A paxklinkme link with no valid page does nothing here, unlike handlePageJump, which
        // then opens the main screen; schemes other than paxklinkme, http and https are ignored.
        if ("paxklinkme".equals(scheme)) {
            //h5主界面跳转层
            if (page != null) {
                switch (page) {
                    case flow:
                        if (mChangeTab != null) {
                            // With the tab switch column off, a flow request goes to the wifi tab,
                            // though the original link is still passed along.
                            if (ILibBisCmsContract.Factory.getSingleInstance().isOpen(ConfigConstant.Column.PAF_TAB_SWITCH, false)) {
                                mChangeTab.change(page, finalUri);
                            } else {
                                mChangeTab.change(Page.wifi, finalUri);
                            }

                        }
                        break;
                    case service:
                        // A param value containing the text title is treated as a JSON news
                        // descriptor and opens the news page instead of switching tabs; all of
                        // this requires a listener.
                        if (mChangeTab != null) {
                            //打开新闻信息
                            if (!TextUtils.isEmpty(finalUri.getQueryParameter("param"))
                                    && finalUri.getQueryParameter("param").contains("title")) {
                                jumpNewsPage(activity, finalUri);
                                break;
                            }
                            mChangeTab.change(page, finalUri);
                        }
                        break;
                    case wifi:
                        // Precedence: connect_from opens the connect screen, otherwise param_url
                        // opens the portal page, otherwise the wifi tab is shown; none of these
                        // run without a listener.
                        if (mChangeTab != null) {
                            //wifi跳转层
                            if (!TextUtils.isEmpty(finalUri.getQueryParameter("connect_from"))) {
                                jumpWiFiConnectActivity(activity, finalUri);

                            } else if (!TextUtils.isEmpty(finalUri.getQueryParameter("param_url"))) { //打开Portal页面
                                jumpWiFiPortal(activity, finalUri);
                            } else {
                                mChangeTab.change(page, finalUri);
                            }
                        }
                        break;
                    case home:
                        // Home needs no listener and starts the main activity without link data.
                        startMainActivity(activity, null);
                        break;
                    case uc:
                        if (mChangeTab != null) {
                            mChangeTab.change(page, finalUri);
                        }
                        break;
                    case applist:
                    case flowHelpVideo:
                        if (mChangeTab != null) {
                            mChangeTab.change(Page.wifi, null);
                        }
                        break;
                    default:
                        //其他页面交由handlePageJump处理
                        handlePageJump(activity, finalUri.toString());
                        // Passes the unwrapped link string to handlePageJump, which parses it
                        // again; this covers login, speed, browser, news and the wallet pages.
                        break;
                }
            }
        } else if ("http".equals(finalUri.getScheme())
                || "https".equals(finalUri.getScheme())) {
            //跳转到webview界面
            Small.openUri("biswebview/htmlpage?url=" + URLEncoder.encode(finalUri.toString()),activity);
        }
    }

    /**
     * An empty string or a null context does nothing, and a paxklinkme link without a usable page
     * opens the main screen with no data.
     */
    public static void handlePageJump(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Uri uri = Uri.parse(data);
        if (uri == null || context == null) {
            return;
        }
        Page page = null;
        try {
            page = PageJumpUtil.Page.getPage(uri.getQueryParameter("page"));
        } catch (IllegalArgumentException e) {
            Lg.e(e);
        } catch (Exception e) {
            Lg.e(Exception.class.getSimpleName(), e);
        }

        String scheme = uri.getScheme();

        if ("paxklinkme".equals(scheme)) {

            if (page != null) {
                switch (page) {
                    // No break: after starting the main activity with the link, uc falls into the
                    // applist branch, so it also opens the applist route or starts the main
                    // activity a second time.
                    case uc:
                        startMainActivity(context , uri);
                        // 继续执行applist的处理
                    case applist:
                        // The tab switch column decides between a separate Small route and letting
                        // the main activity handle the link; flowHelpVideo below follows the same
                        // rule.
                        if (ILibBisCmsContract.Factory.getSingleInstance().isOpen(ConfigConstant.Column.PAF_TAB_SWITCH, false)) {
                            Small.openUri("flow/applist", context);
                        } else {
                            startMainActivity(context, uri);
                        }
                        break;
                    case speed:
                        Small.openUri("w/speed", context);
                        break;
                    case flow:
                        startMainActivity(context, uri);
                        break;
                    case service:
                        startMainActivity(context, uri);
                        break;
                    case wifi:
                        startMainActivity(context, uri);
                        break;
                    case login:
                        Small.openUri("login?pagesrc=paxklinkme", context);
                        break;
                    case home:
                        startMainActivity(context, null);
                        break;
                    case flowHelpVideo:
                        if (ILibBisCmsContract.Factory.getSingleInstance().isOpen(ConfigConstant.Column.PAF_TAB_SWITCH, false)) {
                            Small.openUri("flow/flowHelpVideo", context);
                        } else {
                            startMainActivity(context, uri);
                        }
                        break;
                    default:
                        // Reached for browser, news and the four wallet pages. Logged-in users get
                        // a wallet route, while browser and news then open nothing because the
                        // inner switch has no case for them. Users who are not logged in go to
                        // login for any of these pages.
                        if (ILibBisAuthContract.Factory.getSingleInstance().isLogin()) {
                            switch (page) {
                                case walletOpenAccount:
                                    Small.openUri("wallet/TradeBankBind", context);
                                    break;
                                case walletRecharge:
                                    Small.openUri("wallet/turnIn", context);
                                    break;
                                case walletWithdraw:
                                    Small.openUri("wallet/turnOut", context);
                                    break;
                                case rewardTurnInto:
                                    Small.openUri("wallet/openAcc", context);
                                    break;
                            }
                        } else {
                            //未登录跳转登录界面
                            Small.openUri("login?pagesrc=paxklinkme", context);
                        }
                }
            } else {
                //没有page直接跳转主界面
                startMainActivity(context, null);
            }

        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            // URLEncoder.encode form-encodes the full address so its own query does not mix with
            // the route's parameters.
            Small.openUri("biswebview/htmlpage?url=" + URLEncoder.encode(uri.toString()), context);
        }

    }

    private static boolean isJumpLoginOrRegister(Activity activity, Uri uri) {
        //todo 预留
        return false;
    }


    private static void jumpNewsPage(Context context, Uri uri) {
        String param = uri.getQueryParameter("param");
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject object = new JSONObject(param);
                // param must be a JSON object with string fields title and column; for {"title":"A
                // B","column":"c"} the route becomes service/news?title=A+B&column=c. A missing
                // field throws JSONException, which is logged, and nothing opens.
                Small.openUri("service/news?title=" + URLEncoder.encode(object.getString("title")) + "&column=" + URLEncoder.encode(object.getString("column")), context);
            } catch (JSONException e) {
                Lg.e(e);
            }
        }
    }

    private static void jumpWiFiConnectActivity(Context context, Uri uri) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.sysaren.linkme.app.w", "com.sysaren.linkme.app.w.ui.connect.WifiAuthActivity"));
            // connect_from, connect_type, connect_user_type and connect_remain must all be
            // integers; a missing or non-numeric one makes Integer.parseInt throw
            // NumberFormatException, which is logged, and no screen starts.
            intent.putExtra("connect_from", Integer.parseInt(uri.getQueryParameter("connect_from")));
            intent.putExtra("connect_type", Integer.parseInt(uri.getQueryParameter("connect_type")));
            intent.putExtra("connect_user_type", Integer.parseInt(uri.getQueryParameter("connect_user_type")));
            intent.putExtra("connect_remain", Integer.parseInt(uri.getQueryParameter("connect_remain")));
            intent.putExtra("connect_ssid", uri.getQueryParameter("connect_ssid"));
            context.startActivity(intent);
        } catch (NumberFormatException e) {
            Lg.e(e);
        }

    }

    private static void jumpWiFiPortal(Context context, Uri uri) {

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.sysaren.linkme.lib.biswebview", "com.sysaren.linkme.lib.biswebview.ActionItemActivity"));
            intent.putExtra("param_url", uri.getQueryParameter("param_url"));
            intent.putExtra("param_title", uri.getQueryParameter("param_title"));
            context.startActivity(intent);
        } catch (Exception e) {
            Lg.e(e);
        }
    }

    public static void setOnChangeTabListenter(OnChangeTab onChangeTab) {
        mChangeTab = onChangeTab;
    }

    public static void startMainActivity(Context context, Uri uri) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.sysaren.linkme.app.main", "com.sysaren.linkme.app.main.MainActivity"));
            if (uri != null) {
                intent.setData(uri);
            }
            // Added unconditionally so callers may pass any Context, not only an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Lg.e(e);
        }
    }

}
