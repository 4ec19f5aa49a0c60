package com.valdanix.common.protocol;

/**
 * Stand-in for the com.valdanix framework (not to be had here): the business data tags.
 */
public enum BusinessDataEnum {

    VEHICLE_GPS
}
