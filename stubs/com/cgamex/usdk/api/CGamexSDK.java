// Stand-in for the CGamex channel SDK (outside code that cannot be had): only what the adapter calls.
// Events go to the handler that init kept: login signs in a local player, pay always answers unpaid,
// exit stands for the player confirming; every call logs what it got under the tag CGamexSDK.
package com.cgamex.usdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;
import java.util.UUID;

public class CGamexSDK {
	private static final String TAG = "CGamexSDK";
	private static IEventHandler handler;

	private static void log(String msg) {
		Log.i(TAG, msg);
	}

	private static String describe(GameInfo g) {
		return "role " + g.roleId + "/" + g.roleName + "/" + g.roleLevel + " server " + g.serverId + "/" + g.serverName;
	}

	private static void send(int eventType, String key, Serializable value) {
		Bundle b = new Bundle();
		b.putSerializable(key, value);
		handler.handleEvent(eventType, b);
	}

	public static boolean init(SDKConfig config, IEventHandler eventHandler) {
		log("init appId=" + config.appId + " orientation=" + config.orientation);
		handler = eventHandler;
		return config.appKey != null && !config.appKey.isEmpty();
	}

	public static void login(Activity activity) {
		send(17, "key_user", new UserInfo("local-" + UUID.randomUUID(), UUID.randomUUID().toString()));
	}

	public static void logout(Activity activity) {
		send(23, "key_msg", "logout");
	}

	public static void pay(Activity activity, PayParams p) {
		log("pay order " + p.orderId + " price " + p.price + " x" + p.buyNum + " product " + p.productId + "/"
				+ p.productName + " role " + p.roleId + "/" + p.roleName + "/" + p.roleLevel + " server " + p.serverId);
		send(21, "key_msg", "unpaid: no billing here");
	}

	public static void submitGameInfo(GameInfo info) {
		log("submitGameInfo " + describe(info));
	}

	public static void exit(Activity activity, GameInfo info, IExitGameListener listener) {
		log("exit " + describe(info));
		listener.onSdkExit();
	}

	public static void onCreate(Activity activity) {
		log("onCreate " + activity);
	}

	public static void onStart(Activity activity) {
		log("onStart " + activity);
	}

	public static void onResume(Activity activity) {
		log("onResume " + activity);
	}

	public static void onPause(Activity activity) {
		log("onPause " + activity);
	}

	public static void onStop(Activity activity) {
		log("onStop " + activity);
	}

	public static void onRestart(Activity activity) {
		log("onRestart " + activity);
	}

	public static void onDestroy(Activity activity) {
		log("onDestroy " + activity);
	}

	public static void onBackPressed(Activity activity) {
		log("onBackPressed " + activity);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		log("onNewIntent " + intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		log("onActivityResult " + requestCode + " " + resultCode + " " + data);
	}
}
