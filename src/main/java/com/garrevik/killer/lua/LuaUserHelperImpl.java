/*
 * Implements the Lua-facing user helper. The account and friend calls return fixed values or do
 * nothing. The ad calls build and show ad views on the activity's UI thread. The banner is created
 * once, tagged "banner" inside the bridge's root layout, and later found by that tag to show or
 * hide it. Each interstitial request creates a new ad object, which shows itself as soon as it
 * loads.
 */
package com.garrevik.killer.lua;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.garrevik.lua.helpers.LuaUserHelper;
import com.garrevik.lua.libBridgers.LuaBridgerManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LuaUserHelperImpl implements LuaUserHelper {

	public LuaUserHelperImpl() {
	}

	@Override
	public String getUserInfo() {
		return "return {}";
	}

	@Override
	public void showLoginDialog(int luaFuncResultId) {
	}

	@Override
	public boolean isLogin() {
		return true;
	}

	@Override
	public void logout() {

	}

	@Override
	public void uploadAvatar(String path, int luaFuncResultId) {

	}

	@Override
	public void updateUserInfo(String nickname, String gender, String birthday, String signature, String province, String country, String city, int luaFuncResultId) {

	}

	@Override
	public void refreshToken(int luaFuncResultId) {

	}

	@Override
	public void refreshFriendsList(int luaFuncResultId) {

	}

	@Override
	public void getFriends(int luaFuncResultId) {

	}

	@Override
	public void addFriend(String jhw_id, int luaFuncResultId) {

	}

	@Override
	public void dealFriendRequest(String answer, String friendId, int luaFuncResultId) {

	}

	@Override
	public void queryFriends(String filter, int luaFuncResultId) {

	}

	@Override
	public void delFriend(String jhw_id, int luaFuncResultId) {

	}

	@Override
	public String getUDID() {
		return "";
	}

	@Override
	public void showBannerAd() {
		Cocos2dxActivity main = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		// Views may only be touched on the UI thread, while this call can arrive from the game
		// thread.
		main.runOnUiThread(new Runnable(){
				@Override
				public void run () {
					final Context context = Cocos2dxActivity.getContext();
					FrameLayout rootView = LuaBridgerManager.getInstance().getRootLayout();
					// Reuses the banner from an earlier call, so repeated calls never stack a
					// second container.
					if (rootView.findViewWithTag("banner") != null)
						rootView.findViewWithTag("banner").setVisibility(View.VISIBLE);
					else {
						FrameLayout bannerContainer = new FrameLayout(context);
						FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						lParams.gravity = Gravity.TOP;
						// A fixed 200-pixel-high strip across the full width at the top; the
						// height is not scaled by density.
						lParams.height = 200;
						lParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

						BannerView banner = new BannerView((Activity) context, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID"); 
						// Makes the banner reload its ad every 20 in the SDK's interval units.
						banner.setRefresh(20);
						banner.setADListener(new AbstractBannerADListener() {

								@Override
								public void onNoAD(int errorCode) {
									Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
								}

								@Override
								public void onADReceiv() {
									Log.i("AD_DEMO", "ONBannerReceive");
								}

								@Override
								public void onADClicked() {  }
							});
						bannerContainer.setLayoutParams(lParams);
						bannerContainer.addView(banner);
						// This tag is the only link hideBannerAd and later showBannerAd calls use
						// to find the container.
						bannerContainer.setTag("banner");
						rootView.addView(bannerContainer);

						// Loading starts only after the container is attached to the root layout.
						banner.loadAD();
					}
				}
			});

	}

	@Override
	public void hideBannerAd() {
		Cocos2dxActivity main = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		main.runOnUiThread(new Runnable(){
				@Override
				public void run () {
					FrameLayout rootView = LuaBridgerManager.getInstance().getRootLayout();
					View bannerView = rootView.findViewWithTag("banner");
					if (bannerView != null)
						bannerView.setVisibility(View.INVISIBLE);
				}
			});
	}

	@Override
	public void showCPAd() {
		Cocos2dxActivity main = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		main.runOnUiThread(new Runnable(){
				@Override
				public void run () {
					final Context context = Cocos2dxActivity.getContext();
					// A new interstitial is created on every call, so no earlier ad object is
					// reused.
					final InterstitialAD iad = new InterstitialAD((Activity)context, "YOUR_GDT_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
					iad.setADListener(new AbstractInterstitialADListener() {

							@Override
							public void onNoAD(int errorCode) {
								Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);
							}

							@Override
							public void onADReceive() {
								Log.i("AD_DEMO", "onADReceive");
								// Shows the ad only once it has loaded. A failed load is just
								// logged, and nothing is shown.
								iad.show();
							}

							@Override
							public void onADClicked() {  }
						});
					iad.loadAD();
				}
			});
	}

}
