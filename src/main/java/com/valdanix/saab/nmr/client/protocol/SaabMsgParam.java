/*
 * These are the parameter keys under which the logon packet looks up the user ID and password.
 */
package com.valdanix.saab.nmr.client.protocol;

public interface SaabMsgParam {

    String USER_ID = "userId";

    String PASSWORD = "password";
}
