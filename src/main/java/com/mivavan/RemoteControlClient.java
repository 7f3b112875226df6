package com.mivavan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.unicom.common.utils.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the set-top box over UDP. connect() sends a connect frame to the box address setting
 * ("wotv.box.host", the LAN broadcast address unless set, and "wotv.box.port"); the box that
 * answers gives its address, and commands go there. A frame is the command type, the data type,
 * the payload length (2 bytes, big-endian) and the payload (UTF-8). Each frame the box sends back
 * is handed to the ReceiveListener on the main thread, with its command type.
 */
public class RemoteControlClient {

    public interface ReceiveListener {
        void onReceive(byte[] addr, int port);
    }

    private static final String TAG = RemoteControlClient.class.getSimpleName();

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Command type of the connect frame and of the box's answer to it. */
    private static final int CMD_CONNECT = 0x01;

    private static final int HEADER_LENGTH = 4;

    /** The box's address once it has answered connect(); empty before. */
    public volatile String address;

    private final Context context;

    private final String boxHost = System.getProperty("wotv.box.host", "255.255.255.255");

    private final int boxPort = Integer.getInteger("wotv.box.port", 7100);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    private DatagramSocket socket;

    private volatile ReceiveListener receiveListener;

    public RemoteControlClient(Context context) {
        this.context = context;
    }

    public void setReceiveListener(ReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    /** Looks for the box; its answer sets address. */
    public void connect() {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    send(boxHost, frame(CMD_CONNECT, (byte) 0x00, ""));
                } catch (IOException e) {
                    LogUtils.error(TAG, "connect: " + e);
                }
            }
        });
    }

    public void sendCommand(int type, byte dataType) {
        sendCommand(type, dataType, "");
    }

    public void sendCommand(final int type, final byte dataType, final String payload) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(address)) {
                    LogUtils.error(TAG, "no box has answered, command " + type + " not sent");
                    return;
                }
                try {
                    send(address, frame(type, dataType, payload));
                } catch (IOException e) {
                    LogUtils.error(TAG, "send " + type + ": " + e);
                }
            }
        });
    }

    /**
     * Closes the socket once the commands already queued are sent, which ends the receiving
     * thread; nothing is sent after.
     */
    public void close() {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (socket != null) {
                    socket.close();
                }
            }
        });
        sender.shutdown();
    }

    /** The payload of a frame from the box; "" when the frame is cut short. */
    public String parseData(byte[] frame) {
        if (frame == null || frame.length < HEADER_LENGTH) {
            return "";
        }
        int length = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        if (HEADER_LENGTH + length > frame.length) {
            return "";
        }
        return new String(frame, HEADER_LENGTH, length, UTF_8);
    }

    public void handleSuccess() {
        Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
    }

    public void handleError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static byte[] frame(int type, byte dataType, String payload) {
        byte[] body = payload.getBytes(UTF_8);
        byte[] frame = new byte[HEADER_LENGTH + body.length];
        frame[0] = (byte) type;
        frame[1] = dataType;
        frame[2] = (byte) (body.length >> 8);
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, HEADER_LENGTH, body.length);
        return frame;
    }

    /** Runs on the sender thread; opens the socket and its receiving thread on first use. */
    private void send(String host, byte[] frame) throws IOException {
        if (socket == null) {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            Thread receiver = new Thread(new Runnable() {
                @Override
                public void run() {
                    receive(socket);
                }
            }, TAG);
            receiver.setDaemon(true);
            receiver.start();
        }
        socket.send(new DatagramPacket(frame, frame.length, InetAddress.getByName(host), boxPort));
    }

    private void receive(DatagramSocket socket) {
        byte[] buffer = new byte[HEADER_LENGTH + 0xFFFF];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                LogUtils.error(TAG, "receive: " + e);
                return;
            }
            final byte[] frame = Arrays.copyOf(packet.getData(), packet.getLength());
            if (frame.length < HEADER_LENGTH) {
                continue;
            }
            final int type = frame[0] & 0xFF;
            if (type == CMD_CONNECT) {
                address = packet.getAddress().getHostAddress();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ReceiveListener listener = receiveListener;
                    if (listener != null) {
                        listener.onReceive(frame, type);
                    }
                }
            });
        }
    }
}
