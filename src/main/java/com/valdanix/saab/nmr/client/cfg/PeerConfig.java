/*
 * Binds the properties under the peer prefix (id, ip, port) into one Spring bean through its
 * setters.
 */
package com.valdanix.saab.nmr.client.cfg;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix ="peer")
public class PeerConfig {

    private String id;

    private String ip;

    /**
     * An unset port stays 0; ClientJobsTest sets peer.port at run time to the port its own server
     * socket picked.
     */
    private int port;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
