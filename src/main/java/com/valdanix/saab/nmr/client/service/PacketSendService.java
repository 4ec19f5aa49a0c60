/*
 * Wraps a message in a DeviceMsg bound for the cloud, with this client's device type and
 * deviceCode as its source and the peer ID as its target. It then hands the message to MsgSender.
 */
package com.valdanix.saab.nmr.client.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.ncs.MsgSender;
import com.valdanix.saab.nmr.client.DeviceType;
import com.valdanix.saab.nmr.client.cfg.PeerConfig;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PacketSendService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PacketSendService.class);

    @Autowired
    private MsgSender msgSender;

    @Autowired
    private PeerConfig peerConfig;

    /**
     * msgCode selects the message kind, paramMap becomes its parameters, and the result is
     * whatever MsgSender reports.
     */
    public boolean sendMsg(String deviceCode, String msgCode, Map<String, Object> paramMap) {
        DeviceMsg msg = DeviceMsg.newMsgToCloud(msgCode);
        msg.setSourceDevice(DeviceType.TYPE, deviceCode);
        msg.setTargetDeviceId(peerConfig.getId());
        msg.setParams(paramMap);
        return msgSender.sendMsg(msg);
    }


}
