/*
 * Runs the system-config commands in order: loadXmlConfigCmd fetches a config into
 * gateway/cfg/systemconfig.xml.temp, viewXmlConfigCmd shows that copy, loadNodeList2MemoryCmd
 * makes it the live file while keeping a backup and the first original, and the go-back commands
 * restore one of those. The fetched text comes from the PLATFORM file, so tests steer the reply by
 * rewriting or deleting it.
 */
package com.altaza.dynamicload.systemconfig;

import static com.altaza.dynamicload.TestGateway.exists;
import static com.altaza.dynamicload.TestGateway.read;
import static com.altaza.dynamicload.TestGateway.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altaza.dynamicload.TestGateway;
import com.altaza.framework.base.ICommand;
import com.altaza.framework.util.SysConfigHelper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SystemconfigTest {

	private static final String LIVE = "gateway/systemconfig.xml";
	private static final String PLATFORM = "gateway/platform/systemconfig.xml";
	private static final String FIRST = "<config><node id=\"1\"/><node id=\"2\"/></config>";
	/**
	 * Line breaks and a trailing newline let the view test expect one <br> per line, five in all.
	 */
	private static final String FETCHED = "<config>\n<node id=\"1\"/>\n<node id=\"2\"/>\n<node id=\"3\"/>\n</config>\n";

	private ClassPathXmlApplicationContext ctx;

	@Before
	public void start() throws Exception {
		ctx = TestGateway.start();
		write(LIVE, FIRST);
		write(PLATFORM, FETCHED);
	}

	@After
	public void stop() {
		ctx.close();
	}

	/**
	 * Results are plain Objects, compared with true, false or expected text.
	 */
	private Object run(String command) throws Exception {
		return ctx.getBean(command, ICommand.class).execute(null);
	}

	private void fetchAndApply() throws Exception {
		run("loadXmlConfigCmd");
		run("loadNodeList2MemoryCmd");
	}

	@Test
	public void loadXmlConfigCmdSavesTheReply() throws Exception {
		assertEquals(true, run("loadXmlConfigCmd"));
		assertEquals(FETCHED, read("gateway/cfg/systemconfig.xml.temp"));
	}

	@Test
	public void viewXmlConfigCmdShowsTheFetchedLines() throws Exception {
		run("loadXmlConfigCmd");
		assertEquals("<config><br><node id=\"1\"/><br><node id=\"2\"/><br><node id=\"3\"/><br></config><br>",
				run("viewXmlConfigCmd"));
	}

	@Test
	public void loadNodeList2MemoryCmdAppliesTheFetchedFile() throws Exception {
		run("loadXmlConfigCmd");
		assertEquals(true, run("loadNodeList2MemoryCmd"));
		assertEquals(FETCHED, read(LIVE));
		assertEquals(FIRST, read("gateway/cfg/backup/systemconfig.xml.bak"));
		assertEquals(FIRST, read("gateway/cfg/original/systemconfig.xml"));
		assertEquals(3, SysConfigHelper.getNodeList().size());
	}

	@Test
	public void goBackConfigCmdRestoresThePreviousFile() throws Exception {
		fetchAndApply();
		assertEquals(true, run("goBackConfigCmd"));
		assertEquals(FIRST, read(LIVE));
		// Two, not five: going back is expected to rebuild the node list rather than add FIRST's
		// nodes to the three held.
		assertEquals(2, SysConfigHelper.getNodeList().size());
	}

	@Test
	public void goBackOriginalCmdRestoresTheFirstFile() throws Exception {
		fetchAndApply();
		write(PLATFORM, "<config><node id=\"9\"/></config>");
		// The second apply backs up the three-node file, so only the original copy still holds
		// FIRST, telling the two go-back commands apart.
		fetchAndApply();
		assertEquals(true, run("goBackOriginalCmd"));
		assertEquals(FIRST, read(LIVE));
		assertEquals(2, SysConfigHelper.getNodeList().size());
	}

	@Test
	public void noReplyGivesFalseAndLeavesTheSaveFolder() throws Exception {
		write("gateway/cfg/kept.txt", "kept");
		Files.delete(Paths.get(PLATFORM));
		assertEquals(false, run("loadXmlConfigCmd"));
		// A failed fetch must leave gateway/cfg alone, shown by a file placed there first.
		assertTrue(exists("gateway/cfg/kept.txt"));
	}

	@Test
	public void commandsWithoutTheirCopiesFail() throws Exception {
		// No fetch has run, so no temp, backup or original copy exists; each command fails and the
		// live file stays as written.
		assertEquals("文件不存在.", run("viewXmlConfigCmd"));
		assertEquals(false, run("goBackConfigCmd"));
		assertEquals(false, run("goBackOriginalCmd"));
		assertEquals(false, run("loadNodeList2MemoryCmd"));
		assertEquals(FIRST, read(LIVE));
	}
}
