package com.altaza.dynamicload.filereadwrite;

/**
 * 移动文件
 *
 */
public interface IFileReadWrite {
	
	/**
	 * 改变文件目录
	 */
	public void changeDirectory();
	
	
}
