/*
 * Gates launch on a one-time agreement. onCreate reads a stored flag and either goes straight on
 * to the configured next activity or shows a protocol dialog. Meta-data picks between the small
 * dialog and the large two-button dialog. Both accept paths store the flag and then start the next
 * activity, while refuse finishes this activity. From the small dialog, a detail link opens the
 * large dialog in its one-button mode, and closing that dialog calls showProtocol again, so the
 * user comes back to the consent prompt.
 */
package com.melsalia.mixsdk.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.PreferenceUtils;

public class ProtocolActivity extends Activity {
    /**
     * Preference key for the agreement flag; once it is true, later launches skip the dialogs
     * entirely.
     */
    private static final String PreferenceHasAgreeProtocol = "has_agree_joy_protocol";
    /**
     * Stays false unless the meta-data key Protocol_Show_Small_Dialog says otherwise, and that key
     * is read only while the flag is unset.
     */
    private boolean isShowSmall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 查看本地有无同意协议
        boolean agreeProtocol = PreferenceUtils.instance()
                .getBoolean(PreferenceHasAgreeProtocol, false);
        if (!agreeProtocol) {
            isShowSmall = JoySDK.getInstance().getMetaData()
                    .getBoolean("Protocol_Show_Small_Dialog", isShowSmall);
            // 显示协议页面
            showProtocol();
        } else {
            // 跳转
            startGameActivity();
        }
    }

    // 显示协议页
    private void showProtocol() {
        if (isShowSmall) {
            // 显示小的协议弹框
            UserProtocolSmallDialog userProtocolSmallDialog = new UserProtocolSmallDialog(this,
                    smallListener);
            userProtocolSmallDialog.show();
        } else {
            // 显示默认的大的协议弹框（双按钮）
            UserProtocolDialog protocolDialog = new UserProtocolDialog(this, 1);
            protocolDialog.setTwoButtonListener(twoButtonListener);
            protocolDialog.show(true);
        }
    }

    // 跳转游戏页面
    private void startGameActivity() {
        try {
            // The class name comes from the meta-data key Protocol_Next_Activity. This activity
            // finishes only after startActivity; if the class cannot be found, the stack trace is
            // printed and this activity stays open.
            String nextActivityPath = JoySDK.getInstance().getMetaData()
                    .getString("Protocol_Next_Activity");
            Intent intent = new Intent(ProtocolActivity.this, Class.forName(nextActivityPath));
            startActivity(intent);
            ProtocolActivity.this.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids mean no exit animation plays, both on the hand-off to the next screen
        // and on refuse.
        overridePendingTransition(0, 0);
    }

    // 大的协议弹框的单按钮监听器
    private final UserProtocolDialog.OnOneButtonListener oneButtonListener = new UserProtocolDialog.OnOneButtonListener() {
        @Override
        public void onClose() {
            // 关闭按钮点击后重新显示协议界面
            showProtocol();
        }
    };

    // 大的协议弹框的双按钮监听器
    private final UserProtocolDialog.OnTwoButtonListener twoButtonListener = new UserProtocolDialog.OnTwoButtonListener() {
        @Override
        public void onRefuse() {
            // 点击了不同意，关闭页面
            ProtocolActivity.this.finish();
        }

        @Override
        public void onAccept() {
            // 同意协议
            PreferenceUtils.instance().putBoolean(PreferenceHasAgreeProtocol, true);
            // 跳转游戏画面
            startGameActivity();
        }
    };

    // 小的协议弹框的监听器
    private final UserProtocolSmallDialog.OnClickListener smallListener = new UserProtocolSmallDialog.OnClickListener() {
        @Override
        public void onRefuse() {
            // 点击了不同意，关闭页面
            ProtocolActivity.this.finish();
        }

        @Override
        public void onAccept() {
            // 同意协议
            PreferenceUtils.instance().putBoolean(PreferenceHasAgreeProtocol, true);
            // 跳转游戏画面
            startGameActivity();
        }

        @Override
        public void onDetail(boolean isUserProtocol) {
            // 点击详情，显示全部的协议信息（单按钮）
            UserProtocolDialog userProtocol = new UserProtocolDialog(ProtocolActivity.this, 2);
            userProtocol.setOneButtonListener(oneButtonListener);
            userProtocol.show(isUserProtocol);
        }
    };
}
