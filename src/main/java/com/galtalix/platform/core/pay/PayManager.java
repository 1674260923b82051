package com.galtalix.platform.core.pay;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付中的订单: 下单时加入, 有结果时移除; persistOrder 保存余下的, 下次创建时读回
 */
public class PayManager {
    private static final String PREFERENCES = "fc_platform_pay";
    private static final String KEY_ORDERS = "orders";
    private static PayManager instance;

    private final SharedPreferences preferences;
    private final List<PayInfo> orders = new ArrayList<>();

    private PayManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        try {
            JSONArray saved = new JSONArray(preferences.getString(KEY_ORDERS, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                orders.add(PayInfo.fromJSON(saved.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PayManager instance(Context context) {
        if (instance == null) {
            instance = new PayManager(context);
        }
        return instance;
    }

    public List<PayInfo> getOrders() {
        return orders;
    }

    public void addOrder(PayInfo payInfo) {
        orders.add(payInfo);
    }

    /**
     * 移除该订单号的订单
     */
    public void removeOrder(String gameOrderNO) {
        for (PayInfo payInfo : orders) {
            if (payInfo.getGameOrderNO().equals(gameOrderNO)) {
                orders.remove(payInfo);
                return;
            }
        }
    }

    public void persistOrder() {
        JSONArray saved = new JSONArray();
        try {
            for (PayInfo payInfo : orders) {
                saved.put(payInfo.toJSON());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferences.edit().putString(KEY_ORDERS, saved.toString()).commit();
    }
}
