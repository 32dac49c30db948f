/*
 * Reads bean definitions from every XML file matching the configured pattern into the running
 * Spring context's bean factory, and then deletes the regular files in the load directory. Spring
 * supplies the context through setApplicationContext before loadBean can be used. The context must
 * be a ConfigurableApplicationContext whose bean factory is a BeanDefinitionRegistry, or the casts
 * throw. The load directory and the config pattern are set separately, and deletion covers every
 * regular file in that directory, not only the XML files.
 */
package com.altaza.dynamicload.springload;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.xml.ResourceEntityResolver;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 动态加载Spring管理的类
 *
 */
public class DynamicLoadService implements
		ApplicationContextAware, IDynamicLoadService {
	
	private static final Logger logger = LoggerFactory.getLogger(DynamicLoadService.class);

	private ConfigurableApplicationContext applicationContext = null;// 容器实例
	private String configLocationPath = null;						 // 新增配置文件目录路径
	private String dynamicLoadPath = null;						 	 // 动态加载路径
	
	/**
	 * @param dynamicLoadPath the dynamicLoadPath to set
	 */
	public void setDynamicLoadPath(String dynamicLoadPath) {
		this.dynamicLoadPath = dynamicLoadPath;
	}
	
	/**
	 * @return the configLocationPath
	 */
	public String getConfigLocationPath() {
		return configLocationPath;
	}

	/**
	 * @param configLocationPath the configLocationPath to set
	 */
	public void setConfigLocationPath(String configLocationPath) {
		// 规定加载的XML必须是*.xml定义的
		this.configLocationPath = configLocationPath + "*.xml";
	}

	/**
     * 传递applicationContext
    */
    public void setApplicationContext(ApplicationContext applicationContext)
        throws BeansException {
        // A context that is not configurable throws ClassCastException here.
        this.applicationContext = (ConfigurableApplicationContext) applicationContext;
    }
  
    /**
     * 返回applicationContext
    */
    public ConfigurableApplicationContext getApplicationContext() {
        return applicationContext;
    }
    
    /**
     * 动态加载配置文件中的内容
     * 
     */
    @Override
    public void loadBean() {
    	if(logger.isInfoEnabled()) {
    		logger.info("动态加载配置生效开始！");
    	}
    	// 获取动态加载Spring管理的beanFactory
        XmlBeanDefinitionReader beanDefinitionReader = new XmlBeanDefinitionReader(
        		(BeanDefinitionRegistry) getApplicationContext()
                .getBeanFactory());
        // With the context as resource loader, wildcard patterns and relative locations resolve
        // the same way the context resolves them.
        beanDefinitionReader.setResourceLoader(getApplicationContext());
        beanDefinitionReader
                .setEntityResolver(new ResourceEntityResolver(
                        getApplicationContext()));
 
        // Any exception during loading skips delFile, so the files stay for the next attempt.
        try {
            String[] configLocations = {getConfigLocationPath()};
            for (int i = 0; i < configLocations.length; i++) {
                beanDefinitionReader
                        .loadBeanDefinitions(getApplicationContext()
                                .getResources(configLocations[i]));
            }
          
            // 删除文件
            delFile();
        } catch (Exception e) {
        	if(logger.isErrorEnabled()) {
        		logger.error(e.getMessage());
        	}
        }	
        
        if(logger.isInfoEnabled()) {
    		logger.info("动态加载配置生效结束！");
    	}
    }
    
    /**
	 * 删除文件
	 */
	private void delFile() {
		String[] filelist = null;
		// 判断是文件夹
		File file = new File(dynamicLoadPath);
		// If the path is not a directory, nothing is deleted and no log is written.
		if(file.isDirectory()) {
			filelist = file.list();
		}
		
		
		if(filelist != null) {	
			for(String fname:filelist) { 
				File dfile = new File(dynamicLoadPath + File.separator + fname);
				// Subdirectories and their contents are left in place.
				if(dfile.exists() && dfile.isFile()) {
					dfile.delete();
				}
			}
			
			if(logger.isInfoEnabled()) {
	    		logger.info("动态加载文件删除结束！");
	    	}
		} 
	}
}
