package com.valdanix.ncs.core;

import com.valdanix.ncs.bean.ChannelCache;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the com.valdanix framework (not to be had here): forgets a channel once it closed.
 */
@Component
public class DefaultChannelCloseListener implements ChannelFutureListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultChannelCloseListener.class);

    @Autowired
    private ChannelCache channelCache;

    @Override
    public void operationComplete(ChannelFuture future) {
        LOGGER.info("channel closed: {}", future.channel());
        channelCache.remove(future.channel());
    }
}
