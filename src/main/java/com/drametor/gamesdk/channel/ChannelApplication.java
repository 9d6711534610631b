/*
 * Application entry point that, when the process starts, runs the shared init module, stores the
 * Application in the memory cache and attaches the channel SDK to it.
 */
package com.drametor.gamesdk.channel;

import android.app.Application;

import com.drametor.gamesdk.channel.bilibili.BilibiliHelper;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.module.init.InitModule;

public class ChannelApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        InitModule.getInstance().initApplication(this, getApplicationContext());

        LogUtil.d("Bilibili Application onCreate");
        MemoryCache.getInstance().setApplication(this);

        BilibiliHelper.getInstance().applicationInit(this);
    }
}
