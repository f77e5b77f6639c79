// Stand-in for the game engine's billing (no store here): nothing is ever paid. It claims only
// the results of its own request code, and answers them unpaid.
package com.xis.android.purchase;

import android.app.Activity;
import android.content.Intent;

public class PurchaseHandler {
    static final int REQUEST_CODE = 10001;

    public static void create(Activity activity) {
    }

    public static void enableDebugLogging() {
    }

    public static void initial() {
    }

    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE;
    }
}
