/*
 * Empty module implementation whose instances the tests compare by identity.
 */
package com.altaza.dynamicload.springload;

import com.altaza.framework.base.IModule;

public class TestModule implements IModule {
}
