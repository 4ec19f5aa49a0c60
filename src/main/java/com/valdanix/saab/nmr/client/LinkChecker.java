/*
 * Keeps the TCP link to the peer alive for the life of the application. Spring starts it
 * automatically. start() runs one link check right away, then hands a loop to a single-thread
 * executor that repeats the check every five seconds. Each check looks up the peer's channel in
 * ChannelCache and calls Client.connect whenever there is no channel or the channel is inactive.
 */
package com.valdanix.saab.nmr.client;

import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.device.util.thread.NamedThreadFactory;
import com.valdanix.ncs.bean.ChannelCache;
import com.valdanix.ncs.dto.SupAddress;
import com.valdanix.saab.nmr.client.cfg.PeerConfig;
import com.valdanix.saab.nmr.client.en.SmartLifecyclePhaseEnum;

import io.netty.channel.Channel;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.SmartLifecycle;
import org.springframework.stereotype.Service;

@Service
public class LinkChecker implements SmartLifecycle, Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(LinkChecker.class);

    @Autowired
    private PeerConfig peerConfig;

    @Autowired
    private ChannelCache channelCache;

    @Autowired
    private Client client;

    private AtomicBoolean running = new AtomicBoolean(false);

    @Override
    public boolean isAutoStartup() {
        return true;
    }

    @Override
    public void stop(Runnable runnable) {

    }

    /**
     * init() runs first, so running becomes true only if the first check and the executor setup
     * finish without throwing. Any exception is logged, and the bean then reports not running.
     */
    @Override
    public void start() {
        try {
            init();
            running.set(true);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    @Override
    public void stop() {
        running.set(false);
    }

    @Override
    public boolean isRunning() {
        return running.get();
    }

    @Override
    public int getPhase() {
        // Spring starts SmartLifecycle beans in ascending phase order, so this enum constant's
        // ordinal decides when link checking begins relative to other phased beans.
        return SmartLifecyclePhaseEnum.Client.ordinal();
    }

    private void init() {
        linkCheck();
        // One thread and a one-slot queue are enough because the only task ever submitted is this
        // bean's endless run loop.
        new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(1), new NamedThreadFactory("LinkChecker")).execute(this);
    }

    @Override
    public void run() {
        while (true) {
            try {
                // The sleep comes before the check because init has already checked once. An
                // interrupt is logged, and the loop still goes on to the check.
                TimeUnit.SECONDS.sleep(5);
            } catch (InterruptedException e) {
                LOGGER.error(e.toString(), e);
            }
            try {
                linkCheck();
            } catch (Exception e) {
                LOGGER.error(e.toString(), e);
            }
        }
    }

    private void linkCheck() {
        // The channel may be cached under the bare peer id or under the cloud type with the peer
        // id appended, so both keys are tried in that order.
        Channel channel = channelCache.get(peerConfig.getId());
        if (channel == null) {
            channel = channelCache.get(DeviceGuid.getCloudType() + peerConfig.getId());
        }

        if (channel == null) {
            LOGGER.warn("linkCheck, no channel for client: {}", peerConfig.getId());
            connect();
        } else if (channel.isActive()) {
            // normal
        } else {
            LOGGER.warn("linkCheck, channel is inactive for client: {}", peerConfig.getId());
            connect();
        }
    }

    private void connect() {
        SupAddress address = new SupAddress();
        address.setIp(peerConfig.getIp());
        address.setPort(peerConfig.getPort());
        client.connect(address);
    }
}
