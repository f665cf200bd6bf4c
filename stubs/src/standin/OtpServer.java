// Stand-in for the broker's back end (test use only): the OTP token server of ByteChannel.
package standin;

import symevel.winotp.token.KeyInfo;
import zennevio.codec.MessageType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One request per connection, framed as ByteChannel writes it: a 2-byte length, then the payload
 * whose first short is the service. Services: 1 apply, 3 delete, 6 verify, 7 enquiry, 12 key
 * sync. The token key is the user id of users.txt; a token exists where the user has an OTP
 * secret, and codes are checked with Totp. A reply of services 1, 3 and 6 is, as ByteChannel
 * reads it: service, key, the token's sequence, the result (0 success, else an error code
 * OtpFrame's panes know) and the data (1: the text shown on the verify page, 6: the token key).
 * Apply issues a token sequence to a user with an OTP secret and the right password; verify takes
 * that sequence, the machine key the apply named and the user's current code, and answers the
 * token key that TokenManager adds to the machine key to get the user's OTP secret.
 */
final class OtpServer implements Runnable {

  private final StandIn server;
  private final ServerSocket socket;
  /** Applied, not yet verified: user -> {sequence, machine key (hex)}. */
  private final Map<String, Object[]> applied = new HashMap<String, Object[]>();
  private int sequence;

  OtpServer(StandIn server, ServerSocket socket) {
    this.server = server;
    this.socket = socket;
  }

  public void run() {
    while (!socket.isClosed()) {
      try {
        Socket s = socket.accept();
        try {
          s.setSoTimeout(5000);
          DataInputStream in = new DataInputStream(s.getInputStream());
          byte[] packet = new byte[in.readUnsignedShort()];
          in.readFully(packet);
          byte[] reply = answer(ByteBuffer.wrap(packet));
          DataOutputStream out = new DataOutputStream(s.getOutputStream());
          out.writeShort(reply.length);
          out.write(reply);
          out.flush();
        }
        catch (Exception e) {
        }
        finally {
          s.close();
        }
      }
      catch (IOException e) {
      }
    }
  }

  byte[] answer(ByteBuffer in) {
    int service = in.getShort();
    if (service == 12) {
      int n = in.getShort();
      ByteBuffer out = ByteBuffer.allocate(4096);
      out.putShort((short) 12).putShort((short) n);
      for (int i = 0; i < n; i++) {
        String name = text(in);
        short id = in.getShort();
        Data.User u = server.data.users.get(name);
        put(out, name);
        out.putShort(id);
        out.put((byte) (u != null && u.otpSecret != null ? 'A' : 'N'));
      }
      return bytes(out);
    }
    String key = text(in);
    Data.User u = server.data.users.get(key);
    boolean ok;
    String msg;
    int seq = 0, result;
    switch (service) {
      case 6: { // verify: sequence, device (machine) key, code
        seq = in.getShort();
        byte[] device = new byte[in.getShort()];
        in.get(device);
        String code = text(in);
        Object[] a;
        synchronized (applied) {
          a = applied.get(key);
        }
        if (a == null || ((Integer) a[0]).intValue() != seq || !KeyInfo.toHex(device).equalsIgnoreCase((String) a[1]))
          result = -151;
        else if (u.otpSecret == null || !Session.otpOk(u.otpSecret, code, 0))
          result = -152;
        else {
          synchronized (applied) {
            applied.remove(key);
          }
          // the token key: with the machine key added (SyncmonUtil.addHashes) it gives the secret
          BigInteger mod = BigInteger.ONE.shiftLeft(160);
          BigInteger k = new BigInteger(u.otpSecret, 16).subtract(new BigInteger(1, device)).mod(mod);
          byte[] b = k.add(mod).toByteArray();
          return reply(6, key, seq, 0, Arrays.copyOfRange(b, b.length - 20, b.length));
        }
        return reply(6, key, seq, result, ("OTP verify refused (" + result + ")").getBytes(StandardCharsets.UTF_8));
      }
      case 7: { // enquiry: password, code; answered as records
        String pwd = text(in);
        String code = text(in);
        ok = tokenUser(u, pwd, code);
        ByteBuffer out = ByteBuffer.allocate(4096);
        out.putShort((short) 7);
        put(out, key);
        out.putShort((short) (ok ? 0 : 1));
        out.putShort((short) (ok ? 1 : 0));
        if (ok) {
          out.putShort((short) 1);
          put(out, u.id);
          put(out, u.name);
          out.putLong(System.currentTimeMillis());
          out.put((byte) 'A');
        }
        return bytes(out);
      }
      case 3: { // delete: password, code, service id
        String pwd = text(in);
        String code = text(in);
        seq = in.getShort();
        ok = tokenUser(u, pwd, code);
        if (ok)
          u.otpSecret = null;
        msg = ok ? "Token deleted" : "Password or OTP is wrong";
        result = ok ? 0 : 1;
        break;
      }
      case 1: { // apply: password, random number, machine key (hex)
        String pwd = text(in);
        in.get(new byte[in.getShort()]);
        String machine = text(in);
        if (u == null || u.otpSecret == null) {
          result = -4;
          msg = "No OTP account " + key;
        }
        else if (!pwd.equals(hex(u.password))) {
          result = -101;
          msg = "Password is wrong";
        }
        else {
          synchronized (applied) {
            seq = ++sequence;
            applied.put(key, new Object[] {Integer.valueOf(seq), machine});
          }
          result = 0;
          msg = "Enter the 6-digit code of your token";
        }
        break;
      }
      default:
        result = 1;
        msg = "Stand-in: OTP service " + service + " is not served";
    }
    return reply(service, key, seq, result, msg.getBytes(StandardCharsets.UTF_8));
  }

  /** service, key, sequence (ByteChannel's data_len), result (its dataFormat), data */
  private static byte[] reply(int service, String key, int seq, int result, byte[] data) {
    ByteBuffer out = ByteBuffer.allocate(4096);
    out.putShort((short) service);
    put(out, key);
    out.putShort((short) seq);
    out.putShort((short) result);
    out.putShort((short) data.length);
    out.put(data);
    return bytes(out);
  }

  private boolean tokenUser(Data.User u, String pwdHex, String code) {
    return u != null && u.otpSecret != null && pwdHex.equals(hex(u.password)) && Session.otpOk(u.otpSecret, code, 0);
  }

  /** The password form ByteChannel sends: upper-case hex of MessageType.digest. */
  static String hex(String password) {
    String h = new BigInteger(1, MessageType.digest(password)).toString(16).toUpperCase();
    while (h.length() < 40)
      h = "0" + h;
    return h;
  }

  private static String text(ByteBuffer in) {
    byte[] b = new byte[in.getShort()];
    in.get(b);
    return new String(b, StandardCharsets.UTF_8);
  }

  private static void put(ByteBuffer out, String s) {
    byte[] b = s.getBytes(StandardCharsets.UTF_8);
    out.putShort((short) b.length);
    out.put(b);
  }

  private static byte[] bytes(ByteBuffer out) {
    byte[] b = new byte[out.position()];
    out.flip();
    out.get(b);
    return b;
  }
}
