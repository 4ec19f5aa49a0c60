package com.valdanix.ncs.tcp;

import com.valdanix.das.msg.IMsg;
import com.valdanix.ncs.ISimpleMsgResolver;
import com.valdanix.ncs.bean.AbsMsgSender;
import com.valdanix.ncs.dto.SupAddress;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.MessageToMessageCodec;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * Stand-in for the com.valdanix framework (not to be had here): a Netty TCP client whose pipeline
 * is the subclass's frame decoder, then the ISimpleMsgResolver bean as codec.
 */
public abstract class AbsSimpleTcpClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbsSimpleTcpClient.class);

    @Autowired
    protected ApplicationContext ctx;

    @Autowired
    private ISimpleMsgResolver msgResolver;

    @Autowired
    private AbsMsgSender msgSender;

    private final EventLoopGroup group = new NioEventLoopGroup(1);

    protected abstract ByteToMessageDecoder getFrameDecoder();

    protected abstract ChannelFutureListener getOpenFutureListener(SupAddress address);

    protected abstract ChannelFutureListener getCloseFutureListener(SupAddress address);

    public void connect(SupAddress address) {
        LOGGER.info("connecting to {}:{}", address.getIp(), address.getPort());
        ChannelFuture future = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel channel) {
                        channel.pipeline().addLast(getFrameDecoder(), new MsgCodec());
                    }
                }).connect(address.getIp(), address.getPort());
        future.addListener(getOpenFutureListener(address));
        future.channel().closeFuture().addListener(getCloseFutureListener(address));
    }

    public void stop() {
        group.shutdownGracefully();
    }

    private class MsgCodec extends MessageToMessageCodec<ByteBuf, IMsg> {

        @Override
        protected void encode(ChannelHandlerContext context, IMsg msg, List<Object> out) {
            ByteBuffer buffer = msgResolver.msgToBuf(msg);
            buffer.flip();
            out.add(Unpooled.wrappedBuffer(buffer));
        }

        @Override
        protected void decode(ChannelHandlerContext context, ByteBuf frame, List<Object> out) {
            List<IMsg> msgs = msgResolver.bufToMsg(context, frame.nioBuffer());
            if (msgs != null) {
                msgs.forEach(msg -> msgSender.throwToInboundProcessor(context.channel(), msg));
            }
        }
    }
}
