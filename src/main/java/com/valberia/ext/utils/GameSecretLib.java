/*
 * Routes in-app purchases, chosen by product index, to one of three billing SDKs, picked by
 * EzAppUtils.getMobileType(): 0, 1 or 2, with any other value failing at once. Parallel arrays,
 * all indexed by the same product index, give each product a SKU per SDK, a description and a
 * price. Each SDK callback maps the returned SKU back to an index through getIndexByProductSku. On
 * success, billingSuccess queues EzAppUtils.onIAPSuccess on the render thread and the price is
 * reported through umengPay. Failure or cancel queues onIAPFailed. The code needs
 * GameActivity.instance and GameApp.instance to be set before any purchase.
 */
package com.valberia.ext.utils;

import android.app.Activity;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.evnotec.cn.fielddefender.GameApp;
import com.valberia.helper.EzAppUtils;
import com.valberia.render.GameActivity;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

public class GameSecretLib {
	public static GameSecretLib instance = null;

	/**
	 * Static, so all instances share it; it is set by the first type-0 purchase after
	 * GameInterface.initializeApp runs.
	 */
	private static boolean isCMInit = false;
	
	/**
	 * resultCode 1 counts as success unless obj's text is "10", which is handled as a timeout
	 * failure. Code 2 is failure, and every other code is treated as a cancel.
	 */
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			switch (resultCode) {
			case 1:	  
				if("10".equals( obj.toString() )) {
					result = "短信计费超时";
					billingFailed();
				}
				else {
					result = "购买道具：[" + billingIndex + "] 成功！";
					// billingIndex is the SKU given to doBilling, so it maps back to the product
					// index; for example, "007" gives 20.
					int itemID = billingSuccess( billingIndex,"" );
					if( itemID != -1 ){
						EzAppUtils.umengPay(mProductsPrice[itemID], 100, 1);
					}
				}
				break;
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";
				billingFailed();
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				billingFailed();
				break;
			}
			// A toast is shown for every outcome.
			Toast.makeText(GameApp.instance, result, Toast.LENGTH_SHORT).show();
		}
		
	};
	
	public GameSecretLib( Activity activity) {
	}
	
	public final void initBillingService(Activity activity) {
	}
	
	public  final void shutdown() {
	}
	
	
	/**
	 * Indexes 0 to 19 and 24 hold empty strings, so those products have no SKU for this SDK.
	 */
	private String[] mProductSkus_cm = {
			"", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"007","008","009","010",
			"","003","004","005",
			"001","002","012","006","011"
	};
	
	/**
	 * Matches the type-0 table except at index 30.
	 */
	private String[] mProductSkus_util = {
			"", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"007","008","009","010",
			"","003","004","005",
			"001","002","013","006","011"
	};
	
	private String[] mProductSkus_egame = {
			"", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"TOOL7","TOOL8","TOOL9","TOOL10",
			"","TOOL3","TOOL4","TOOL5",
			"TOOL1","TOOL2","TOOL12","TOOL6","TOOL11"
	};
	
	/**
	 * Passed to the egame SDK as toolsDesc for the same index.
	 */
	private String[] mProductsDesc = {
			 "Air attack", "Full HP", "Shield", "Double damage",
			 "Activity pack", 
			
			 "Machinegun-2", "Machinegun-3", 
			 "Missile cannon", "Howitzer",
			 "Plasma cannon", "Electric cannon", 
			 "Laser cannon",  
			 "Spirit Turret","Electric Turret", 
			 "Cooling Turret","Breakdown Turret", 
			 "Missile Turret", "Laser Turret", 
			 "Fire Turret", "Bubble Turret", 
			
			 "5000金币", "16000金币", "30000金币", "100000金币", "100金币",
			 "轻松畅玩包", "冲星闯关包", "至尊土豪包", 
			 "战力+5", "战力+30", "战力上限提升至60", "限时特惠包", 
			 "复活",
    };
	
	
	/**
	 * Indexed like the SKU tables; for example, product 20 ("5000金币") reports 3.0 to umengPay.
	 */
	private double[] mProductsPrice = {
			0.0, 0.0, 0.0, 0.0,
			0.0, 0.0, 0.0, 0.0, 
			0.0, 0.0, 0.0, 0.0, 
			0.0, 0.0, 0.0,0.0, 
			0.0, 0.0, 0.0, 0.0, 
			3.0, 9.0, 15.0, 29.0, 0.1 ,
			5.0, 15.0, 29.0,
			1.0, 5.0, 29.0, 19.0, 5.0
	};
	
	/**
	 * Searches only the table for the current mobile type and returns the first matching index. It
	 * returns -1 when nothing matches or the type is not 0, 1 or 2; for example, egame "TOOL1"
	 * gives 28.
	 */
	private int getIndexByProductSku( String productSku ){
		int mobileType = EzAppUtils.getMobileType();

		if( mobileType == 0 ){
			for( int i=0;i<mProductSkus_cm.length;i++ ){
				if( mProductSkus_cm[i].equals(productSku) ){
					return i;
				}
			}
		} else if( mobileType == 1) {
			for( int i=0;i<mProductSkus_util.length;i++ ){
				if( mProductSkus_util[i].equals(productSku) ){
					return i;
				}
			}
			return -1;
		}else if (mobileType == 2) {
			for( int i=0;i<mProductSkus_egame.length;i++ ){
				if( mProductSkus_egame[i].equals(productSku) ){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Returns the index at once, while the item is granted later on the render thread; -1 means no
	 * grant is queued.
	 */
	public int billingSuccess(final String productSku, String orderId ) {
		final int itemID = getIndexByProductSku(productSku);
		if( itemID != -1  ){
			GameActivity.instance.runOnRenderThread(new Runnable() {
				@Override
				public void run() {
					if (EzAppUtils.onIAPSuccess( itemID, 0)) {
						GameActivity.instance.runOnUiThread(new Runnable(){
							@Override
							public void run() {
							}
						});
					}
				}			
			});
			
		}
		return itemID;
	}
	
	public void sendUmengPayMsg(int itemID)
	{
		EzAppUtils.umengPay(mProductsPrice[itemID], 100, 1);
	}
	
	public void billingFailed() {
		GameActivity.instance.runOnRenderThread(new Runnable() {
			@Override
			public void run() {
				EzAppUtils.onIAPFailed();
			}			
		});
	}
	
	/**
	 * The type-0 SDK is initialized lazily on the first purchase. The do*Pay methods return
	 * silently for an out-of-range index, so no callback follows.
	 */
	public void requestPurchaseItem(int productIndex,int recordId){
		int mobileType = EzAppUtils.getMobileType();

		if( mobileType == 0 ){
			if (!isCMInit) {
				GameInterface.initializeApp( GameApp.instance );
				isCMInit = true;
			}
			if (isCMInit) {	
				doCMPay(productIndex);
			}		
		}else if (mobileType == 1) {
			doUtilPay( productIndex );
		}else if (mobileType == 2) {
			doEgamePay(productIndex);
		}else {
			billingFailed();
		}
	}
	
	private void doCMPay( int productIndex ){
		if( productIndex >= 0 && productIndex < mProductSkus_cm.length ){
			GameInterface.doBilling( GameApp.instance, true, true, mProductSkus_cm[productIndex], null, payCallback);
			
		}
	}
	
	private void doUtilPay( int productIndex )
	{
		if( productIndex >= 0 && productIndex < mProductSkus_util.length ){
			utilsPay( mProductSkus_util[productIndex] );
		}
	}
	
	private void utilsPay( final String code ){
		Utils.getInstances().pay( GameApp.instance, code, new Utils.UnipayPayResultListener(){
			@Override
			public void PayResult(String paycode, int flag, int flag2, String error)
			{
				String result = "支付成功: ";
				switch( flag ){
				case 1:
					Toast.makeText( GameApp.instance, "支付成功", Toast.LENGTH_SHORT).show();
					// Keeps only the last three characters, which is the length of each SKU in the
					// type-1 table; a paycode ending in "007" resolves to index 20.
					String skuCode = paycode;
					int length = paycode.length();
					if( length > 3){
						skuCode = paycode.substring( length - 3, length );
					}
					int itemID = billingSuccess(skuCode,error);
					if( itemID != -1 ){
						EzAppUtils.umengPay(mProductsPrice[itemID], 100, 1);
					}
					break;
				case 2:
					result = "支付失败: " + "flag2 = " + flag2 + " ";

					Toast.makeText( GameApp.instance, "支付失败", Toast.LENGTH_SHORT).show();
					
					billingFailed();
					break;
				case 3:
					result = "支付取消: ";
					Toast.makeText( GameApp.instance, "支付取消", Toast.LENGTH_SHORT).show();
					billingFailed();
					break;
				default:
					break;
				}
				// On success, result keeps its initial text.
				System.out.println(result + error);
			}
		});
	}
	
	private void doEgamePay( int productIndex ){
		if( productIndex >= 0 && productIndex < mProductSkus_egame.length ){
			// The description comes from the same index as the alias.
			egamePay( mProductSkus_egame[productIndex], mProductsDesc[productIndex]);
		}
	}
	
	private void egamePay( final String alias, String desc ){
		HashMap< String, String > payParams = new HashMap<String, String>();
		payParams.put( "toolsAlias", alias );
		payParams.put( "toolsDesc", desc );
		
		EgamePay.pay( GameApp.instance, payParams, new EgamePayListener() {
			@Override
			public void paySuccess( Map<String, String> params) {
				Toast.makeText( GameApp.instance, "支付成功", Toast.LENGTH_SHORT).show();
				// The alias is read back from the returned params to find the product index.
				int itemID = billingSuccess(params.get("toolsAlias"),"");
				if( itemID != -1 ){
					EzAppUtils.umengPay(mProductsPrice[itemID], 100, 1);
				}
			}
			
			@Override
			public void payFailed( Map<String, String> params, int errorInt) {
				Toast.makeText( GameApp.instance, "支付失败", Toast.LENGTH_SHORT).show();
				billingFailed();
				System.out.println(params.get("toolsAlias")+"-"+params.get("toolsDesc")+":errorInt="+errorInt);
			}
			
			@Override
			public void payCancel( Map<String, String> params) {
				Toast.makeText( GameApp.instance, "支付取消", Toast.LENGTH_SHORT).show();
				billingFailed();
			}
		});
	}
}
