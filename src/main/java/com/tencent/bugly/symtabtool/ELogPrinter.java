/*
 * Implements ELog.LogPrinter by printing each message on one line of standard output, after a
 * level tag of [D], [E], [I] or [W]. Errors also go to standard output.
 */
package com.tencent.bugly.symtabtool;

public class ELogPrinter implements ELog.LogPrinter {

	@Override
	public void printDebug(String msg) {
		System.out.print("[D]");
		System.out.println(msg);
	}

	@Override
	public void printError(String msg) {
		System.out.print("[E]");
		System.out.println(msg);
	}

	@Override
	public void printInfo(String msg) {
		System.out.print("[I]");
		System.out.println(msg);
	}

	@Override
	public void printWarn(String msg) {
		System.out.print("[W]");
		System.out.println(msg);
	}

}
