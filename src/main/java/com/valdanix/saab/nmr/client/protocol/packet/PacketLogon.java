/*
 * Builds the logon body from the user ID and password stored as packet parameters, keeps it as the
 * message body and returns the same bytes.
 */
package com.valdanix.saab.nmr.client.protocol.packet;

import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.saab.nmr.client.protocol.SaabMsgCode;
import com.valdanix.saab.nmr.client.protocol.SaabMsgParam;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class PacketLogon extends AbstractPacket {

    public PacketLogon() {
        super(SaabMsgCode.LOGON);
    }

    @Override
    public byte[] pack() {
        ByteBuf buf = Unpooled.buffer();
        // The body is a 0x01 lead byte, then the user ID and the password, each followed by a 0x00
        // terminator.
        buf.writeByte(0x01);
        String str = (String) super.get(SaabMsgParam.USER_ID);
        buf.writeBytes(ByteUtil.getBytes(str));
        buf.writeByte(0x0);
        str = (String) super.get(SaabMsgParam.PASSWORD);
        buf.writeBytes(ByteUtil.getBytes(str));
        buf.writeByte(0x0);
        // Copying only the readable bytes makes the array exactly the body length, not the
        // buffer's capacity.
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        super.setMessageBody(bytes);
        return bytes;
    }
}
