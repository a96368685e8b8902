/*
 * Tests in-app purchases made through EzAppUtils.onIAP and GameSecretLib's pay callback. Each test
 * starts the game through TestGame and keeps the telephony shadow, so it can set the subscriber id
 * that picks the carrier. The static paid flags on the three billing classes decide each result.
 * Checks read the toasts, the carrier's log and what the engine was told.
 */
package com.valberia.ext.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.valberia.TestGame;
import com.valberia.helper.EzAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameSecretLibTest {
    private ShadowTelephonyManager sim;

    @Before
    public void startGame() {
        // The subscriber id is only read at purchase time, so each test sets it right before
        // buying.
        sim = shadowOf(TestGame.start().get().getSystemService(TelephonyManager.class));
    }

    @After
    public void unpay() {
        // The paid flags are static and outlive a test, so they are reset here to keep one test's
        // payments out of the next.
        GameInterface.paid = false;
        Utils.paid = false;
        EgamePay.paid = false;
    }

    @Test
    public void buyingAnItemGrantsItOnlyOncePaid() throws Exception {
        // EzAppUtilsTest expects this prefix, like 46007, to give mobile type 0.
        sim.setSubscriberId("460001234567890");
        // With paid false, GameInterface.doBilling answers result code 2, so the engine gets
        // onIAPFailed and the toast names 007, the billing index for item 20.
        EzAppUtils.onIAP(20, 0);
        assertEquals("megjb: onIAPFailed()\n", TestGame.engineSaid());
        assertEquals("购买道具：[007] 失败！", ShadowToast.getTextOfLatestToast());

        // Now doBilling answers 1, and item 25 is shown with its index 003.
        GameInterface.paid = true;
        EzAppUtils.onIAP(25, 0);
        assertEquals("megjb: onIAPSuccess(25, 0)\n", TestGame.engineSaid());
        assertEquals("购买道具：[003] 成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCarrierPaysWithItsOwnSkus() throws Exception {
        // Every carrier pays here, so only the SKU that each carrier's log names can differ.
        GameInterface.paid = Utils.paid = EgamePay.paid = true;
        // Row: subscriber id, log tag of that carrier's SDK, then the SKUs expected for items 20,
        // 25 and 30.
        String[][] carriers = {
                {"460071234567890", "GameInterface", "007", "003", "012"},
                {"460011234567890", "UnicomUtils", "007", "003", "013"},
                {"460031234567890", "EgamePay", "TOOL7", "TOOL3", "TOOL12"},
        };
        for (String[] carrier : carriers) {
            sim.setSubscriberId(carrier[0]);
            // sku starts at column 2 and moves one column per item. Example: the EgamePay row with
            // item 30 reads column 4 and expects a log line ending in " TOOL12: paid".
            int sku = 2;
            for (int item = 20; item <= 30; item += 5) {
                // Clearing the log before each purchase means anyMatch only sees this item's lines
                // and not an earlier match.
                ShadowLog.clear();
                EzAppUtils.onIAP(item, 0);
                assertEquals("megjb: onIAPSuccess(" + item + ", 0)\n", TestGame.engineSaid());
                String asked = " " + carrier[sku++] + ": paid";
                assertTrue(ShadowLog.getLogsForTag(carrier[1]).stream().anyMatch(log -> log.msg.endsWith(asked)));
            }
        }
    }

    @Test
    public void smsTimeoutAndCancelFail() throws Exception {
        sim.setSubscriberId("460001234567890");
        // Calls the callback directly, with no purchase. Code 1 with "10" is the SMS timeout,
        // which must fail and not pay; code 3 falls into "any other", which means cancelled.
        GameSecretLib.instance.payCallback.onResult(1, "007", "10");
        assertEquals("短信计费超时", ShadowToast.getTextOfLatestToast());
        GameSecretLib.instance.payCallback.onResult(3, "007", "3");
        assertEquals("购买道具：[007] 取消！", ShadowToast.getTextOfLatestToast());
        assertEquals("megjb: onIAPFailed()\nmegjb: onIAPFailed()\n", TestGame.engineSaid());
    }

    @Test
    public void noSimOrAnotherCarrierFailsAtOnce() throws Exception {
        // With no SIM, or a prefix that EzAppUtilsTest reads as type -1, no billing call happens,
        // so the engine gets two failures and no toast is shown.
        sim.setSubscriberId(null);
        EzAppUtils.onIAP(20, 0);
        sim.setSubscriberId("460111234567890");
        EzAppUtils.onIAP(20, 0);
        assertEquals("megjb: onIAPFailed()\nmegjb: onIAPFailed()\n", TestGame.engineSaid());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
