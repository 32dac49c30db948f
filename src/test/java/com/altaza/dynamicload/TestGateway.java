/*
 * Builds the test fixture: a fresh gateway folder tree under the working directory and a newly
 * loaded module context, published through GlobleStaticHandler as NetworkUnit.main does, plus
 * UTF-8 file helpers the tests use to drop and check files.
 */
package com.altaza.dynamicload;

import com.altaza.framework.base.NetworkUnit;
import com.altaza.framework.util.GlobleStaticHandler;
import com.altaza.framework.util.SysConfigHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.util.FileSystemUtils;

/**
 * Starts the module from its shipped wiring as the host does, with a new gateway/ folder in the
 * working directory (target/test-work).
 */
public class TestGateway {

	public static ClassPathXmlApplicationContext start() throws Exception {
		// Deleting first keeps files one test leaves behind from reaching the next.
		FileSystemUtils.deleteRecursively(Paths.get("gateway"));
		Files.createDirectories(Paths.get("gateway/beans"));
		Files.createDirectories(Paths.get("gateway/move"));
		// The node list is static and SysConfigHelper.init only appends, so entries from an
		// earlier context would inflate the counts tests assert.
		SysConfigHelper.getNodeList().clear();
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("dynamicload.xml");
		GlobleStaticHandler.ctx = ctx;
		GlobleStaticHandler.networkUnit = new NetworkUnit();
		return ctx;
	}

	public static void write(String path, String text) throws Exception {
		Path file = Paths.get(path);
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}

	public static String read(String path) throws Exception {
		return Files.readString(Paths.get(path));
	}

	public static boolean exists(String path) {
		return Files.exists(Paths.get(path));
	}
}
