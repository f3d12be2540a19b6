/*
 * Starts MainActivity under Robolectric with a launcher intent, or with a VIEW intent for the url
 * system property when it is set, then prints the React module name, root view class and launch
 * props.
 */
package com.rennotra;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start in Robolectric (see README); `mvn test` leaves it out. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Routes Robolectric's Log output to the console beside the printed summary.
        ShadowLog.stream = System.out;
        String url = System.getProperty("url");
        Intent intent = url == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ReactRootView root = MainActivityTest.rootView(MainActivityTest.start(intent).get());
        System.out.println("React starts " + root.getJSModuleName() + " in " + root.getClass().getSimpleName()
                + " with " + root.getAppProperties());
    }
}
