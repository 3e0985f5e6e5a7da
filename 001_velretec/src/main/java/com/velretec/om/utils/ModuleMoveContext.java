/*
 * Holds one planned module move for CluHelper.collectMergedClus: the module, the CLU holding it
 * and the CLU receiving it.
 */
package com.velretec.om.utils;

import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

class ModuleMoveContext{
	final CLU source; 
	final CLU target; 
	final ModuleDevice module;
	
	ModuleMoveContext(CLU source, CLU target, ModuleDevice module){
		this.source=source;
		this.target=target;
		this.module=module;
	}
}
