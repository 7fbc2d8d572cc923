/*
 * Prints, rather than asserts, what one page jumper does inside a Robolectric-built activity: a
 * direct jump carrying an extra, then two links through handleMainActivityPageJump and two through
 * handlePageJump. After each call printStarted pops the next intent the activity started and
 * prints it, while tab changes reach the console through the change-tab listener instead. The same
 * jumper serves every call, so any state it holds between calls carries over.
 */
package com.sysaren.linkme.lib.bisnav;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * README's example, not a test: one short run of the page jumper with Robolectric as its Android host.
 * Run it with: mvn -q test -Dtest=PageJumpExample
 */
@RunWith(RobolectricTestRunner.class)
public class PageJumpExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity host = shadowOf(activity);
        IPageJumper jumper = ILibBisNavContract.Factory.getSingleInstance().newPageJumper();
        jumper.setChangeTabListener((page, uri) -> System.out.println("  -> tab " + page + " with " + uri));

        System.out.println("jumpTo Activity with extra from=example");
        jumper.putExtra("from", "example").jumpTo(activity, Activity.class);
        printStarted(host);
        for (String link : new String[]{"paxklinkme://main?page=wifi", "http://example.com/news?id=1"}) {
            System.out.println("handleMainActivityPageJump " + link);
            jumper.handleMainActivityPageJump(activity, Uri.parse(link));
            printStarted(host);
        }
        for (String link : new String[]{"paxklinkme://main?page=speed", "paxklinkme://main?page=home"}) {
            System.out.println("handlePageJump " + link);
            jumper.handlePageJump(activity, link);
            printStarted(host);
        }
    }

    private static void printStarted(ShadowActivity host) {
        // Pops one intent per call, so each print shows only what the preceding jump started, and
        // nothing when it started none.
        Intent it = host.getNextStartedActivity();
        if (it != null) {
            // An intent with no component is a bundle opened by URI, so its data string is what
            // shows the route.
            System.out.println("  -> started " + (it.getComponent() != null
                    ? it.getComponent().getClassName() + " " + it.getExtras() : "bundle " + it.getDataString()));
        }
    }
}
