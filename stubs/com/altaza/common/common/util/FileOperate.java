// Stand-in for the framework's FileOperate, which cannot be had: writes a text file.
package com.altaza.common.common.util;

import java.nio.file.Files;
import java.nio.file.Paths;

public class FileOperate {
	public void newFile(String path, String content) throws Exception {
		Files.writeString(Paths.get(path), content);
	}
}
