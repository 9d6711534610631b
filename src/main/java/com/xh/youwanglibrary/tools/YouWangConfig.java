/*
 * Reads the game id and app key from manifest meta-data on every call, with nothing cached; both
 * return null when their key is missing. The instance holds no state, so getInstance only gives a
 * shared access point.
 */
package com.xh.youwanglibrary.tools;

import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.tools.ResourcesUtil;

/**
 * The game as the aggregator knows it, from the manifest settings.
 */
public class YouWangConfig {
    private static volatile YouWangConfig INSTANCE;

    public static synchronized YouWangConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new YouWangConfig();
        }
        return INSTANCE;
    }

    public String getYouwangGameid() {
        return ResourcesUtil.getMetaData(AppGlobals.getApplication(), "YOUWANG_GAME_ID");
    }

    public String getYouwangAppkey() {
        return ResourcesUtil.getMetaData(AppGlobals.getApplication(), "YOUWANG_APP_KEY");
    }
}
