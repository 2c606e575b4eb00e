package com.pridevex.flippk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivityNew implements DoodleAdsListener
{
	// Variable ------------------------
	public static String UnityPlatformObjName = "Platform";

	// Billing Variable
	public static final int					MSG_CALL_BILLING = 100001;
	public Handler							billHandler;
	private Goods[]							goodsArray;
	private Store							store;
	
	// Fake Loading Variable
	private RelativeLayout 	fakeLoading;
	
	// Purchase Variable
	Purchase[]			purchases;
	IabHelper			mHelper;
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	
	private int 		screenWidth;
	private int 		screenHeight;
	private int 		testType = 0;
	private final static String AB_TEST = "ABTest";
	private final static String AB_TEST_TYPE = "ABTestType";
	
	private final static String LEVEL_TEST = "LevelTest";
	private final static String LEVEL_TEST_TYPE = "LevelTestType";

	private final static String IS_NEW_SYS = "IsNewSys";
	private final static String NEW_SYS = "NewSys";
	
	// ---------------------------------

	// Handler Constants - do not edit
	private final int 	HANDLER_FAKE_LOADING_HIDE 	= 1;
	private final int 	HANDLER_ShowBanner 			= 2;
	private final int	HANDLER_HideBanner			= 3;
	private final int	HANDLER_ShowInterstitial	= 4;
	private final int	HANDLER_ShowVideoAds		= 5;
	private final int	HANDLER_BILLING_CREATE		= 8;
	private final int	HANDLER_SHOW_TOAST_LONG		= 9;
	private final int	HANDLER_SHOW_TOAST_SHORT	= 10;
	private final int	HANDLER_RATING				= 12;
	private final int	HANDLER_VIBRATE				= 15;
	
	// Handler
	private MyHandler myHandler = new MyHandler();
	
	// API level
	private int API_LEVEL = Build.VERSION_CODES.FROYO;
	
	private long phoneMemory = 0;
	private int levelType = 0;

	// Handler Class
	private class MyHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			try{
			switch (msg.what)
			{
			case MSG_CALL_BILLING:
				String sku = (String)msg.obj;
				for (int i=0; i<goodsArray.length; i++)
				{
					if (goodsArray[i].getSku().equals(sku))
					{
						store.buy(goodsArray[i]);
						break;
					}
				}
				break;
				
			case HANDLER_FAKE_LOADING_HIDE:
				fakeLoading.setVisibility(View.GONE);
				break;
			case HANDLER_ShowBanner:
				DoodleAds.showBanner(true);
				
				break;
			case HANDLER_HideBanner:
				DoodleAds.showBanner(false);
				break;
			case HANDLER_ShowInterstitial:
				DoodleAds.showInterstitial();
				break;
			case HANDLER_ShowVideoAds:
				DoodleAds.showVideoAds();
				
				break;
			case HANDLER_BILLING_CREATE:
				store = new Store(Var.base64EncodedPublicKey, goodsArray);
				billHandler = store.getBillingHandler();
				store.onCreate(MainActivity.this);
				mHelper = new IabHelper(MainActivity.this, Var.base64EncodedPublicKey);
				mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
					public void onConsumeFinished(Purchase purchase) {
						LogUtils.purchase("consumed " + purchase.getSku());
					}
				};
				break;
			case HANDLER_SHOW_TOAST_LONG:
				if (msg.obj != null)
					Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_LONG).show();
				break;
			case HANDLER_SHOW_TOAST_SHORT:
				if (msg.obj != null)
					Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case HANDLER_RATING:
				Intent rateIntent = new Intent(Intent.ACTION_VIEW);
				rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
				try
				{  
					startActivity(rateIntent);
				}
				catch (Exception e)
				{
					Toast.makeText(MainActivity.this, "Market Not Work", Toast.LENGTH_LONG).show();
				}
				break;
			case HANDLER_VIBRATE:
				((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
				break;
			}//switch
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}//handleMessage
	};//MyHandler

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try{
			phoneMemory = _GetPhoneMemory(this);
		}catch(Exception ex){
			ex.printStackTrace();
		}

		try
		{
			API_LEVEL = Build.VERSION.SDK_INT;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 

		super.onCreate(savedInstanceState);

		try
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Add game layout
		addContentView(getLayoutInflater().inflate(R.layout.main, null), new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		// Fake Loading Layout
		fakeLoading = findViewById(R.id.fake_loading);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		InitPurchase();

		// DoodleAds
		DoodleAds.onCreate(this, this);

		try 
		{
			if (API_LEVEL >= Build.VERSION_CODES.GINGERBREAD)
			{
				
				FacebookSdk.sdkInitialize(this.getApplicationContext());  
				AppEventsLogger.activateApp(this);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}

		InitTestType();
		
		levelTestFlurryInit();

		BiddingKit.init(this.getApplication());

	}

	@Override
    public DAdsConfig[] getVideoAdsConfigs() {
		return new DAdsConfig[] {
				new DAdsConfig(AdsType.FacebookBidder, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_VIDEO_PLACEMENT_ID", 0, -60),
				new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_VIDEO_AD_UNIT_ID", null, 60, 60),
				new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID", "rewardedVideo"),
		};
    }

    @Override
    public void onVideoAdsReady(AdsType startType) {
		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsReadyCallBack", "" + startType);
	}

    @Override
    public void onVideoAdsClosed(AdsType startType) {
		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsClosedCallBack", "" + startType);
	}

	@Override
	public void onVideoShowStart(AdsType showType) {

	}

	@Override
    public void onVideoAdsSkipped(AdsType startType) {
		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsSkippedCallBack", "" + startType);
	}

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        return new BannerConfig[] {
                new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_AD_UNIT_ID", false, BannerSize.BANNER),
        };
    }

	@Override
	public DAdsConfig[] getInterstitialConfigs() {
		return new DAdsConfig[] {
				new DAdsConfig(AdsType.FacebookBidder, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID", 0, -35),
				new DAdsConfig(AdsType.Admob, Var.AdmobInterstitials[0], null, 35, 35),
				new DAdsConfig(AdsType.Admob, Var.AdmobInterstitials[1]),
				new DAdsConfig(AdsType.Admob, Var.AdmobInterstitials[2]),
		};
	}

	@Override
	public void onInterstitialAdClosed() {
		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "InterstitialAdClosedCallBack", "");
	}

	@Override
	public void onInterstitialAdLoaded() {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		DoodleAds.onPause();
		try 
		{
			if (API_LEVEL >= Build.VERSION_CODES.GINGERBREAD)
			{
				AppEventsLogger.deactivateApp(this);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			if (hasFocus)
			{
				findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}

		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		DoodleAds.onResume();
		
		try 
		{
			if (API_LEVEL >= Build.VERSION_CODES.GINGERBREAD)
			{
				AppEventsLogger.activateApp(this);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}	
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		DoodleAds.onDestroy();
	}

	// -----------------------------------------------
	// Other Function

	public void internalCreateBilling(String skuString)
	{
		String[] skuArray = skuString.split("#");
		goodsArray = new Goods[skuArray.length];
		for (int i=0; i<skuArray.length; i++)
			goodsArray[i] = new HintGoods(MainActivity.this, skuArray[i], 0, true);
		myHandler.sendEmptyMessage(HANDLER_BILLING_CREATE);
	}
	public void internalBilling(String sku)
	{
		myHandler.sendMessage(myHandler.obtainMessage(MSG_CALL_BILLING, sku));
	}

	public long internalGetServerTime()
	{
		return 0;
	}

	public void internalShowAdsBanner()
	{
		myHandler.sendEmptyMessage(HANDLER_ShowBanner);
	}

	public boolean internalIsBannerLoaded() {
		return DoodleAds.isBannerLoaded();
	}

	public void internalHideAdsBanner()
	{
		myHandler.sendEmptyMessage(HANDLER_HideBanner);
	}

	public void internalShowAdsInterstitial()
	{
		myHandler.sendEmptyMessage(HANDLER_ShowInterstitial);
	}

	public boolean internalHasInterstitialAdsReady() {
		return DoodleAds.hasInterstitialAdsReady();
	}

	public void internalShowVideoAds()
	{
		myHandler.sendEmptyMessage(HANDLER_ShowVideoAds);
	}

	public boolean internalIsVideoAdsReady() {
		return DoodleAds.isVideoAdsReady();
	}
	
	public void internalHideFakeLoading()
	{
		myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
	}

	@Override
	public Activity getActivity()
	{
		return this;
	}
	
	public void internalRating()
	{
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}
	
	public void flurryLogEvent(String key)
	{
		FlurryAgent.logEvent(key);
	}
	
	public void flurryLogEventMap(String key, String mapK, String mapV)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put(mapK, mapV);
		FlurryAgent.logEvent(key, map);
	}

	public String getModel()
	{
		return Build.MODEL;
	}

	public void showToastLong(String message) 
	{
		try
		{
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_LONG, message));
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public void showToastShort(String message)
	{
		try
		{
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_SHORT, message));
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public int getAPILevel()
	{
		return API_LEVEL;
	}
	
	public long getPhoneMemory()
	{
		return phoneMemory;
	}

	public void setNotificationAlarm()
	{
		MyReceiver.cancelAll(this);
		MyReceiver.add(this);
	}

	public void cancelNotification()
	{
		MyReceiver.cancelAll(this);
	}

	public long _GetPhoneMemory(Context mContext) {
		try {
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			return (mi.availMem >> 20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public boolean CheckNetworkAccess()
	{
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null) {
				return activeNetwork.isConnected();
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}
	
	// ---------------------------------
	// Purchase Verify
	
	void InitPurchase()
	{
		purchases = new Purchase[20];
		for (int i=0; i < purchases.length; i++)
			purchases[i] = null;
	}
	
	public void CertifyPurchase(Purchase purchase)
	{
		if (purchase == null)
			return;
		for (int i=0; i < purchases.length; i++)
		{
			if (purchases[i] == null)
			{
				purchases[i] = purchase;
				break;
			}
		}
	}
	
	public void OnCertifySuccess(String sku)
	{
		for (int i=0; i < purchases.length; i++)
		{
			if (purchases[i] != null && purchases[i].getSku().equals(sku))
			{
				ConsumePurchase(purchases[i]);
				purchases[i] = null;
				break;
			}
		}
	}
	
	public void ConsumePurchase(Purchase purchase)
	{
		try
		{
			if (mHelper != null && purchase != null && mConsumeFinishedListener != null)
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}
	
	public void vibrate() 
	{
		myHandler.sendEmptyMessage(HANDLER_VIBRATE);
	}
	
	public int getScreenWidth()
	{
		return screenWidth;
	}
	public int getScreenHeight()
	{
		return screenHeight;
	}
	
	public int getTestType()
	{
		return testType;
	}

	public int getLevelType(){ return levelType; }

	private void levelTestFlurryInit() {
		String aOrB = "";
		PackageManager manager = this.getPackageManager();
		String versionName = "Unknown";
		boolean firstInstallOrNot = false;

		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
			if(info.firstInstallTime == info.lastUpdateTime) {
				firstInstallOrNot = true;
			}
			else
				firstInstallOrNot = false;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		SharedPreferences preferences = getSharedPreferences(LEVEL_TEST, MODE_PRIVATE);
		levelType = preferences.getInt(LEVEL_TEST_TYPE, 0);

		if(firstInstallOrNot && levelType == 0){
			//A & B  Test
			if(Math.random() < 0.5)
				levelType = 1;
			else
				levelType = 2;
			preferences.edit().putInt(LEVEL_TEST_TYPE, levelType).commit();
		}

		if(levelType == 1)
			aOrB = "_A";
		else if(levelType == 2)
			aOrB = "_B";

		String newSys = "";
		SharedPreferences newSysPref = getSharedPreferences(NEW_SYS, MODE_PRIVATE);
		boolean isNewSys = newSysPref.getBoolean(IS_NEW_SYS, false);

		if(firstInstallOrNot) {
			isNewSys = true;
			newSysPref.edit().putBoolean(IS_NEW_SYS, isNewSys).apply();
		}

		if(isNewSys)
			newSys = aOrB + "_NewSys";
		else
			newSys = aOrB;

		FlurryAgent.setVersionName(versionName+newSys);

		new FlurryAgent.Builder()
				.withLogEnabled(false)
				.build(this, "YOUR_FLURRY_API_KEY");
	}

	public void InitTestType()
	{
		SharedPreferences preferences = getSharedPreferences(AB_TEST, MODE_PRIVATE);
		testType = preferences.getInt(AB_TEST_TYPE, 0);
	}
}
