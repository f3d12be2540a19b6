// Stand-in for React Native's ReactActivityDelegate (not the real class): starts the root view.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class ReactActivityDelegate {

    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected void onCreate(Bundle savedInstanceState) {
        ReactRootView rootView = createRootView();
        rootView.startReactApplication(mMainComponentName, getLaunchOptions());
        mActivity.setContentView(rootView);
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    public boolean onNewIntent(Intent intent) {
        // Always false here; React Native's passes the intent on and returns true when a React
        // instance exists.
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
