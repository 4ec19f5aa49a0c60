package com.valdanix.saab.nmr.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.saab.nmr.client.service.PacketSendService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;

/**
 * The client's jobs against a server socket that plays the NMR server, in the order they happen.
 */
@SpringBootTest(properties = "spring.lifecycle.timeout-per-shutdown-phase=1s")
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientJobsTest {

    // the logon of application.properties
    private static final byte[] LOGON = "\u0001valdanix\u0000nmr-secret\u0000".getBytes(StandardCharsets.UTF_8);

    private static ServerSocket server;

    private static Socket socket;

    @MockitoSpyBean
    private MsgProcessor msgProcessor;

    @Autowired
    private PacketSendService packetSendService;

    @DynamicPropertySource
    static void peerPort(DynamicPropertyRegistry registry) throws IOException {
        server = listen(0);
        registry.add("peer.port", server::getLocalPort);
    }

    @Test
    @Order(1)
    void connectsAndLogsOn() throws IOException {
        acceptAndReadLogon();
    }

    @Test
    @Order(2)
    void handsWhitelistedPositionReportsToTheProcessor() throws IOException {
        socket.getOutputStream().write((MsgResolverTest.POSITION_REPORT_NOT_WHITELISTED
                + MsgResolverTest.POSITION_REPORT).getBytes(StandardCharsets.US_ASCII));
        verify(msgProcessor, timeout(5000)).processInboundMsg(argThat(msg -> msg.getMsgCode().equals("1")
                && "219000001".equals(msg.getParams().get("deviceCode"))));
        verify(msgProcessor, never()).processInboundMsg(argThat(msg -> "219000009".equals(msg.getParams().get("deviceCode"))));
    }

    @Test
    @Order(3)
    void sendsAMsgToTheServer() throws IOException {
        assertTrue(packetSendService.sendMsg("nmr-client-1", "Logon", Map.of("userId", "operator", "password", "pw")));
        byte[] expected = "\u0001operator\u0000pw\u0000".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(expected, socket.getInputStream().readNBytes(expected.length));
    }

    @Test
    @Order(4)
    void reconnectsWhenTheLinkIsDown() throws IOException {
        int port = server.getLocalPort();
        socket.close();
        server.close();
        verify(msgProcessor, timeout(7000)).processInboundMsg(argThat(msg -> msg instanceof DeviceConnectionMsg connectionMsg
                && !connectionMsg.isConnected()));
        assertFalse(packetSendService.sendMsg("nmr-client-1", "Logon", Map.of("userId", "operator", "password", "pw")));
        server = listen(port);
        acceptAndReadLogon();
    }

    private static ServerSocket listen(int port) throws IOException {
        ServerSocket serverSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        serverSocket.setSoTimeout(7000);
        return serverSocket;
    }

    private static void acceptAndReadLogon() throws IOException {
        socket = server.accept();
        socket.setSoTimeout(5000);
        assertArrayEquals(LOGON, socket.getInputStream().readNBytes(LOGON.length));
    }
}
