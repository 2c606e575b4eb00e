/*
 * Billing item for one SKU whose successful purchase is reported to the Unity game layer through a
 * message that carries that SKU.
 */
package com.pridevex.flippk;

import android.app.Activity;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.unity3d.player.UnityPlayer;

public class HintGoods extends Goods {

	private Activity mainActivity;
	private int increment;
	private boolean adFree;

	public HintGoods(Activity activity, String sku, int increment, boolean adFree) {
		super(sku);
		mainActivity = activity;
		this.increment = increment;
		this.adFree = adFree;
	}

    @Override
    public final void onPurchaseSuccess(Purchase purchase)
    {
        // The Purchase argument is not read, so only the SKU string reaches the Unity handler
        // named OnPurchaseSuccess.
        UnityPlayer.UnitySendMessage(MainActivity.UnityPlatformObjName, "OnPurchaseSuccess", sku);
    }
}
