/*
 * Checks a cold start in two steps. First, the application object from the manifest must be
 * CmgameApplication, and its first UnicomUtils log line must say that the SDK started. Second, the
 * package manager's launch intent is built into a resumed activity. That activity must be GameApp
 * and must be held by both static instance fields, GameSecretLib must exist, and a call into the
 * engine must answer.
 */
package com.evnotec.cn.fielddefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valberia.ext.utils.GameSecretLib;
import com.valberia.helper.EzAppUtils;
import com.valberia.render.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the game the way Android does: the application from the manifest, then its launcher. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void startsTheLauncherAfterTheApplication() {
        System.out.println("CmgameApplication created: " + RuntimeEnvironment.getApplication());
        assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
        // get(0) throws if nothing was logged under this tag, which fails the test as well.
        assertTrue(ShadowLog.getLogsForTag("UnicomUtils").get(0).msg.startsWith("Unicom SDK initialised"));

        // Asking the package manager, rather than naming GameApp, makes the test check the
        // manifest's launcher entry; the assertion further down confirms the target.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, post-create, resume and visible.
        GameApp game = (GameApp) Robolectric.buildActivity(GameApp.class, launch).setup().get();
        System.out.println("launcher resumed: " + game + ", GameApp.instance " + GameApp.instance
                + ", GameActivity.instance " + GameActivity.instance);
        assertSame(game, GameApp.instance);
        // GameApp.onCreate calls super.onCreate first, so both static fields end up holding the
        // same object.
        assertSame(game, GameActivity.instance);
        assertEquals(GameApp.class.getName(), launch.getComponent().getClassName());
        assertNotNull(GameSecretLib.instance);
        // The engine library is loaded: its natives answer.
        assertTrue(EzAppUtils.onIAPFailed());
    }
}
