/*
 * Copies the maps of the loadNetworkUnitBean bean into the global network unit. The task map is
 * replaced outright, the module map is merged, and each sub-function is registered.
 */
package com.altaza.dynamicload.springload;

import com.altaza.framework.base.IFunction;
import com.altaza.framework.base.IModule;
import com.altaza.framework.util.GlobleStaticHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新所有map内容
 *
 */
public class UpdateNetworkUnitService implements IUpdateNetworkUnitService {
	/**
	 * 更新所有map内容
	 */
	@Override
	public void updateNetworkUnit() {
		// Looked up in the global context on every call, so it reflects whatever definition was
		// last registered under that name.
		LoadNetworkUnitBean loadNetworkUnitBean = (LoadNetworkUnitBean)GlobleStaticHandler.ctx.getBean("loadNetworkUnitBean");
		
		// 更新任务计时器
		GlobleStaticHandler.networkUnit.setTaskMap(loadNetworkUnitBean.getTaskMap());
		
		// 更新功能模块
		Map<Short,IModule> moduleMap = new HashMap<Short,IModule>();
		moduleMap.putAll(GlobleStaticHandler.networkUnit.getModuleMap());
		// Added second, so a loaded module replaces an existing one that has the same key.
		moduleMap.putAll(loadNetworkUnitBean.getModuleMap());
		GlobleStaticHandler.networkUnit.setModuleMap(moduleMap);
		
		// 更新功能代码
		for(IFunction function:loadNetworkUnitBean.getSubFunctionMap().values()) {
			// Only the map values are passed in, so the map keys play no part in registration.
			GlobleStaticHandler.networkUnit.registFunction(function);
		}
	}

}
