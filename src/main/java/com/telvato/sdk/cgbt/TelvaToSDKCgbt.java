/*
 * Connects the game's TelvaToSDK calls to CGamexSDK. It forwards Activity lifecycle calls, runs
 * the SDK's init in onCreate with app.id and app.key from the loaded properties, and turns the
 * SDK's numeric events into callback codes for login, payment and logout. The callbacks stored by
 * initialization, login, pay and exit, the player data stored by setChannelStatistics and the
 * order built by pay are shared with the event handler. initialization may run before or after
 * onCreate, and the two flags decide which one reports the init result. pay reads the stored
 * player data, so setChannelStatistics must have run first.
 */
package com.telvato.sdk.cgbt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.cgamex.usdk.api.CGamexSDK;
import com.cgamex.usdk.api.GameInfo;
import com.cgamex.usdk.api.IEventHandler;
import com.cgamex.usdk.api.IExitGameListener;
import com.cgamex.usdk.api.PayParams;
import com.cgamex.usdk.api.SDKConfig;
import com.cgamex.usdk.api.UserInfo;
import com.telvato.callback.CallbackListener;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.utils.GameUtils;
import com.telvato.vo.ChannelStatisticsVo;
import com.telvato.vo.OrderVo;

import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class TelvaToSDKCgbt extends TelvaToSDK {
	private static final String TAG = "TelvaToSDKQuick";
	/**
	 * Each register method overwrites its field, so only the listener from the most recent call
	 * receives later events.
	 */
	private CallbackListener<String> initCallback;
	private CallbackListener<String> loginCallback;
	private CallbackListener<OrderVo> paymentCallback;
	private CallbackListener<String> exitCallbackListener;
	private static TelvaToSDKCgbt instance;
	private ChannelStatisticsVo mStatisticsVo;
	private Map<String, String> extData;
	private String switchUserInfo = null;
	/**
	 * Order built by the most recent pay. All three payment events return this same object, so an
	 * event that arrives after a newer pay reports the newer order.
	 */
	private OrderVo ov;
	/**
	 * Set by initialization. It lets onCreate report its result at once when the listener is
	 * already registered.
	 */
	private Boolean mIsInitCalled = false;
	/**
	 * Set at the start of onCreate. It tells initialization that the setup attempt has already
	 * run.
	 */
	private Boolean mIsCreated = false;
	private Boolean mIsChange=false;

	/**
	 * Returns the same lazily created singleton as getCgbtInstance, typed as the base class.
	 */
	public static TelvaToSDK getInstance() {
		return getCgbtInstance();
	}


	/**
	 * {@link Activity#onBackPressed()}
	 * ***/
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		CGamexSDK.onBackPressed(getContext());
	}

	/**
	 * {@link Activity#onSaveInstanceState(Bundle)}
	 * ***/
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * {@link Activity#onConfigurationChanged(Configuration)}
	 * ***/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * {@link Activity#onWindowFocusChanged(boolean)}
	 * ***/
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	/**
	 * 防止外部创建此类
	 */
	private TelvaToSDKCgbt() {

	}

	/**
	 * {@link Activity#onActivityResult(int, int, Intent)}
	 * ***/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		CGamexSDK.onActivityResult(this.getContext(), requestCode, resultCode, data);
	}

	/**
	 * {@link Activity#onCreate(Bundle)}
	 * ***/
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the properties are checked, so a later initialization call sees that onCreate
		// ran even if setup failed.
		this.mIsCreated = true;

		CGamexSDK.onCreate(this.getContext());

		Properties prop = GameUtils.loadProperties(this.getContext());
		// With no properties the SDK is never initialized. Failure code 1 goes out only if a
		// listener is already registered; otherwise initialization reports it later through
		// mIsCreated.
		if (prop == null) {
			Log.e(TAG, "初始化失败! 请检查channel.properties文件");
			if (initCallback != null) {
				initCallback.callback(1, "");
			}
		} else {
			// Long.parseLong throws NumberFormatException when app.id is missing or not numeric,
			// which aborts onCreate.
			long appId = Long.parseLong(prop.getProperty("app.id")); // 游戏的appid
																		// 是数字
			String appKey = prop.getProperty("app.key"); // 游戏的appKey

			SDKConfig sdkConfig = new SDKConfig();
			sdkConfig.setAppId(appId);
			sdkConfig.setAppKey(appKey);
			sdkConfig.setOrientation(0);
			boolean init = CGamexSDK.init(sdkConfig, new IEventHandler() {

				@Override
				public void handleEvent(int eventType, Bundle b) {
					// Maps SDK events to callback codes. 17 gives 0 with "userId###token" (user
					// "42", token "abc" gives "42###abc"), 18 gives 3, and 23 gives 4, all on the
					// login listener. 20, 21 and 22 give 0, 1 and 2 on the payment listener, each
					// with ov.
					switch (eventType) {
						// 登录成功
					case 17:
						// 获取登录玩家信息
						UserInfo user = (UserInfo) b
								.getSerializable("key_user");
						String userId = user.getUserId(); // 取得sdk登录用户id
						String token = user.getToken(); // 取得sdk生成的token

						if (loginCallback != null) {
							loginCallback.callback(
									0,
									(userId + "###" + token));
						}

						Log.d(TAG, "登录成功. userid=" + userId + ", token=" + token);
						break;
						// 登录失败
					case 18:
						if (loginCallback != null) {
							loginCallback.callback(
									3, "");
						}
						break;
						// 支付成功
					case 20:
						String orderid = b
								.getString("key_out_order_id");
						Log.d(TAG, "支付成功，orderid=" + orderid);
						if (paymentCallback != null) {
							paymentCallback.callback(
									0, ov);
							
						}
						break;
						// 支付失败
					case 21:
						String errorMsg = b
								.getString("key_msg");
						Log.d(TAG, "支付失败，errorMsg=" + errorMsg);
						if (paymentCallback != null) {
							paymentCallback.callback(
									1, ov);
						}
						break;
						// 支付取消
					case 22:
						if (paymentCallback != null) {
							paymentCallback.callback(
									2, ov);
						}
						break;
						//注销账号
					case 23:
						Log.d(TAG, "注销账号");
						if (loginCallback != null) {
							loginCallback.callback(
									4, "");
						}
						break;
					default:
						break;
					}
				}
			});

			Log.d(TAG, "sdk init=" + init);

			// The result goes out here only when initialization ran earlier. Otherwise
			// initialization reads isInited and reports it then.
			if (init) {
				this.setInited(true);

				if (mIsInitCalled && initCallback != null) {
					initCallback.callback(
							0, "");
				}
			} else {
				this.setInited(false);

				if (mIsInitCalled && initCallback != null) {
					initCallback.callback(1,
							"");
				}
			}
		}
	}

	/**
	 * 提示弹框对话框
	 * **/
	private void showMSGDialog(String Msg) {
		// Builds a cancelable dialog with one button that only dismisses it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
		alertDialog.setTitle("提示");
		alertDialog.setMessage(Msg);
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}
	

	/**
	 * {@link Activity#onDestroy()}
	 * ***/
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The SDK is destroyed before the process is killed, because nothing runs after
		// killProcess.
		CGamexSDK.onDestroy(this.getContext());
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * {@link Activity#onNewIntent(Intent)
	 * ***/
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CGamexSDK.onNewIntent(this.getContext(), intent);
	}

	/**
	 * {@link Activity#onPause()}
	 */
	@Override
	public void onPause() {
		super.onPause();
		CGamexSDK.onPause(this.getContext());
	}

	/**
	 * {@link Activity#onRestart()}
	 * ***/
	@Override
	public void onRestart() {
		super.onRestart();
		CGamexSDK.onRestart(this.getContext());
	}

	/**
	 * {@link Activity#onResume()}
	 * ***/
	@Override
	public void onResume() {
		super.onResume();
		CGamexSDK.onResume(this.getContext());
	}

	/***
	 * {@link Activity#onStart()}
	 * ***/
	@Override
	public void onStart() {
		super.onStart();
		
		CGamexSDK.onStart(this.getContext());
	}

	/***
	 * {@link Activity#onStop()}
	 * ***/
	@Override
	public void onStop() {
		super.onStop();
		CGamexSDK.onStop(this.getContext());
	}

	@Override
	public void setChannelStatistics(ChannelStatisticsVo message) {
		super.setChannelStatistics(message);

		mStatisticsVo = message;

		// Every message is stored for pay and exit, but only types 1 and 3 are also submitted to
		// the SDK.
		if (message.type == 1
				|| message.type == 3) {
			GameInfo gameInfo = new GameInfo();
			gameInfo.setRoleId(mStatisticsVo.roleId + ""); // 玩家id
			gameInfo.setRoldName(mStatisticsVo.roleName); // 角色名
			gameInfo.setRoleLevel(mStatisticsVo.roleLevel + ""); // 角色等级
			gameInfo.setServerId(mStatisticsVo.zoneId + ""); // 区服id
			gameInfo.setServerName(mStatisticsVo.zoneName); // 区服名

			CGamexSDK.submitGameInfo(gameInfo);
		}
	}

	@Override
	public void setRoleName(String name) {
		super.setRoleName(name);
		// Keeps the stored player data current for later pay and exit calls. Before any
		// setChannelStatistics call the new name is not kept here.
		if(mStatisticsVo!=null){
			mStatisticsVo.roleName = name;
		}
	}


	public static TelvaToSDKCgbt getCgbtInstance() {
		// Created on first use. Every later call returns the same object.
		if (instance == null) {
			instance = new TelvaToSDKCgbt();
		}

		return instance;
	}

	@Override
	public void initialization(CallbackListener<String> callbackListener) {
		super.initialization(callbackListener);

		this.initCallback = callbackListener;
		this.mIsInitCalled = true;
		
		//如果已经初始化
		if(this.isInited() && this.initCallback != null) {
			this.initCallback.callback(0, "");
		} else if (this.mIsCreated && this.initCallback != null) {
			// onCreate already ran and failed, so report the failure now
			this.initCallback.callback(1, "");
		}
	}

	@Override
	public void login(CallbackListener<String> callbackListener) {
		super.login(callbackListener);
		this.loginCallback = callbackListener;
		CGamexSDK.login(this.getContext());
	}


	@Override
	public void pay(Map<String, String> payVO,
			CallbackListener<OrderVo> callbackListener) {
		super.pay(payVO, callbackListener);
		
		this.paymentCallback = callbackListener;
		// The listener is stored, but a too-fast repeat starts no payment and sends no callback.
		if(GameUtils.isFastDoubleClick()){
			Log.e(TAG, "两次点击相差时间太近");
		}else{
			// A null or empty map starts no payment and sends no callback.
			if (payVO == null || payVO.isEmpty()) {
			} else {
				// 订单id
				String orderId = payVO.get("orderId");
				if(GameUtils.isEmpty(orderId)) {
					// A missing order id is replaced by a random UUID. That id goes to the SDK and
					// into ov.
					orderId = UUID.randomUUID().toString();
				}
				
				String itemName = payVO.get("itemName");
				if(itemName == null) {
					itemName = "";
				}
				
				String strUnitPrice = payVO.get("itemUnitPrice");
				if(GameUtils.isEmpty(strUnitPrice)) {
					strUnitPrice = "0";
				}
				// parseFloat throws NumberFormatException on a non-numeric price, and the pay call
				// ends before the SDK is reached.
				float unitPrice = Float.parseFloat(strUnitPrice);
				
				String strDefaultCount = payVO.get("itemCount");
				if(GameUtils.isEmpty(strDefaultCount)) {
					strDefaultCount = "1";
				}
				
				String itemId=payVO.get("itemId");
				if(GameUtils.isEmpty(itemId))
					itemId="1";
				float defaultCount = Float.parseFloat(strDefaultCount);

				// 自定义参数
				String custom = payVO.get("custom");
				
				// Price "6.5" with count "2" gives 13.0. The SDK gets (int)13.0 = 13, while price
				// "6.5" with count "1" gives 6, because the cast truncates.
				float amount = unitPrice * defaultCount;
				
				ov = new OrderVo();
				ov.setOrderAmount(amount);
				ov.setOrderId(orderId);

				PayParams payParams = new PayParams();
				payParams.setPrice((int)amount); // 价格
				payParams.setOrderId(orderId); // 游戏订单号
				// mStatisticsVo is dereferenced here, so setChannelStatistics must have been
				// called before pay.
				payParams.setRoleId(mStatisticsVo.roleId + ""); // 游戏角色id
				payParams.setRoleName(mStatisticsVo.roleName); // 游戏角色名
				payParams.setServerId(mStatisticsVo.zoneId + "");// 区服id
				payParams.setProductId(itemId); // 商品id
				payParams.setProductName(itemName); // 商品名称
				// The quantity sent is always 1, while the count is already folded into the price.
				payParams.setBuyNum(1); // 购买数量
				payParams.setRoleLevel(mStatisticsVo.roleLevel + ""); // 角色等级
				CGamexSDK.pay(this.getContext(),
						payParams); // 发起支付。
			}
		}
	}

	@Override
	public void logout(boolean isChange) {
		super.logout(isChange);
		
		mIsChange = true;
		// The handler registered in onCreate reports SDK event 23 to the login listener with code
		// 4.
		CGamexSDK.logout(getContext());

		
	}
	
	@Override
	public void exit(CallbackListener<String> callbackListener) {
		super.exit(callbackListener);
		
		this.exitCallbackListener = callbackListener;
		
		GameInfo gameInfo = new GameInfo();
		// Without player data, empty fields and level "1" are sent, so exit still works before any
		// statistics arrive.
		if(mStatisticsVo == null) {
			gameInfo.setRoleId(""); //玩家id
			gameInfo.setRoldName(""); //角色名
			gameInfo.setRoleLevel("1"); //角色等级
			gameInfo.setServerId(""); //区服id
			gameInfo.setServerName(""); //区服名
		} else {
			gameInfo.setRoleId(mStatisticsVo.roleId + "");
			gameInfo.setRoldName(mStatisticsVo.roleName);
			gameInfo.setRoleLevel(mStatisticsVo.roleLevel + "");
			gameInfo.setServerId(mStatisticsVo.zoneId + "");
			gameInfo.setServerName(mStatisticsVo.zoneName);
		}
		
		CGamexSDK.exit(getContext(), gameInfo,
				new IExitGameListener() {
					@Override
					public void onSdkExit() {
						if (exitCallbackListener != null) {
							exitCallbackListener.callback(0, "");
						}
					}
				});
	}

	@Override
	public void setExtData(String extString) {
		super.setExtData(extString);
		
		// Splits the URL-style parameter string into key/value pairs and replaces any earlier map.
		extData = GameUtils.getURLParams(extString);
	}
}
