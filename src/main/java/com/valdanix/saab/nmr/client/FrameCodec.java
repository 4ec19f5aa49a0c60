/*
 * Abstract base that converts between messages and byte buffers. Subclasses supply the actual
 * packing and parsing. On the way out, encode takes the subclass's bytes and places them in a
 * fixed 128-byte buffer. On the way in, decode copies the frame's remaining bytes into a MsgWrap
 * and passes it to the subclass.
 */
package com.valdanix.saab.nmr.client;

import com.valdanix.das.msg.IMsg;
import com.valdanix.saab.nmr.client.protocol.SaabMsgCode;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FrameCodec {

    private static final Logger LOGGER = LoggerFactory.getLogger(FrameCodec.class);

    /*
     * $PCLDTXA,P,18,M,C1,300115,D7,mPMAxtcPm8@Ak>0vG:7H@Auj60;,0*4F\r\n
     */
    public static final byte AIS_CIPHER_PREFIX = 0x21; // !

    public static final String AIS_PLAIN_PREFIX = "$";  // plain text

    /**
     * Byte order only affects multi-byte puts and gets. Writing a raw byte array, as encode does,
     * is not changed by it.
     */
    private final ByteOrder ORDER = ByteOrder.BIG_ENDIAN;

    protected ByteBuffer encode(IMsg msg) {
        byte[] content = onEncodeMsg(msg);
        // The buffer size is fixed. Content longer than 128 bytes would make put throw
        // BufferOverflowException. For codes other than LOGON, nothing is written and the buffer
        // comes back with no content.
        ByteBuffer buffer = ByteBuffer.allocate(128).order(ORDER);
        if(msg.getMsgCode().equals(SaabMsgCode.LOGON)) {
            buffer.put(content);
        }

        return buffer;
    }

    protected abstract byte[] onEncodeMsg(IMsg msg);

    protected List<IMsg> decode(ChannelHandlerContext ctx, ByteBuffer buf) {
        // Copying every remaining byte moves the caller's buffer position up to its limit, so the
        // whole frame counts as consumed.
        byte[] bytes = new byte[buf.remaining()];
        buf.get(bytes);

        MsgWrap wrap = new MsgWrap();
        wrap.setAisMsg(bytes);

        return onDecodeMsg(ctx, wrap);
    }

    protected abstract List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap);

    /**
     * A non-static inner class, so each MsgWrap belongs to an enclosing FrameCodec instance. It
     * carries one raw frame to onDecodeMsg.
     */
    public class MsgWrap {
        private byte[] aisMsg;
        private boolean flag = true;

        public byte[] getAisMsg() {
            return aisMsg;
        }

        public void setAisMsg(byte[] aisMsg) {
            this.aisMsg = aisMsg;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
