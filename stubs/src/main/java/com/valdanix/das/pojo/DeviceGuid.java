package com.valdanix.das.pojo;

/**
 * Stand-in for the com.valdanix framework (not to be had here).
 */
public final class DeviceGuid {

    private static final String CLOUD_TYPE = "CLOUD";

    private DeviceGuid() {
    }

    public static String getCloudType() {
        return CLOUD_TYPE;
    }
}
