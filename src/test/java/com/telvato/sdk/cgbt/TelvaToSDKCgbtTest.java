/*
 * Checks the CGamex adapter end to end under Robolectric. Before each test, a new adapter is bound
 * to a Robolectric Activity and runs initialization then onCreate, so every heard list starts with
 * the init answer. String answers are kept as code and data, and pay answers as "pay" and code,
 * with each order stored apart. Results are read from heard, from what CGamexSDK logs under its
 * tag, and from events pushed into the handler that CGamexSDK.init stored.
 */
package com.telvato.sdk.cgbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;

import com.cgamex.usdk.api.CGamexSDK;
import com.cgamex.usdk.api.IEventHandler;
import com.telvato.callback.CallbackListener;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.utils.GameUtils;
import com.telvato.vo.ChannelStatisticsVo;
import com.telvato.vo.OrderVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Each test plays the game: a fresh adapter on a Robolectric Activity, with the CGamex stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TelvaToSDKCgbtTest {
	private final List<String> heard = new ArrayList<>();
	private final List<OrderVo> orders = new ArrayList<>();
	private final CallbackListener<String> cb = (code, data) -> heard.add(code + " " + data);
	private final CallbackListener<OrderVo> payCb = (code, order) -> {
		heard.add("pay " + code);
		orders.add(order);
	};
	private TelvaToSDK sdk;

	/** A game whose assets hold no channel.properties. */
	public static class NoChannelGame extends Activity {
		/**
		 * Opening channel.properties fails here, so GameUtils.loadProperties gives null; the init
		 * test expects that case to answer code 1.
		 */
		@Override
		public AssetManager getAssets() {
			return Resources.getSystem().getAssets();
		}
	}

	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static TelvaToSDK fresh() throws Exception {
		// The instance field is static and outlives each test, so nulling it makes getInstance
		// build a new adapter instead of reusing the last one.
		field(TelvaToSDKCgbt.class, "instance").set(null, null);
		TelvaToSDK sdk = TelvaToSDKCgbt.getInstance();
		sdk.setContext(Robolectric.buildActivity(Activity.class).setup().get());
		return sdk;
	}

	/** Fires an event through the handler that the stand-in kept, as the real SDK would. */
	private static void fire(int event, String key, String value) throws Exception {
		// CGamexSDK never sends events 18, 20 or 22 itself, so this is the only way the tests
		// reach the login-failed, paid and cancelled paths.
		Bundle b = new Bundle();
		b.putString(key, value);
		((IEventHandler) field(CGamexSDK.class, "handler").get(null)).handleEvent(event, b);
	}

	private static String sdkLog() {
		return ShadowLog.getLogsForTag("CGamexSDK").stream().map(i -> i.msg).collect(Collectors.joining("\n"));
	}

	@Before
	public void start() throws Exception {
		sdk = fresh();
		sdk.initialization(cb);
		sdk.onCreate();
	}

	private void reportRole(int type) {
		ChannelStatisticsVo vo = new ChannelStatisticsVo();
		vo.type = type;
		vo.roleId = 7;
		vo.roleName = "Ann";
		vo.roleLevel = 3;
		vo.zoneId = 2;
		vo.zoneName = "East";
		sdk.setChannelStatistics(vo);
	}

	@Test
	public void startAnswersOnceInEitherCallOrder() throws Exception {
		assertEquals(List.of("0 "), heard);
		heard.clear();
		sdk = fresh();
		sdk.onCreate();
		sdk.initialization(cb);
		sdk = fresh();
		sdk.setContext(Robolectric.buildActivity(NoChannelGame.class).setup().get());
		sdk.onCreate();
		sdk.initialization(cb);
		// Each adapter answers exactly once, with 0 when channel.properties is there and 1 when it
		// is not.
		assertEquals(List.of("0 ", "1 "), heard);
	}

	@Test
	public void loginAnswersUserIdAndToken() {
		sdk.login(cb);
		// Index 0 is the init answer. The login data is userId###token: CGamexSDK.login makes the
		// id "local-" plus a random UUID and the token another UUID, so neither contains a space
		// to upset split(" ").
		String[] parts = heard.get(1).split(" ")[1].split("###");
		assertEquals("0", heard.get(1).split(" ")[0]);
		assertEquals(2, parts.length);
		assertTrue(parts[0].startsWith("local-") && !parts[1].isEmpty());
	}

	@Test
	public void roleIsSubmittedForType1AndRenameReachesExit() {
		reportRole(1);
		assertTrue(sdkLog().contains("submitGameInfo role 7/Ann/3 server 2/East"));
		sdk.setRoleName("Bob");
		sdk.exit(cb);
		assertTrue(sdkLog().contains("exit role 7/Bob/3 server 2/East"));
	}

	@Test
	public void otherRoleTypesSubmitNothing() {
		reportRole(2);
		assertFalse(sdkLog().contains("submitGameInfo"));
	}

	@Test
	public void payAnswersUnpaidWithTheOrder() {
		reportRole(1);
		// CGamexSDK.pay always answers with event 21, which the test expects as code 1, and the
		// order amount is 6 × 2 = 12.
		sdk.pay(Map.of("orderId", "o1", "itemUnitPrice", "6", "itemCount", "2"), payCb);
		assertEquals("pay 1", heard.get(1));
		assertEquals("o1", orders.get(0).getOrderId());
		assertEquals(12f, orders.get(0).getOrderAmount(), 0);
	}

	@Test
	public void payDefaultsToAFreshOrderIdCountOneAndAWholePrice() {
		reportRole(1);
		sdk.pay(Map.of("itemUnitPrice", "2.5"), payCb);
		// uptimeMillis moves on a full CLICK_INTERVAL, so the second pay is not taken as a double
		// click.
		SystemClock.sleep(GameUtils.CLICK_INTERVAL);
		sdk.pay(Map.of("itemUnitPrice", "2.5"), payCb);
		assertEquals(2, orders.size());
		assertEquals(2.5f, orders.get(0).getOrderAmount(), 0);
		assertNotEquals(orders.get(0).getOrderId(), orders.get(1).getOrderId());
		// A unit price of 2.5 reaches CGamexSDK as the int 2 with buyNum 1, while the OrderVo
		// keeps 2.5.
		assertTrue(sdkLog().contains("price 2 x1"));
	}

	@Test
	public void payIsDroppedForAnEmptyMapAndADoubleClick() {
		reportRole(1);
		sdk.pay(Map.of(), payCb);
		SystemClock.sleep(GameUtils.CLICK_INTERVAL);
		sdk.pay(Map.of("itemUnitPrice", "6"), payCb);
		SystemClock.sleep(1);
		// This call comes 1 ms after the accepted pay, so it is dropped as a double click. Since
		// the empty-map pay is silent too, heard holds only the init answer and one pay.
		sdk.pay(Map.of("itemUnitPrice", "6"), payCb);
		assertEquals(List.of("0 ", "pay 1"), heard);
	}

	@Test
	public void paidCancelledAndLoginFailedEventsReachTheGame() throws Exception {
		reportRole(1);
		sdk.pay(Map.of("orderId", "o1"), payCb);
		fire(20, "key_out_order_id", "o1");
		fire(22, "key_msg", "cancelled");
		sdk.login(cb);
		fire(18, "key_msg", "failed");
		// heard runs: init, unpaid 1, paid 0 and cancelled 2, then the login answer at index 4 and
		// login-failed 3 at index 5.
		assertEquals(List.of("pay 1", "pay 0", "pay 2"), heard.subList(1, 4));
		assertEquals("3 ", heard.get(5));
		assertTrue(orders.stream().allMatch(o -> "o1".equals(o.getOrderId())));
	}

	@Test
	public void logoutReachesTheLoginCallback() {
		sdk.login(cb);
		sdk.logout(true);
		// CGamexSDK.logout sends event 23, which the test expects on the login listener as code 4.
		assertEquals("4 ", heard.get(2));
	}

	@Test
	public void exitAnswersTheGameWithBlankRoleWhenNoneWasReported() {
		sdk.exit(cb);
		assertEquals("0 ", heard.get(1));
		// With no role reported, the log shows empty id, name and server fields and level 1.
		assertTrue(sdkLog().contains("exit role //1 server /"));
	}

	@Test
	public void lifecycleCallsReachTheSdk() {
		sdk.onStart();
		sdk.onResume();
		sdk.onPause();
		sdk.onStop();
		sdk.onRestart();
		sdk.onNewIntent(new Intent("game.open"));
		sdk.onActivityResult(5, 6, null);
		sdk.onBackPressed();
		for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart",
				"onNewIntent Intent { act=game.open }", "onActivityResult 5 6", "onBackPressed"}) {
			assertTrue(call, sdkLog().contains(call));
		}
	}

	@Test
	public void extDataIsParsedIntoTheAdaptersMap() throws Exception {
		sdk.setExtData("a=1&b=2");
		assertEquals(Map.of("a", "1", "b", "2"), field(TelvaToSDKCgbt.class, "extData").get(sdk));
	}
}
