package com.velretec.om.cluInterface;

import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.iomodules.ModuleObject;

import java.util.List;

/**
 * Source of device interfaces (the catalogue loaded from the device-interfaces folder, or one
 * built from the interfaces a CLU reports).
 */
public interface InterfaceProvider {

	IfCluType findCluType(CLU clu);

	IfInterface getInterface(IDeviceObject object);

	List<IfMethod> getIfMethods(IDeviceObject dev);

	IfObject findPeripheryInterface(PeripheryCLU clu);

	IfModuleObject getModuleObjectInterface(ModuleObject object);
}
