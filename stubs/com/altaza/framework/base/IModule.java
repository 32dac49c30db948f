// Stand-in for the framework's IModule, which cannot be had: a function module of the network unit.
package com.altaza.framework.base;

public interface IModule {
}
