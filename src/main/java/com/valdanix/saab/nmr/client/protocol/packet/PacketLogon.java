package com.valdanix.saab.nmr.client.protocol.packet;

import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class PacketLogon extends AbstractPacket {

    public PacketLogon() {
        super("Logon");
    }

    @Override
    public byte[] pack() {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(0x01);
        String str = (String) super.get("userId");
        buf.writeBytes(ByteUtil.getBytes(str));
        buf.writeByte(0x0);
        str = (String) super.get("password");
        buf.writeBytes(ByteUtil.getBytes(str));
        buf.writeByte(0x0);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        super.setMessageBody(bytes);
        return bytes;
    }
}
