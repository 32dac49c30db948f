package com.altaza.dynamicload.springload;

import com.altaza.framework.base.IFunction;
import com.altaza.framework.base.IModule;
import com.altaza.framework.base.ITask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 加载网关信息类
 *
 */
public class LoadNetworkUnitBean {
	
	/**
	 * 功能模块
	 */
	public Map<Short,IModule> moduleMap = new HashMap<Short,IModule>(); 

	/**
	 * 定时器
	 */
	public Map<Short,ITask> taskMap = new ConcurrentHashMap<Short,ITask>(); 
	
	/**
	 * 子功能
	 */
	protected Map<Short, IFunction> subFunctionMap = new HashMap<Short, IFunction>();
	
	/**
	 * @return the subFunctionMap
	 */
	public Map<Short, IFunction> getSubFunctionMap() {
		return subFunctionMap;
	}

	/**
	 * @param subFunctionMap the subFunctionMap to set
	 */
	public void setSubFunctionMap(Map<Short, IFunction> subFunctionMap) {
		this.subFunctionMap = subFunctionMap;
	}

	/**
	 * @return the moduleMap
	 */
	public Map<Short, IModule> getModuleMap() {
		return moduleMap;
	}

	/**
	 * @param moduleMap the moduleMap to set
	 */
	public void setModuleMap(Map<Short, IModule> moduleMap) {
		this.moduleMap = moduleMap;
	}

	/**
	 * @return the taskMap
	 */
	public Map<Short, ITask> getTaskMap() {
		// UpdateNetworkUnitService hands this map to the network unit as is. moduleMap is merged
		// instead, and subFunctionMap is registered one entry at a time.
		return taskMap;
	}

	/**
	 * @param taskMap the taskMap to set
	 */
	public void setTaskMap(Map<Short, ITask> taskMap) {
		// Replaces the default ConcurrentHashMap with whatever map the configuration supplies.
		this.taskMap = taskMap;
	}
}
