package com.valdanix.ncs.dto;

/**
 * Stand-in for the com.valdanix framework (not to be had here): a peer's address.
 */
public class SupAddress {

    private String ip;

    private int port;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
