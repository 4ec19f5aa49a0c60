package com.valdanix.ncs.bean;

import com.valdanix.das.msg.IMsg;

import io.netty.channel.Channel;

/**
 * Stand-in for the com.valdanix framework (not to be had here).
 */
public abstract class AbsMsgSender {

    /**
     * hands a msg that came in on a channel to the InboundMsgProcessor, then to the platform
     */
    public abstract void throwToInboundProcessor(Channel channel, IMsg msg);
}
