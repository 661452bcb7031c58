// Stands for MiniDNS's ResolverApi (org.minidns.hla.ResolverApi; MiniDNS is not served): b = the
// default resolver, a = resolve. Asks the system's DNS server over UDP.
package nz;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.BufferedReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class a_2 {

    public static final a_2 b = new a_2();

    private static final int PORT = 53;
    private static final int TIMEOUT_MS = 5000;
    private static final int CLASS_IN = 1;

    private final SecureRandom random = new SecureRandom();

    private a_2() {
    }

    /** Asks the question and returns the response code with the answers of the asked type. */
    public c_2<Object> a(iz.b_2 question) throws IOException {
        int id = random.nextInt(0x10000);
        byte[] query = encodeQuery(id, question);
        InetAddress server = systemServer();
        byte[] buffer = new byte[4096];
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            socket.send(new DatagramPacket(query, query.length, server, PORT));
            while (true) {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                ByteBuffer in = ByteBuffer.wrap(reply.getData(), 0, reply.getLength());
                if (in.remaining() >= 12 && (in.getShort(0) & 0xffff) == id) {
                    return decode(in, question.type);
                }
            }
        }
    }

    private static byte[] encodeQuery(int id, iz.b_2 question) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, id);
        writeShort(out, 0x0100); // recursion desired
        writeShort(out, 1); // one question
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, 0);
        for (String label : question.name.toString().split("\\.")) {
            if (label.isEmpty()) {
                continue;
            }
            byte[] bytes = label.getBytes(StandardCharsets.US_ASCII);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
        writeShort(out, question.type.value);
        writeShort(out, CLASS_IN);
        return out.toByteArray();
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write((value >> 8) & 0xff);
        out.write(value & 0xff);
    }

    private static c_2<Object> decode(ByteBuffer in, pz.u_2.c_2 type) throws IOException {
        int flags = in.getShort(2) & 0xffff;
        int questions = in.getShort(4) & 0xffff;
        int answers = in.getShort(6) & 0xffff;
        iz.a_2.c_2 code = responseCode(flags & 0xf);
        in.position(12);
        for (int i = 0; i < questions; i++) {
            skipName(in);
            in.position(in.position() + 4);
        }
        Set<Object> data = new LinkedHashSet<>();
        for (int i = 0; i < answers; i++) {
            skipName(in);
            int recordType = in.getShort() & 0xffff;
            in.getShort(); // class
            in.getInt(); // ttl
            int length = in.getShort() & 0xffff;
            int end = in.position() + length;
            if (end > in.limit()) {
                throw new IOException("Truncated DNS answer");
            }
            if (recordType == type.value && type == pz.u_2.c_2.TXT) {
                List<byte[]> strings = new ArrayList<>();
                while (in.position() < end) {
                    byte[] part = new byte[in.get() & 0xff];
                    in.get(part);
                    strings.add(part);
                }
                data.add(new pz.y_2(strings));
            }
            in.position(end);
        }
        return new c_2<>(code, data);
    }

    private static void skipName(ByteBuffer in) {
        while (true) {
            int length = in.get() & 0xff;
            if (length == 0) {
                return;
            }
            if ((length & 0xc0) == 0xc0) {
                in.get(); // pointer to a name told before
                return;
            }
            in.position(in.position() + length);
        }
    }

    private static iz.a_2.c_2 responseCode(int value) throws IOException {
        for (iz.a_2.c_2 code : iz.a_2.c_2.values()) {
            if (code.value == value) {
                return code;
            }
        }
        throw new IOException("Unknown DNS response code " + value);
    }

    /** The first name server of the system: Android's net.dns1, else /etc/resolv.conf. */
    private static InetAddress systemServer() throws IOException {
        String server = System.getProperty("net.dns1");
        if (server == null || server.isEmpty()) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/etc/resolv.conf"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("nameserver")) {
                        server = line.substring("nameserver".length()).trim();
                        break;
                    }
                }
            }
        }
        if (server == null || server.isEmpty()) {
            throw new IOException("No DNS server configured");
        }
        return InetAddress.getByName(server);
    }
}
