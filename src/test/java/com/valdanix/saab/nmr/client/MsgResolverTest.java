package com.valdanix.saab.nmr.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.saab.nmr.client.cfg.DeviceCodeConfig;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MsgResolverTest {

    // type 1 from MMSI 219000001: 59.3251 N, 18.0711 E, 12.3 knots
    static final String POSITION_REPORT = "!AIVDM,1,1,,A,13@ndh@P1sQBfA8QtS=3JjhN0000,0*26\r\n";

    // type 1 from MMSI 219000009
    static final String POSITION_REPORT_NOT_WHITELISTED = "!AIVDM,1,1,,A,13@ndj@P1SQB`5PQu680I0D`0000,0*27\r\n";

    // type 24, static data, from MMSI 219000001
    private static final String STATIC_DATA_REPORT = "!AIVDM,1,1,,B,H3@ndhAH4h@4pUR0tpD000000000,0*6A\r\n";

    private final MsgResolver resolver = new MsgResolver();

    @BeforeEach
    void whitelist() {
        resolver.deviceCodeConfig = new DeviceCodeConfig();
        resolver.deviceCodeConfig.setDeviceCodeLists(List.of("219000001", "219000002"));
    }

    @Test
    void encodesTheLogon() {
        DeviceMsg msg = DeviceMsg.newMsgToCloud("Logon");
        msg.setParams(Map.of("userId", "valdanix", "password", "nmr-secret"));
        ByteBuffer buf = resolver.msgToBuf(msg);
        buf.flip();
        byte[] bytes = new byte[buf.remaining()];
        buf.get(bytes);
        assertArrayEquals("\u0001valdanix\u0000nmr-secret\u0000".getBytes(StandardCharsets.UTF_8), bytes);
    }

    @Test
    @SuppressWarnings("unchecked")
    void decodesAWhitelistedPositionReportWithSpeedInKmPerHour() {
        List<IMsg> msgs = decode(POSITION_REPORT);
        assertEquals(1, msgs.size());
        assertEquals("1", msgs.get(0).getMsgCode());
        assertEquals("219000001", msgs.get(0).getParams().get("deviceCode"));
        Map<String, Object> gps = ((List<Map<String, Object>>) msgs.get(0).getParams().get("dataContent")).get(0);
        assertEquals(59.3251f, gps.get("gps_latitude"));
        assertEquals(18.0711f, gps.get("gps_longitude"));
        assertEquals(12.3 * 1.852, (double) gps.get("gps_speed"), 0.001);
    }

    @Test
    void dropsWhatIsNotAWhitelistedPositionReport() {
        assertNull(decode(POSITION_REPORT_NOT_WHITELISTED));
        assertNull(decode(STATIC_DATA_REPORT));
        assertNull(decode("junk"));
    }

    private List<IMsg> decode(String frame) {
        return resolver.bufToMsg(null, ByteBuffer.wrap(frame.getBytes(StandardCharsets.US_ASCII)));
    }
}
