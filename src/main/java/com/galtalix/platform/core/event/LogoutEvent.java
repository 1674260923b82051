package com.galtalix.platform.core.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 登出结果
 */
public class LogoutEvent {
    private static final List<CallBack> callBacks = new ArrayList<>();

    public static void add(CallBack callBack) {
        callBacks.add(callBack);
    }

    /**
     * 把结果交给每个已添加的 CallBack
     */
    public static void onFinish(int code, String msg) {
        for (CallBack callBack : new ArrayList<>(callBacks)) {
            callBack.onFinish(code, msg);
        }
    }

    public interface CallBack {
        void onFinish(int code, String msg);
    }
}
