/*
 * A non-cancelable dialog that shows the user agreement or the privacy policy in a WebView, with
 * two tab buttons that switch between the pages. The constructor inflates the layout and sizes it
 * through ProtocolUtil. It then shows either the accept/refuse row (buttonType 1) or the single
 * close row. Showing the dialog loads the chosen page and highlights its tab. Every bottom button
 * first dismisses the dialog and then calls whichever listener is set; with no listener set, the
 * button only dismisses.
 */
package com.melsalia.mixsdk.protocol;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.JoyUtils;
import com.melsalia.mixsdk.utils.ResourceUtil;

public class UserProtocolDialog extends Dialog {
    // 引用地址
    private static String URL_USER_PROTOCOL = "https://webapp.sdk.example/agreement/agreement.html";
    /**
     * Both page addresses are static, and every constructor overwrites them from the meta-data
     * keys Joy_User_Protocol and Joy_Privacy_Policy, passing the current value as the default, so
     * all instances share the most recently read values.
     */
    private static String URL_PRIVACY_POLICY = "https://webapp.sdk.example/agreement/privacy-policy.html";

    // 对应的组件
    private LinearLayout joyUserProtocolOne; // 显示单个按钮的界面
    private LinearLayout joyUserProtocolTwo; // 显示双个按钮的界面

    private Button joyButtonUserProtocol;
    private Button joyButtonPrivacyPolicy;

    private Button joyUserProtocolRefuse; // 双按钮界面的不同意
    private Button joyUserProtocolAccept; // 双按钮界面的同意

    private Button joyUserProtocolClose; // 单按钮界面的关闭

    private WebView joyUserProtocolWebView; // 页面显示组件

    // 单按钮的监听器
    private OnOneButtonListener oneButtonListener;

    // 双按钮的监听器
    private OnTwoButtonListener twoButtonListener;

    // buttonType 为 1 时显示双按钮界面，其他值显示单按钮界面
    public UserProtocolDialog(Context context, int buttonType) {
        super(context, ResourceUtil.getStyle(context, "Joy_Protocol_Dialog"));
        // 获取协议的URL地址
        URL_USER_PROTOCOL = JoySDK.getInstance().getMetaData()
                .getString("Joy_User_Protocol", URL_USER_PROTOCOL);
        URL_PRIVACY_POLICY = JoySDK.getInstance().getMetaData()
                .getString("Joy_Privacy_Policy", URL_PRIVACY_POLICY);
        // 初始化组件
        setUserProtocolDialog();

        // 显示 正确的界面
        joyUserProtocolOne.setVisibility(buttonType == 1 ? View.GONE : View.VISIBLE);
        joyUserProtocolTwo.setVisibility(buttonType != 1 ? View.GONE : View.VISIBLE);

        // Listeners are attached last because initButtonListener dereferences the buttons that
        // setUserProtocolDialog looks up.
        initButtonListener();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUserProtocolDialog() {
        // Neither back nor an outside tap closes the dialog, so the user leaves it through the
        // bottom buttons.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        View dialog = this.getLayoutInflater().inflate(
                ResourceUtil.getLayoutId(getContext(), "joy_layout_user_protocol"), null);

        JoyUtils.requestLayoutFullscreen(getWindow(), dialog);

        int protocolWidth = ProtocolUtil.getProtocolWidth(getContext());
        int protocolHeight = ProtocolUtil.getProtocolHeight(getContext());

        // The content view gets the computed pixel size; e.g. on a portrait 1080x2400 screen that
        // is 972x2160.
        super.setContentView(dialog, new LinearLayout.LayoutParams(protocolWidth, protocolHeight));

        // 两个共用的按钮
        joyButtonUserProtocol = dialog
                .findViewById(ResourceUtil.getViewId(getContext(),
                        "joy_layout_button_user_protocol"));
        joyButtonPrivacyPolicy = dialog
                .findViewById(ResourceUtil.getViewId(getContext(),
                        "joy_layout_button_privacy_policy"));

        //### 双按钮
        joyUserProtocolTwo = dialog.findViewById(ResourceUtil.getViewId(getContext(),
                "ll_protocol_button_two"));
        joyUserProtocolRefuse = dialog
                .findViewById(ResourceUtil.getViewId(getContext(),
                        "joy_layout_protocol_refuse"));
        joyUserProtocolAccept = dialog
                .findViewById(ResourceUtil.getViewId(getContext(),
                        "joy_layout_protocol_accept"));

        //### 单个按钮
        joyUserProtocolOne = dialog.findViewById(ResourceUtil.getViewId(getContext(),
                "ll_protocol_button_one"));
        joyUserProtocolClose = dialog
                .findViewById(ResourceUtil.getViewId(getContext(),
                        "joy_layout_protocol_close"));

        joyUserProtocolWebView = dialog.findViewById(ResourceUtil.getViewId(getContext(),
                "joy_layout_protocol_web"));
        // 设置显示字体大小
        WebSettings settings = joyUserProtocolWebView.getSettings();
        // Page text is scaled to 85% of its normal size.
        settings.setTextZoom(85);
        // 设置 js可用
        joyUserProtocolWebView.getSettings().setJavaScriptEnabled(true);
        // 设置 "地理定位"可用
        joyUserProtocolWebView.getSettings().setGeolocationEnabled(true);
        // 设置 "打开存储能力"
        joyUserProtocolWebView.getSettings().setDomStorageEnabled(true);

        joyUserProtocolWebView.setWebChromeClient(new WebChromeClient());
        // Links clicked inside a page load in this same WebView, and any SSL error cancels the
        // load, so a page with a certificate problem is not shown.
        joyUserProtocolWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * 点击按钮显示不同界面
     *
     * @param isUserProtocol true显示用户协议，false显示隐私政策
     */
    private void showPageContent(boolean isUserProtocol) {
        // Both tabs are first reset to the plain background and main text colour, then only the
        // selected one is restyled, so exactly one tab looks active after each call.
        joyButtonUserProtocol.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
                "joy_protocol_edittext_bg"));
        joyButtonUserProtocol.setTextColor(ProtocolUtil.getColor(getContext(),
                "joy_protocol_text_main"));

        joyButtonPrivacyPolicy.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
                "joy_protocol_edittext_bg"));
        joyButtonPrivacyPolicy.setTextColor(ProtocolUtil.getColor(getContext(),
                "joy_protocol_text_main"));

        // The URL used is the static value at load time, which a later dialog's constructor may
        // have replaced.
        if (isUserProtocol) {
            joyButtonUserProtocol.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
                    "joy_protocol_button_bg"));
            joyButtonUserProtocol.setTextColor(ProtocolUtil.getColor(getContext(),
                    "joy_protocol_button_text"));

            // 设置地址
            joyUserProtocolWebView.loadUrl(URL_USER_PROTOCOL);
        } else {
            joyButtonPrivacyPolicy.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
                    "joy_protocol_button_bg"));
            joyButtonPrivacyPolicy.setTextColor(ProtocolUtil.getColor(getContext(),
                    "joy_protocol_button_text"));

            // 设置地址
            joyUserProtocolWebView.loadUrl(URL_PRIVACY_POLICY);
        }
    }

    /**
     * A plain show() opens on the user agreement tab.
     */
    @Override
    public void show() {
        show(true);
    }

    /**
     * The page loads after super.show(), so every show and every tab press reloads the URL.
     */
    public void show(boolean isUserProtocol) {
        super.show();
        showPageContent(isUserProtocol);
    }

    private void initButtonListener() {
        // Tab presses keep the dialog open and only switch the page.
        joyButtonUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPageContent(true);
            }
        });

        joyButtonPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPageContent(false);
            }
        });

        joyUserProtocolClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the listener open a new dialog, as
                // ProtocolActivity does on close.
                UserProtocolDialog.this.dismiss();
                if (oneButtonListener != null) {
                    oneButtonListener.onClose();
                }
            }
        });

        joyUserProtocolRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProtocolDialog.this.dismiss();
                if (twoButtonListener != null) {
                    twoButtonListener.onRefuse();
                }
            }
        });

        joyUserProtocolAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProtocolDialog.this.dismiss();
                if (twoButtonListener != null) {
                    twoButtonListener.onAccept();
                }
            }
        });
    }

    /**
     * A new listener replaces the earlier one. The two-button listener is reachable only in mode
     * 1, and the one-button listener only in other modes.
     */
    public void setOneButtonListener(OnOneButtonListener oneButtonListener) {
        this.oneButtonListener = oneButtonListener;
    }

    public void setTwoButtonListener(OnTwoButtonListener twoButtonListener) {
        this.twoButtonListener = twoButtonListener;
    }

    // 单按钮事件
    public interface OnOneButtonListener {
        /**
         * Called after the close button has dismissed the dialog.
         */
        void onClose();
    }

    // 双按钮事件
    public interface OnTwoButtonListener {
        /**
         * Both callbacks run after the dialog has been dismissed.
         */
        void onRefuse();

        void onAccept();
    }
}
