package com.altaza.dynamicload.springload;

import com.altaza.dynamicload.filereadwrite.IFileReadWrite;
import com.altaza.framework.base.BaseTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 动态加载Spring管理的类
 * Runs the same three steps as DynamicLoadCmd from start(), but returns no result.
 */
public class DynamicLoadTask extends BaseTask {
	
	private static final Logger logger = LoggerFactory.getLogger(DynamicLoadTask.class);

	IDynamicLoadService dynamicLoadService = null;
    IUpdateNetworkUnitService updateNetworkUnitService = null;
    IFileReadWrite fileMove = null;
    
	/**
     * <p>Title: init</p>
     * <p>Description: 初始化</p>
     * @throws Exception
     */
    public void init() throws Exception {
    }
	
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

	/**
     * <p>Title: start</p>
     * <p>Description: 启动</p>
     * @throws Exception
     */
    public void start() throws Exception {
		if(logger.isInfoEnabled()) {
    		logger.info("动态加载网关配置信息开始");
    	}
		
		// Each step is caught separately, so a failed load or update does not stop the file move.
		try {
			// 动态加载配置文件
			try{
				this.dynamicLoadService.loadBean();
			}catch(Exception e){
				if(logger.isErrorEnabled()) {
		    		logger.error(e.getMessage());
		    	}
			}
			
			// 更新网关配置
			try{
				this.updateNetworkUnitService.updateNetworkUnit();
			}catch(Exception e){
				if(logger.isErrorEnabled()) {
		    		logger.error(e.getMessage());
		    	}
			}
			
			// 移动文件
			try{
				this.fileMove.changeDirectory();
				
			}catch(Exception e){
				if(logger.isErrorEnabled()) {
		    		logger.error(e.getMessage());
		    	}
			}
   	    } catch (Exception e) {
   	    	if(logger.isErrorEnabled()) {
	    		logger.error(e.getMessage());
	    	}
   	    	// There is no return here, so the normal end message below is logged as well.
   	    	if(logger.isInfoEnabled()) {
	    		logger.info("动态加载网关配置信息失败结束");
	    	}
	    }
   	    
   	    if(logger.isInfoEnabled()) {
    		logger.info("动态加载网关配置信息结束");
    	}
	}
}
