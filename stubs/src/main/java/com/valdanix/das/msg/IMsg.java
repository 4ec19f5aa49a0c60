package com.valdanix.das.msg;

import java.util.Map;

/**
 * Stand-in for the com.valdanix framework (not to be had here).
 */
public interface IMsg {

    String getMsgCode();

    Map<String, Object> getParams();
}
