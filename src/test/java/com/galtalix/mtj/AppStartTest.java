/*
 * Starts the consent activity under Robolectric with native graphics and runs the main looper. It
 * then checks that the newest dialog is showing and that its text contains the agree word. The
 * visible text of the dialog's view tree is gathered depth-first and printed, and its decor view
 * is drawn into a bitmap and saved as a PNG.
 */
package com.galtalix.mtj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsalia.mixsdk.protocol.ProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start as Android makes it: the manifest's application, then the launcher activity. Prints the
 * text that shows and writes target/screenshot.png (README's start command runs this test alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsConsentDialog() throws Exception {
        Robolectric.buildActivity(ProtocolActivity.class).setup();
        // Runs tasks posted during setup. A dialog shown from such a task would not exist yet
        // without this.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        View root = dialog.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Shown:\n" + text);
        // The dialog must offer the agree word somewhere among its visible texts.
        assertTrue(text.toString().contains("同意"));

        // The bitmap takes the decor view's laid-out width and height, so the dialog must already
        // be measured. NATIVE graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This path is relative to the working directory. Its target folder must exist, or
        // FileOutputStream throws before anything is written.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * A view that isn't VISIBLE is skipped together with its whole subtree. Empty TextViews add
     * nothing, and a WebView adds only its loaded URL.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof WebView) {
            text.append("[page ").append(((WebView) view).getUrl()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
