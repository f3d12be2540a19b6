/*
 * Gives the screen density in dots per inch for a given context.
 */
package com.library.utilities;

import android.content.Context;

public class Utils {

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
