// Stand-in for the framework's network unit, the gateway this module runs in, which cannot be had.
// It holds the unit's tasks, modules and functions and its invoker, and its main starts the module
// as the host does: it loads the module's Spring XML, then runs each line of standard input,
// "beanName [param]", as a command (printing its result) or as a task (init, then start).
package com.altaza.framework.base;

import com.altaza.framework.util.GlobleStaticHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class NetworkUnit {
	private static final Logger logger = LoggerFactory.getLogger(NetworkUnit.class);

	private Map<Short, ITask> taskMap = new HashMap<Short, ITask>();
	private Map<Short, IModule> moduleMap = new HashMap<Short, IModule>();
	private List<IFunction> functions = new ArrayList<IFunction>();
	private Invoker invoker = new Invoker();

	public static void main(String[] args) throws Exception {
		GlobleStaticHandler.ctx = new ClassPathXmlApplicationContext("dynamicload.xml");
		GlobleStaticHandler.networkUnit = new NetworkUnit();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+", 2);
			if (words[0].isEmpty()) {
				continue;
			}
			try {
				Object bean = GlobleStaticHandler.ctx.getBean(words[0]);
				if (bean instanceof ICommand) {
					System.out.println(((ICommand<?>) bean).execute(words.length > 1 ? words[1] : null));
				} else if (bean instanceof ITask) {
					((ITask) bean).init();
					((ITask) bean).start();
				} else {
					System.out.println(words[0] + " is neither a command nor a task");
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}

	public Map<Short, ITask> getTaskMap() {
		return taskMap;
	}

	public void setTaskMap(Map<Short, ITask> taskMap) {
		this.taskMap = taskMap;
		logger.info("network unit task map: " + taskMap);
	}

	public Map<Short, IModule> getModuleMap() {
		return moduleMap;
	}

	public void setModuleMap(Map<Short, IModule> moduleMap) {
		this.moduleMap = moduleMap;
		logger.info("network unit module map: " + moduleMap);
	}

	public void registFunction(IFunction function) {
		functions.add(function);
		logger.info("network unit function registered: " + function);
	}

	public List<IFunction> getFunctions() {
		return functions;
	}

	public Invoker getInvoker() {
		return invoker;
	}
}
