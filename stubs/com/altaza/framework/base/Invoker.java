// Stand-in for the framework's Invoker, which cannot be had. The framework sends the command to the
// management platform, a server that cannot be had here; this stand-in answers with the text of the
// file that the command names, and throws when there is no such file.
package com.altaza.framework.base;

import java.nio.file.Files;
import java.nio.file.Paths;

public class Invoker {
	public Object exeCmd(String cmd) throws Exception {
		return Files.readString(Paths.get(cmd));
	}
}
