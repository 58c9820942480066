package com.tencent.bugly.symtabtool;

/**
 * The tools' log facade. Messages go to the printer that is set; with none set, info and debug go
 * to standard output and warnings and errors to standard error. A message is formatted only when
 * arguments are given.
 */
public class ELog {

	public interface LogPrinter {
		void printDebug(String msg);

		void printError(String msg);

		void printInfo(String msg);

		void printWarn(String msg);
	}

	private static LogPrinter printer = null;

	public static void setPrinter(LogPrinter logPrinter) {
		printer = logPrinter;
	}

	private static String format(String fmt, Object... args) {
		return args == null || args.length == 0 ? fmt : String.format(fmt, args);
	}

	public static void debug(String fmt, Object... args) {
		String msg = format(fmt, args);
		if (printer != null) {
			printer.printDebug(msg);
		} else {
			System.out.println(msg);
		}
	}

	public static void info(String fmt, Object... args) {
		String msg = format(fmt, args);
		if (printer != null) {
			printer.printInfo(msg);
		} else {
			System.out.println(msg);
		}
	}

	public static void warn(String fmt, Object... args) {
		String msg = format(fmt, args);
		if (printer != null) {
			printer.printWarn(msg);
		} else {
			System.err.println(msg);
		}
	}

	public static void error(String fmt, Object... args) {
		String msg = format(fmt, args);
		if (printer != null) {
			printer.printError(msg);
		} else {
			System.err.println(msg);
		}
	}

	/**
	 * Returns true when the throwable was logged through the printer; with no printer the caller
	 * prints it itself.
	 */
	public static boolean error(Throwable t) {
		if (printer == null) {
			return false;
		}
		java.io.StringWriter out = new java.io.StringWriter();
		t.printStackTrace(new java.io.PrintWriter(out));
		printer.printError(out.toString());
		return true;
	}
}
