/*
 * Tells whether the platform's API level is Honeycomb or later.
 */
package com.tallatro.view.async;

import android.os.Build;

final class VersionUtils {

    static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
