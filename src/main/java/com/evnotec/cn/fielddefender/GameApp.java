package com.evnotec.cn.fielddefender;

import android.os.Bundle;

import com.valberia.ext.utils.GameSecretLib;
import com.valberia.render.GameActivity;

/**
 * The launcher: the game's activity, which also owns the billing library and keeps the stamp of
 * the days reminders.
 */
public class GameApp extends GameActivity {
    public static GameApp instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        GameSecretLib.instance = new GameSecretLib(this);
        GameSecretLib.instance.initBillingService(this);
    }

    @Override
    protected void onDestroy() {
        GameSecretLib.instance.shutdown();
        super.onDestroy();
    }

    public void exitGame() {
        finish();
    }

    public void setDaysTimeStamp(long timeStamp) {
        getSharedPreferences("game", MODE_PRIVATE).edit().putLong("daysTimeStamp", timeStamp).commit();
    }
}
