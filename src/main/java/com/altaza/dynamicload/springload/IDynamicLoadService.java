package com.altaza.dynamicload.springload;

/**
 * 动态加载Spring管理的类
 *
 */
public interface IDynamicLoadService {
	  /**
     * 动态加载配置文件
     * 
     */
    public void loadBean();
}
