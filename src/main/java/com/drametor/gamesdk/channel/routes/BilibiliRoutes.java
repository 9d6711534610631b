/*
 * Gives the routing layer a new BilibiliChannel on every getChannel call; no instance is cached
 * here.
 */
package com.drametor.gamesdk.channel.routes;

import com.drametor.gamesdk.channel.sdk.BilibiliChannel;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.channel.IChannelRoutes;

public class BilibiliRoutes implements IChannelRoutes {
    @Override
    public Channel getChannel() {
        return new BilibiliChannel();
    }
}
