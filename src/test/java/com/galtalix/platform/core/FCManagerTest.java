/*
 * Each test starts from reset static state and a set-up Mtj activity, then calls FCManager as the
 * game would. After idling the main looper, it reads the answers gathered by one callback as a
 * numeric code plus a JSON message. Init answers 100 or 101, login 200 or 202, logout 300 or 301,
 * pay 500 or 502, and exit and share answer 402 and 701 before init. GPApiStandIn records player
 * uploads and decides whether a payment succeeds. Connection choice, role merging in the session,
 * and pay orders that survive a new process are checked as well.
 */
package com.galtalix.platform.core;

import static com.galtalix.test.TestState.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.flamingo.sdk.access.GPApiStandIn;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.galtalix.mtj.Mtj;
import com.galtalix.platform.core.activity.WebViewActivity;
import com.galtalix.platform.core.connection.ConnectionManager;
import com.galtalix.platform.core.connection.PlatformConnection;
import com.galtalix.platform.core.pay.PayInfo;
import com.galtalix.platform.core.pay.PayManager;
import com.galtalix.platform.core.share.FCShareInfo;
import com.galtalix.platform.core.user.RoleInfo;
import com.galtalix.platform.core.user.UserSession;
import com.galtalix.platform.core.utils.JSONUtils;
import com.galtalix.platform.joy.JoyPlatformConnection;
import com.galtalix.test.TestState;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.SdkImpl;
import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.model.JoySDKParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** The game script's calls on FCManager, down to the GuoPan stand-in, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FCManagerTest {
    /**
     * Every answer is stored as code, a space and the message, in arrival order. last() reads only
     * the newest one.
     */
    private final List<String> got = new ArrayList<>();
    private final FCManager.FCCallback cb = (code, msg) -> got.add(code + " " + msg);
    private ActivityController<Mtj> ctl;
    private Activity a;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        ctl = Robolectric.buildActivity(Mtj.class).setup();
        a = ctl.get();
    }

    /** Runs what is posted, checks the last code the caller got and returns its message as JSON. */
    private JSONObject last(int code) {
        idle();
        String s = got.get(got.size() - 1);
        // Compares the text up to and including the first space, so code 20 would not match an
        // entry that starts with 200.
        assertEquals(code + " ", s.substring(0, s.indexOf(' ') + 1));
        // Everything after the first space is parsed. JSONUtils.build gives an empty object for
        // null, empty or non-object text.
        return JSONUtils.build(s.substring(s.indexOf(' ') + 1));
    }

    private void init() {
        // The second argument is the screen orientation that WebViewActivity later requests (0
        // here). A successful init answers 100.
        FCManager.init(a, 0, "", cb);
        last(100);
    }

    private JSONObject login() {
        init();
        FCManager.login(a, "");
        return last(200);
    }

    /**
     * Gives reflective access to private fields. It is used to break the channel config and to
     * drop the PayManager singleton.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * A minimal order with only a game order number and a price of 6.
     */
    private static PayInfo order(String no) {
        PayInfo p = new PayInfo();
        p.setGameOrderNO(no);
        p.setPrice(6);
        return p;
    }

    @Test
    public void initAnswers100AndAgainOnRepeat() {
        init();
        assertTrue(FCManager.isInit);
        // A repeat init with a callback that fails the test still answers 100, but the answer goes
        // to the first callback. That is why got holds two entries: a repeat does not replace the
        // stored callback.
        FCManager.init(a, 0, "", (c, m) -> fail());
        last(100);
        assertEquals(2, got.size());
    }

    @Test
    public void failedChannelInitGives101AndCallsBeforeInitFail() throws Exception {
        // the channel's config lacks its app id: GuoPan init fails
        ((Properties) field(JoySDKParams.class, "params").get(SdkImpl.getInstance().getSDKParams())).remove("APPID");
        // Removing the key from the params Properties already loaded in SdkImpl makes channel init
        // fail.
        FCManager.init(a, 0, "", cb);
        assertTrue(last(101).has("errDesc"));
        assertFalse(FCManager.isInit);
        // With isInit false, each call below answers its own failure code with the same errDesc.
        FCManager.login(a, "");
        assertEquals("call init first", last(202).optString("errDesc"));
        FCManager.autologin(a, "");
        assertEquals("call init first", last(202).optString("errDesc"));
        FCManager.switchlogin(a, "");
        assertEquals("call init first", last(202).optString("errDesc"));
        FCManager.logout(a, "");
        assertEquals("call init first", last(301).optString("errDesc"));
        FCManager.exit(a, "");
        assertEquals("call init first", last(402).optString("errDesc"));
        FCManager.share(a, new FCShareInfo(), "");
        assertEquals("call init first", last(701).optString("errDesc"));
        // The pay failure message also carries the order number.
        FCManager.pay(a, order("o1"), "");
        JSONObject m = last(502);
        assertEquals("o1", m.optString("orderNO"));
        assertEquals("call init first", m.optString("errDesc"));
    }

    @Test
    public void loginAndSwitchloginEndIn200WithGuestAndAge() {
        JSONObject m = login();
        String uid = m.optString("uid");
        // Both uid and token must be non-empty, and the guest's age is 18.
        assertFalse(uid.isEmpty() || m.optString("token").isEmpty());
        assertEquals(18, m.optInt("age"));
        // Login keeps the portal user id in ConnectionManager and marks platform 1 in the session;
        // getLoginedPlatformId reports the same value.
        assertEquals(uid, ConnectionManager.getLastPortalUserId());
        assertEquals(1, UserSession.instance().getPortalPlatformId());
        assertEquals(1, FCManager.getLoginedPlatformId(""));
        // switchlogin answers 200 again, for the same user.
        FCManager.switchlogin(a, "");
        assertEquals(uid, last(200).optString("uid"));
    }

    @Test
    public void autologinWaitsForAConnectionThenSwitchesToTheAskedPortal() {
        init();
        // Before any login, autologin answers nothing: got still holds only the init answer, and
        // no account connection is chosen.
        FCManager.autologin(a, "");
        idle();
        assertEquals(1, got.size());
        assertNull(ConnectionManager.mAccountConnection);
        String uid = login().optString("uid");
        // After a login, autologin answers 200 for the kept user.
        FCManager.autologin(a, "");
        assertEquals(uid, last(200).optString("uid"));
        // another portal connection is asked for while a portal user id is kept: it is switched to
        PlatformConnection c3 = new JoyPlatformConnection() {
            public int getId() { return 3; }
            public void autologin(Activity x) { got.add("3 auto"); }
        };
        // c3 joins both lists, and the pay connection is cleared so the later assertSame shows
        // that autologin set it.
        ConnectionManager.mAccountConnectionList.add(c3);
        ConnectionManager.mPayConnectionList.add(c3);
        ConnectionManager.mPayConnection = null;
        FCManager.autologin(a, "{\"connection\":3}");
        // c3's autologin only adds an entry starting with 3, so this checks that c3 handled the
        // call rather than the earlier connection.
        last(3);
        assertSame(c3, ConnectionManager.mAccountConnection);
        assertSame(c3, ConnectionManager.mPayConnection);
    }

    @Test
    public void logoutGives300AndForgetsPortalUser() {
        login();
        // Logout answers 300 and clears the kept portal user id to an empty string.
        FCManager.logout(a, "");
        last(300);
        assertEquals("", ConnectionManager.getLastPortalUserId());
    }

    @Test
    public void roleInfoMergesAndReachesGuoPanUpload() {
        login();
        RoleInfo r = new RoleInfo();
        r.setRoleId("r1");
        r.setRoleName("n");
        r.setServerId("s1");
        r.setServerName("sn");
        r.setMoney(5);
        r.setRoleLevel(7);
        r.setVipLevel(2);
        r.setDataType("2");
        FCManager.onRoleInfoLoaded(a, r);
        // A role with -1 numbers and no strings leaves the stored role's fields as they were; the
        // expected line shows the first role's values, with data type reading 0.
        RoleInfo keep = new RoleInfo();
        keep.setMoney(-1);
        keep.setRoleLevel(-1);
        keep.setVipLevel(-1);
        keep.setRoleCreateTime(-1);
        FCManager.onRoleInfoLoaded(a, keep);
        idle();
        RoleInfo s = UserSession.instance().getRoleInfo();
        assertEquals("r1 n s1 sn 5 7 2 0", s.getRoleId() + " " + s.getRoleName() + " " + s.getServerId() + " "
                + s.getServerName() + " " + s.getMoney() + " " + s.getRoleLevel() + " " + s.getVipLevel() + " "
                + s.getDataType());
        // A level-only update with data type 4 merges into the stored role, so the upload carries
        // the stored role and server ids with level 9.
        RoleInfo up = new RoleInfo();
        up.setRoleLevel(9);
        up.setDataType("4");
        FCManager.onRoleInfoLoaded(a, up);
        idle();
        List<GPSDKPlayerInfo> u = GPApiStandIn.uploaded();
        // Three role calls give only two uploads. The last one, type 101, carries the merged role.
        assertEquals(2, u.size());
        assertEquals(102, u.get(0).mType);
        GPSDKPlayerInfo p = u.get(1);
        assertEquals("101 r1 s1 9", p.mType + " " + p.mPlayerId + " " + p.mServerId + " " + p.mGameLevel);
    }

    @Test
    public void payAnswers502Or500AndKeepsOrdersInFlight() throws Exception {
        login();
        FCManager.pay(a, order("o1"), "");
        // Destroying the activity and dropping the PayManager singleton acts as a new process. The
        // new instance still lists o1, so the order list outlives the singleton.
        FCManager.onDestroy(a);
        field(PayManager.class, "instance").set(null, null); // a new process
        assertEquals("o1", PayManager.instance(a).getOrders().get(0).getGameOrderNO());
        // The failure answer for o1, code 502 with its order number, is read only after idling.
        JSONObject m = last(502);
        assertEquals("o1", m.optString("orderNO"));
        assertTrue(m.has("errDesc"));
        // Once GPApiStandIn reports a paid result, pay answers 500 and the finished order leaves
        // the list.
        GPApiStandIn.setPaid(true);
        FCManager.pay(a, order("o2"), "");
        assertEquals("o2", last(500).optString("orderNO"));
        assertTrue(PayManager.instance(a).getOrders().isEmpty());
    }

    @Test
    public void exitShowsGuoPanDialogCancelStaysConfirmEnds() {
        login();
        FCManager.exit(a, "");
        idle();
        // The dialog's negative button keeps the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(a.isFinishing());
        FCManager.exit(a, "");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button must finish the activity, kill the process and call System.exit(0).
        // assertExits catches the exit while the looper runs.
        TestState.assertExits(TestState::idle);
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void queriesAnswerFromConnectionOrNetEaseFlags() {
        // Even before init, needShowProductList is true and hasExitView is false.
        assertTrue(FCManager.needShowProductList(""));
        assertFalse(FCManager.hasExitView());
        init();
        // After init but before login, no platform is logged in, so the id is -1.
        assertEquals(-1, FCManager.getLoginedPlatformId(""));
        login();
        assertTrue(FCManager.hasExitView() && FCManager.hasLogout());
        assertFalse(FCManager.hasMemberCenter() || FCManager.needBind(""));
        assertTrue(FCManager.needShowProductList(""));
        assertEquals("guopan", FCManager.getPayChannel());
        // With portal platform 15 in the session, the exit view, logout and member-center flags
        // all turn false.
        UserSession.instance().setPortalPlatformId(15);
        assertFalse(FCManager.hasExitView() || FCManager.hasLogout() || FCManager.hasMemberCenter());
    }

    @Test
    public void webViewOpensUrlInInitOrientationAndCloses() {
        init();
        // The two flags turn horizontal scroll bars on and vertical scroll bars off.
        FCManager.WebView(a, "https://page.example/", true, false);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        // Replays the started intent into a real WebViewActivity so that its views can be
        // inspected.
        Activity w = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        assertEquals(0, w.getRequestedOrientation());
        // The content root holds a bar at child 0, whose first child closes the page, and the
        // WebView at child 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) w.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(1);
        assertEquals("https://page.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isHorizontalScrollBarEnabled());
        assertFalse(web.isVerticalScrollBarEnabled());
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void mtjLifecycleReachesJoySDK() {
        init();
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records the name of each IActivityCallback method called, in order.
        JoySDK.getInstance().setActivityCallback((IActivityCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IActivityCallback.class},
                (p, m, args) -> {
                    calls.add(m.getName());
                    return null;
                }));
        // restart() gives both onRestart and onStart, which is why onStart appears in the expected
        // list. Each lifecycle step must reach JoySDK in this order.
        ctl.newIntent(new Intent()).pause().stop().restart().resume().destroy();
        idle();
        assertEquals("[onNewIntent, onPause, onStop, onRestart, onStart, onResume, onDestroy]", calls.toString());
    }

    @Test
    public void connectionChoiceAndJsonRules() {
        PlatformConnection c1 = new JoyPlatformConnection() { public int getId() { return 1; } };
        PlatformConnection c3 = new JoyPlatformConnection() { public int getId() { return 3; } };
        // With only c3 in the list, asking for connection 1 falls back to the first entry, c3.
        ConnectionManager.mAccountConnectionList.add(c3);
        assertSame(c3, FCManager.getSpecifyAccountConnection("{\"connection\":1}"));
        ConnectionManager.mAccountConnectionList.add(0, c1);
        // Now that c1 comes first, id 3 still finds c3. The loop below shows that null, empty
        // text, bad JSON, unknown id 9 and a non-number id all fall back to c1.
        assertSame(c3, FCManager.getSpecifyAccountConnection("{\"connection\":3}"));
        for (String ext : new String[]{null, "", "bad", "{\"connection\":9}", "{\"connection\":\"x\"}"})
            assertSame(c1, FCManager.getSpecifyAccountConnection(ext));
        // build returns an empty object for null, empty or malformed text and for a JSON array.
        for (String text : new String[]{null, "", "bad", "[1]"})
            assertEquals(0, JSONUtils.build(text).length());
        // getInt gives 0 for a missing key.
        assertEquals(0, JSONUtils.getInt(new JSONObject(), "connection"));
        // no connection to choose: the caller gets 202
        ConnectionManager.mAccountConnectionList.clear();
        // Setting the init flag and callback directly lets login run against an empty connection
        // list, which answers 202 with an exception text.
        FCManager.isInit = true;
        FCManager.eventCallback = cb;
        FCManager.login(a, "");
        assertTrue(last(202).optString("errDesc").contains("exception"));
    }
}
