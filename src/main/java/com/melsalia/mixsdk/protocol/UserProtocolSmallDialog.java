/*
 * A compact, non-cancelable consent dialog with a title, a body sentence whose agreement and
 * privacy-policy phrases are clickable, and refuse and accept buttons. initView builds everything
 * once from the constructor and links the phrases through ProtocolUtil.getClickableSpan and
 * LinkMovementMethodOverride. Every action dismisses the dialog first and then reports to the
 * listener passed in, if that listener is not null.
 */
package com.melsalia.mixsdk.protocol;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.JoyUtils;
import com.melsalia.mixsdk.utils.ResourceUtil;

public class UserProtocolSmallDialog extends Dialog {
    private OnClickListener listener;

    public UserProtocolSmallDialog(Context context, OnClickListener listener) {
        super(context, ResourceUtil.getStyle(context, "Joy_Protocol_Dialog"));
        this.listener = listener;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        View dialog = this.getLayoutInflater().inflate(
                ResourceUtil.getLayoutId(getContext(), "joy_layout_user_protocol_small"), null);
        JoyUtils.requestLayoutFullscreen(getWindow(), dialog);
        // 设置宽
        float widthPer = JoySDK.getInstance().getSDKParams().isHorizontal() ? 0.5f : 0.9f;
        int protocolWidth = (int) (ProtocolUtil.getProtocolWidth(getContext()) * widthPer);
        super.setContentView(dialog, new LinearLayout.LayoutParams(protocolWidth, WindowManager.LayoutParams.WRAP_CONTENT));
        // 标题
        TextView title = dialog.findViewById(ResourceUtil.getViewId(getContext(),
                "joy_layout_protocol_small_title"));
        title.setText(ProtocolUtil.getString(getContext(), "joy_user_protocol_small_title"));
        // 内容
        TextView body = dialog.findViewById(ResourceUtil.getViewId(getContext(),
                "joy_layout_protocol_small_body"));
        String bodyText = ProtocolUtil.getString(getContext(), "joy_user_protocol_small_body");

        String userProtocol = ProtocolUtil.getString(getContext(), "joy_user_protocol");
        // Phrase positions come from searching the body string, so the body text must contain both
        // phrase strings exactly. E.g. a 6-character phrase found at index 10 spans 10 to 16.
        int userProtocolStart = bodyText.indexOf(userProtocol);
        int userProtocolEnd = userProtocolStart + userProtocol.length();

        String privacyPolicy = ProtocolUtil.getString(getContext(), "joy_privacy_policy");
        int privacyPolicyStart = bodyText.indexOf(privacyPolicy);
        int privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length();
        // Both phrases get the same link colour. Tapping one dismisses this dialog and asks the
        // listener for the full text, passing true for the agreement and false for the privacy
        // policy.
        SpannableString spannableString = ProtocolUtil.getClickableSpan(
                bodyText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        dismiss();
                        if (listener != null) {
                            listener.onDetail(true);
                        }
                    }
                },
                userProtocolStart, userProtocolEnd,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        dismiss();
                        if (listener != null) {
                            listener.onDetail(false);
                        }
                    }
                },
                privacyPolicyStart, privacyPolicyEnd,
                ProtocolUtil.getColor(getContext(), "joy_protocol_text_privacy"));
        body.setText(spannableString);
        // The custom touch listener is what makes the spans react to taps; without a movement
        // method, the TextView shows the coloured phrases but does not call their onClick.
        body.setOnTouchListener(new LinkMovementMethodOverride());
        // 不同意
        View refuse = dialog.findViewById(ResourceUtil.getViewId(getContext(),
                "joy_layout_protocol_small_refuse"));
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRefuse();
                }
            }
        });
        // 同意
        View accept = dialog.findViewById(ResourceUtil.getViewId(getContext(),
                "joy_layout_protocol_small_accept"));
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });
    }


    /**
     * Receives the user's choice after the dialog has dismissed itself; onDetail carries which
     * document was tapped.
     */
    public interface OnClickListener {
        void onRefuse();

        void onAccept();

        void onDetail(boolean isUserProtocol);
    }
}
