/*
 * Provides one lazily created executor for the whole process, whose requestAPI is the
 * BilibiliRequestAPI that BilibiliModel uses. getInstance uses double-checked locking on a
 * volatile field, so concurrent first calls create a single instance and all see it fully
 * constructed.
 */
package com.drametor.gamesdk.channel.bilibili.net;

import com.drametor.gamesdk.common.net.AbsRequestExecutor;

public class BilibiliRequestExecutor extends AbsRequestExecutor<BilibiliRequestAPI> {
    private static volatile BilibiliRequestExecutor INSTANCE;

    public static BilibiliRequestExecutor getInstance() {
        if (INSTANCE == null) {
            synchronized (BilibiliRequestExecutor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BilibiliRequestExecutor();
                }
            }
        }
        return INSTANCE;
    }

    public static BilibiliRequestAPI getRequestAPI() {
        return getInstance().requestAPI;
    }

    @Override
    public Class<BilibiliRequestAPI> getAPI() {
        return BilibiliRequestAPI.class;
    }
}
