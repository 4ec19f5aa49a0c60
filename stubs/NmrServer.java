import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Stand-in for the SAAB NMR server (a network of AIS receivers, not to be had here).
 * Run: java stubs/NmrServer.java PORT FILE
 * Listens on 127.0.0.1:PORT; for each client it prints the logon it receives, then writes each
 * line of FILE ending in "\r\n", one at a time, and keeps the connection open until the client closes it.
 */
public class NmrServer {

    public static void main(String[] args) throws IOException {
        List<String> lines = Files.readAllLines(Path.of(args[1]));
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress())) {
            System.out.println("NMR server stand-in listening on " + server.getLocalSocketAddress());
            while (true) {
                try (Socket client = server.accept()) {
                    System.out.println("client connected: " + client.getRemoteSocketAddress());
                    InputStream in = client.getInputStream();
                    System.out.println("logon: " + readLogon(in));
                    new Thread(() -> sendLines(client, lines)).start();
                    for (String logon = readLogon(in); logon != null; logon = readLogon(in)) {
                        System.out.println("received: " + logon);
                    }
                    System.out.println("client closed the connection");
                } catch (IOException e) {
                    System.out.println("connection lost: " + e);
                }
            }
        }
    }

    /** reads one frame 0x01, userId, 0x00, password, 0x00; null when the client closed */
    private static String readLogon(InputStream in) throws IOException {
        int head = in.read();
        if (head < 0) {
            return null;
        }
        return String.format("0x%02x userId=%s password=%s", head, readField(in), readField(in));
    }

    private static String readField(InputStream in) throws IOException {
        ByteArrayOutputStream field = new ByteArrayOutputStream();
        for (int b = in.read(); b > 0; b = in.read()) {
            field.write(b);
        }
        return field.toString(StandardCharsets.UTF_8);
    }

    private static void sendLines(Socket client, List<String> lines) {
        try {
            OutputStream out = client.getOutputStream();
            for (String line : lines) {
                out.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                System.out.println("sent: " + line);
                Thread.sleep(200);
            }
        } catch (IOException | InterruptedException e) {
            System.out.println("sending stopped: " + e);
        }
    }
}
