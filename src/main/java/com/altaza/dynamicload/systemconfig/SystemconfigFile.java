/*
 * Manages the live configuration XML and its working copies under cfgXmlSavePath: a staged .temp
 * file fetched by a remote command, one .bak copy in backUpPath and a first-kept copy in
 * originalPath. The live file's path is configXmlPathBase joined to the path reported by the
 * injected SysConfigHelper. xmlReload stages the text and viewXml shows it. nodeListReload backs
 * up the live file, copies the staged file over it and rebuilds the node list. goback and
 * gobackOriginal copy a saved file back and rebuild the same way. All paths are joined by plain
 * string concatenation, and init should run first to create the folders.
 */
package com.altaza.dynamicload.systemconfig;

import com.altaza.base.command.CommandUtil;
import com.altaza.common.common.util.FileOperate;
import com.altaza.framework.util.GlobleStaticHandler;
import com.altaza.framework.util.SysConfigHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemconfigFile {
	final static Logger logger = LoggerFactory.getLogger(SystemconfigFile.class);
	
	/**
	 * xml配置文件暂存位置
	 */
	private String cfgXmlSavePath = "";
	
	/**
	 * 配置文件路径前缀
	 */
	private String configXmlPathBase = "";
	
	/**
	 * 原始配置文件名, 保存文件使用
	 */
	private String cfgXmlName = "systemconfig.xml";
	
	/**
	 * 读取远程命令
	 */
	private String cmd ;
	
	/**
	 * Supplies the live file's relative path and rebuilds the node list through init; backup,
	 * replace, goback, gobackOriginal and nodeListReload all call it.
	 */
	private SysConfigHelper sysConfigHelper;
	
	/**
	 * Subfolder under cfgXmlSavePath that holds the single .bak copy; its plain files are deleted
	 * on each backup.
	 */
	private String backUpPath = "backup";
	
	/**
	 * Subfolder holding the first copy of the live file, written only when absent unless
	 * genOriginalFile gets iscover true.
	 */
	private String originalPath = "original";
	
	public void init(){
		createDirs();
	}
	
	/**
	 * @function 备份配置文件，用cfgXmlName+".temp"文件替换后重新加载NodeList
	 * @return
	 */	
	public boolean nodeListReload(){
		// Order matters: the backup is taken before replace deletes the live file, so goback can
		// restore it; a false step returns before the node list is touched.
		try{
			logger.info("NodeList加载开始.");
			if(sysConfigHelper==null){
				throw new Exception("SysConfigHelper未注入.");
			}
			//备份原始配置文件
			if(!backup()){
				return false;
			}
			//根据 cfgXmlName .temp文件替换原始配置文件
			if(!replace()){
				return false;
			}
			//重新加载nodeList
			SysConfigHelper.getNodeList().clear();
			sysConfigHelper.init();
			logger.info("NodeList加载完成.");
		}catch(Exception e){
			logger.error("NodeList加载失败.", e);
			return false;
		}
		return true;
	}
	
	/**
	 * @function 通过远程命令获取配置内容并生成cfgXmlName+".temp"文件，不替换原始配置文件
	 * @return
	 */
	public boolean xmlReload() {
		logger.info("systemconfig.xml加载开始.");
		// This local shadows the field; the configured command text is parsed before being sent.
		String cmd = CommandUtil.parseCommand(this.cmd);
		//发送命令获取systemconfig.xml的String格式信息.
		String systemconfig_xml_str = null;
		try{
			// A failed remote call is only logged; the null result then reaches the empty-content
			// check and returns false.
			systemconfig_xml_str = (String) GlobleStaticHandler.networkUnit
					.getInvoker().exeCmd(cmd);
		}catch(Exception e){
			if(logger.isErrorEnabled()){
				logger.error("systemconfig.xml加载失败!", e.getMessage());
			}
		}
		// Null or empty text returns false before any file is touched, so an earlier .temp file
		// stays in place.
		if(systemconfig_xml_str==null||"".equals(systemconfig_xml_str)){
			if(logger.isWarnEnabled()){
				logger.warn("systemconfig.xml内容未取到!");
			}
			return false;
		}
		File saveDir = new File(this.cfgXmlSavePath);
		try{
			// Only plain files directly inside are deleted; subfolders such as backup and original
			// are kept.
			if(!saveDir.exists()){
				createDirs();
			}else{
				//清空所有文件
				for(File file:saveDir.listFiles()){
					if(file.isFile()){
						file.delete();
					}
				}
			}
			FileOperate fo = new FileOperate();
			//将内容生成为systemconfig.xml.temp
			fo.newFile(this.cfgXmlSavePath + this.cfgXmlName+".temp", systemconfig_xml_str);
			logger.info("systemconfig.xml加载完成.");
		}catch(Exception e){
			logger.error("systemconfig.xml加载失败.", e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * @function 将backUpPath下备份的配置文件恢复到原始配置路径
	 * @return
	 */	
	public boolean goback(){
		logger.info("systemconfig.xml恢复开始.");
		// Live path example: "/app/" + "conf/systemconfig.xml" gives "/app/conf/systemconfig.xml".
		String configXmlPath = sysConfigHelper.getConfigXmlPath();
		String configXmlFilePath = configXmlPathBase + configXmlPath;
		File cfgXmlFile = new File(configXmlFilePath);
		File bakFile = new File(cfgXmlSavePath + this.backUpPath + "/" + this.cfgXmlName+".bak");
		// Without a .bak file nothing changes and false is returned.
		if(!bakFile.exists()){
			return false;
		}
		if(cfgXmlFile.exists()){
			cfgXmlFile.delete();
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			if(sysConfigHelper==null){
				throw new Exception("SysConfigHelper未注入.");
			}
			fis = new FileInputStream(bakFile);
			fos = new FileOutputStream(cfgXmlFile);
			// Copies in 1024-byte chunks, writing only the i bytes each read returned, so the last
			// short chunk is not padded.
			byte[] buf = new byte[1024];
			int i = 0;
			while((i = fis.read(buf)) != -1){
			    fos.write(buf, 0, i);
			}
			//重新加载nodeList
			SysConfigHelper.getNodeList().clear();
			sysConfigHelper.init();
			logger.info("systemconfig.xml恢复完成.");
			return true;
		} catch (Exception e) {
			logger.error("systemconfig.xml恢复失败.", e.getMessage());
			e.printStackTrace();
		}finally{
			try{
				fis.close();
				fos.close();	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * @function 将原始配置文件备份为cfgXmlName+".bak"
	 * @return
	 */	
	public boolean backup(){
		logger.info("systemconfig.xml备份开始.");
		// Emptying the folder first keeps exactly one .bak at a time.
		File bakDir = new File(this.cfgXmlSavePath + this.backUpPath + "/");
		if(!bakDir.exists()){
			createDirs();
		}else{
			//清空所有文件
			for(File file:bakDir.listFiles()){
				if(file.isFile()){
					file.delete();
				}
			}
		}
		String configXmlPath = sysConfigHelper.getConfigXmlPath();
		String configXmlFilePath = configXmlPathBase + configXmlPath;
		File cfgXmlFile = new File(configXmlFilePath);
		File bakFile = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			// For example "cfg/" + "backup" + "/" + "systemconfig.xml.bak" gives
			// "cfg/backup/systemconfig.xml.bak".
			bakFile = new File(cfgXmlSavePath + this.backUpPath + "/" + this.cfgXmlName+".bak");
			bakFile.createNewFile();
			fis = new FileInputStream(cfgXmlFile);
			fos = new FileOutputStream(bakFile);
			byte[] buf = new byte[1024];
			int i = 0;
			while((i = fis.read(buf)) != -1){
			    fos.write(buf, 0, i);
			}
			// Also saves the live file to the original folder, but only when no original copy
			// exists yet, so the first backed-up version is kept.
			this.genOriginalFile(configXmlFilePath, false);
			logger.info("systemconfig.xml备份完成.");
			return true;
		} catch (Exception e) {
			logger.error("systemconfig.xml备份失败.", e.getMessage());
		}finally{
			try{
				fis.close();
				fos.close();	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Copies configXmlFilePath to originalPath/cfgXmlName when that copy is missing or iscover is
	 * true; failures are only logged, never reported to the caller.
	 */
	public void genOriginalFile(String configXmlFilePath, boolean iscover){
		String orgpath = cfgXmlSavePath + this.originalPath + "/" + this.cfgXmlName;
		File orgfile = new File(orgpath);
		if(!orgfile.exists()||iscover){
			File cfgXmlFile = new File(configXmlFilePath);
			FileInputStream fis = null;
			FileOutputStream fos = null;
			try {
				orgfile.createNewFile();
				fis = new FileInputStream(cfgXmlFile);
				fos = new FileOutputStream(orgfile);
				byte[] buf = new byte[1024];
				int i = 0;
				while((i = fis.read(buf)) != -1){
				    fos.write(buf, 0, i);
				}
				logger.info("systemconfig.xml 原始备份完成.");
			} catch (Exception e) {
				logger.error("systemconfig.xml 原始备份失败.", e.getMessage());
			}finally{
				try{
					fis.close();
					fos.close();	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * @function 替换原始配置文件
	 * @return
	 */	
	public boolean replace(){
		logger.info("Systemconfig.xml替换开始.");
		String configXmlPath = sysConfigHelper.getConfigXmlPath();
		String configXmlFilePath = configXmlPathBase + configXmlPath;
		File cfgXmlFile = new File(configXmlFilePath);
		// Reads the file xmlReload stages; without it the live file is left untouched and false is
		// returned.
		File tempFile = new File(this.cfgXmlSavePath + this.cfgXmlName+".temp");
		if(!tempFile.exists()){
			logger.warn("替换文件不存在:"+tempFile.toString());
			return false;
		}
		if(cfgXmlFile.exists()){
			cfgXmlFile.delete();
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(tempFile);
			fos = new FileOutputStream(cfgXmlFile);
			byte[] buf = new byte[1024];
			int i = 0;
			while((i = fis.read(buf)) != -1){
			    fos.write(buf, 0, i);
			}
			logger.info("systemconfig.xml替换完成.");
			// True only after every byte of the staged file has been written to the live path.
			return true;
		} catch (Exception e) {
			logger.error("systemconfig.xml替换失败.", e.getMessage());
			e.printStackTrace();
		}finally{
			try{
				fis.close();
				fos.close();	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Returns the staged text, or whatever was read before a read failure, or a fixed message when
	 * the file is absent.
	 */
	public String viewXml() {
		logger.info("systemconfig.xml.temp查看开始.");
		String xmlConfig = "";
		File tempFile = new File(this.cfgXmlSavePath + this.cfgXmlName+".temp");
		FileReader fr = null;
		BufferedReader br = null; 
		String line = null; 
		if(tempFile.exists()){
			try {
				fr = new FileReader(tempFile);
				br = new BufferedReader(fr); 
				while ((line = br.readLine()) != null) {
					// readLine drops line endings and "<br>" replaces them, e.g. lines "a" and "b"
					// give "a<br>b<br>".
					xmlConfig += line+"<br>";
				}
				br.close();
				fr.close();
			} catch (Exception e) {
				logger.error("systemconfig.xml.temp返回数据失败.", e.getMessage());
				e.printStackTrace();
			}
		}else{
			xmlConfig = "文件不存在.";
		}
		return xmlConfig;
	}
	
	/**
	 * @function 将originalPath下生成的原始配置文件生成到原始配置路径
	 * @return
	 */	
	public boolean gobackOriginal(){
		logger.info("systemconfig.xml恢复原始配置开始.");
		// Same delete, copy and reload steps as goback, but the source is originalPath/cfgXmlName.
		String configXmlPath = sysConfigHelper.getConfigXmlPath();
		String configXmlFilePath = configXmlPathBase + configXmlPath;
		File cfgXmlFile = new File(configXmlFilePath);
		File orgFile = new File(cfgXmlSavePath + this.originalPath + "/" + this.cfgXmlName);
		// Without an original copy nothing changes and false is returned.
		if(!orgFile.exists()){
			return false;
		}
		if(cfgXmlFile.exists()){
			cfgXmlFile.delete();
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			if(sysConfigHelper==null){
				throw new Exception("SysConfigHelper未注入.");
			}
			fis = new FileInputStream(orgFile);
			fos = new FileOutputStream(cfgXmlFile);
			byte[] buf = new byte[1024];
			int i = 0;
			while((i = fis.read(buf)) != -1){
			    fos.write(buf, 0, i);
			}
			//重新加载nodeList
			SysConfigHelper.getNodeList().clear();
			sysConfigHelper.init();
			logger.info("systemconfig.xml原始备份恢复完成.");
			return true;
		} catch (Exception e) {
			logger.error("systemconfig.xml恢复失败.", e.getMessage());
			e.printStackTrace();
		}finally{
			try{
				fis.close();
				fos.close();	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * @function 创建启动需要的文件夹
	 */
	private void createDirs(){
		// mkdirs also creates missing parents; folders that already exist are left alone.
		File saveDir = new File(this.cfgXmlSavePath);
		File bakDir = new File(this.cfgXmlSavePath + this.backUpPath + "/");
		File orgDir = new File(this.cfgXmlSavePath + this.originalPath + "/");
		if(!saveDir.exists()){
			saveDir.mkdirs();
		}
		if(!bakDir.exists()){
			bakDir.mkdirs();
		}
		if(!orgDir.exists()){
			orgDir.mkdirs();
		}
	}
	
	//===========================getter setter=====================================//
	public String getCfgXmlSavePath() {
		return cfgXmlSavePath;
	}

	public void setCfgXmlSavePath(String cfgXmlSavePath) {
		this.cfgXmlSavePath = cfgXmlSavePath;
	}

	public String getConfigXmlPathBase() {
		return configXmlPathBase;
	}

	/**
	 * Prepended directly to the helper's path to form the live file path.
	 */
	public void setConfigXmlPathBase(String configXmlPathBase) {
		this.configXmlPathBase = configXmlPathBase;
	}

	public SysConfigHelper getSysConfigHelper() {
		return sysConfigHelper;
	}

	public void setSysConfigHelper(SysConfigHelper sysConfigHelper) {
		this.sysConfigHelper = sysConfigHelper;
	}

	public String getCmd() {
		return cmd;
	}

	/**
	 * Raw command text that xmlReload parses and sends.
	 */
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getCfgXmlName() {
		return cfgXmlName;
	}

	/**
	 * Renames the .temp, .bak and original files together, since all are derived from this name.
	 */
	public void setCfgXmlName(String cfgXmlName) {
		this.cfgXmlName = cfgXmlName;
	}

	public String getBackUpPath() {
		return backUpPath;
	}

	public void setBackUpPath(String backUpPath) {
		this.backUpPath = backUpPath;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}
	
}
