package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.modules.DotFaceModule;

import java.util.List;

/**
 * Callback for loaded modules
 */
public interface ModuleListener {

	/**
	 * Callback method invoked when modules are loaded.
	 *
	 * @param modules A list of loaded modules
	 */
	void onModulesLoaded(List<DotFaceModule> modules);
}
