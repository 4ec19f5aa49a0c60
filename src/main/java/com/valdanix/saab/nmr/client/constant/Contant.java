/*
 * Holds a shared byte constant, the ASCII code for '*'.
 */
package com.valdanix.saab.nmr.client.constant;

public interface Contant {

    byte STAR = 42;
}
