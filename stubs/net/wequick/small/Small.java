/*
 * Stand-in for the Small plug-in framework, which hosts the app's bundles and which no registry serves.
 * openUri opens a bundle URI as its start would be seen: an ACTION_VIEW intent whose data is that URI,
 * so where a route went can be read off the started intent.
 */
package net.wequick.small;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Small {

    public static void openUri(String uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
