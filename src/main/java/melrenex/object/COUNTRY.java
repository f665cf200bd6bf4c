package melrenex.object;

/**
 * Country numbers are bytes from 0 to 16, with 0 set aside as reserved. None of them passes 127,
 * so no cast is needed.
 */
public final class COUNTRY {
    /** Reserved */
    public static final byte RESERVED = 0;
    /** SOM country */
    public static final byte SOM      = 1;
    /** NOM country */
    public static final byte NOM      = 2;
    /** FOM country */
    public static final byte FOM      = 3;
    /** OMF country */
    public static final byte OMF      = 4;
    /** OMib country */
    public static final byte OMib     = 5;
    /** OMLX country */
    public static final byte OMLX     = 6;
    /** OTOB country */
    public static final byte OTOB     = 7;
    /** EOE country */
    public static final byte EOE      = 8;
    /** BOB country */
    public static final byte BOB      = 9;
    /** AMEX country */
    public static final byte AMEX     = 10;
    /** CED country */
    public static final byte CED      = 11;
    /** HKFE country */
    public static final byte HKFE     = 12;
    /** EL_EX country */
    public static final byte EL_EX    = 13;
    /** NordPool country */
    public static final byte NordPool = 14;
    /** ASX country */
    public static final byte ASX      = 15;
    /** NOS country */
    public static final byte NOS      = 16;
}
