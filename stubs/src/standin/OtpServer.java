// Stand-in for the broker's back end (test use only): the OTP token server of ByteChannel.
package standin;

import zennevio.codec.MessageType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * One request per connection, framed as ByteChannel writes it: a 2-byte length, then the payload
 * whose first short is the service. Services: 1 apply, 3 delete, 6 verify, 7 enquiry, 12 key
 * sync. The token key is the user id of users.txt; a token exists where the user has an OTP
 * secret, and codes are checked with Totp. The status (data_len) is 0 for success, 1 otherwise.
 */
final class OtpServer implements Runnable {

  private final StandIn server;
  private final ServerSocket socket;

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
    switch (service) {
      case 6: { // verify: device key, counter, code
        in.getShort();
        byte[] device = new byte[in.getShort()];
        in.get(device);
        String code = text(in);
        ok = u != null && u.otpSecret != null && Session.otpOk(u.otpSecret, code, 0);
        msg = ok ? "OTP verified" : "OTP is wrong";
        break;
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
        ok = tokenUser(u, pwd, code);
        if (ok)
          u.otpSecret = null;
        msg = ok ? "Token deleted" : "Password or OTP is wrong";
        break;
      }
      case 1: { // apply: password; the stand-in issues no new tokens
        String pwd = text(in);
        ok = false;
        msg = u != null && pwd.equals(hex(u.password)) ? "Stand-in: no new tokens are issued" : "Password is wrong";
        break;
      }
      default:
        ok = false;
        msg = "Stand-in: OTP service " + service + " is not served";
    }
    ByteBuffer out = ByteBuffer.allocate(4096);
    out.putShort((short) service);
    put(out, key);
    out.putShort((short) (ok ? 0 : 1));
    out.putShort((short) 0);
    put(out, msg);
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
