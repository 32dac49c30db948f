// Stand-in for the framework's IFunction, which cannot be had: a function the network unit registers.
package com.altaza.framework.base;

public interface IFunction {
}
