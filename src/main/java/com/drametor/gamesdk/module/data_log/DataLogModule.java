/*
 * Builds a signed report request for a role creation, a level change or a quit, and hands it to
 * SDKRequestExecutor. Every report starts from ApiDataBean's common parameters and adds its own
 * fields. It filters the map with Urls.rmNullMap, signs what remains and passes type, parameters
 * and sign to the report API. Role and level reports take the token saved in SharePreferencesCache
 * at login, while quit takes the token given by its caller.
 */
package com.drametor.gamesdk.module.data_log;

import android.app.Activity;
import android.content.Context;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.RequestCallBack;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.MD5Util;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Reports the player's role and quit to our server.
 */
public class DataLogModule {
    /**
     * Request code passed to RequestCallBack with every report, shared by all three report types.
     */
    private static final int REQ_REPORT = 6041;
    private static volatile DataLogModule INSTANCE;

    public static synchronized DataLogModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DataLogModule();
        }
        return INSTANCE;
    }

    public void reportQuit(String token, CallBackListener callBackListener) {
        HashMap<String, Object> hashMap = ApiDataBean.getInstance().getHashMap();
        hashMap.put("access_token", token);
        report("quit", hashMap, callBackListener);
    }

    public void reportCreateRole(Context context, String roleId, String roleName, String serverId, String serverName, int level, String extra, CallBackListener callBackListener) {
        report("role", roleMap(roleId, roleName, serverId, serverName, level, extra), callBackListener);
    }

    public void reportLevel(Activity activity, String roleId, String roleName, String serverId, String serverName, int level, String extra) {
        // Passes null as the listener, so the caller of this method cannot learn the outcome of a
        // level report.
        report("level", roleMap(roleId, roleName, serverId, serverName, level, extra), null);
    }

    /**
     * Reads the token at call time, so a report made before login finishes carries whatever
     * SharePreferencesCache holds then.
     */
    private HashMap<String, Object> roleMap(String roleId, String roleName, String serverId, String serverName, int level, String extra) {
        HashMap<String, Object> hashMap = ApiDataBean.getInstance().getHashMap();
        hashMap.put("access_token", SharePreferencesCache.getToken());
        hashMap.put("role_id", roleId);
        hashMap.put("role_name", roleName);
        hashMap.put("server_id", serverId);
        hashMap.put("server_name", serverName);
        hashMap.put("level", level);
        hashMap.put("extra", extra);
        return hashMap;
    }

    private void report(String type, HashMap<String, Object> hashMap, CallBackListener<Object> callBackListener) {
        HashMap<String, Object> map = Urls.rmNullMap(hashMap);
        // The TreeMap copy hands MD5Util the parameters sorted by key, so the same values always
        // give the same sign whatever order the HashMap holds them in.
        String sign = MD5Util.md5(new TreeMap<>(map));
        // The call is queued with enqueue, and its outcome goes to callBackListener through
        // RequestCallBack, tagged with REQ_REPORT.
        SDKRequestExecutor.getRequestAPI().report(type, Urls.getRealMap(map, sign), sign).enqueue(new RequestCallBack<>(REQ_REPORT, callBackListener));
    }
}
