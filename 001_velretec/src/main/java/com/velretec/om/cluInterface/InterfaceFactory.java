package com.velretec.om.cluInterface;

import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.iomodules.ModuleObject;

import java.util.List;

/**
 * Classes that implement this interface are responsible for providing IfXX objects
 * from domain model.
 */
public interface InterfaceFactory {

    /**
     * Creates interface object for given device
     *
     * @param device device
     * @return interface object
     */
    public IfInterface createInterface(IDeviceObject device);

    /**
     * Creates CLU type object for given CLU
     *
     * @param deviceCLU CLU
     * @return CLU type object
     */
    public IfCluType createCluType(CLU deviceCLU);

    /**
     * Creates module object for given ModuleObject
     *
     * @param moduleObject object
     * @return module
     */
    public IfModuleObject createModuleObject(ModuleObject moduleObject);

    /**
     * Creates object for periphery CLU
     *
     * @param periphery periphery description
     * @return device object
     */
    public IfObject createPeripheryObject(PeripheryCLU periphery);

    /**
     * Creates methods for given device
     *
     * @param device device
     * @return methods list
     */
    public List<IfMethod> createMethods(IDeviceObject device);
}
