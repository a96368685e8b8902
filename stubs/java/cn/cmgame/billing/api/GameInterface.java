/*
 * Stand-in for China Mobile's billing SDK, which is not rebuilt here: only the members the game
 * calls. A pay call answers unpaid; the carrier's game hall is not there, so viewMoreGames only
 * logs that it was asked.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {
    private static final String TAG = "GameInterface";

    /** Set by tests alone, to have a pay call answer paid. */
    public static boolean paid = false;

    public interface IPayCallback {
        /** resultCode 1 paid (obj "10": the SMS timed out), 2 failed, any other cancelled. */
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public static void initializeApp(Activity activity) {
        Log.i(TAG, "initializeApp " + activity.getPackageName());
    }

    public static void doBilling(Context context, boolean isRepeated, boolean isUseSms,
            String billingIndex, String cpParam, IPayCallback callback) {
        Log.i(TAG, "doBilling " + billingIndex + (paid ? ": paid" : ": unpaid"));
        callback.onResult(paid ? 1 : 2, billingIndex, paid ? "0" : "2");
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static void viewMoreGames(Context context) {
        Log.i(TAG, "viewMoreGames asked by " + context.getPackageName());
    }
}
