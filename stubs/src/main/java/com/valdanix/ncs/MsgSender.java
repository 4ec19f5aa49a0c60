package com.valdanix.ncs;

import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.ncs.bean.AbsMsgSender;
import com.valdanix.ncs.bean.ChannelCache;
import com.valdanix.ncs.core.InboundMsgProcessor;

import io.netty.channel.Channel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the com.valdanix framework (not to be had here): caches the channels that come up,
 * hands inbound msgs to the InboundMsgProcessor and sends msgs to devices. The platform itself
 * is a plain stand-in: each msg handed on to it is one log line.
 */
@Component
public class MsgSender extends AbsMsgSender {

    private static final Logger LOGGER = LoggerFactory.getLogger(MsgSender.class);

    @Autowired
    private ChannelCache channelCache;

    @Lazy
    @Autowired
    private InboundMsgProcessor inboundMsgProcessor;

    @Override
    public void throwToInboundProcessor(Channel channel, IMsg msg) {
        if (msg instanceof DeviceConnectionMsg connectionMsg) {
            if (connectionMsg.isConnected()) {
                channelCache.put(connectionMsg.getSourceGuid(), channel);
            } else {
                channelCache.remove(channel);
            }
        }
        if (inboundMsgProcessor.processInboundMsg(msg)) {
            LOGGER.info("to platform: {}", msg);
        }
    }

    public boolean sendMsg(DeviceMsg msg) {
        Channel channel = channelCache.get(msg.getTargetGuid());
        if (channel == null || !channel.isActive()) {
            LOGGER.warn("no active channel for {}, msg not sent: {}", msg.getTargetGuid(), msg);
            return false;
        }
        channel.writeAndFlush(msg);
        return true;
    }
}
