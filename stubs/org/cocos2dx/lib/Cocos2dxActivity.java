/*
 * Stand-in of the cocos2d-x engine's game activity (the engine, its renderer and the game's
 * script are not part of this program). It shows a plain game view and answers getContext().
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    /** The running game activity. */
    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        // Shows a plain text view, unlike cocos2d-x, whose activity sets up its GL surface view
        // here.
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("cocos2d-x");
        setContentView(view);
    }
}
