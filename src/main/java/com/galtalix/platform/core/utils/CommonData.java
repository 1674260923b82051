package com.galtalix.platform.core.utils;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用上下文与 assets 中的平台配置 (要建立的连接: 类名与 id)
 */
public class CommonData {
    public static final String CONFIG_FILE = "fc_platform_config.json";
    private static Context context;
    private static JSONObject config = new JSONObject();

    public static void init(Activity activity) throws IOException {
        context = activity.getApplicationContext();
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            config = JSONUtils.build(out.toString("UTF-8"));
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 配置中的连接列表, 每项有 "class" 与 "id"
     */
    public static JSONArray getConnections() {
        JSONArray connections = config.optJSONArray("connections");
        return connections == null ? new JSONArray() : connections;
    }
}
