/*
 * Drives GuoPanUser and GuoPanPay through JoySDK against GPApiStandIn and checks what reaches the
 * game's listener. Before each test the shared TestState is reset, an Mtj activity is built, a
 * proxy listener that records every call as text is installed, and JoySDK is initialised with that
 * activity. Tests act and then read the record through results(). results() lets the main thread
 * run first, because JoySDK hands results to the listener there.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.flamingo.sdk.access.GPApiStandIn;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.galtalix.mtj.Mtj;
import com.galtalix.test.TestState;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class GuoPanTest {
	private final List<String> calls = new ArrayList<>();
	private Mtj activity;

	@Before
	public void setUp() throws Exception {
		TestState.reset();
		activity = Robolectric.buildActivity(Mtj.class).setup().get();
		JoySDK.getInstance().setSDKListener((IJoySDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{IJoySDKListener.class}, (p, m, a) -> {
					// A method without parameters gets null args, so onLogout is kept bare, while
					// onResult(1, "success") becomes "onResult[1, success]".
					calls.add(m.getName() + (a == null ? "" : java.util.Arrays.toString(a)));
					return null;
				}));
		JoySDK.getInstance().init(activity);
	}

	/** What the listener got since the last call, after the main thread ran. */
	private List<String> results() {
		TestState.idle();
		List<String> got = new ArrayList<>(calls);
		calls.clear();
		return got;
	}

	private GuoPanUser loggedIn() {
		GuoPanUser user = new GuoPanUser(activity);
		user.login();
		// Drops the login callbacks so the caller's assertions see only what its next step causes.
		results();
		return user;
	}

	@Test
	public void initSucceedsOrFailsWithCode() throws Exception {
		new GuoPanUser(activity);
		assertEquals(List.of("onResult[1, success]"), results());
		// Removes APPKEY from the Properties inside the SDK params, so the second init gets no key
		// and fails with ERR_NOT_INIT, reported under code 2.
		Field params = JoySDK.getInstance().getSDKParams().getClass().getDeclaredField("params");
		params.setAccessible(true);
		((Properties) params.get(JoySDK.getInstance().getSDKParams())).remove("APPKEY");
		new GuoPanUser(activity);
		assertEquals(List.of("onResult[2, code=" + GPApiStandIn.ERR_NOT_INIT + "]"), results());
	}

	/** An uncertified guest goes through the cert window, then is logged in with its age. */
	@Test
	public void loginPassesCertWindow() throws Exception {
		new GuoPanUser(activity).login();
		List<String> got = results();
		String uid = JoySDK.getInstance().getSDKUserID();
		assertFalse(uid.isEmpty());
		assertEquals("onResult[4, " + uid + "]", got.get(1));
		// Strips the leading "onLoginResult[" and the last "]" so only the JSON the listener
		// received is parsed.
		JSONObject data = new JSONObject(got.get(2).replaceAll("^onLoginResult\\[|]$", ""));
		assertEquals(uid, data.getString("uid"));
		assertFalse(data.getString("token").isEmpty());
		// GPApiStandIn reports CERT_AGE only after its cert window has certified the guest; a
		// query for an uncertified guest gives 0.
		assertEquals(GPApiStandIn.CERT_AGE, data.getInt("age"));
		assertEquals(3, got.size());
	}

	@Test
	public void logoutReachesListener() {
		loggedIn().logout();
		assertEquals(List.of("onLogout"), results());
		assertFalse(JoySDK.getInstance().isAuth());
	}

	@Test
	public void submitExtraDataMapsTypes() {
		GuoPanUser user = loggedIn();
		for (int type : new int[]{3, 2, 4, 5, 1, 6}) {
			UserExtraData data = new UserExtraData();
			data.setDataType(type);
			data.setRoleID("r" + type);
			data.setRoleName("name");
			data.setRoleLevel(type * 10);
			data.setServerID("7");
			data.setServerName("s7");
			data.setMoneyNum(99);
			data.setVipLevel(3);
			user.submitExtraData(data);
		}
		// Types 1 and 6 cause neither an upload nor a listener call. The other four upload in
		// submission order, so type 3 maps to 100, 2 to 102, 4 to 101 and 5 to 103.
		assertEquals(4, results().size());
		int[] expected = {100, 102, 101, 103};
		List<GPSDKPlayerInfo> uploaded = GPApiStandIn.uploaded();
		assertEquals(4, uploaded.size());
		for (int i = 0; i < 4; i++) {
			GPSDKPlayerInfo info = uploaded.get(i);
			int type = new int[]{3, 2, 4, 5}[i];
			assertEquals(expected[i], info.mType);
			assertEquals("r" + type, info.mPlayerId);
			assertEquals(type * 10, info.mGameLevel);
			assertEquals("name", info.mPlayerNickName);
			assertEquals("7", info.mServerId);
			assertEquals("s7", info.mServerName);
			assertEquals(99f, info.mBalance, 0);
			assertEquals("3", info.mGameVipLevel);
		}
	}

	@Test
	public void payFailsUnpaidSucceedsPaid() {
		loggedIn();
		GuoPanPay pay = new GuoPanPay(activity);
		PayParams params = new PayParams();
		params.setOrderID("o1");
		params.setPrice(6);
		params.setBuyNum(1);
		pay.pay(params);
		// GPApiStandIn answers unpaid until setPaid(true), so the first purchase reports
		// ERR_UNPAID under code 11. The flag stays on its singleton, so the same params then
		// succeed with code 10.
		assertEquals(List.of("onResult[11, code=" + GPApiStandIn.ERR_UNPAID + "]"), results());
		GPApiStandIn.setPaid(true);
		pay.pay(params);
		assertEquals(List.of("onResult[10, success]"), results());
	}

	/**
	 * Opens the exit question, presses the given button of the newest AlertDialog and idles, so
	 * the answer takes effect before the caller asserts.
	 */
	private void answerExit(GuoPanUser user, int button) {
		user.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		TestState.idle();
	}

	@Test
	public void exitCancelKeepsRunningConfirmEndsGame() {
		GuoPanUser user = new GuoPanUser(activity);
		answerExit(user, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// Confirming ends the process, so only this press runs inside assertExits; the cancel
		// before it must leave both the activity and the process alive.
		TestState.assertExits(() -> answerExit(user, DialogInterface.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
