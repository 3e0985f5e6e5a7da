/*
 * A ModuleObject whose constructor presets a placeholder name and the unknown-module type name.
 */
package com.velretec.om.model.iomodules;

public class UnknownInputOutput extends ModuleObject {

    public UnknownInputOutput () {
        setName("???");
        setTypeName(ModuleDevice.UNKNOWN_MODULE_NAME);
    }
}
