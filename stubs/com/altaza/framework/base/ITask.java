// Stand-in for the framework's ITask, which cannot be had: a task the network unit's timer runs.
package com.altaza.framework.base;

public interface ITask {
	void init() throws Exception;

	void start() throws Exception;
}
