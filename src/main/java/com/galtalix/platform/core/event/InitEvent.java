package com.galtalix.platform.core.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台初始化结果
 */
public class InitEvent {
    private static final List<CallBack> callBacks = new ArrayList<>();

    public static void add(CallBack callBack) {
        callBacks.add(callBack);
    }

    /**
     * 把结果交给每个已添加的 CallBack
     */
    public static void onResult(int code, String msg) {
        for (CallBack callBack : new ArrayList<>(callBacks)) {
            callBack.onResult(code, msg);
        }
    }

    public interface CallBack {
        void onResult(int code, String msg);
    }
}
