// Stand-in for the framework's BaseTask, which cannot be had: the base of the network unit's tasks.
package com.altaza.framework.base;

public abstract class BaseTask implements ITask {
}
