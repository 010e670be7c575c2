/*
 * Drives the CGamex adapter through one whole session in a single JUnit test, in the order a game
 * would: setContext and initialization, the start of the lifecycle, login, the role report, pay,
 * logout, exit and the end of the lifecycle. The system properties role, pay and ext are read as
 * query strings. Each answer is printed as the call name, code and data.
 */
import android.app.Activity;

import com.telvato.callback.CallbackListener;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.sdk.cgbt.TelvaToSDKCgbt;
import com.telvato.utils.GameUtils;
import com.telvato.vo.ChannelStatisticsVo;
import com.telvato.vo.OrderVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The game's part, under Robolectric: example/run ROLE PAY [EXT]. Prints each callback; onDestroy ends the run. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	private static CallbackListener<String> print(String job) {
		return (code, data) -> System.out.println(job + " " + code + " " + data);
	}

	@Test
	public void play() {
		Map<String, String> role = GameUtils.getURLParams(System.getProperty("role"));
		TelvaToSDK sdk = TelvaToSDKCgbt.getInstance();
		// Passed before onCreate, as the base class asks.
		sdk.setContext(Robolectric.buildActivity(Activity.class).setup().get());
		sdk.initialization(print("init"));
		sdk.onCreate();
		sdk.onStart();
		sdk.onResume();
		sdk.login(print("login"));
		ChannelStatisticsVo vo = new ChannelStatisticsVo();
		// An absent property gives an empty map, so each field takes its default. A key given
		// empty, such as type=, reaches parseInt as "" and throws.
		vo.type = Integer.parseInt(role.getOrDefault("type", "1"));
		vo.roleId = Long.parseLong(role.getOrDefault("roleId", "0"));
		vo.roleName = role.get("roleName");
		vo.roleLevel = Integer.parseInt(role.getOrDefault("roleLevel", "1"));
		vo.zoneId = Integer.parseInt(role.getOrDefault("zoneId", "0"));
		vo.zoneName = role.get("zoneName");
		sdk.setChannelStatistics(vo);
		if (role.containsKey("rename")) {
			sdk.setRoleName(role.get("rename"));
		}
		sdk.setExtData(System.getProperty("ext"));
		sdk.pay(GameUtils.getURLParams(System.getProperty("pay")),
				(int code, OrderVo order) -> System.out.println("pay " + code + " " + order.getOrderId() + " " + order.getOrderAmount()));
		sdk.logout(true);
		sdk.exit(print("exit"));
		sdk.onPause();
		sdk.onStop();
		sdk.onDestroy();
	}
}
