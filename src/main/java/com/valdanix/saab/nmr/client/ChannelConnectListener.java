/*
 * Reacts to the result of each TCP connect attempt to the configured peer. Whether the attempt
 * succeeds or fails, it builds an INTERNAL_CONNECT status message and passes it to the inbound
 * processor through AbsMsgSender. That message names the peer (cloud type plus peer id) as the
 * source and this client's device (type SAABN plus the configured device code) as the target. On
 * success it then writes a logon message the other way, from this device to the peer.
 */
package com.valdanix.saab.nmr.client;

import com.google.common.collect.Maps;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.ncs.CliConfig;
import com.valdanix.ncs.bean.AbsMsgSender;
import com.valdanix.saab.nmr.client.cfg.ClientConfig;
import com.valdanix.saab.nmr.client.cfg.PeerConfig;
import com.valdanix.saab.nmr.client.protocol.SaabMsgCode;
import com.valdanix.saab.nmr.client.protocol.SaabMsgParam;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ChannelConnectListener implements ChannelFutureListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(ChannelConnectListener.class);

    @Autowired
    private PeerConfig peerConfig;

    @Autowired
    private CliConfig cliConfig;

    @Autowired
    private ClientConfig clientConfig;

    @Autowired
    private AbsMsgSender msgSender;


    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        Channel channel = future.channel();
        // On success, the connected notice is handed over first and the logon is written second.
        // On failure, no logon is attempted and only the disconnected notice is issued.
        if (future.isSuccess()) {
            LOGGER.info("connected to {}", channel.remoteAddress());
            addPeerConnectionMsg(channel, peerConfig.getId(), true);
            sendLogonMsg(channel, clientConfig.getUserId(), clientConfig.getPassword());
        } else {
            LOGGER.error("connect to {}, failed!", channel.remoteAddress());
            addPeerConnectionMsg(channel, peerConfig.getId(), false);
        }
    }

    private void addPeerConnectionMsg(Channel channel, String sourceDeviceId, boolean connected) {
        DeviceConnectionMsg msg = new DeviceConnectionMsg();
        msg.setMsgCode("INTERNAL_CONNECT");
        msg.setSourceDevice(DeviceGuid.getCloudType(), sourceDeviceId);
        msg.setTargetDevice(DeviceType.TYPE, clientConfig.getDeviceCode());
        msg.setConnected(connected);
        msg.setDasNodeId(cliConfig.getDasNodeId());

        msgSender.throwToInboundProcessor(channel, msg);
        LOGGER.info("addPeerConnectionMsg: {}", msg);
    }

    /**
     * The user id and password go into the param map exactly as ClientConfig returns them. The
     * message is written and flushed at once, and the success log line does not wait for or check
     * the write's result.
     */
    private void sendLogonMsg(Channel channel, String userId, String password) {
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put(SaabMsgParam.USER_ID, userId);
        paramMap.put(SaabMsgParam.PASSWORD, password);

        DeviceMsg msg = DeviceMsg.newMsgToCloud(SaabMsgCode.LOGON);
        msg.setSourceDevice(DeviceType.TYPE, clientConfig.getDeviceCode());
        msg.setTargetDeviceId(peerConfig.getId());
        msg.setParams(paramMap);

        channel.writeAndFlush(msg);
        LOGGER.info("sent logon msg complete: {}", msg);
    }

}
