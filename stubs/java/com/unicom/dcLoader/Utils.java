/*
 * Stand-in for China Unicom's billing SDK, which is not rebuilt here: only the members the game
 * calls. A pay call answers unpaid; a paid answer's paycode is the order number followed by the
 * code that was asked for.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    private static final String TAG = "UnicomUtils";

    /** Set by tests alone, to have a pay call answer paid. */
    public static boolean paid = false;

    private static final Utils instance = new Utils();

    private long orders = 0;

    public interface UnipayPayResultListener {
        /** flag 1 paid, 2 failed, 3 cancelled. */
        void PayResult(String paycode, int flag, int flag2, String error);
    }

    public static Utils getInstances() {
        return instance;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        Log.i(TAG, "Unicom SDK initialised for " + context.getPackageName());
    }

    public void pay(Context context, String code, UnipayPayResultListener listener) {
        Log.i(TAG, "pay " + code + (paid ? ": paid" : ": unpaid"));
        if (paid) {
            String order = String.format("%017d", ++orders);
            listener.PayResult(order + code, 1, 0, order);
        } else {
            listener.PayResult(code, 2, 0, "unpaid");
        }
    }
}
