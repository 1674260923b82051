/*
 * ClickableSpan that hands each click, with its widget, to the given listener; the listener must
 * be non-null, because onClick calls it without a check.
 */
package com.melsalia.mixsdk.protocol;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 协议文字中的可点击链接, 点击交给 listener
 */
public class Clickable extends ClickableSpan {
    private final View.OnClickListener listener;

    public Clickable(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
