package com.valdanix.ncs.core;

import com.valdanix.das.msg.IMsg;

/**
 * Stand-in for the com.valdanix framework (not to be had here).
 */
public interface InboundMsgProcessor {

    /**
     * @return true when the msg is to be handed on to the platform
     */
    boolean processInboundMsg(IMsg msg);
}
