/*
 * Drives MainActivity through Robolectric and checks what it hands to React and what it
 * broadcasts. Each test builds an intent, starts the activity with start, then reads either the
 * launch props from the view found by rootView or the broadcasts the shadow application recorded.
 * start and rootView are package-visible so AppStart can reuse them.
 */
package com.rennotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;


import com.facebook.react.ReactRootView;
import com.library.utilities.AppUtils;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static ActivityController<MainActivity> start(Intent intent) {
        // Fills in the component, so callers set only action, data and extras; the caller's intent
        // is changed in place.
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup runs create, start, resume and visible, so onCreate has built the root view before
        // this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static ReactRootView rootView(MainActivity activity) {
        // The delegate's setContentView puts the root view in the content frame as its first
        // child, hence index 0 and the cast.
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Starts a fresh activity on each call, so one test can compare several intents.
     */
    private static Bundle launchProps(Intent intent) {
        return rootView(start(intent).get()).getAppProperties();
    }

    private static List<Intent> broadcasts() {
        // The shadow application records each sendBroadcast in send order.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /**
     * xhdpi sets densityDpi to 320, the densityDPI value expected below as a double.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void launcherStartHandsReactTheBaseProps() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
        ReactRootView root = rootView(activity);
        assertTrue(root instanceof RNGestureHandlerEnabledRootView);
        assertEquals("rennotra", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        // A launcher intent has no link or extras, so the props must be exactly the base set.
        assertEquals(AppUtils.initBaseAppProps(activity).keySet(), props.keySet());
        assertFalse(props.containsKey("url"));
        assertEquals(320.0, props.getDouble("densityDPI"), 0);
    }

    @Test
    public void linkStartAddsUrlOnlyForTheEditionHost() {
        String link = "https://edition.example/today?id=7";
        assertEquals(link, launchProps(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).getString("url"));
        assertFalse(launchProps(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/x"))).containsKey("url"));
    }

    @Test
    public void extrasStartBuildsTheDeepLink() {
        // A path extra alone gives the edition host, with each extra added as key=value&.
        assertEquals("com.newsmemory://edition/?path=edition&",
                launchProps(new Intent().putExtra("path", "edition")).getString("url"));

        String url = launchProps(new Intent().putExtra("machine", "m.example").putExtra("pSetup", "p1")).getString("url");
        // machine plus pSetup switches the host to load; only the prefix and each pair are
        // checked, not their order.
        assertTrue(url, url.startsWith("com.newsmemory://load/?"));
        assertTrue(url, url.contains("machine=m.example&") && url.contains("pSetup=p1&"));
        url = launchProps(new Intent().putExtra("path", "edition").putExtra("q", "a b&c=d/e")).getString("url");
        // Values are percent-encoded, so space, &, = and / become %20, %26, %3D and %2F.
        assertTrue(url, url.contains("q=a%20b%26c%3Dd%2Fe&"));

        // Neither an empty path with machine nor pSetup without machine yields a url.
        assertFalse(launchProps(new Intent().putExtra("path", "").putExtra("machine", "m.example")).containsKey("url"));
        assertFalse(launchProps(new Intent().putExtra("pSetup", "p1")).containsKey("url"));
    }

    @Test
    public void newIntentBroadcastsPropsWithUrl() {
        ActivityController<MainActivity> controller = start(new Intent());
        // A bare intent, at launch or through newIntent, sends nothing; only the link does.
        controller.newIntent(new Intent());
        assertTrue(broadcasts().isEmpty());

        String link = "https://edition.example/a";
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals(1, broadcasts().size());
        Intent sent = broadcasts().get(0);
        assertEquals("com.rennotra.newsmemory.onnewintent", sent.getAction());
        assertEquals(link, sent.getBundleExtra("data").getString("url"));
    }

    @Test
    public void keyPressesAreBroadcast() {
        MainActivity activity = start(new Intent()).get();
        // dispatchKeyEvent reaches onKeyDown and onKeyUp, which pass through the delegate, and
        // each sends one broadcast.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        List<Intent> sent = broadcasts();
        assertEquals(2, sent.size());
        assertEquals("com.rennotra.onkeyboardpress.down", sent.get(0).getAction());
        assertEquals("com.rennotra.onkeyboardpress.up", sent.get(1).getAction());
        Bundle data = sent.get(0).getBundleExtra("data");
        assertEquals(KeyEvent.KEYCODE_A, data.getInt("keyCode"));
        // 'a' widens to 97 for the int comparison: with no meta state unicodeChar is lowercase,
        // while label is the key cap 'A'.
        assertEquals('a', data.getInt("unicodeChar"));
        assertEquals("A", data.getString("label"));
    }

    @Test
    public void deviceChecks() {
        // Order matters: each ShadowBuild change holds for the rest of this test.
        assertFalse(AppUtils.isKindle());
        ShadowBuild.setManufacturer("Amazon");
        assertTrue(launchProps(new Intent()).getBoolean("isKindle"));
        ShadowBuild.setManufacturer("Huawei");
        assertTrue(AppUtils.isHuawei());
        assertTrue(launchProps(new Intent()).getBoolean("isHuawei"));
        assertFalse(AppUtils.isKindle());
        // With Huawei as manufacturer, both a Kindle model name and the KFTHWI code still make
        // isKindle true.
        ShadowBuild.setModel("Kindle Fire HD");
        assertTrue(AppUtils.isKindle());
        ShadowBuild.setModel("KFTHWI");
        assertTrue(AppUtils.isKindle());
    }

    @Test
    public void processNameIsThePackage() {
        assertEquals("com.rennotra", AppUtils.getProcessName(start(new Intent()).get()));
        // A null context gives null rather than an exception.
        assertNull(AppUtils.getProcessName(null));
    }
}
