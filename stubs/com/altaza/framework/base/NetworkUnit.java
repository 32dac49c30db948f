// Stand-in for the framework's network unit, the gateway this module runs in, which cannot be had.
// It holds the unit's tasks, modules and functions and its invoker.
package com.altaza.framework.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkUnit {
	private Map<Short, ITask> taskMap = new HashMap<Short, ITask>();
	private Map<Short, IModule> moduleMap = new HashMap<Short, IModule>();
	private List<IFunction> functions = new ArrayList<IFunction>();
	private Invoker invoker = new Invoker();

	public Map<Short, ITask> getTaskMap() {
		return taskMap;
	}

	public void setTaskMap(Map<Short, ITask> taskMap) {
		this.taskMap = taskMap;
	}

	public Map<Short, IModule> getModuleMap() {
		return moduleMap;
	}

	public void setModuleMap(Map<Short, IModule> moduleMap) {
		this.moduleMap = moduleMap;
	}

	public void registFunction(IFunction function) {
		functions.add(function);
	}

	public List<IFunction> getFunctions() {
		return functions;
	}

	public Invoker getInvoker() {
		return invoker;
	}
}
