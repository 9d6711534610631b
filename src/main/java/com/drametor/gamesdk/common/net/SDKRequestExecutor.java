/*
 * A lazily built singleton of the SDK endpoints. The first getRequestAPI call builds Retrofit, so
 * InitModule's base URL must be known by then.
 */
package com.drametor.gamesdk.common.net;

public class SDKRequestExecutor extends AbsRequestExecutor<SDKRequestAPI> {
    private static volatile SDKRequestExecutor INSTANCE;

    public static synchronized SDKRequestExecutor getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SDKRequestExecutor();
        }
        return INSTANCE;
    }

    public static SDKRequestAPI getRequestAPI() {
        return getInstance().requestAPI;
    }

    @Override
    public Class<SDKRequestAPI> getAPI() {
        return SDKRequestAPI.class;
    }
}
