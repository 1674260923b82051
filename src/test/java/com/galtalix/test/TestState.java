/*
 * reset clears, by reflection where the fields are private, FCManager's flags and callback,
 * ConnectionManager's chosen connections and lists, the callback lists of five event classes,
 * several singletons and SdkImpl's per-run fields. It also gives NotificationUtil a fresh
 * instance. Tests call reset first in setUp, before building an activity. assertExits and idle
 * serve tests that end the game or wait on work posted to the main thread.
 */
package com.galtalix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtalix.platform.core.FCManager;
import com.galtalix.platform.core.connection.ConnectionManager;
import com.melsalia.mixsdk.SdkImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;

/**
 * Robolectric keeps the program's static state from one test to the next: this puts it back as a
 * new process has it (the application itself is made anew before each test).
 */
public final class TestState {

    public static void reset() throws Exception {
        FCManager.isInit = false;
        // Puts the orientation back to 1 until an init sets it.
        FCManager.screenOrientation = 1;
        set(FCManager.class, "eventCallback", null);
        ConnectionManager.mAccountConnection = null;
        ConnectionManager.mPayConnection = null;
        ConnectionManager.mAccountConnectionList.clear();
        ConnectionManager.mPayConnectionList.clear();
        // Each event class keeps its callbacks in a static list named callBacks. Clearing it keeps
        // the same list object and drops registrations from earlier tests.
        for (String event : new String[]{"InitEvent", "LogoutEvent", "BindEvent", "RegisterEvent", "NotifyEvent"}) {
            Field field = Class.forName("com.galtalix.platform.core.event." + event).getDeclaredField("callBacks");
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
        set(Class.forName("com.galtalix.platform.core.user.UserSession"), "instance", null);
        set(Class.forName("com.galtalix.platform.core.pay.PayManager"), "instance", null);
        set(Class.forName("com.melsalia.mixsdk.GuoPanSDK"), "instance", null);
        set(Class.forName("com.flamingo.sdk.access.GPApiStandIn"), "instance", null);
        set(Class.forName("org.cocos2dx.utils.PSBattery"), "batteryLevelRcvr", null);
        // NotificationUtil gets a new instance made through its private constructor, rather than
        // null.
        Constructor<?> util = Class.forName("com.galtalix.mtj.notification.NotificationUtil").getDeclaredConstructor();
        util.setAccessible(true);
        set(util.getDeclaringClass(), "uniqueInstance", util.newInstance());
        SdkImpl sdk = SdkImpl.getInstance();
        // The SdkImpl instance itself is kept; only these four fields are nulled on it.
        for (String field : new String[]{"context", "listener", "activityCallback", "uToken"}) {
            Field f = SdkImpl.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(sdk, null);
        }
    }

    /**
     * Runs what ends the game, with System.exit blocked (it would end the test JVM), and checks that
     * it asked for exit 0.
     */
    public static void assertExits(Runnable endsGame) {
        // The manager allows every permission so the test keeps running, and turns any exit into a
        // SecurityException that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            endsGame.run();
            // Reached only when the runnable returns without calling System.exit.
            fail("no System.exit");
        } catch (SecurityException e) {
            // Status 0 is the only accepted exit code; any other gives a message mismatch.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, even when an assertion fails, so the exit-blocking manager never
            // stays in place after this check.
            System.setSecurityManager(null);
        }
    }

    /** Runs what is posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a static field, private or not. The null target means the field must be static.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
