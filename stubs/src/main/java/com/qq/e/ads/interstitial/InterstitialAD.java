package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad SDK's interstitial: no network; loadAD answers onADReceive at once and show
 * opens a plain placeholder dialog.
 */
public class InterstitialAD {
	private final Activity mActivity;
	private AbstractInterstitialADListener mListener;

	public InterstitialAD(Activity activity, String appId, String posId) {
		mActivity = activity;
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		mListener = listener;
	}

	public void loadAD() {
		if (mListener != null)
			mListener.onADReceive();
	}

	public void show() {
		new AlertDialog.Builder(mActivity).setMessage("AD").show();
	}
}
