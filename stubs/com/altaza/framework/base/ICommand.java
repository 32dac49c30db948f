// Stand-in for the framework's ICommand, which cannot be had: a command the network unit runs.
package com.altaza.framework.base;

public interface ICommand<T> {
	T execute(String param) throws Exception;
}
