/*
 * Computes time-based one-time passwords. generateCurrentCode turns the current Unix time into a
 * step counter using Config.timeStep. generateCode pads that counter to eight bytes, HMACs it with
 * Config.algorithm, truncates the digest to 31 bits and reduces it to Config.digits decimal
 * digits.
 */
package com.symevel.otp.tools;

import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Totp {

    /**
     * Wraps checked crypto failures, such as an unknown algorithm name or a rejected key, in an
     * unchecked UndeclaredThrowableException so callers need no throws clause.
     */
    private static byte[] hmac(String algo, byte[] keyBytes, byte[] message) {
        try {
            Mac mac = Mac.getInstance(algo);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "RAW");
            mac.init(secretKey);
            return mac.doFinal(message);
        } catch (GeneralSecurityException gse) {
            throw new UndeclaredThrowableException(gse);
        }
    }

    private static final int[] powersOfTen = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000,
            100000000 };

    public static String generateCode(byte[] key, byte[] counter) {

        int digits = Config.digits;
        String algo = Config.algorithm;

        byte data[] = counter;
        byte[] message;

        // left-pad the counter with zeros to 8 bytes
        if (data.length < 8) {
            message = new byte[8];
            for (int i = 0; i < 8; i++) {
                // Example: a 2-byte counter fills message[6] and message[7] from data[0] and
                // data[1], and slots 0 to 5 stay zero.
                if (i - 8 + data.length >= 0) {
                    message[i] = data[i - 8 + data.length];
                } else {
                    message[i] = 0;
                }
            }
        } else {
            // Counters of eight or more bytes are used unchanged, not truncated.
            message = data;
        }
        byte hash[] = hmac(algo, key, message);

        // dynamic truncation: the low nibble of the last byte picks the offset
        int offset = hash[hash.length - 1] & 0xf;
        // Masking the first byte with 0x7f clears the sign bit, so binary is never negative and
        // the modulo below cannot go negative.
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        // Config.digits must be 0 to 8 or this index throws; with 6 digits, 1234567 becomes
        // 234567.
        int otp = binary % powersOfTen[digits];
        String result = Integer.toString(otp);
        while (result.length() < digits) {
            result = "0" + result;
        }
        return result;
    }

    public static String generateCurrentCode(byte[] key) {
        long lval = System.currentTimeMillis() / 1000;
        // toByteArray gives the minimal big-endian form, e.g. step 300 yields the two bytes 0x01
        // 0x2C, which generateCode then pads to eight.
        BigInteger bi = BigInteger.valueOf(lval / Config.timeStep);
        return generateCode(key, bi.toByteArray());
    }

}
