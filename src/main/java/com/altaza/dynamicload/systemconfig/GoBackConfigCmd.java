/*
 * Command that restores the live configuration from its saved .bak copy by calling
 * SystemconfigFile.goback, returning that result.
 */
package com.altaza.dynamicload.systemconfig;

import com.altaza.framework.base.ICommand;

/**
 * @description 回退配置文件
 */
public class GoBackConfigCmd implements ICommand<Boolean> {
	SystemconfigFile syscfgFile;
	@Override
	public Boolean execute(String param) throws Exception {
		return syscfgFile.goback();
	}

	/**
	 * Must be set before execute, which dereferences this field.
	 */
	public void setSyscfgFile(SystemconfigFile syscfgFile) {
		this.syscfgFile = syscfgFile;
	}
}
