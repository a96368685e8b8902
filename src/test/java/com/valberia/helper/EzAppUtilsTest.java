/*
 * Tests EzAppUtils helpers against a started GameApp. Robolectric shadows stand in for the phone's
 * parts. The package manager shadow is filled with fake resolvers and installs, and ShadowActivity
 * records each started intent. The telephony and secure settings shadows supply device facts, and
 * the toast and log shadows capture output. Dialogs are shown and clicked by idling the main
 * looper, and engine calls are read back through TestGame.
 */
package com.valberia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.evnotec.cn.fielddefender.GameApp;
import com.umeng.analytics.MobclickAgent;
import com.valberia.TestGame;
import com.valberia.ext.utils.GameSecretLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EzAppUtilsTest {
    /**
     * Only parsed and matched against resolvers; nothing is fetched.
     */
    private static final String MARKET_URL = "market://details?id=com.example.game";
    private static final String WEB_URL = "http://example.com/game.apk";

    private GameApp game;
    /**
     * Queue of intents the game started; each getNextStartedActivity call takes the oldest one.
     */
    private ShadowActivity started;

    @Before
    public void startGame() {
        game = TestGame.start().get();
        started = shadowOf(game);
    }

    /**
     * Makes packageName's activity answer ACTION_VIEW for exactly this URL. Its class name is
     * packageName plus ".Main", which later assertions use to tell which app was picked.
     */
    private void resolve(String url, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    /**
     * Adds a package with the given versionCode so that version lookups can find it.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    /**
     * The first idle lets a dialog posted to the UI thread appear, and the second lets the click's
     * work run before the caller checks the result.
     */
    private AlertDialog clickYes() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void linksOpenInTheMarketAppOrWhateverResolvesThem() {
        // Nothing resolves the market URL yet, so no activity is expected to start.
        EzAppUtils.invokeURLOnMarket(MARKET_URL);
        assertNull(started.getNextStartedActivity());

        // With only a browser resolving the URL, the market call is expected to fall back to a
        // plain ACTION_VIEW.
        resolve(WEB_URL, "com.example.browser");
        EzAppUtils.invokeURLOnMarket(WEB_URL);
        Intent view = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(WEB_URL, view.getDataString());

        // When a browser and com.android.vending both resolve it, rate is expected to pick the
        // vending one, as an explicit ACTION_MAIN intent that still carries the URL.
        resolve(MARKET_URL, "com.example.browser");
        resolve(MARKET_URL, "com.android.vending");
        EzAppUtils.rate(MARKET_URL);
        Intent market = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, market.getAction());
        assertEquals("com.android.vending.Main", market.getComponent().getClassName());
        assertEquals(MARKET_URL, market.getDataString());

        // No resolver is registered for this URL, yet a view intent is still expected.
        EzAppUtils.invokeURLOnWeb("http://example.com/");
        assertEquals("http://example.com/", started.getNextStartedActivity().getDataString());
    }

    @Test
    public void shareStartsAChooserWithTheGameAndItsUrl() {
        EzAppUtils.share("Field Defender", WEB_URL);
        Intent chooser = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject is the title given to share, with "I Love This Game: " in front.
        assertEquals("I Love This Game: Field Defender", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(WEB_URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void installedPackagesGiveTheirVersionCodes() {
        // A package that is not installed gives PACKAGE_NOT_EXISTED, and the market check stays
        // false until com.android.vending is installed below.
        assertEquals(EzAppUtils.PACKAGE_NOT_EXISTED, EzAppUtils.getLocalPackageVerCode("com.example.missing"));
        assertFalse(EzAppUtils.isGoogleMarketExisted());
        install("com.android.vending", 80);
        install("com.example.other", 7);
        assertEquals(7, EzAppUtils.getLocalPackageVerCode("com.example.other"));
        assertTrue(EzAppUtils.isGameInstalled("com.example.other"));
        assertFalse(EzAppUtils.isGameInstalled("com.example.missing"));
        assertTrue(EzAppUtils.isGoogleMarketExisted());
        assertEquals(1, EzAppUtils.getGameVersion());
    }

    @Test
    public void deviceFactsComeFromThePhone() {
        ShadowTelephonyManager phone = shadowOf(game.getSystemService(TelephonyManager.class));
        phone.setDeviceId("861234567890123");
        assertEquals("861234567890123", EzAppUtils.getIMEI());
        // When the device id is null, the Android ID from secure settings is expected in its
        // place.
        phone.setDeviceId(null);
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", EzAppUtils.getIMEI());

        // Each prefix gets ten more digits and is paired with the type at the same index. For
        // example, 46001 gives 1, 46003 gives 2, and both 46011 and no SIM give -1.
        String[] imsis = {"46000", "46002", "46007", "46001", "46003", "46011", null};
        int[] types = {0, 0, 0, 1, 2, -1, -1};
        for (int i = 0; i < imsis.length; i++) {
            phone.setSubscriberId(imsis[i] == null ? null : imsis[i] + "1234567890");
            assertEquals(types[i], EzAppUtils.getMobileType());
        }

        assertEquals(game.getCacheDir().getAbsolutePath() + "/", EzAppUtils.getCachePath());
    }

    @Test
    public void messagesExitMoreGamesAndMusicSetting() {
        EzAppUtils.showMsg("Wave cleared");
        assertEquals("Wave cleared", ShadowToast.getTextOfLatestToast());
        // Expected to be true because GameInterface.isMusicEnabled returns true.
        assertTrue(EzAppUtils.isMusicEnable());
        EzAppUtils.moreGames();
        // GameInterface.viewMoreGames only logs, so its log line is the proof that the call
        // arrived.
        assertTrue(ShadowLog.getLogsForTag("GameInterface").get(0).msg.startsWith("viewMoreGames"));
        EzAppUtils.exitGame();
        assertTrue(game.isFinishing());
    }

    @Test
    public void analyticsRecordsEachEventAndTheLevels() throws Exception {
        // Debug mode makes the analytics SDK log under its tag, and that log is what gets counted.
        MobclickAgent.setDebugMode(true);
        ShadowLog.clear();
        EzAppUtils.umengMsg("app_open");
        EzAppUtils.umengMsg("tower", "laser");
        EzAppUtils.umengMsg("level_start", "1");
        EzAppUtils.umengMsg("Level_Pass", "1");
        EzAppUtils.umengMsg("LEVEL_FAIL", "2");
        EzAppUtils.umengPay(5.0, 100, 1);
        EzAppUtils.umengBuy("Shield", 1, 2.0);
        EzAppUtils.umengUse("Shield", 1, 2.0);
        GameSecretLib.instance.sendUmengPayMsg(30);
        // One record an event, and one more for each level started, passed or failed.
        int expected = 12;
        // The records arrive on another thread, so this polls for up to 200 × 50 ms = 10 s. The
        // extra 500 ms lets any surplus record arrive, so that too many records fails the equality
        // check.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("MobclickAgent").size() < expected; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        assertEquals(expected, ShadowLog.getLogsForTag("MobclickAgent").size());
    }

    @Test
    public void giftCodeReachesTheEngineUntilItIsDone() throws Exception {
        EzAppUtils.showGiftCardDialog();
        AlertDialog dialog = clickYes();
        // An empty code gets a toast, and the engine hears nothing.
        assertEquals("Please enter a gift code.", ShadowToast.getTextOfLatestToast());
        assertEquals("", TestGame.engineSaid());

        ((EditText) shadowOf(dialog).getView()).setText("GIFT2026");
        // The OK listener stays in place, so a second click on the same dialog sends the typed
        // code.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("megjb: onGiftCardKey(GIFT2026)\n", TestGame.engineSaid());
        // The dialog stays open until the engine reports that it is done.
        assertTrue(dialog.isShowing());
        EzAppUtils.onGiftCardWorkDone();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updatePromptTakesTheMarketOrTheWeb() {
        resolve(MARKET_URL, "com.android.vending");
        EzAppUtils.showUpdateDialog(MARKET_URL, true);
        // The dialog only asks; nothing starts before Yes is clicked.
        assertNull(started.getNextStartedActivity());
        clickYes();
        // With swap set, Yes goes the market way and picks the vending resolver registered above.
        assertEquals("com.android.vending.Main", started.getNextStartedActivity().getComponent().getClassName());

        EzAppUtils.showUpdateDialog(WEB_URL, false);
        clickYes();
        Intent web = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(WEB_URL, web.getDataString());
    }
}
