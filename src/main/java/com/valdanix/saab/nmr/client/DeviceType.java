package com.valdanix.saab.nmr.client;

/**
 * Device type used with this client's device code and with decoded source devices.
 */
public interface DeviceType {

    /**
     * device type of saab
     */
    String TYPE = "SAABN";

}
