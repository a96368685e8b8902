/*
 * Stand-in for China Telecom's billing SDK, which is not rebuilt here: only the member the game
 * calls. A pay call answers unpaid.
 */
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    /** Set by tests alone, to have a pay call answer paid. */
    public static boolean paid = false;

    public static void pay(Context context, Map<String, String> payParams, EgamePayListener listener) {
        Log.i("EgamePay", "pay " + payParams.get("toolsAlias") + (paid ? ": paid" : ": unpaid"));
        if (paid) {
            listener.paySuccess(payParams);
        } else {
            listener.payFailed(payParams, -1);
        }
    }
}
