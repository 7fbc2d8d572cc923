/*
 * Checks a page jumper's routing under Robolectric: each test drives a jumper from the shared nav
 * contract against a fresh activity, then reads the activity's next started intent or the tab the
 * listener caught. Bundle routes show up as an intent's data string, direct activity jumps as its
 * component class. The auth and CMS factories hand out process-wide instances that tests change,
 * so tearDown unhooks the listener and puts the tab switch and login back to false before the next
 * test.
 */
package com.sysaren.linkme.lib.bisnav;

import static com.sysaren.linkme.lib.biscms.entity.ConfigConstant.Column.PAF_TAB_SWITCH;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.sysaren.linkme.lib.bisauth.ILibBisAuthContract;
import com.sysaren.linkme.lib.bisauth.forbidden.LibBisAuthContractImpl;
import com.sysaren.linkme.lib.biscms.ILibBisCmsContract;
import com.sysaren.linkme.lib.biscms.forbidden.LibBisCmsContractImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class PageJumperTest {

    /**
     * Main-screen class name that a bare main link, and applist with the tab switch off, are
     * expected to start.
     */
    private static final String MAIN = "com.sysaren.linkme.app.main.MainActivity";

    private Activity activity;
    private IPageJumper jumper;
    /**
     * Last tab and URI passed to the change-tab listener; JUnit builds a new test object per test,
     * so both start null, and several tests assert they stay null.
     */
    private PageJumpUtil.Page tab;
    private Uri tabUri;

    /**
     * Builds a created, started and resumed activity whose shadow records startActivity calls, and
     * hooks the listener that captures tab changes.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        jumper = ILibBisNavContract.Factory.getSingleInstance().newPageJumper();
        jumper.setChangeTabListener((page, param) -> {
            tab = page;
            tabUri = param;
        });
    }

    /**
     * The factory instances outlive each test, so without this reset a changed switch or login
     * state would leak into later tests.
     */
    @After
    public void tearDown() {
        jumper.setChangeTabListener(null);
        setTabSwitch(false);
        ((LibBisAuthContractImpl) ILibBisAuthContract.Factory.getSingleInstance()).setLogin(false);
    }

    private void setTabSwitch(boolean open) {
        ((LibBisCmsContractImpl) ILibBisCmsContract.Factory.getSingleInstance()).setOpen(PAF_TAB_SWITCH, open);
    }

    /**
     * Pops the oldest started intent not yet read, or null when none remains; nextData and
     * nextClass would throw on null, so tests expecting no start call next directly.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String nextData() {
        return next().getDataString();
    }

    private String nextClass() {
        return next().getComponent().getClassName();
    }

    @Test
    public void jumpToStartsClassWithAllExtras() {
        Uri data = Uri.parse("paxklinkme://main?page=wifi");
        jumper.putExtra("int", 7).putExtra("str", "s").putExtra("bool", true)
                .putExtra("arr", new String[]{"a", "b"}).putExtra("parcel", data)
                .setData(data).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .jumpTo(activity, Activity.class);
        Intent it = next();
        assertEquals(new ComponentName(activity, Activity.class), it.getComponent());
        assertEquals(7, it.getIntExtra("int", 0));
        assertEquals("s", it.getStringExtra("str"));
        assertTrue(it.getBooleanExtra("bool", false));
        assertArrayEquals(new String[]{"a", "b"}, it.getStringArrayExtra("arr"));
        assertEquals(data, it.getParcelableExtra("parcel"));
        assertEquals(data, it.getData());
        // setFlags followed by addFlags is expected to yield CLEAR_TOP | SINGLE_TOP, so addFlags
        // must combine with, not replace, the earlier flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, it.getFlags());
    }

    @Test
    public void mainActivityPageJumpChangesTab() {
        Uri uri = Uri.parse("paxklinkme://main?page=uc");
        jumper.handleMainActivityPageJump(activity, uri);
        assertEquals(PageJumpUtil.Page.uc, tab);
        assertEquals(uri, tabUri);
    }

    @Test
    public void pageJumpOpensBundle() {
        // The speed page is expected to open bundle URI w/speed, seen as the started intent's
        // data.
        jumper.handlePageJump(activity, "paxklinkme://main?page=speed");
        assertEquals("w/speed", nextData());
    }

    @Test
    public void shouldIfAndNewTaskRules() {
        // shouldIf(false) is expected to drop only the next putExtra: "skipped" never arrives
        // while "kept" does.
        jumper.shouldIf(false).putExtra("skipped", 1).putExtra("kept", 2).jumpTo(activity, Activity.class);
        Intent it = next();
        assertFalse(it.hasExtra("skipped"));
        assertEquals(2, it.getIntExtra("kept", 0));

        Application app = RuntimeEnvironment.getApplication();
        IPageJumper plain = ILibBisNavContract.Factory.getSingleInstance().newPageJumper();
        // Starting from an application context without FLAG_ACTIVITY_NEW_TASK is expected to
        // throw; adding the flag lets the same start through.
        assertThrows(RuntimeException.class, () -> plain.jumpTo(app, Activity.class));
        plain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).jumpTo(app, Activity.class);
        assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabSwitchDecidesFlowAndApplist() {
        Uri flow = Uri.parse("paxklinkme://main?page=flow");
        jumper.handleMainActivityPageJump(activity, flow);
        // With the switch off, a flow link falls back to the wifi tab and applist starts the main
        // activity; with it on, flow gets its own tab and applist opens bundle flow/applist.
        assertEquals(PageJumpUtil.Page.wifi, tab);
        jumper.handlePageJump(activity, "paxklinkme://main?page=applist");
        assertEquals(MAIN, nextClass());

        setTabSwitch(true);
        jumper.handleMainActivityPageJump(activity, flow);
        assertEquals(PageJumpUtil.Page.flow, tab);
        jumper.handlePageJump(activity, "paxklinkme://main?page=applist");
        assertEquals("flow/applist", nextData());
    }

    @Test
    public void mainActivityRoutesServiceAndWifiLinks() {
        jumper.handleMainActivityPageJump(activity,
                Uri.parse("paxklinkme://main?page=service&param=" + Uri.encode("{\"title\":\"A&B=#\",\"column\":\"C\"}")));
        // The JSON param's title and column become query parameters, with the title's &, = and #
        // percent-encoded so they cannot split or end the query.
        assertEquals("service/news?title=A%26B%3D%23&column=C", nextData());

        jumper.handleMainActivityPageJump(activity, Uri.parse("paxklinkme://main?page=wifi&connect_from=1"
                + "&connect_type=2&connect_user_type=3&connect_remain=4&connect_ssid=net"));
        Intent it = next();
        assertEquals("com.sysaren.linkme.app.w.ui.connect.WifiAuthActivity", it.getComponent().getClassName());
        assertEquals(1, it.getIntExtra("connect_from", 0));
        assertEquals(2, it.getIntExtra("connect_type", 0));
        assertEquals(3, it.getIntExtra("connect_user_type", 0));
        assertEquals(4, it.getIntExtra("connect_remain", 0));
        assertEquals("net", it.getStringExtra("connect_ssid"));

        jumper.handleMainActivityPageJump(activity, Uri.parse("paxklinkme://main?page=wifi&connect_from=x"));
        // A non-numeric connect_from is expected to start nothing, hence next rather than
        // nextClass, which would throw on null.
        assertNull(next());

        jumper.handleMainActivityPageJump(activity, Uri.parse("paxklinkme://main?page=wifi&param_url=u&param_title=t"));
        it = next();
        assertEquals("com.sysaren.linkme.lib.biswebview.ActionItemActivity", it.getComponent().getClassName());
        assertEquals("u", it.getStringExtra("param_url"));
        assertEquals("t", it.getStringExtra("param_title"));
        // None of the wifi links above switched tab, since each either started an activity or was
        // dropped.
        assertNull(tab);
    }

    @Test
    public void mainActivityDecodesOpenurlAndIgnoresUnknownPage() {
        jumper.handleMainActivityPageJump(activity,
                Uri.parse("paxklinkme://main?openurl=" + Uri.encode("paxklinkme://main?page=uc&x=a%26b+c")));
        assertEquals(PageJumpUtil.Page.uc, tab);
        // The openurl value is decoded once into the inner link, and getQueryParameter decodes
        // that link's own escapes again: %26 gives & and + gives a space, so x reads "a&b c".
        assertEquals("a&b c", tabUri.getQueryParameter("x"));

        // Cleared so the uc left by the openurl case cannot mask a wrong tab change below.
        tab = null;
        jumper.handleMainActivityPageJump(activity, Uri.parse("paxklinkme://main?page=nothing"));
        // An unknown page value is expected to be ignored entirely: no tab change and no start.
        assertNull(tab);
        assertNull(next());
    }

    @Test
    public void pageJumpWalletNeedsLogin() {
        jumper.handlePageJump(activity, "paxklinkme://main?page=walletRecharge");
        // Logged out, wallet recharge is expected to go to the login bundle with
        // pagesrc=paxklinkme; after setLogin(true) the same link opens wallet/turnIn.
        assertEquals("login?pagesrc=paxklinkme", nextData());

        ((LibBisAuthContractImpl) ILibBisAuthContract.Factory.getSingleInstance()).setLogin(true);
        jumper.handlePageJump(activity, "paxklinkme://main?page=walletRecharge");
        assertEquals("wallet/turnIn", nextData());
    }

    @Test
    public void pageJumpRoutesOtherLinks() throws Exception {
        jumper.handlePageJump(activity, "paxklinkme://main");
        Intent it = next();
        assertEquals(MAIN, it.getComponent().getClassName());
        // A main link with no page is expected to start the main activity directly, carrying no
        // data.
        assertNull(it.getData());

        String link = "https://example.com/a?b=c";
        jumper.handlePageJump(activity, link);
        // Other http or https links open in the webview bundle, the whole link passed as a UTF-8
        // URL-encoded url parameter so its own ? and = survive.
        assertEquals("biswebview/htmlpage?url=" + URLEncoder.encode(link, "UTF-8"), nextData());

        jumper.handlePageJump(activity, "");
        // An empty link is expected to start nothing.
        assertNull(next());
    }
}
