package com.symevel.otp.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import org.junit.jupiter.api.Test;

/** HOTP/TOTP codes against the RFC 4226 test values (HmacSHA1, 6 digits). */
class TotpTest {

    static final byte[] KEY = "12345678901234567890".getBytes();

    @Test
    void generateAndVerify() {
        // toByteArray gives one byte each for 0, 1 and 9, yet these are the values for an 8-byte
        // counter, so a short counter must give the same code.
        assertEquals("755224", Totp.generateCode(KEY, BigInteger.valueOf(0).toByteArray()));
        assertEquals("287082", Totp.generateCode(KEY, BigInteger.valueOf(1).toByteArray()));
        assertEquals("520489", Totp.generateCode(KEY, BigInteger.valueOf(9).toByteArray()));
        // the current code is the one of the current 60 s step
        long step = System.currentTimeMillis() / 1000 / Config.timeStep;
        String now = Totp.generateCurrentCode(KEY);
        // The step can turn over between reading the clock and making the code, so the next step's
        // code is accepted too.
        assertTrue(now.equals(Totp.generateCode(KEY, BigInteger.valueOf(step).toByteArray()))
                || now.equals(Totp.generateCode(KEY, BigInteger.valueOf(step + 1).toByteArray())));
    }
}
