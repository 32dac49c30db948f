/*
 * Exercises dynamic loading through beans of the shipped context: Spring XML dropped into
 * gateway/beans is loaded into the running context and deleted, a loaded LoadNetworkUnitBean is
 * handed to the global network unit, and files in gateway/move are relocated per move.properties.
 * Each test gets a fresh folder and context in @Before, closed in @After, so changes such as
 * fileMove's cover flag don't carry over.
 */
package com.altaza.dynamicload.springload;

import static com.altaza.dynamicload.TestGateway.exists;
import static com.altaza.dynamicload.TestGateway.read;
import static com.altaza.dynamicload.TestGateway.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.altaza.dynamicload.TestGateway;
import com.altaza.dynamicload.filereadwrite.FileReadWrite;
import com.altaza.framework.base.IModule;
import com.altaza.framework.base.NetworkUnit;
import com.altaza.framework.util.GlobleStaticHandler;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class DynamicLoadTest {

	/**
	 * An existing command class under a new id, so containsBean("newCmd") is true only if the
	 * dropped file was loaded.
	 */
	private static final String NEW_COMMAND =
			"<bean id=\"newCmd\" class=\"com.altaza.dynamicload.systemconfig.ViewXmlConfigCmd\"/>";

	/**
	 * key-type makes the keys Short, matching the (short) lookups below; value-ref names
	 * dynamicLoadTask from the shipped context, so a dropped file can refer to beans already
	 * loaded.
	 */
	private static final String UNIT_BEAN =
			"<bean id=\"loadNetworkUnitBean\" class=\"com.altaza.dynamicload.springload.LoadNetworkUnitBean\">"
			+ "<property name=\"taskMap\"><map key-type=\"java.lang.Short\">"
			+ "<entry key=\"1\" value-ref=\"dynamicLoadTask\"/></map></property>"
			+ "<property name=\"moduleMap\"><map key-type=\"java.lang.Short\">"
			+ "<entry key=\"2\"><bean class=\"com.altaza.dynamicload.springload.TestModule\"/></entry></map></property>"
			+ "<property name=\"subFunctionMap\"><map key-type=\"java.lang.Short\">"
			+ "<entry key=\"3\"><bean class=\"com.altaza.dynamicload.springload.TestFunction\"/></entry></map></property>"
			+ "</bean>";

	private ClassPathXmlApplicationContext ctx;

	@Before
	public void start() throws Exception {
		ctx = TestGateway.start();
	}

	@After
	public void stop() {
		ctx.close();
	}

	/**
	 * Wraps definitions in a Spring beans root with its schema, making the dropped file a complete
	 * bean definition document.
	 */
	private static String beans(String content) {
		return "<beans xmlns=\"http://www.springframework.org/schema/beans\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:schemaLocation=\"http://www.springframework.org/schema/beans"
				+ " http://www.springframework.org/schema/beans/spring-beans.xsd\">" + content + "</beans>";
	}

	@Test
	public void dynamicLoadCmdLoadsBeansUpdatesTheUnitAndMovesFiles() throws Exception {
		write("gateway/beans/new.xml", beans(NEW_COMMAND + UNIT_BEAN));
		write("gateway/move/a.txt", "a");
		write("gateway/move/b.txt", "b");
		// Each line maps a file name in gateway/move to a target folder; gateway/targets/one
		// doesn't exist yet, so nested folders must be created, and the file keeps its name there.
		write("gateway/move/move.properties", "a.txt=gateway/targets/one\nb.txt=gateway/two\n");

		assertTrue(ctx.getBean("dynamicLoadCmd", DynamicLoadCmd.class).execute(null));

		assertTrue(ctx.containsBean("newCmd"));
		assertFalse(exists("gateway/beans/new.xml"));
		LoadNetworkUnitBean loaded = ctx.getBean("loadNetworkUnitBean", LoadNetworkUnitBean.class);
		NetworkUnit unit = GlobleStaticHandler.networkUnit;
		// Tasks arrive as the very map instance, while modules are checked per key, since the
		// module map is merged rather than replaced.
		assertSame(loaded.getTaskMap(), unit.getTaskMap());
		assertSame(ctx.getBean("dynamicLoadTask"), unit.getTaskMap().get((short) 1));
		assertSame(loaded.getModuleMap().get((short) 2), unit.getModuleMap().get((short) 2));
		assertEquals(new ArrayList<Object>(loaded.getSubFunctionMap().values()), unit.getFunctions());
		assertEquals("a", read("gateway/targets/one/a.txt"));
		assertEquals("b", read("gateway/two/b.txt"));
		assertFalse(exists("gateway/move/a.txt"));
		assertFalse(exists("gateway/move/move.properties"));
	}

	@Test
	public void dynamicLoadTaskLoadsDroppedBeans() throws Exception {
		write("gateway/beans/new.xml", beans(NEW_COMMAND));

		ctx.getBean("dynamicLoadTask", DynamicLoadTask.class).start();

		assertTrue(ctx.containsBean("newCmd"));
	}

	@Test
	public void updateKeepsOtherModulesAndReplacesThoseWithTheSameKey() throws Exception {
		IModule kept = new TestModule();
		IModule loadedModule = new TestModule();
		GlobleStaticHandler.networkUnit.getModuleMap().put((short) 1, kept);
		GlobleStaticHandler.networkUnit.getModuleMap().put((short) 2, new TestModule());
		LoadNetworkUnitBean loaded = new LoadNetworkUnitBean();
		loaded.getModuleMap().put((short) 2, loadedModule);
		// Registering a prebuilt bean lets the update service find loadNetworkUnitBean without any
		// dropped XML.
		ctx.getBeanFactory().registerSingleton("loadNetworkUnitBean", loaded);

		ctx.getBean("updateNetworkUnitService", IUpdateNetworkUnitService.class).updateNetworkUnit();

		assertSame(kept, GlobleStaticHandler.networkUnit.getModuleMap().get((short) 1));
		// Key 1 survives and key 2 now holds the loaded module: the update merges by key.
		assertSame(loadedModule, GlobleStaticHandler.networkUnit.getModuleMap().get((short) 2));
	}

	@Test
	public void fileMoveKeepsFilesItDoesNotMove() throws Exception {
		FileReadWrite fileMove = ctx.getBean("fileMove", FileReadWrite.class);
		fileMove.setCover(false);
		write("gateway/one/a.txt", "old");
		write("gateway/move/a.txt", "new");
		write("gateway/move/b.txt", "b");
		write("gateway/move/c.txt", "c");
		// a.txt targets a folder already holding a.txt with cover off, b.txt targets an existing
		// file rather than a folder, and c.txt has no entry; all three must stay.
		write("gateway/move/move.properties", "a.txt=gateway/one\nb.txt=gateway/one/a.txt\n");

		fileMove.changeDirectory();

		assertEquals("old", read("gateway/one/a.txt"));
		assertEquals("new", read("gateway/move/a.txt"));
		assertEquals("b", read("gateway/move/b.txt"));
		assertEquals("c", read("gateway/move/c.txt"));
	}

	@Test
	public void fileMoveWithoutPropertiesMovesNothing() throws Exception {
		write("gateway/move/a.txt", "a");

		// With no move.properties the move is expected to do nothing and not throw.
		ctx.getBean("fileMove", FileReadWrite.class).changeDirectory();

		assertEquals("a", read("gateway/move/a.txt"));
	}
}
