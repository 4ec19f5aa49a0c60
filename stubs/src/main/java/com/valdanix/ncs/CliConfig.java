package com.valdanix.ncs;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the com.valdanix framework (not to be had here): this node's settings.
 */
@Configuration
@ConfigurationProperties(prefix = "cli")
public class CliConfig {

    private String dasNodeId;

    public String getDasNodeId() {
        return dasNodeId;
    }

    public void setDasNodeId(String dasNodeId) {
        this.dasNodeId = dasNodeId;
    }
}
