package com.altaza.dynamicload.springload;

/**
 * 更新网关信息
 *
 */
public interface IUpdateNetworkUnitService {
	/**
	 * 更新网关配置
	 */
	public void updateNetworkUnit();
}
