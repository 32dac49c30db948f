/*
 * Command that returns the staged .temp configuration as text, each line followed by <br>, or a
 * not-found message.
 */
package com.altaza.dynamicload.systemconfig;

import com.altaza.framework.base.ICommand;

/**
 * 查看远端配置文件
 */
public class ViewXmlConfigCmd implements ICommand<String>{
	SystemconfigFile syscfgFile;
	@Override
	public String execute(String param) throws Exception {
		return syscfgFile.viewXml();
	}

	public void setSyscfgFile(SystemconfigFile syscfgFile) {
		this.syscfgFile = syscfgFile;
	}
	
	/**
	 * Default empty paths make this read "systemconfig.xml.temp" from the working directory; the
	 * result is discarded.
	 */
	public static void main(String args[]){
		new SystemconfigFile().viewXml();
	}
}
