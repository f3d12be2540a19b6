/*
 * Customizes the React Native activity delegate so the root view supports gesture handling and the
 * app starts with props built from the fixed app properties overlaid with deep-link data from the
 * launching intent. onCreate must build those props before the superclass starts React, because
 * getLaunchOptions hands them over. Later intents carrying a recognized link or extras become the
 * same kind of bundle and are broadcast, and every key down and up event is broadcast as a bundle
 * of its fields before normal handling continues.
 */
package com.rennotra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.library.utilities.AppUtils;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class MainActivityDelegate extends ReactActivityDelegate {

    private static final String TAG = "MAIN_ACTIVITY";
    private Activity mActivity = null;

    /**
     * Set once in onCreate and returned by getLaunchOptions; null until onCreate runs.
     */
    private Bundle mInitialProps = null;


    public MainActivityDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
        mActivity = activity;
    }

    @Override
    protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(mActivity);
    }

    /**
     * Only intents that pass intentIsEmpty's checks are broadcast, with the same props shape as at
     * launch (base properties plus url); the superclass still receives every intent.
     */
    @Override
    public boolean onNewIntent(Intent intent) {
        Log.d(TAG, "new intent received");
        if(!intentIsEmpty(intent)) {
            Bundle props = getPropsFromIntent(intent);
            Log.d(TAG, "new intent received props: " + props.toString());
            Intent props_intent = new Intent();
            props_intent.setAction("com.rennotra.newsmemory.onnewintent");
            props_intent.putExtra("data", props);
            mActivity.sendBroadcast(props_intent);
        }
        return super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which reads getLaunchOptions while starting the React
        // app; passing null to the superclass means no saved state is restored.
        mInitialProps = getPropsFromIntent(mActivity.getIntent());
        Log.d(TAG, "on create props: " + mInitialProps.toString());
        super.onCreate(null);
    }

    /**
     * A null intent is empty; otherwise it counts as non-empty when its data URI has host
     * edition.example, or else when its extras hold a non-empty path, or both a non-empty machine
     * and a non-empty pSetup. Example: extras with only machine set stay empty because pSetup is
     * missing.
     */
    private boolean intentIsEmpty(Intent intent) {
        boolean empty = true;
        if(intent != null) {
            Uri data = intent.getData();
            if (data != null && "edition.example".equals(data.getHost())){
                empty = false;
            }else if(intent.getExtras() != null){
                Bundle props = intent.getExtras();
                if(
                        (props.containsKey("path") && !props.getString("path", "").isEmpty()) ||
                        ( props.containsKey("machine") && !props.getString("machine", "").isEmpty() &&
                                props.containsKey("pSetup") && !props.getString("pSetup", "").isEmpty())
                ) {
                    empty = false;
                }
            }
        }
        Log.d(TAG, "intent is empty: " + empty);
        return empty;
    }

    /**
     * Always returns the base properties; for a non-empty intent the merge adds only a url entry,
     * which the base bundle lacks.
     */
    private Bundle getPropsFromIntent(Intent intent) {
        Bundle props = AppUtils.initBaseAppProps(mActivity);
        if(!intentIsEmpty(intent)) {
            props.putAll(getBundleFromIntent(intent));
        }
        return props;
    }

    private Bundle getBundleFromIntent(Intent intent){
        Bundle props = new Bundle();
        if(intent != null) {
            Uri data = intent.getData();
            if (data != null && "edition.example".equals(data.getHost())) {
                props.putString("url", data.toString());
            } else if (intent.getExtras() != null && intent.getExtras().size() > 0) {
                Bundle bundle = intent.getExtras();

                String path = bundle.getString("path", "load");
                StringBuilder deeplink = new StringBuilder("com.newsmemory://" + path + "/?");
                for (String key : bundle.keySet()) {
                    deeplink.append(key)
                            .append("=")
                            .append(Uri.encode(String.valueOf(bundle.get(key))))
                            .append("&");
                }

                props.putString("url",  deeplink.toString());
                if("1".equals(bundle.getString("isStartedFromAnotherApp", "0"))) {
                }
            }
        }
        return props;
    }


    /**
     * Broadcasts before delegating, so listeners get every key press whatever the superclass
     * returns.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        sendKeysEvent("com.rennotra.onkeyboardpress.down", event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        sendKeysEvent("com.rennotra.onkeyboardpress.up", event);
        return super.onKeyUp(keyCode, event);
    }

    private void sendKeysEvent(String action, KeyEvent event) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        broadcastIntent.putExtra("data", getKeysBundle(event));
        mActivity.sendBroadcast(broadcastIntent);
    }

    /**
     * getDisplayLabel is guarded so a failure there drops only the label key instead of the whole
     * bundle. Down and event times are the event's uptime milliseconds stored as doubles.
     */
    private Bundle getKeysBundle(KeyEvent event) {
        Bundle data = new Bundle();
        try {
            data.putString("label", String.valueOf(event.getDisplayLabel()));
        } catch(Exception ignored){}
        data.putString("number", String.valueOf(event.getNumber()));
        data.putString("characters", event.getCharacters());
        data.putDouble("downTime", event.getDownTime());
        data.putDouble("eventTime", event.getEventTime());
        data.putInt("keyCode", event.getKeyCode());
        data.putInt("unicodeChar", event.getUnicodeChar());
        data.putInt("repeatCount", event.getRepeatCount());
        return data;
    }

    /**
     * Returns the bundle built in onCreate, so it is null if read earlier.
     */
    @Override
    protected Bundle getLaunchOptions() {
        return mInitialProps;
    }
}
