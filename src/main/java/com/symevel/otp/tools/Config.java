/*
 * Holds the TOTP settings that Totp reads as static fields, so every Config instance shares one
 * set. writeExternal streams them as int, UTF, int, int, int, and readExternal reads them back in
 * that order, replacing the settings for the whole process.
 */
package com.symevel.otp.tools;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class Config implements Externalizable, Serializable, Cloneable {

    /**
     * Seconds per counter step; generateCurrentCode divides Unix seconds by it, so a zero here
     * throws ArithmeticException.
     */
    public static int timeStep = 60;
    public static String algorithm = "HmacSHA1";
    private static int digestLength = 20;
    public static int digits = 6;
    private static int resyncWindow = 2;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Must read in exactly the order writeExternal writes, or later fields take the wrong
        // bytes.
        timeStep = in.readInt();
        algorithm = in.readUTF();
        digestLength = in.readInt();
        digits = in.readInt();
        resyncWindow = in.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(timeStep);
        out.writeUTF(algorithm);
        out.writeInt(digestLength);
        out.writeInt(digits);
        out.writeInt(resyncWindow);
    }

}
