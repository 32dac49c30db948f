// Stand-in for the framework's GlobleStaticHandler, which cannot be had: the context and network unit
// that the host sets when it starts the module.
package com.altaza.framework.util;

import com.altaza.framework.base.NetworkUnit;

import org.springframework.context.ApplicationContext;

public class GlobleStaticHandler {
	public static ApplicationContext ctx;

	public static NetworkUnit networkUnit;
}
