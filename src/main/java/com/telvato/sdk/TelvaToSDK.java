/*
 * Gives every channel adapter one surface: the game's Activity, an inited flag, Activity lifecycle
 * hooks and game calls. Every hook and call has an empty body here. An adapter overrides what its
 * channel needs; anything left alone does nothing and never calls its listener back, so a game
 * waiting on that callback gets no answer. The Activity is stored without any check, so getContext
 * gives null until setContext runs.
 */
package com.telvato.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.telvato.callback.CallbackListener;
import com.telvato.vo.ChannelStatisticsVo;
import com.telvato.vo.OrderVo;

import java.util.Map;

/**
 * 各渠道适配的基类: 游戏在 onCreate() 前交入它的 Activity, 再调用下面各方法
 */
public abstract class TelvaToSDK {
	private Activity context;
	/**
	 * Changed only through setInited; the base class itself never reads or sets it.
	 */
	private boolean inited;

	public void setContext(Activity context) {
		this.context = context;
	}

	public Activity getContext() {
		return context;
	}

	public void setInited(boolean inited) {
		this.inited = inited;
	}

	public boolean isInited() {
		return inited;
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onBackPressed() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void initialization(CallbackListener<String> callbackListener) {
	}

	public void login(CallbackListener<String> callbackListener) {
	}

	public void logout(boolean isChange) {
	}

	public void pay(Map<String, String> payVO, CallbackListener<OrderVo> callbackListener) {
	}

	public void exit(CallbackListener<String> callbackListener) {
	}

	public void setChannelStatistics(ChannelStatisticsVo message) {
	}

	public void setRoleName(String name) {
	}

	public void setExtData(String extString) {
	}
}
