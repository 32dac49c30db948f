/*
 * Empty function implementation placed in the loaded unit bean's function map.
 */
package com.altaza.dynamicload.springload;

import com.altaza.framework.base.IFunction;

public class TestFunction implements IFunction {
}
