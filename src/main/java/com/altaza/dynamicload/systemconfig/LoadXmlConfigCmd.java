/*
 * Command that fetches configuration text remotely and stages it as a .temp file without applying
 * it.
 */
package com.altaza.dynamicload.systemconfig;

import com.altaza.framework.base.ICommand;

public class LoadXmlConfigCmd implements ICommand<Boolean>{
	SystemconfigFile syscfgFile;
	@Override
	public Boolean execute(String param) throws Exception {
		return syscfgFile.xmlReload();
	}

	public void setSyscfgFile(SystemconfigFile syscfgFile) {
		this.syscfgFile = syscfgFile;
	}
}
