package ru.vallera.pos.fiscalprinter.mercury.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.OpenSessionRequest;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.OpenSessionResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.RegistrationResponse;
import ru.vallera.pos.fiscalprinter.mercury.connector.MercuryConnector;
import ru.vallera.pos.fiscalprinter.mercury.exceptions.MercuryPrinterException;

/**
 * Mercury commands travel as a 4-byte big-endian length followed by the JSON body; replies are JSON
 * with a result code, a description and the session key.
 */
public class RequestResponseTest {

    @Test
    public void requestIsFramedByItsLength() {
        byte[] frame = new OpenSessionRequest("COM3", false).setSessionKey(null).getBytes();
        int length = ByteBuffer.wrap(frame).getInt();
        assertEquals(frame.length - 4, length);

        String json = new String(Arrays.copyOfRange(frame, 4, frame.length), StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"command\":\"OpenSession\""));
        assertTrue(json, json.contains("\"portName\":\"COM3\""));
        // the session key is sent even when empty, other empty fields and the response type are not
        assertTrue(json, json.contains("\"sessionKey\":null"));
        assertFalse(json, json.contains("debug"));
        assertFalse(json, json.contains("responseType"));
    }

    @Test
    public void requestsAreEqualByClassAndCommandOnly() {
        Request<OpenSessionResponse> a = new OpenSessionRequest("COM3", false).setSessionKey("1");
        Request<OpenSessionResponse> b = new OpenSessionRequest("COM4", true).setSessionKey("2");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new Request<>(OpenSessionResponse.class, "OpenSession"));
    }

    @Test
    public void replyIsReadAndUnknownFieldsAreIgnored() throws Exception {
        String json = "{\"result\":0,\"description\":\"Ошибок нет\",\"sessionKey\":\"abc\","
                + "\"protocolVer\":\"1.5\",\"programDate\":\"2021-03-01\",\"newField\":1}";
        OpenSessionResponse r = Response.fromBytes(json.getBytes(StandardCharsets.UTF_8), OpenSessionResponse.class);
        assertEquals(0, r.getResult());
        assertEquals("Ошибок нет", r.getDescription());
        assertEquals("abc", r.getSessionKey());
        assertEquals("1.5", r.getProtocolVer());
        assertEquals(LocalDate.of(2021, 3, 1), r.getProgramDate());
    }

    @Test
    public void registrationFiscalSignAboveIntRangeIsKept() throws Exception {
        String json = "{\"result\":0,\"fnNum\":\"9999078900001234\",\"fiscalDocNum\":1,\"fiscalSign\":3456789012}";
        RegistrationResponse r = Response.fromBytes(json.getBytes(StandardCharsets.UTF_8), RegistrationResponse.class);
        assertEquals("3456789012", String.valueOf(r.getFiscalSign()));
    }

    @Test
    public void replyOfWrongShapeBecomesPrinterErrorWithTheJson() throws Exception {
        String json = "{\"result\":\"none\"}";
        try {
            Response.fromBytes(json.getBytes(StandardCharsets.UTF_8), OpenSessionResponse.class);
            fail();
        } catch (MercuryPrinterException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("Original JSON is " + json));
        }
    }

    @Test(timeout = 60000)
    public void replyLongerThanOneKilobyteIsReadWhole() throws Exception {
        String driverVer = StringUtils.repeat('7', 2000);
        try (ServerSocket server = new ServerSocket(50009)) {
            Thread driver = new Thread(() -> {
                try (Socket s = server.accept(); DataInputStream in = new DataInputStream(s.getInputStream())) {
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    while (true) {
                        byte[] request = new byte[in.readInt()];
                        in.readFully(request);
                        String reply = new String(request, StandardCharsets.UTF_8).contains("\"GetDriverInfo\"")
                                ? "{\"result\":0,\"driverVer\":\"" + driverVer + "\"}"
                                : "{\"result\":0,\"sessionKey\":\"k\",\"protocolVer\":\"1.0\",\"programDate\":\"2024-01-01\"}";
                        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                        out.writeInt(bytes.length);
                        out.write(bytes);
                        out.flush();
                    }
                } catch (Exception ignored) {
                    // the connector is done
                }
            });
            driver.setDaemon(true);
            driver.start();

            MercuryConnector connector = new MercuryConnector("COM1");
            connector.open();
            assertEquals(driverVer, connector.getDriverInfo().getDriverVer());
        }
    }
}
