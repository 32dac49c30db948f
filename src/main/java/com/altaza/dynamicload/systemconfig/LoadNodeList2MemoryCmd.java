/*
 * Command that backs up the live configuration, copies the staged .temp file over it and rebuilds
 * the node list.
 */
package com.altaza.dynamicload.systemconfig;

import com.altaza.framework.base.ICommand;

public class LoadNodeList2MemoryCmd implements ICommand<Boolean>{
	SystemconfigFile syscfgFile;
	@Override
	public Boolean execute(String param) throws Exception {
		return syscfgFile.nodeListReload();
	}

	public void setSyscfgFile(SystemconfigFile syscfgFile) {
		this.syscfgFile = syscfgFile;
	}
}
