/*
 * Runs one reload in three steps, each inside its own try: new bean definitions are loaded, the
 * loaded maps are copied into the global network unit, and then the files are moved. The three
 * services come in through setters. If one is null, calling it throws NullPointerException, which
 * that step's catch logs, and the result becomes false. execute returns true only when none of the
 * three calls throws.
 */
package com.altaza.dynamicload.springload;

import com.altaza.dynamicload.filereadwrite.IFileReadWrite;
import com.altaza.framework.base.ICommand;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 读取配置命令
 *
 */
public class DynamicLoadCmd implements ICommand<Boolean> {

	private static final Logger logger = LoggerFactory.getLogger(DynamicLoadCmd.class);
	
	IDynamicLoadService dynamicLoadService = null;
    IUpdateNetworkUnitService updateNetworkUnitService = null;
    IFileReadWrite fileMove = null;
    
	/**
	 * @param fileMove the fileMove to set
	 */
	public void setFileMove(IFileReadWrite fileMove) {
		this.fileMove = fileMove;
	}
	
	/**
	 * @param updateNetworkUnitService the updateNetworkUnitService to set
	 */
	public void setUpdateNetworkUnitService(
			IUpdateNetworkUnitService updateNetworkUnitService) {
		this.updateNetworkUnitService = updateNetworkUnitService;
	}
		
	/**
	 * @param dynamicLoadService the dynamicLoadService to set
	 */
	public void setDynamicLoadService(IDynamicLoadService dynamicLoadService) {
		this.dynamicLoadService = dynamicLoadService;
	}

	@Override
	public Boolean execute(String param) throws Exception {
		// Set to false when any step fails; the later steps still run.
		boolean result = true;
		
		if(logger.isInfoEnabled()) {
    		logger.info("动态加载网关配置信息开始");
    	}
		
		try {
			// 动态加载配置文件
			try{
				// DynamicLoadService.loadBean catches its own errors. When that service is
				// injected, a bad XML file is only logged and the result here stays true.
				this.dynamicLoadService.loadBean();
			}catch(Exception e){
				if(logger.isErrorEnabled()) {
		    		logger.error(e.getMessage());
		    	}
				result = false;
			}
			
			// 更新网关配置
			try{
				this.updateNetworkUnitService.updateNetworkUnit();
			}catch(Exception e){
				if(logger.isErrorEnabled()) {
		    		logger.error(e.getMessage());
		    	}
				result = false;
			}
			
			// 移动文件
			try{
				// FileReadWrite.changeDirectory also catches each file's errors itself, so a
				// failed move usually does not turn the result to false.
				this.fileMove.changeDirectory();
				
			}catch(Exception e){
				if(logger.isErrorEnabled()) {
		    		logger.error(e.getMessage());
		    	}
				result = false;
			}
   	    } catch (Exception e) {
   	    	if(logger.isErrorEnabled()) {
	    		logger.error(e.getMessage());
	    	}
   	    	if(logger.isInfoEnabled()) {
	    		logger.info("动态加载网关配置信息失败结束");
	    	}
   	    	// Returns before the normal end log, so only the failure end message is written.
   	    	return false;
	    }
   	    
   	    if(logger.isInfoEnabled()) {
    		logger.info("动态加载网关配置信息结束");
    	}
		return result;
	}
}
