package com.symevel.otp.channel;

import static org.junit.jupiter.api.Assertions.*;

import com.symevel.otp.tools.Totp;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import lordeTor.syncmon.SyncmonUtil;
import org.junit.jupiter.api.Test;
import standin.StandIn;
import symevel.winotp.token.KeyInfo;

/**
 * The OTP token's registration as the token screens send it (ApplyPane, VerifyPane) against the
 * stand-in's OTP server on port 9002, read as OtpFrame reads it: result in dataFormat, the
 * token's sequence in dataLength.
 */
class ByteChannelTest {

    /**
     * Each reply adds one entry: five items for data, one item for a timeout or an error.
     */
    final BlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
    final ByteChannelListener listener = new ByteChannelListener() {
        public void onStringArray(String[] strings, int[] ids, char[] dataFormats) {}
        public void onData(int service, String key, int dataLength, int dataFormat, Object data) {
            got.add(new Object[] {service, key, dataLength, dataFormat, data});
        }
        public void onRecords(int service, String key, int dataLength, Object[] records) {}
        public void onTimeout() { got.add(new Object[] {"timeout"}); }
        public void onError(String source, String action, Exception exception) { got.add(new Object[] {exception}); }
    };

    StandIn backEnd;

    @Test
    void tokenIsIssuedForThePasswordAndCode() throws Exception {
        backEnd = zennevio.bss.DBHarness.standIn(new Properties());
        try {
            // the machine key TokenManager takes from dmidecode's system UUID
            byte[] machine = "4c4c4544004235108052b7c04f4e3232".getBytes("UTF-8");
            // users.txt's secret for 1000002 is the hex of these bytes
            byte[] secret = "12345678901234567890".getBytes("US-ASCII");

            // In a data reply, r[2] is dataLength (the sequence), r[3] is dataFormat (0 on
            // success) and r[4] is the data.
            Object[] r = apply("client02", machine);
            assertEquals(0, r[3]);
            int sequence = (Integer) r[2];
            assertTrue(sequence > 0);

            // The code is made from the secret the server holds for 1000002, so the server can
            // check it for this sequence.
            r = verify(machine, sequence, Totp.generateCurrentCode(secret));
            assertEquals(0, r[3]);
            // The server echoes the sequence it issued in apply.
            assertEquals(sequence, r[2]);
            // the token key, added to the machine key as TokenManager does, makes the user's codes
            byte[] token = SyncmonUtil.addHashes((byte[]) r[4], machine, 20);
            assertEquals(Totp.generateCurrentCode(secret), Totp.generateCurrentCode(token));
        } finally {
            backEnd.stop();
        }
    }

    Object[] apply(String password, byte[] machine) throws Exception {
        // a channel per request: a channel closes itself after handing on its reply
        ByteChannel channel = new ByteChannel(listener);
        channel.connect(System.getProperty("otp.host"), backEnd.port("port.otp"));
        channel.sendLogin("1000002", password, new byte[16], KeyInfo.toHex(machine), null);
        return reply();
    }

    Object[] verify(byte[] machine, int sequence, String code) throws Exception {
        ByteChannel channel = new ByteChannel(listener);
        channel.connect(System.getProperty("otp.host"), backEnd.port("port.otp"));
        // The same machine key that apply registered, together with the issued sequence.
        channel.sendBinary("1000002", machine, sequence, code);
        return reply();
    }

    Object[] reply() throws Exception {
        // Waits at most 10 s, so a silent server fails the test.
        Object[] r = got.poll(10, TimeUnit.SECONDS);
        assertNotNull(r);
        // A timeout or an error gives a one-item entry; this fails and shows that entry.
        assertEquals(5, r.length, String.valueOf(r[0]));
        return r;
    }
}
