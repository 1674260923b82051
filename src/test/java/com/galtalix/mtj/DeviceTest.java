/*
 * Checks the device-facing static helpers against a game activity started under Robolectric, with
 * a fixed Android id and device model set before each test. It covers battery broadcasts mapped to
 * level and state, device and screen values, root detection from build tags, memory figures from
 * /proc/meminfo, and the activation report that JoyTools posts to a local report server.
 */
package com.galtalix.mtj;

import static org.junit.Assert.*;

import android.content.Intent;
import android.provider.Settings;

import com.galtalix.mtj.notification.ZhiyouDeviceID;
import com.galtalix.platform.joy.JoyTools;
import com.galtalix.test.TestState;

import example.bilog.ReportServer;

import org.cocos2dx.utils.PSBattery;
import org.cocos2dx.utils.PSDeviceID;
import org.cocos2dx.utils.PSMemory;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The qualifiers w360dp-h640dp at xhdpi (2x) give a 720 by 1280 pixel screen, which the screen
 * assertions expect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceTest {
    private Mtj game;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so that the activity built next starts from cleared static state.
        TestState.reset();
        game = Robolectric.buildActivity(Mtj.class).setup().get();
        // These values are set after the activity has started, and the assertions below expect
        // exactly these later values.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowBuild.setModel("M1");
    }

    @Test
    public void batteryBroadcastSetsLevelAndState() {
        // These starting values ensure that each later assertion sees what the receiver wrote, not
        // leftovers from before.
        PSBattery.m_level = -1f;
        PSBattery.m_state = 0;
        // Reset nulled the battery receiver field, so monitoring is expected to be off until it is
        // enabled here.
        assertFalse(PSBattery.isMonitoringEnabled());
        PSBattery.setMonitoringEnabled();
        // status -> state: charging 2, discharging/not charging 1, full 3, unknown 0, other kept
        int[][] cases = {{45, 2, 2}, {50, 3, 1}, {60, 4, 1}, {-1, 5, 3}, {70, 9, 3}, {80, 1, 0}};
        // The level is the level extra divided by scale 100, so 45 gives 0.45. The row with level
        // -1 keeps the previous 0.6, so a negative level is not applied.
        float[] levels = {0.45f, 0.5f, 0.6f, 0.6f, 0.7f, 0.8f};
        for (int i = 0; i < cases.length; i++) {
            Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra("level", cases[i][0]).putExtra("scale", 100).putExtra("status", cases[i][1]);
            game.sendBroadcast(battery);
            // The broadcast is delivered on the main looper, so it must run before the static
            // fields are read.
            TestState.idle();
            assertEquals(levels[i], PSBattery.getLevel(), 1e-6);
            assertEquals(cases[i][2], PSBattery.getState());
        }
        assertTrue(PSBattery.isMonitoringEnabled());
    }

    @Test
    public void deviceValuesComeFromJoySdkBuildAndGameActivity() {
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setVersionRelease("15");
        assertEquals("a1b2c3", PSDeviceID.getDeviceID());
        assertEquals("a1b2c3", PSDeviceID.getUdid());
        assertEquals("15", PSDeviceID.getOSVersion());
        assertEquals("Maker", PSDeviceID.getDeviceManufacturer());
        assertEquals("M1", PSDeviceID.getMachineModel());
        assertEquals(720, PSDeviceID.getScreenWidth());
        assertEquals(1280, PSDeviceID.getScreenHeight());
        // This is the diagonal in inches at 320 dpi: 720/320 = 2.25 and 1280/320 = 4.0, giving a
        // hypotenuse of about 4.59.
        assertEquals(Math.hypot(720 / 320.0, 1280 / 320.0), PSDeviceID.getScreenSizeOfDevice(), 1e-9);
        assertEquals(game.getFilesDir().getAbsolutePath() + "/MtjData", PSDeviceID.getExternalStoragePath());
        // isRoot reads Build.TAGS. A test-keys entry anywhere in the list gives 1, and
        // release-keys gives 0.
        ShadowBuild.setTags("release-keys");
        assertEquals(0, PSDeviceID.isRoot());
        ShadowBuild.setTags("dev,test-keys");
        assertEquals(1, PSDeviceID.isRoot());
        ZhiyouDeviceID.Userid = "u9";
        ZhiyouDeviceID.ChannelId = "12";
        // The device id joins the user id and channel id with a plus sign.
        assertEquals("u9+12", ZhiyouDeviceID.getZYDeviceID());
    }

    @Test
    public void memoryTotalIsMemTotalInMbAndUsedNonNegative() throws Exception {
        String first;
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/meminfo"))) {
            first = in.readLine();
        }
        // Strips every non-digit from the first meminfo line. For example, MemTotal: 8000000 kB
        // becomes 8000000, and memoryTotal must then equal 8000000 / 1000 = 8000.
        double kb = Double.parseDouble(first.replaceAll("\\D", ""));
        assertTrue(kb > 0);
        assertEquals(kb / 1000, PSMemory.memoryTotal(), 1e-9);
        assertTrue(PSMemory.memoryUsing() >= 0);
    }

    @Test
    public void deviceReportPostsOneSignedActivation() throws Exception {
        // With no server listening, deviceReport must throw IOException to its caller rather than
        // swallow it.
        try {
            JoyTools.deviceReport();
            fail("no server: the failure must reach the caller");
        } catch (IOException expected) {
        }
        // The server on port 443 captures each posted report as a JSONObject, in arrival order.
        ReportServer server = new ReportServer(443);
        try {
            JoyTools.deviceReport();
            assertEquals(1, server.reports().size());
            JSONObject report = server.reports().get(0);
            assertEquals("Activation", report.getString("event"));
            assertEquals(1, report.getJSONArray("data").length());
            JSONObject data = report.getJSONArray("data").getJSONObject(0);
            assertEquals("a1b2c3", data.getString("udid"));
            assertEquals("a1b2c3", data.getString("android_id"));
            assertEquals(12, data.getInt("channel_id"));
            assertEquals(1, data.getInt("sub_channel_id"));
            assertEquals("guopan", data.getString("app_channel"));
            assertEquals("M1", data.getString("device_model"));
            // log_time equals the report timestamp in seconds. event_time is in milliseconds, so
            // integer division by 1000 must give the same second.
            assertEquals(report.getLong("timestamp"), data.getLong("log_time"));
            assertEquals(report.getLong("timestamp"), data.getLong("event_time") / 1000);
        } finally {
            server.stop();
        }
    }
}
