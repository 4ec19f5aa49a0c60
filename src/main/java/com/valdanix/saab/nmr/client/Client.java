/*
 * TCP client for the SAAB peer, built on AbsSimpleTcpClient. It supplies FrameSplitDecoder to
 * split incoming bytes into frames, ChannelConnectListener to handle each connect outcome, and
 * DefaultChannelCloseListener for channel closure. stop() is overridden with an empty body, so a
 * lifecycle stop call does nothing here. LinkChecker decides when connect is called.
 */
package com.valdanix.saab.nmr.client;

import com.valdanix.ncs.core.DefaultChannelCloseListener;
import com.valdanix.ncs.dto.SupAddress;
import com.valdanix.ncs.tcp.AbsSimpleTcpClient;
import com.valdanix.saab.nmr.client.protocol.FrameSplitDecoder;

import io.netty.channel.ChannelFutureListener;
import io.netty.handler.codec.ByteToMessageDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class Client extends AbsSimpleTcpClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(Client.class);

    @Override
    protected ByteToMessageDecoder getFrameDecoder() {
        return new FrameSplitDecoder();
    }

    @Override
    protected ChannelFutureListener getOpenFutureListener(SupAddress address) {
        return ctx.getBean(ChannelConnectListener.class);
    }

    @Override
    protected ChannelFutureListener getCloseFutureListener(SupAddress address) {
        return ctx.getBean(DefaultChannelCloseListener.class);
    }

    @Override
    public void stop() {
        // disable the function of inherit class
        // it does not need to stop.
    }

}
