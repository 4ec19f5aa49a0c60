/*
 * Declares an enum whose only constant is Client.
 */
package com.valdanix.saab.nmr.client.en;

public enum SmartLifecyclePhaseEnum {

    Client
}
