/*
 * Loads the native library named in the call, then initializes the Unicom payment SDK with a
 * listener that ignores every result.
 */
package com.evnotec.cn.fielddefender;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application{

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
		
		Utils.getInstances().initSDK( this, new Utils.UnipayPayResultListener(){
			
			@Override
			public void PayResult(String paycode, int flag, int flag2, String error ){
			}
		});
		
		
		
	}
}
