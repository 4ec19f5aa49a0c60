package com.valdanix.ncs.bean;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the com.valdanix framework (not to be had here): the open channels by device guid.
 */
@Component
public class ChannelCache {

    private final Map<String, Channel> channels = new ConcurrentHashMap<>();

    public Channel get(String key) {
        return channels.get(key);
    }

    public void put(String key, Channel channel) {
        channels.put(key, channel);
    }

    public void remove(Channel channel) {
        channels.values().remove(channel);
    }
}
