package com.valberia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnotec.cn.fielddefender.GameApp;
import com.valberia.render.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the game as Android does and reads what the stand-in engine printed since. */
public final class TestGame {
    private static final StringBuffer engine = new StringBuffer();
    private static final PrintStream stdout = System.out;

    public static ActivityController<GameApp> start() {
        engine.setLength(0);
        System.setOut(new PrintStream(stdout, true) {
            @Override
            public void println(String line) {
                if (line.startsWith("megjb: ")) {
                    engine.append(line).append('\n');
                }
                super.println(line);
            }
        });
        return Robolectric.buildActivity(GameApp.class).setup();
    }

    /** What the engine was told, once the UI and render threads have done their work. */
    public static String engineSaid() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        GameActivity.instance.runOnRenderThread(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        String said = engine.toString();
        engine.setLength(0);
        return said;
    }
}
