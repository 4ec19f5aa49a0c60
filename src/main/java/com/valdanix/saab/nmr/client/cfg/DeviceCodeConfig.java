/*
 * Binds the list under the "filter" prefix of the Spring configuration into this bean, so other
 * code can read it through the getter.
 */
package com.valdanix.saab.nmr.client.cfg;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix ="filter")
public class DeviceCodeConfig {

    private List<Object> deviceCodeLists;

    public List<Object> getDeviceCodeLists() {
        return deviceCodeLists;
    }

    public void setDeviceCodeLists(List<Object> deviceCodeLists) {
        this.deviceCodeLists = deviceCodeLists;
    }
}
