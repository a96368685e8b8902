/*
 * Static helpers that the game calls to reach Android and the bundled SDKs: opening links in the
 * store or a browser, looking up installed package versions, showing toasts and share sheets,
 * logging analytics events, reading device and carrier identifiers, starting purchases and
 * scheduling timers. Most UI-facing calls post a Runnable through runOnUiThread on
 * GameActivity.instance or GameApp.instance, so game threads can call them directly. The helpers
 * read those static instances when they run, so the instances must be set before the helpers are
 * used. The native declarations near the end are functions implemented in native code.
 */
package com.valberia.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.evnotec.cn.fielddefender.GameApp;
import com.valberia.ext.utils.GameSecretLib;
import com.valberia.render.GameActivity;
import com.valberia.service.GameService;
import com.umeng.analytics.game.UMGameAgent;

import java.util.List;

/**
 * Holds no instance state; every declared member is static and reaches the running app through the
 * static instance fields of GameActivity and GameApp.
 */
public class EzAppUtils {
    /**
     * Sentinel that getLocalPackageVerCode returns when the package manager does not know a
     * package; isGoogleMarketExisted and isGameInstalled compare against it.
     */
    public static final int PACKAGE_NOT_EXISTED = -1;

    //WARNING: the returned path name is always ended with '/'
    //such as /data/data/com.abc/cache/
    public static String getCachePath() {
        // Resolves through GameActivity.instance, so calling this while that field is null throws
        // NullPointerException.
        String cachePath = GameActivity.instance.getCacheDir().getAbsolutePath();
        // The slash is appended only when missing, so callers can concatenate a file name directly
        // without doubling the separator.
        if (!cachePath.endsWith("/")) {
            cachePath += "/";
        }
        return cachePath;
    }

    /**
     * Package of the Google Play store app, used both to pick its link handler and to check
     * whether it is installed.
     */
    private static final String PACKAGE_GOOGLE_MARKET = "com.android.vending";

    /**
     * Opens url in the Play store app when one of its activities can handle the link, otherwise
     * hands the plain VIEW intent to the system.
     */
    public static void invokeURLOnMarket(final String url) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                List<ResolveInfo> list = GameActivity.instance.getPackageManager().queryIntentActivities(intent, 0);
                // With no handler at all, nothing is launched and the call has no effect.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ResolveInfo info = list.get(i);
                        ActivityInfo ai = info.activityInfo;
                        // The first matching activity from the store package is launched by
                        // explicit component, so no app chooser is shown.
                        if (ai.packageName.equals(PACKAGE_GOOGLE_MARKET)) {
                            Intent launcher = new Intent(Intent.ACTION_MAIN);
                            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
                            // NEW_TASK starts the store in its own task, which an intent started
                            // from GameApp.instance needs, and RESET_TASK_IF_NEEDED brings an
                            // existing store task back to its root.
                            launcher.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                            launcher.setComponent(new ComponentName(ai.applicationInfo.packageName,
                                    ai.name));
                            launcher.setData(Uri.parse(url));
                            GameApp.instance.startActivity(launcher);
                            return;
                        }
                    }
                    // No store activity matched, so the system chooses a handler or asks the user.
                    GameActivity.instance.startActivity(intent);
                }
            }
        });
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW, with no store preference; startActivity
     * throws ActivityNotFoundException if no app can handle it.
     */
    public static void invokeURLOnWeb(final String url) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                GameActivity.instance.startActivity(intent);
            }
        });
    }

    // local package (may not have google market package, etc)
    public static int getLocalPackageVerCode(String packageName) {
        // Starts at the sentinel and is overwritten only when getPackageInfo succeeds. A
        // NameNotFoundException for an absent package is swallowed, while other exceptions still
        // propagate.
        int versionCode = PACKAGE_NOT_EXISTED;
        try {
            PackageInfo pi = GameActivity.instance.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    /**
     * True when the store package is installed, whatever its version.
     */
    public static boolean isGoogleMarketExisted() {
        return getLocalPackageVerCode(PACKAGE_GOOGLE_MARKET) != PACKAGE_NOT_EXISTED;
    }

    public static int getGameVersion() {
        // Looks up this app's own package, so it returns the versionCode of the running build.
        return getLocalPackageVerCode(GameActivity.instance.getApplication().getPackageName());
    }

    public static void showAdTop() {
    }

    public static void showAdBottom() {
    }

    public static void hideAd() {
    }

    public static boolean showFullAd() {
        return false;
    }

    public static boolean isFullAdReady() {
        return false;
    }

    public static boolean isAdShown() {
        return false;
    }

    public static boolean hasBannerAvailable(String cpName) {
        return false;
    }

    public static void showBannerAtTop(String cpName) {
    }

    public static void showBannerAtBottom(String cpName) {
    }

    public static void hideAllBanners() {
    }

    public static boolean hasBannerShown() {
        return false;
    }

    public static boolean hasInterstitialAvailable(String cpName) {
        return false;
    }

    public static void showInterstitial(String cpName) {
    }

    public static void initAdVender(String cp1, String cp2, String cp3) {
    }

    /**
     * Opens the store link and records an app_rate analytics event.
     */
    public static void rate(final String url) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This already runs on the UI thread, so the nested runOnUiThread inside
                // invokeURLOnMarket runs at once and the store opens before the event is logged.
                invokeURLOnMarket(url);
                UMGameAgent.onEvent(GameActivity.instance, "app_rate");
            }
        });
    }

    public static void showMsg(final String msg) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(GameActivity.instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a plain-text share intent with the game name in the subject and url as the body,
     * wraps it in a chooser so the user picks the target app, then logs app_share. Unlike most
     * helpers here, it starts the activity on the calling thread.
     */
    public static void share(String gameName, String url) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "I Love This Game: " + gameName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        GameActivity.instance.startActivity(Intent.createChooser(sendIntent, "Share This Game!"));
        UMGameAgent.onEvent(GameActivity.instance, "app_share");
    }

    public static boolean isGameInstalled(String packageName) {
        // Same lookup as isGoogleMarketExisted, for any package name.
        return getLocalPackageVerCode(packageName) != PACKAGE_NOT_EXISTED;
    }

    public static void umengMsg(final String title) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                UMGameAgent.onEvent(GameActivity.instance, title);
            }
        });
    }

    /**
     * Logs title with its argument and, for the three level titles matched case-insensitively,
     * also drives level tracking with arg as the level name. For example, umengMsg("Level_Pass",
     * "3") logs the event and then calls finishLevel("3"). Any other title is only logged.
     */
    public static void umengMsg(final String title, final String arg) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                UMGameAgent.onEvent(GameActivity.instance, title, arg);
                if (title.equalsIgnoreCase("level_start")) {
                    UMGameAgent.startLevel(arg);
                } else if (title.equalsIgnoreCase("level_pass")) {
                    UMGameAgent.finishLevel(arg);
                } else if (title.equalsIgnoreCase("level_fail")) {
                    UMGameAgent.failLevel(arg);
                }
            }
        });
    }

    /**
     * This and the next two methods forward their arguments unchanged to the analytics SDK on the
     * UI thread.
     */
    public static void umengPay(final double money, final double coinCount, final int source) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                UMGameAgent.pay(money, coinCount, source);
            }
        });
    }

    public static void umengBuy(final String item, final int number, final double price) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                UMGameAgent.buy(item, number, price);
            }
        });
    }

    public static void umengUse(final String item, final int number, final double price) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                UMGameAgent.use(item, number, price);
            }
        });
    }

    /**
     * Returns the telephony device ID, or the Settings.Secure ANDROID_ID when getDeviceId yields
     * null.
     */
    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) GameActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if (imei == null) {
            imei = Settings.Secure.getString(GameActivity.instance.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    public static void initService() {
    }

    /**
     * Starts a purchase of itemID for slotID through GameSecretLib on the UI thread; the result is
     * reported outside this method.
     */
    public static void onIAP(final int itemID, final int slotID) {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                GameSecretLib.instance.requestPurchaseItem(itemID, slotID);
            }
        });
    }

    public static void clearLoading() {
    }

    /**
     * Classifies the SIM into 0, 1 or 2 by the prefix of its subscriber ID; the prefixes are
     * checked in order. The result stays -1 when no prefix matches, and also when getSubscriberId
     * returns null, because the resulting NullPointerException is caught. For example, an ID
     * starting with 46001 gives 1.
     */
    public static int getMobileType() {
        int type = -1;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) GameActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                type = 0; // CMCC
            } else if (imsi.startsWith("46001")) {
                type = 1; // CUCC
            } else if (imsi.startsWith("46003")) {
                type = 2; // CTCC
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static boolean isMusicEnable() {
        // Delegates to the billing SDK's music setting, not to any local preference.
        return GameInterface.isMusicEnabled();
    }

    public static void onButtonLogin() {
        GameApp.instance.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public static void exitGame() {
        // Posts the shutdown to the UI thread through GameApp.instance.
        GameApp.instance.runOnUiThread(new Runnable() {
            public void run() {
                GameApp.instance.exitGame();
            }
        });
    }

    public static void registerLifeTimer(final int delta) {
        // Passes delta unchanged to GameService together with the GameApp instance.
        GameService.registerLifeTimer(GameApp.instance, delta);
    }

    public static void registerDaysTimer() {
        // The timestamp is stored before the timers are armed, so it records when they were
        // scheduled.
        GameApp.instance.setDaysTimeStamp(System.currentTimeMillis());
        //register 1, 2, 3, 7 days timers
        {
            // Each delay is a whole number of days at 24 * 60 * 60 = 86,400 per day; for example,
            // the seven-day timer gets 604,800.
            GameService.registerOneDayTimer(GameApp.instance, 24 * 60 * 60);
            GameService.registerTwoDayTimer(GameApp.instance, 24 * 60 * 60 * 2);
            GameService.registerThreeDayTimer(GameApp.instance, 24 * 60 * 60 * 3);
            GameService.registerSevenDayTimer(GameApp.instance, 24 * 60 * 60 * 7);
        }
    }

    public static void moreGames() {
        GameApp.instance.runOnUiThread(new Runnable() {
            public void run() {
                // Opens the billing SDK's more-games page on the UI thread.
                GameInterface.viewMoreGames(GameApp.instance);
            }
        });
    }

    /**
     * Declared native: the bodies live in a native library, and calling any of them before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native void onQuitGame();

    public static native void nativeSetGameSignCode(String sign);

    public static native void onLoginSuccess();

    public static native String getGameLocalID(String a);

    public static native boolean onIAPSuccess(int itemID, int chId);

    public static native boolean onIAPFailed();

    public static native boolean onGetGiftCode(String a);

    public static native void onGiftCardKey(String code);

    public static void showGiftDialog() {
        GameActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public static void showGiftCardDialog() {
        // Posted through GameApp.instance, but the dialog shown belongs to GameActivity.instance,
        // so both must be set.
        GameApp.instance.runOnUiThread(new Runnable() {
            public void run() {
                GameActivity.instance.showGiftDialog();
            }
        });
    }

    public static void onGiftCardWorkDone() {
        // Tells GameActivity on the UI thread that gift-card processing has finished.
        GameApp.instance.runOnUiThread(new Runnable() {
            public void run() {
                GameActivity.instance.onGiftCardWorkDone();
            }
        });
    }

    public static void showUpdateDialog(String url, boolean bIsSwap) {
        // Runs an UpdateDialog on the UI thread; note that the constructor takes bIsSwap before
        // url.
        GameActivity.instance.runOnUiThread(new UpdateDialog(bIsSwap, url));
    }

    private static String getFileNameFromURL(final String url) {
        int start = url.lastIndexOf('/') + 1;
        int end = url.indexOf('.', start);
        return end != -1 ? url.substring(start, end) : url.substring(start);
    }

}
