package com.valdanix.ncs;

import com.valdanix.das.msg.IMsg;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Stand-in for the com.valdanix framework (not to be had here): turns msgs into bytes and frames
 * into msgs.
 */
public interface ISimpleMsgResolver {

    /**
     * @return the encoded msg, written but not flipped
     */
    ByteBuffer msgToBuf(IMsg msg);

    /**
     * @return the msgs of one frame, or null when nothing came of it
     */
    List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf);
}
