/*
 * Checks that BSSMain starts from a userconfig.ini in its working directory. The test writes that
 * file into a temporary directory and starts BSSMain there in a child JVM. It collects the child's
 * merged stdout and stderr until the login window prints its "timenow:" line, or for at most a
 * minute. It then ends the process and checks the collected log.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * BSSMain reads userconfig.ini from the working directory, so it runs in its own process there.
 */
class BSSMainTest {

  @Test
  void userconfigStartsTheMainWindowAndLogin(@TempDir Path dir) throws Exception {
    Files.write(dir.resolve("userconfig.ini"), ("TYPE=CLIENT\nTRADESYSTEM=1\nALLIP=127.0.0.1\nPORT=1\nTITLE1=Sample\n"
        + "IPDB=127.0.0.1\nIPTRX=127.0.0.1\nIPNEWS=127.0.0.1\nIPOMNI=127.0.0.1\nIPNEWSFR=127.0.0.1\n").getBytes("UTF-8"));
    // The child's class path is this JVM's java.class.path plus the URLs of every URLClassLoader
    // among the test's class loaders, so BSSMain finds the same classes even when the runner loads
    // them through its own loader.
    StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
    for (ClassLoader l = getClass().getClassLoader(); l != null; l = l.getParent())
      if (l instanceof URLClassLoader)
        for (URL u : ((URLClassLoader) l).getURLs())
          cp.append(File.pathSeparator).append(new File(u.toURI()).getPath());
    // broker.url points at port 1 on the loopback address, so the broker-name updater gets no list
    // from the web; user.home is passed on unchanged.
    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp.toString(),
        "-Dbroker.url=http://127.0.0.1:1/broker/", "-Duser.home=" + System.getProperty("user.home"), "BSSMain");
    pb.directory(dir.toFile()).redirectErrorStream(true);
    Process p = pb.start();
    StringBuilder out = new StringBuilder();
    try {
      BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
      // The deadline is checked only between lines, so a readLine that is waiting for output holds
      // the loop past it.
      long end = System.currentTimeMillis() + 60000;
      String line;
      while (System.currentTimeMillis() < end && (line = r.readLine()) != null) {
        out.append(line).append('\n');
        // printed by the login window once it is built
        if (line.contains("timenow:"))
          break;
      }
    }
    finally {
      // This runs in finally, so the child is stopped even when reading fails; the ten-second wait
      // lets it exit before the assertions.
      p.destroy();
      p.waitFor(10, TimeUnit.SECONDS);
    }
    // Each assertion's message is the whole log, so a failure shows what the child printed.
    assertTrue(out.indexOf("reading userconfig.ini") >= 0, out.toString());
    assertTrue(out.indexOf("v10.25") >= 0, out.toString());
    assertTrue(out.indexOf("timenow:") >= 0, out.toString());
    assertFalse(out.indexOf("ERROR!!!") >= 0, out.toString());
  }
}
