/*
 * Inbound message hook that reports every message as handled. It returns true without reading,
 * changing or forwarding the message.
 */
package com.valdanix.saab.nmr.client;

import com.valdanix.das.msg.IMsg;
import com.valdanix.ncs.MsgSender;
import com.valdanix.ncs.core.InboundMsgProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {

    private static final Logger LOGGER = LoggerFactory.getLogger(MsgProcessor.class);

    @Autowired
    private MsgSender msgSender;

    @Override
    public boolean processInboundMsg(IMsg msg) {
        return true;
    }

}
