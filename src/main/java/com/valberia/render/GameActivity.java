/*
 * Runs the game's Android side. onCreate fills the static instance and music fields, starts
 * analytics and a looper thread named "GLThread", and builds a Handler on that thread, so
 * runOnRenderThread can queue engine work there from any thread. The lifecycle callbacks pause,
 * resume and finally end the shared GameMusic. The gift dialog checks the code on the UI thread,
 * queues it for the engine on the render thread, and stays open until onGiftCardWorkDone closes
 * it.
 */
package com.valberia.render;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evnotec.cn.fielddefender.uc.R;
import com.umeng.analytics.game.UMGameAgent;
import com.valberia.helper.EzAppUtils;

/**
 * The game's activity. The engine reaches it through instance, runs on its render thread and plays
 * its background track through music, which pauses and resumes with the activity.
 */
public class GameActivity extends Activity {
    public static GameActivity instance = null;
    public static GameMusic music = null;

    private HandlerThread mRenderThread;
    private Handler mRenderHandler;
    /**
     * Holds the open gift dialog so that onGiftCardWorkDone, which is called later and separately,
     * can close it.
     */
    private AlertDialog mGiftDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        UMGameAgent.init(this);
        // start() must come before getLooper(): on a thread that was never started, getLooper()
        // returns null and the Handler constructor would fail.
        mRenderThread = new HandlerThread("GLThread");
        mRenderThread.start();
        mRenderHandler = new Handler(mRenderThread.getLooper());
        // onPause, onResume and onDestroy all dereference music, so they rely on this line having
        // run.
        music = new GameMusic(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        music.pauseBackgroundMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        music.resumeBackgroundMusic();
    }

    @Override
    protected void onDestroy() {
        music.end();
        // quitSafely still runs the messages that are already due, then drops later ones; after
        // this, posts from runOnRenderThread are no longer run.
        mRenderThread.quitSafely();
        super.onDestroy();
    }

    public void runOnRenderThread(Runnable runnable) {
        // Returns at once; runnables run one after another on GLThread in the order they were
        // posted, which lets a caller post a marker runnable to wait for earlier work.
        mRenderHandler.post(runnable);
    }

    /**
     * Asks for a gift code and hands it to the engine; the dialog stays open until the engine
     * calls onGiftCardWorkDone.
     */
    public void showGiftDialog() {
        final EditText input = new EditText(this);
        input.setHint(R.string.input_gift_hint);
        // The OK button gets a null listener here and its real one after show(), because the
        // buttons only exist once the dialog is shown, and a View listener does not dismiss the
        // dialog the way the builder's listener would.
        mGiftDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.input_gift_id)
                .setView(input)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        mGiftDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String code = input.getText().toString().trim();
                // A blank or all-space code only shows a toast; the dialog stays open and nothing
                // reaches the engine.
                if (code.length() == 0) {
                    Toast.makeText(GameActivity.this, R.string.gift_id_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                runOnRenderThread(new Runnable() {
                    @Override
                    public void run() {
                        EzAppUtils.onGiftCardKey(code);
                    }
                });
            }
        });
    }

    public void onGiftCardWorkDone() {
        // Nulls the field even when nothing is showing, so a repeated call does nothing.
        if (mGiftDialog != null && mGiftDialog.isShowing()) {
            mGiftDialog.dismiss();
        }
        mGiftDialog = null;
    }
}
