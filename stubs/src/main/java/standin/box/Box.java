// Stand-in for the set-top box that the remote control (com.mivavan.RemoteControlClient) drives: a device, not rebuilt.
/*
 * A UDP responder on this machine (loopback). It answers a connect frame (type 0x01) so the
 * client learns its address, keeps every command frame it is sent, and answers a play command
 * (type 0x0D, a JSON body) with {"command":"play","parameters":{"result":..,"message":..}}:
 * result 1 when the body names an assetID, else 0. A frame is the command type, the data type,
 * the payload length (2 bytes, big-endian) and the payload (UTF-8).
 */
package standin.box;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Box {

    private static final int CONNECT = 0x01;
    private static final int PLAY = 0x0D;

    private final DatagramSocket socket;

    /** Every frame received, in order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();

    public Box(int port) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "standin-box");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts a box on a free loopback port and points the client's settings at it. */
    public static Box startForThisJvm() throws IOException {
        Box box = new Box(0);
        System.setProperty("wotv.box.host", "127.0.0.1");
        System.setProperty("wotv.box.port", String.valueOf(box.port()));
        return box;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[4 + 0xFFFF];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                byte[] frame = Arrays.copyOf(packet.getData(), packet.getLength());
                if (frame.length < 4) {
                    continue;
                }
                received.add(frame);
                int type = frame[0] & 0xFF;
                String answer = null;
                if (type == CONNECT) {
                    answer = reply("connect", 1, "standin-box");
                } else if (type == PLAY) {
                    answer = play(payload(frame));
                }
                if (answer != null) {
                    byte[] out = frame(type, frame[1], answer);
                    socket.send(new DatagramPacket(out, out.length, packet.getAddress(), packet.getPort()));
                }
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String play(String body) {
        try {
            JsonObject request = new JsonParser().parse(body).getAsJsonObject();
            if (request.has("assetID") && !request.get("assetID").getAsString().isEmpty()) {
                return reply("play", 1, "playing " + request.get("assetID").getAsString());
            }
            return reply("play", 0, "no assetID to play");
        } catch (RuntimeException e) {
            return reply("play", 0, "bad play command: " + e.getMessage());
        }
    }

    private static String reply(String command, int result, String message) {
        JsonObject parameters = new JsonObject();
        parameters.addProperty("result", result);
        parameters.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("command", command);
        answer.add("parameters", parameters);
        return answer.toString();
    }

    /** The payload of a frame; "" when it is cut short. */
    public static String payload(byte[] frame) {
        int length = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        if (4 + length > frame.length) {
            return "";
        }
        return new String(frame, 4, length, StandardCharsets.UTF_8);
    }

    private static byte[] frame(int type, byte dataType, String payload) {
        byte[] body = payload.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[4 + body.length];
        frame[0] = (byte) type;
        frame[1] = dataType;
        frame[2] = (byte) (body.length >> 8);
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, 4, body.length);
        return frame;
    }
}
