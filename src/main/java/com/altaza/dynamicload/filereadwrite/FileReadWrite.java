/*
 * Moves each file in one watched directory to a target directory listed for it in a properties
 * file kept in that same directory, where the key is the file name and the value is the target
 * directory. changeDirectory lists the directory, looks up each name, creates the target directory
 * if needed, renames the file across, and then deletes the properties file. The three setters must
 * be called before changeDirectory, because it reads all three fields.
 */
package com.altaza.dynamicload.filereadwrite;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileReadWrite implements IFileReadWrite {

	private static final Logger logger = LoggerFactory.getLogger(FileReadWrite.class);
	
	private String		dynamicLoadPath;						// 动态加载路径
	private boolean 	cover;									// 是否覆盖
	private String 		mvFilePathProName;						// 移动文件内容路径文件名


	@Override
	public void changeDirectory() {
		// Gives null when the path does not exist. The properties file is listed too, so it is
		// moved only if it has a key of its own.
		String[] filenames = readfile(dynamicLoadPath);
		
		String mvFilePathProp = dynamicLoadPath + File.separator + mvFilePathProName;
		// Null means there is nothing to list, so the else branch creates the directory for later
		// runs.
		if(filenames != null) {	
			for(String filename:filenames) { 
				try {
					// 从移动目录文件里读取新的路径
					String newpath = readValue(mvFilePathProp,filename);
					
					// A missing key, or a value equal to the watched path, leaves the file alone.
					// The check is an exact string match, so "a/b" and "a/b/" count as different
					// paths.
					if (newpath != null && !dynamicLoadPath.equals(newpath)) {
						// 旧文件
						File oldfile = new File(dynamicLoadPath + File.separator + filename); 
						
						// 判断目录是否存在,不存在自动创建
						createDir(newpath);
						
						// 新文件
						File newfile = new File(newpath + File.separator + filename); 
						// Stays false when the file is skipped or renameTo returns false, and in
						// both cases the source file is kept.
						boolean moved = false;
						// 如果存在判断是否覆盖
						if (newfile.exists()) {
							// When the target exists and cover is false, nothing is moved and the
							// source stays.
							if(cover) {
								// Whether renameTo replaces an existing file depends on the
								// platform. If it returns false, both files stay.
								moved = oldfile.renameTo(newfile);
							} else {
								// 已经存在但不覆盖
								if(logger.isWarnEnabled()) {
									logger.warn("在新目录下已经存在：" + filename);
								}	
							}
						} else {
							// 不存在直接移动
							moved = oldfile.renameTo(newfile);
						}
						
						// 删除配置文件中存在移动路径的文件
						if (moved) {
							delFile(dynamicLoadPath, filename);
						}
					}
		        } catch (Exception e) {	
		        	if(logger.isErrorEnabled()) {
		        		logger.error("搬移文件出错：" + filename,e);
		        	}
		        }
			}	
			// 删除目录文件
			delFile(dynamicLoadPath, mvFilePathProName);
		} else {
			// 目录不存在时重新创建该目录
			createDir(dynamicLoadPath);
		}	
	}
	
	/**
	 * 删除文件
	 * 
	 * @param path
	 * @param filename
	 */
	private void delFile(String path, String filename) {
		File file = new File(path + "/" + filename);
		// 存在并是文件才允许删除
		if(file.exists() && file.isFile()) {
			file.delete();
		}
	}
	
	/**
	 * 创建目录
	 * 
	 * @param path
	 */
	private void createDir(String path) {
		// 判断目录是否存在，存在就不创建
		File dir = new File(path);
		// mkdirs also creates any missing parent directories, so a nested target such as a/b/c can
		// be made in one call.
		if(!dir.exists()){
			dir.mkdirs();	
		}
	}
	
	/**
	 * 文件名
	 * 
	 * @param filepath
	 * @return 文件列表
	 */
	private String[] readfile(String filepath) { 
		String[] filelist = null;
       
		try {        
			// 判断是文件还是文件夹
    		File file = new File(filepath);
    		// A regular file gives a one-name array. A directory gives its entries, or null if
    		// listing fails. Anything else leaves null.
    		if(file.isFile()) {
    			filelist = new String[]{file.getName()};
    		} else if(file.isDirectory()) {
    			filelist = file.list();
    		}
    	} catch (Exception e) {
    		if(logger.isErrorEnabled()) {
    			logger.error("读取文件路径出错！",e.getMessage());
    		}	
    	}

		return filelist;    
	}	
	
	/**
	 * 从属性文件中读取指定键的值
	 * 
	 * @param filePath 属性文件路径
	 * @param key 键
	 * @return 值，读取出错时为null
	 */
	private String readValue(String filePath, String key) {
		// The properties file is reloaded for every name, so it is read again once per listed
		// file.
		Properties props = new Properties();  
		
        try (InputStream in = new BufferedInputStream (new FileInputStream(filePath))) {  
            props.load(in);     
            return props.getProperty(key);        
        } catch (Exception e) {
        	if(logger.isErrorEnabled()) {
    			logger.error("读取文件出错！",e.getMessage());
    		}
            // A missing or unreadable properties file therefore skips the file, just as a missing
            // key does.
            return null;
        }
	}

	public String getDynamicLoadPath() {
		return dynamicLoadPath;
	}

	public void setDynamicLoadPath(String dynamicLoadPath) {
		this.dynamicLoadPath = dynamicLoadPath;
	}

	public boolean isCover() {
		return cover;
	}

	public void setCover(boolean cover) {
		this.cover = cover;
	}

	public String getMvFilePathProName() {
		return mvFilePathProName;
	}

	public void setMvFilePathProName(String mvFilePathProName) {
		this.mvFilePathProName = mvFilePathProName;
	}
	
	/**
	 * Manual run that sets all three fields before calling changeDirectory.
	 */
	public static void main(String[] arg) {
		FileReadWrite f = new FileReadWrite();
		String dynamicLoadPath = "E://FileReadWrite//";
		String mvFilePathProp = "mmsg.properties";
		f.setMvFilePathProName(mvFilePathProp);
		f.setCover(true);
		f.setDynamicLoadPath(dynamicLoadPath);
		f.changeDirectory();
	}
}
