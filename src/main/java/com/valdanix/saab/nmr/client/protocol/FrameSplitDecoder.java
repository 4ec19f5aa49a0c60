/*
 * Splits a Netty byte stream into frames that start at '!' and end at CR LF, and emits each one as
 * a new buffer. Each decode call emits at most one piece. Bytes before the first '!' go out as
 * their own piece, and a frame goes out only once its CR LF has arrived. ByteToMessageDecoder
 * keeps unread bytes between calls and calls decode again after each piece, so several buffered
 * frames are drained one per call.
 */
package com.valdanix.saab.nmr.client.protocol;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrameSplitDecoder  extends ByteToMessageDecoder {

    private static final Logger logger = LoggerFactory.getLogger(FrameSplitDecoder.class);

    private static final byte[] HEAD = new byte[]{(byte) '!'};
    private static final byte[] TAIL = new byte[]{(byte) '\r', (byte) '\n'};
    /**
     * This is the length of a short AIS sentence with an empty payload plus CR LF: 20 + 2 = 22
     * bytes.
     */
    private final static int MIN_FRAME_LENGTH ="!ABVDM,2,2,6,A,,0*29".length()+TAIL.length;
    private final static int MAX_FRAME_LENGTH = 1024;

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        int readAbleBytes = in.readableBytes();
        // Below 22 buffered bytes nothing is emitted, even data with no '!', until more bytes
        // arrive.
        if (readAbleBytes < MIN_FRAME_LENGTH) {
            return;
        } else if (readAbleBytes > MAX_FRAME_LENGTH
                && findFirstTail(in, in.readerIndex(), in.readerIndex() + MAX_FRAME_LENGTH) < 0) {
            /*最大长度内不存在包尾，丢弃全部可读字节*/
            in.readerIndex(in.writerIndex());
            return;
        }
        /*寻找包头*/
        int head = findFirstHead(in, in.readerIndex(), in.writerIndex());
        // If no '!' is found, every readable byte goes out as one unframed piece.
        if (head < 0) {
            /*说明不存在包头,直接出读取整条消息*/
            byte[] msgBytes = new byte[in.readableBytes()];
            in.readBytes(msgBytes);
            ByteBuf byteBuf = Unpooled.wrappedBuffer(msgBytes);
            out.add(byteBuf);
            return;
        } else if (head > in.readerIndex()) {
        	/*说明包头前有其他字节*/
            byte[] tmpBytes = new byte[head - in.readerIndex()];
            in.readBytes(tmpBytes);
            ByteBuf byteBuf = Unpooled.wrappedBuffer(tmpBytes);
            out.add(byteBuf);
            return;
        }
        /*存在包头*/
        /*寻找包尾*/
        int tail = findFirstTail(in, in.readerIndex(), in.writerIndex());
        // Returning without reading leaves the partial frame buffered, so the next call retries
        // once more bytes arrive.
        if (tail < 0) {
            /*不存在包尾*/
            return;
        }
        // The frame runs from the '!' through the LF, and head equals the reader index here. For
        // example, head 0 and tail 20 give 22 bytes.
        byte[] msgBytes = new byte[tail + TAIL.length - head];
        in.readBytes(msgBytes);
        ByteBuf byteBuf = Unpooled.wrappedBuffer(msgBytes);
        out.add(byteBuf);
    }

    private int findFirstHead(ByteBuf buff, int startIndex, int endIndex) {
        // The loop stops one byte short of endIndex, so a '!' in the last readable byte is not
        // found and goes out with the unframed bytes.
        for (int i = startIndex; i < endIndex - 1; i++) {
            if (buff.getByte(i) == HEAD[0]) {
                return i;
            }
        }
        return -1;
    }

    private int findFirstTail(ByteBuf buff, int startIndex, int endIndex) {
        // The loop stops before endIndex - 1 because each match also reads byte i + 1, and the
        // returned index points at the CR.
        for (int i = startIndex; i < endIndex - 1; i++) {
            if (buff.getByte(i) == TAIL[0]) {
                if (buff.getByte(i + 1) == TAIL[1]) {
                    return i;
                }
            }
        }
        return -1;
    }
}
