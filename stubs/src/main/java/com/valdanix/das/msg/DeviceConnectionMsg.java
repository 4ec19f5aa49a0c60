package com.valdanix.das.msg;

/**
 * Stand-in for the com.valdanix framework (not to be had here): tells that a device's link
 * came up or went down.
 */
public class DeviceConnectionMsg extends DeviceMsg {

    private boolean connected;

    private String dasNodeId;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setDasNodeId(String dasNodeId) {
        this.dasNodeId = dasNodeId;
    }

    @Override
    public String toString() {
        return super.toString() + "{connected=" + connected + ", dasNodeId=" + dasNodeId + "}";
    }
}
