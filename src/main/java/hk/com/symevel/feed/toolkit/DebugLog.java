/*
 * Static logger in which every output path goes through write. write stamps each line with
 * Clock.time() and then prints it to the console, appends it to a file, or both.
 */
package hk.com.symevel.feed.toolkit;

import hk.com.symevel.queue.Clock;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log lines to the console, or to a file once setFileName is called (then to the console as well
 * only with setSystemOut(true)). debug lines show with -Ddebug=true.
 */
public class DebugLog {
	private static String fileName = null;
	private static boolean systemOut = false;
	/**
	 * Read once when the class loads, so setting the system property "debug" later changes
	 * nothing.
	 */
	private static final boolean debug = Boolean.getBoolean("debug");

	public static void setFileName(String name) {
		fileName = name;
	}

	public static void setSystemOut(boolean set) {
		systemOut = set;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void output(String s) {
		write(s);
	}

	public static void warning(Object src, String s) {
		write((src == null ? "" : src.getClass().getName() + " ") + "WARNING " + s);
	}

	public static void debug(Object src, String s) {
		if (debug) {
			write((src == null ? "" : src.getClass().getName() + " ") + "DEBUG " + s);
		}
	}

	public static void exception(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		write("EXCEPTION " + sw);
	}

	private static synchronized void write(String s) {
		String line = Clock.time() + " " + s;
		// The console gets the line when no file is set, or when setSystemOut(true) was called.
		if (fileName == null || systemOut) {
			System.out.println(line);
		}
		if (fileName != null) {
			// The file is opened in append mode and closed for each line; if writing fails, the
			// line goes to the console instead. Because write is synchronized, lines from
			// different threads stay whole and in order.
			try (FileWriter out = new FileWriter(fileName, true)) {
				out.write(line + System.lineSeparator());
			} catch (Exception e) {
				System.out.println(line);
			}
		}
	}
}
