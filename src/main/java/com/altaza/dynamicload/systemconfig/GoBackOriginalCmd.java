/*
 * Command that copies the first saved original configuration over the live file and reloads nodes,
 * returning SystemconfigFile.gobackOriginal's result.
 */
package com.altaza.dynamicload.systemconfig;

import com.altaza.framework.base.ICommand;

/**
 * @description 使用原始版本SystemConfig配置文件重置上次备份的配置文件
 */
public class GoBackOriginalCmd implements ICommand<Boolean> {
	SystemconfigFile syscfgFile;
	@Override
	public Boolean execute(String param) throws Exception {
		return syscfgFile.gobackOriginal();
	}

	public void setSyscfgFile(SystemconfigFile syscfgFile) {
		this.syscfgFile = syscfgFile;
	}
}
