/*
 * Passes ExtendedDynamicDataReport to the AbstractPacket constructor and adds no behaviour of its
 * own.
 */
package com.valdanix.saab.nmr.client.protocol.packet;

import com.valdanix.common.protocol.packet.AbstractPacket;

public class PacketExtendedDynamicDataReport extends AbstractPacket {

    public PacketExtendedDynamicDataReport() {
        super("ExtendedDynamicDataReport");
    }

}
