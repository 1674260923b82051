/*
 * Checks the JoySDK singleton on its own: the values it read at app start, init and listener
 * results taking effect only once the main thread runs, and a login kept without a listener and
 * cleared on logout. It also checks the device and network facts it reports, lifecycle forwarding
 * to an IActivityCallback, and exitSDK ending both the activity and the process. Each test resets
 * TestState and records listener or callback calls through recorder().
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.galtalix.mtj.Mtj;
import com.galtalix.test.TestState;
import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IJoySDKListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JoySDKTest {
	private final List<String> calls = new ArrayList<>();
	private JoySDK sdk;

	@Before
	public void setUp() throws Exception {
		TestState.reset();
		sdk = JoySDK.getInstance();
	}

	/** Records each call as name[args]. */
	@SuppressWarnings("unchecked")
	private <T> T recorder(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
			// deepToString prints array arguments too, so onRequestPermissionsResult(3, {"p"},
			// {0}) is kept as "onRequestPermissionsResult[3, [p], [0]]".
			calls.add(m.getName() + (a == null ? "" : java.util.Arrays.deepToString(a)));
			return null;
		});
	}

	@Test
	public void appStartKeepsApplicationAndReadsParams() {
		// The application Robolectric starts is a JoyApplication, and JoySDK holds that same
		// object.
		assertSame(RuntimeEnvironment.getApplication(), sdk.getApplication());
		assertTrue(sdk.getApplication() instanceof JoyApplication);
		assertEquals("112233", sdk.getSDKParams().getString("APPID"));
		assertEquals(1001, sdk.getAppID());
		assertEquals(12, sdk.getCurrChannel());
		assertEquals("guopan", sdk.getCurrentChannelName());
		assertEquals("com.galtalix.mtj.Mtj", sdk.getMetaData().getString("Protocol_Next_Activity"));
		// missing param
		assertNull(sdk.getSDKParams().getString("NO_SUCH_KEY"));
		assertEquals(0, sdk.getSDKParams().getInt("NO_SUCH_KEY"));
	}

	@Test
	public void initKeepsActivityOnMainThread() {
		Activity activity = Robolectric.buildActivity(Mtj.class).setup().get();
		sdk.init(activity);
		// init defers its work to the main thread: the context stays null until idle runs it.
		assertNull(sdk.getContext());
		TestState.idle();
		assertSame(activity, sdk.getContext());
	}

	@Test
	public void resultsReachListenerAfterIdleAndLoginIsKept() throws Exception {
		assertNull(sdk.getUToken());
		assertFalse(sdk.isAuth());
		assertEquals("", sdk.getSDKUserID());
		// no listener: the login is still kept
		sdk.onLoginResult("{\"uid\":\"u1\",\"token\":\"t1\",\"age\":18}");
		TestState.idle();
		assertEquals("u1", sdk.getSDKUserID());

		sdk.setSDKListener(recorder(IJoySDKListener.class));
		sdk.onResult(JoyCode.CODE_INIT_SUCCESS, "ok");
		sdk.onLoginResult("{\"uid\":\"u2\",\"token\":\"t2\",\"age\":20}");
		sdk.onSwitchAccount("s");
		// Nothing reaches the listener before idle; after it, the calls arrive in the order they
		// were made.
		assertTrue(calls.isEmpty());
		TestState.idle();
		// The later login replaced the kept token and age with t2 and 20.
		assertEquals("t2", sdk.getUToken().getToken());
		assertEquals(20, sdk.getUToken().getAge());
		assertTrue(sdk.isAuth());
		sdk.onLogout();
		TestState.idle();
		assertEquals(List.of("onResult[1, ok]", "onLoginResult[{\"uid\":\"u2\",\"token\":\"t2\",\"age\":20}]",
				"onSwitchAccount[s]", "onLogout"), calls);
		// onLogout drops the kept token, so isAuth turns false.
		assertNull(sdk.getUToken());
		assertFalse(sdk.isAuth());
	}

	@Test
	public void deviceFacts() throws Exception {
		String random = sdk.getDeviceIDRandom();
		assertFalse(random.isEmpty());
		// The random id is made once, then returned unchanged.
		assertEquals(random, sdk.getDeviceIDRandom());

		TelephonyManager tm = (TelephonyManager) sdk.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("358240051111110");
		assertEquals("358240051111110", sdk.getDeviceID());
		// With the phone-state permission denied, the IMEI is empty and getDeviceID falls back to
		// the Android ID.
		shadowOf(tm).setReadPhoneStatePermission(false);
		assertEquals("", sdk.getImei());
		assertEquals(sdk.getAndroidId(), sdk.getDeviceID());

		// Robolectric's default network has no type name: give it the wifi a device has
		shadowOf((ConnectivityManager) sdk.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// getCommonInfo returns a JSON object; its networkType comes from the active network,
		// hence the wifi set above.
		JSONObject info = new JSONObject(sdk.getCommonInfo());
		for (String key : new String[]{"oaid", "brand", "isEmulator", "osVersion", "networkType", "packageVersion", "sdkVersion"}) {
			assertTrue(key, info.has(key));
		}
		assertEquals("WIFI", info.getString("networkType"));
		assertEquals("1.0", info.getString("packageVersion"));
		assertEquals("1.0.0", info.getString("sdkVersion"));
	}

	@Test
	public void lifecycleReachesCallbackOnlyWhenSet() {
		sdk.onPause(); // none set: nothing happens
		sdk.setActivityCallback(recorder(IActivityCallback.class));
		sdk.onCreate();
		sdk.onStart();
		sdk.onRestart();
		sdk.onResume();
		sdk.onPause();
		sdk.onStop();
		sdk.onDestroy();
		sdk.onBackPressed();
		sdk.onNewIntent(null);
		sdk.onConfigurationChanged(null);
		sdk.onActivityResult(1, 2, null);
		sdk.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
		// Each lifecycle call is forwarded once, in call order, with null arguments printed as
		// null.
		assertEquals(List.of("onCreate", "onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
				"onBackPressed", "onNewIntent[null]", "onConfigurationChanged[null]", "onActivityResult[1, 2, null]",
				"onRequestPermissionsResult[3, [p], [0]]"), calls);
	}

	/** Also the proxy: the target's own exception (here System.exit's) reaches the caller unwrapped. */
	@Test
	public void exitSDKFinishesAndEndsProcess() {
		Activity activity = Robolectric.buildActivity(Mtj.class).setup().get();
		sdk.init(activity);
		TestState.idle();
		// init plus idle makes the activity the SDK's context, which exitSDK finishes before
		// ending the process; assertExits catches the exit.
		TestState.assertExits(sdk::exitSDK);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
