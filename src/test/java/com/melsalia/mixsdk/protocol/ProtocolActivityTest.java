/*
 * Drives ProtocolActivity's agreement dialogs under Robolectric. By default a big dialog shows the
 * agreement and privacy pages in a WebView behind two tab buttons. Refusing finishes the activity;
 * accepting dismisses the dialog, starts the activity named by the Protocol_Next_Activity
 * meta-data and finishes, and any later launch goes straight there. The Protocol_Show_Small_Dialog
 * meta-data flag switches to a short dialog whose links open a detail dialog. Views, strings and
 * colours are found by resource name through ResourceUtil, and meta-data is changed in
 * Robolectric's package manager.
 */
package com.melsalia.mixsdk.protocol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.galtalix.test.TestState;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {
    /**
     * Built-in page addresses, loaded when the meta-data names none.
     */
    private static final String AGREE = "https://webapp.sdk.example/agreement/agreement.html";
    private static final String PRIVACY = "https://webapp.sdk.example/agreement/privacy-policy.html";

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // a meta-data address stays in the dialog's statics: put the built-in ones back
        setUrl("URL_USER_PROTOCOL", AGREE);
        setUrl("URL_PRIVACY_POLICY", PRIVACY);
    }

    @Test
    public void bigDialogTabsRefuseAcceptThenLaterLaunchGoesStraightToGame() throws Exception {
        // Nothing has been accepted yet, so the big dialog shows its two-button row, not the
        // one-button row.
        ProtocolActivity refused = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, view(dialog, "ll_protocol_button_two").getVisibility());
        assertEquals(View.GONE, view(dialog, "ll_protocol_button_one").getVisibility());
        // Refusing finishes without starting anything and records no acceptance, so the next
        // launch shows the dialog again.
        view(dialog, "joy_layout_protocol_refuse").performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        ProtocolActivity activity = start();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button user = (Button) view(dialog, "joy_layout_button_user_protocol");
        Button privacy = (Button) view(dialog, "joy_layout_button_privacy_policy");
        // The agreement tab is selected first; each tab click loads its page and swaps the two
        // buttons' text colours.
        assertPage(dialog, AGREE, user, privacy);
        privacy.performClick();
        assertPage(dialog, PRIVACY, privacy, user);
        user.performClick();
        assertPage(dialog, AGREE, user, privacy);

        // Accepting dismisses the dialog, starts Mtj and finishes the activity.
        view(dialog, "joy_layout_protocol_accept").performClick();
        assertFalse(dialog.isShowing());
        assertStartedGame(activity);

        ProtocolActivity later = start();
        // A launch after acceptance makes no new dialog, so the newest dialog is still the
        // accepted one, and the activity goes straight to the game.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertStartedGame(later);
    }

    @Test
    public void smallDialogLinksOpenDetailWhoseCloseReturns() throws Exception {
        // Written to the live package meta-data; the assertion shows JoySDK's getMetaData reads
        // it, and that value selects the small dialog.
        metaData().putBoolean("Protocol_Show_Small_Dialog", true);
        assertTrue(JoySDK.getInstance().getMetaData().getBoolean("Protocol_Show_Small_Dialog"));

        ProtocolActivity refused = start();
        Dialog small = ShadowDialog.getLatestDialog();
        assertEquals(text(small, "joy_user_protocol_small_title"),
                ((TextView) view(small, "joy_layout_protocol_small_title")).getText().toString());
        for (boolean isUser : new boolean[]{true, false}) {
            TextView body = (TextView) view(small, "joy_layout_protocol_small_body");
            String bodyText = body.getText().toString();
            assertEquals(text(small, "joy_user_protocol_small_body"), bodyText);
            // Offset of the link text in the body; the first ClickableSpan covering it is clicked,
            // as a tap on the link would.
            int at = bodyText.indexOf(text(small, isUser ? "joy_user_protocol" : "joy_privacy_policy"));
            ((Spanned) body.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(body);
            // The small dialog hides while the detail dialog, with its one-button row, shows the
            // linked page.
            assertFalse(small.isShowing());

            Dialog detail = ShadowDialog.getLatestDialog();
            assertTrue(detail.isShowing());
            assertEquals(View.VISIBLE, view(detail, "ll_protocol_button_one").getVisibility());
            assertEquals(View.GONE, view(detail, "ll_protocol_button_two").getVisibility());
            assertEquals(isUser ? AGREE : PRIVACY, url(detail));
            view(detail, "joy_layout_protocol_close").performClick();
            assertFalse(detail.isShowing());
            // Closing the detail shows a small dialog again, and the next round and the refusal
            // below use that dialog.
            small = ShadowDialog.getLatestDialog();
            assertNotSame(detail, small);
            assertTrue(small.isShowing());
        }
        view(small, "joy_layout_protocol_small_refuse").performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        ProtocolActivity activity = start();
        view(ShadowDialog.getLatestDialog(), "joy_layout_protocol_small_accept").performClick();
        assertStartedGame(activity);
        // After accepting, a later launch also goes straight to the game.
        assertStartedGame(start());
    }

    @Test
    public void metaDataReplacesPageAddresses() throws Exception {
        // These keys replace the built-in addresses for both tabs. The values stay in
        // UserProtocolDialog's statics, hence the reset in setUp.
        metaData().putString("Joy_User_Protocol", "https://own.example/user.html");
        metaData().putString("Joy_Privacy_Policy", "https://own.example/privacy.html");
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("https://own.example/user.html", url(dialog));
        view(dialog, "joy_layout_button_privacy_policy").performClick();
        assertEquals("https://own.example/privacy.html", url(dialog));
    }

    @Test
    public void linkRangesClickableAndColouredOverWholeRange() {
        View.OnClickListener listener = v -> { };
        // Ranges are start-inclusive and end-exclusive: 1 to 4 covers "123" and 6 to 9 covers
        // "678". Each range gets a ClickableSpan and a ForegroundColorSpan over exactly that
        // range.
        SpannableString two = ProtocolUtil.getClickableSpan("0123456789", listener, 1, 4, listener, 6, 9, Color.RED);
        ClickableSpan[] links = two.getSpans(0, 10, ClickableSpan.class);
        ForegroundColorSpan[] colours = two.getSpans(0, 10, ForegroundColorSpan.class);
        assertEquals(2, links.length);
        assertEquals(2, colours.length);
        for (int i = 0; i < 2; i++) {
            // The spans are expected back in the order they were set, first range first.
            int start = i == 0 ? 1 : 6;
            assertEquals(start, two.getSpanStart(links[i]));
            assertEquals(start + 3, two.getSpanEnd(links[i]));
            assertEquals(start, two.getSpanStart(colours[i]));
            assertEquals(start + 3, two.getSpanEnd(colours[i]));
            assertEquals(Color.RED, colours[i].getForegroundColor());
        }
        // no listener: coloured, not clickable
        SpannableString one = ProtocolUtil.getClickableSpan("0123456789", null, 1, 4, Color.RED);
        assertEquals(0, one.getSpans(0, 10, ClickableSpan.class).length);
        assertEquals(1, one.getSpans(0, 10, ForegroundColorSpan.class).length);
    }

    /**
     * Builds the activity up to resumed, then idles so its posted dialog work has run before the
     * caller looks.
     */
    private static ProtocolActivity start() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        TestState.idle();
        return activity;
    }

    /**
     * The next started intent names the game activity, and the protocol activity is finishing.
     */
    private static void assertStartedGame(ProtocolActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galtalix.mtj.Mtj", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The selected tab's text takes joy_protocol_button_text and the other tab's text takes
     * joy_protocol_text_main.
     */
    private static void assertPage(Dialog dialog, String url, Button selected, Button other) {
        assertEquals(url, url(dialog));
        assertEquals(colour(dialog, "joy_protocol_button_text"), selected.getCurrentTextColor());
        assertEquals(colour(dialog, "joy_protocol_text_main"), other.getCurrentTextColor());
    }

    private static String url(Dialog dialog) {
        return shadowOf((WebView) view(dialog, "joy_layout_protocol_web")).getLastLoadedUrl();
    }

    private static View view(Dialog dialog, String name) {
        return dialog.findViewById(ResourceUtil.getViewId(dialog.getContext(), name));
    }

    private static String text(Dialog dialog, String name) {
        return dialog.getContext().getString(ResourceUtil.getStringId(dialog.getContext(), name));
    }

    private static int colour(Dialog dialog, String name) {
        return dialog.getContext().getColor(ResourceUtil.getColorId(dialog.getContext(), name));
    }

    /**
     * Robolectric's mutable package info for this app; values put into its meta-data Bundle are
     * what later reads of the meta-data see.
     */
    private static android.os.Bundle metaData() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData;
    }

    private static void setUrl(String name, String value) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the dialog has no field of exactly that
        // name, and set(null, ...) works only on a static field.
        Field field = UserProtocolDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
