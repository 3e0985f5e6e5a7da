/*
 * Presents a CLU as a cloud CluDeviceDto. Nothing is stored but the CLU: each getter asks
 * CluDtoFactory to build its part from the CLU at call time, so results follow later changes to
 * the CLU.
 */
package com.velretec.om.commands.clu;

import com.velretec.cloud.dto.CluDeviceDto;
import com.velretec.cloud.dto.DeviceInfoDto;
import com.velretec.cloud.dto.DeviceObjectDto;
import com.velretec.cloud.dto.ModuleDeviceDto;
import com.velretec.cloud.dto.VirtualObjectDto;
import com.velretec.om.model.CLU;

import java.util.List;

class CluDeviceDtoAdapter extends CluDeviceDto {

    /**
     * The only state; every getter reads from it.
     */
    private CLU clu;

    public CluDeviceDtoAdapter(CLU clu) {
        this.clu = clu;
    }

    @Override
    public DeviceInfoDto getDeviceInfo() {
        return CluDtoFactory.buildCluDeviceInfo(clu);
    }

    @Override
    public List<DeviceObjectDto> getDeviceObjects() {
        return CluDtoFactory.buildCluDeviceObjects(clu);
    }

    @Override
    public List<VirtualObjectDto> getVirtualObjects() {
        return CluDtoFactory.buildPeripheryObjects(clu);
    }

    @Override
    public List<ModuleDeviceDto> getModuleDevices() {
        return CluDtoFactory.buildModuleDevices(clu);
    }
    
}
