// Stand-in for the framework's SysConfigHelper, which cannot be had: holds the gateway's live system
// config, the <node> elements of the XML file at configXmlPath.
package com.altaza.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SysConfigHelper {
	private static List<Element> nodeList = new ArrayList<Element>();

	private String configXmlPath;

	public void init() throws Exception {
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(configXmlPath)).getElementsByTagName("node");
		for (int i = 0; i < nodes.getLength(); i++) {
			nodeList.add((Element) nodes.item(i));
		}
	}

	public static List<Element> getNodeList() {
		return nodeList;
	}

	public String getConfigXmlPath() {
		return configXmlPath;
	}

	public void setConfigXmlPath(String configXmlPath) {
		this.configXmlPath = configXmlPath;
	}
}
