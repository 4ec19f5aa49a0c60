/*
 * Binds the properties under the client prefix (userId, password, deviceCode) into one Spring bean
 * through its setters; a property that is not set leaves its field null.
 */
package com.valdanix.saab.nmr.client.cfg;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Spring Boot's relaxed binding also accepts forms such as client.user-id for the userId field.
 */
@Configuration
@ConfigurationProperties(prefix ="client")
public class ClientConfig {

    private String userId;

    private String password;

    private String deviceCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
