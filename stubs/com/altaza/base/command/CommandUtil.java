// Stand-in for the framework's CommandUtil, which cannot be had: turns a configured command into the
// form the invoker takes.
package com.altaza.base.command;

public class CommandUtil {
	public static String parseCommand(String cmd) {
		return cmd.trim();
	}
}
