/*
 * Supplies the Channel instance to use.
 */
package com.drametor.gamesdk.common.channel;

public interface IChannelRoutes {
    Channel getChannel();
}
