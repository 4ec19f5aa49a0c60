/*
 * Holds the message code string used by the logon packet.
 */
package com.valdanix.saab.nmr.client.protocol;

public interface SaabMsgCode {

    String LOGON = "Logon";
}
