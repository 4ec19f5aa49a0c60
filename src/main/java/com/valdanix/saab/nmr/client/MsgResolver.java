/*
 * Converts between DeviceMsg objects and SAAB AIS frames. Outbound, msgToBuf goes through
 * FrameCodec.encode into onEncodeMsg, which builds the body from a packet class chosen by message
 * code. Inbound, bufToMsg goes through FrameCodec.decode into onDecodeMsg, and the bytes are
 * parsed by the aismessages reader. Extended dynamic data reports become a GPS parameter packet
 * keyed by the sender's MMSI. Only device codes on the configured whitelist become VEHICLE_GPS
 * DeviceMsg entries.
 */
package com.valdanix.saab.nmr.client;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.ncs.ISimpleMsgResolver;
import com.valdanix.saab.nmr.client.cfg.DeviceCodeConfig;
import com.valdanix.saab.nmr.client.protocol.AisMsgCode;
import com.valdanix.saab.nmr.client.protocol.packet.PacketExtendedDynamicDataReport;

import dk.tbsalling.aismessages.AISInputStreamReader;
import dk.tbsalling.aismessages.ais.messages.AISMessage;
import dk.tbsalling.aismessages.ais.messages.ExtendedDynamicDataReport;

import io.netty.channel.ChannelHandlerContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver extends FrameCodec implements ISimpleMsgResolver {

    private final Logger logger = LoggerFactory.getLogger(MsgResolver.class);

    //包内类路径
    private static final String PACKAGE_NAME = "com.valdanix.saab.nmr.client.protocol.packet";

    private static final String DEVICE_CODE = "deviceCode";

    @Autowired
    DeviceCodeConfig deviceCodeConfig;

    @Override
    public ByteBuffer msgToBuf(IMsg msg) {
        return super.encode(msg);
    }

    @Override
    protected byte[] onEncodeMsg(IMsg msg) {
        // The packet class is found by name from the message code, so code X loads
        // com.valdanix.saab.nmr.client.protocol.packet.PacketX. If no such class can be created,
        // the error is logged and an empty body is returned.
        AbstractPacket bPacket = getPacketInstance(msg.getMsgCode());
        if (bPacket == null) {
            return new byte[0];
        }
        bPacket.setParamMap(msg.getParams());
        bPacket.pack();
        return bPacket.getMessageBody();
    }

    private AbstractPacket getPacketInstance(String msgCode) {
        AbstractPacket bPacket = null;
        String className = PACKAGE_NAME + ".Packet" + msgCode;
        try {
            bPacket = (AbstractPacket) Class.forName(className).newInstance();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return bPacket;
    }

    @Override
    public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
        return super.decode(ctx, buf);
    }

    @Override
    protected List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap) {
        List<IMsg> msgList = Lists.newArrayList();
        // 解析包体的参数
        Map<String, Object> bodyParamMap = null;
        // Null comes back, not an empty list, when parsing fails, when no extended dynamic data
        // report was found, or when the device is not whitelisted.
        AbstractPacket bodyPacket = unPack(wrap.getAisMsg());
        if (bodyPacket == null) {
            return null;
        }
        bodyParamMap = bodyPacket.getParamMap();
        // For packets built by unpackExtendedDynamicDataReport, this value is the sender's MMSI as
        // a string. The whitelist check below compares against it with equals.
        String deviceCode = bodyParamMap.get(DEVICE_CODE).toString();
        // 只处理白名单内的设备，其余丢弃
        List<Object> deviceCodeList = deviceCodeConfig.getDeviceCodeLists();
        if (!deviceCodeList.contains(deviceCode)) {
            return null;
        }
        // Only the listed position-report codes produce a message. Any other numeric code leaves
        // the list empty, and that empty list is returned.
        int msgCode = Integer.parseInt(bodyPacket.getPacketId());
        switch (msgCode) {
            // String 报文id
            case AisMsgCode.PositionReportClassAScheduled:
            case AisMsgCode.PositionReportClassAAssignedSchedule:
            case AisMsgCode.PositionReportClassAResponseToInterrogation:
            case AisMsgCode.StandardClassBCSPositionReport:
            case AisMsgCode.ExtendedClassBEquipmentPositionReport:
                addDeviceMsg(msgList, deviceCode, msgCode, bodyParamMap, BusinessDataEnum.VEHICLE_GPS);
                break;
        }
        return msgList;
    }

    private AbstractPacket unPack(byte[] bodyBytes) {
        AbstractPacket packet = null;
        try {
            packet = unPackAis(System.currentTimeMillis(), bodyBytes);
        } catch (IOException e) {
            logger.error(e.toString(), e);
            return null;
        }
        return packet;
    }

    private AbstractPacket unPackAis(Long msgTime, byte[] aisBytes) throws IOException {
        // A one-element array serves as a holder because the anonymous consumer can only capture
        // effectively final locals, yet it has to hand a result back.
        final AbstractPacket[] packet = {null};

        InputStream inputStream = new ByteArrayInputStream(aisBytes);

        AISInputStreamReader streamReader = new AISInputStreamReader(inputStream, new Consumer<AISMessage>() {
            @Override
            public void accept(AISMessage aisMessage) {
                logger.info("AIS message parsed. type is [{}], msg: {}", aisMessage.getMessageType(), aisMessage);
                // Each extended dynamic data report overwrites the holder, so if a frame holds
                // several, the last one wins. Other AIS types are only logged.
                if (aisMessage instanceof ExtendedDynamicDataReport) { // 扩展动态数据报文
                    packet[0] = unpackExtendedDynamicDataReport(msgTime, aisMessage);
                }
            }
        });

        // run() is called directly on this thread over in-memory bytes, so the consumer has
        // finished before packet[0] is read.
        streamReader.run();

        return packet[0];
    }

    private PacketExtendedDynamicDataReport unpackExtendedDynamicDataReport(Long msgTime, AISMessage aisMsg) {
        if (!(aisMsg instanceof ExtendedDynamicDataReport)) {
            return null;
        }
        ExtendedDynamicDataReport dr = (ExtendedDynamicDataReport) aisMsg;
        PacketExtendedDynamicDataReport packet = new PacketExtendedDynamicDataReport();
        // The packet id is the AIS message type code in text form, and onDecodeMsg parses it back
        // to an int for its switch.
        packet.setPacketId(aisMsg.getMessageType().getCode().toString());

        Map<String, Object> gpsParamMap = Maps.newHashMap(); // gps gis info
        gpsParamMap.put("gpsValid", true);
        gpsParamMap.put("gps_datetime", msgTime); // ais msg cannot get date of year/month/day, fix to now
        gpsParamMap.put("utcTimeSeconds", dr.getSecond());
        gpsParamMap.put("gps_latitude", dr.getLatitude());
        gpsParamMap.put("gps_longitude", dr.getLongitude());
        // For example, 10 knots becomes 18.52 here.
        gpsParamMap.put("gps_speed", dr.getSpeedOverGround() * 1.852); // knots to kilometers per hour
        gpsParamMap.put("gps_direction", dr.getCourseOverGround());
        List<Map<String, Object>> gpsParamMapList = Lists.newArrayList();
        gpsParamMapList.add(gpsParamMap);

        packet.put("dataContent", gpsParamMapList);

        packet.put(DEVICE_CODE, aisMsg.getSourceMmsi().getMMSI().toString()); // source id to deviceCode
        return packet;
    }

    private void addDeviceMsg(List<IMsg> msgList, String sourceDeviceCode, int msgCode,
                              Map<String, Object> bodyParamMap, BusinessDataEnum e) {
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud(String.valueOf(msgCode));
        deviceMsg.setSourceDevice(DeviceType.TYPE, sourceDeviceCode);
        // Copying every body parameter puts the dataContent list and deviceCode straight into the
        // outgoing message's params. The tag is the enum constant's name, for example VEHICLE_GPS.
        if (MapUtils.isNotEmpty(bodyParamMap)) {
            deviceMsg.getParams().putAll(bodyParamMap);
        }
        if (e != null) {
            deviceMsg.setTag(e.name());
        }
        msgList.add(deviceMsg);
    }

}
