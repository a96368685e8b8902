package com.valberia.helper;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evnotec.cn.fielddefender.uc.R;
import com.valberia.render.GameActivity;

/**
 * Asks the player whether to update the game. Yes takes the new version from the market when
 * bIsSwap is set, otherwise opens url on the web.
 */
public class UpdateDialog implements Runnable {
    private final boolean mIsSwap;
    private final String mUrl;

    public UpdateDialog(boolean bIsSwap, String url) {
        mIsSwap = bIsSwap;
        mUrl = url;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(GameActivity.instance)
                .setMessage("A new version of the game is ready. Update now?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mIsSwap) {
                            EzAppUtils.invokeURLOnMarket(mUrl);
                        } else {
                            EzAppUtils.invokeURLOnWeb(mUrl);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
