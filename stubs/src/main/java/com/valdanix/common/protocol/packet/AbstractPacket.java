package com.valdanix.common.protocol.packet;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the com.valdanix framework (not to be had here): a named packet, its params,
 * its id and its encoded body.
 */
public abstract class AbstractPacket {

    private final String name;

    private Map<String, Object> paramMap = new HashMap<>();

    private String packetId;

    private byte[] messageBody;

    protected AbstractPacket(String name) {
        this.name = name;
    }

    public Object get(String key) {
        return paramMap.get(key);
    }

    public void put(String key, Object value) {
        paramMap.put(key, value);
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public byte[] getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(byte[] messageBody) {
        this.messageBody = messageBody;
    }

    /**
     * encodes the params into the message body; a packet that is sent overrides it
     */
    public byte[] pack() {
        return messageBody;
    }
}
