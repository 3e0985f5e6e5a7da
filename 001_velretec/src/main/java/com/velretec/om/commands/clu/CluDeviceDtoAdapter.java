package com.velretec.om.commands.clu;

import com.velretec.cloud.dto.CluDeviceDto;
import com.velretec.cloud.dto.DeviceInfoDto;
import com.velretec.cloud.dto.DeviceObjectDto;
import com.velretec.cloud.dto.ModuleDeviceDto;
import com.velretec.cloud.dto.VirtualObjectDto;
import com.velretec.om.model.CLU;

import java.util.List;

/**
 * Each getter maps from the wrapped CLU on every call. Nothing is stored, so results follow the
 * CLU's current state.
 */
class CluDeviceDtoAdapter extends CluDeviceDto {

    private CLU clu;

    public CluDeviceDtoAdapter(CLU clu) {
        this.clu = clu;
    }

    @Override
    public DeviceInfoDto getDeviceInfo() {
        return CluDtoMapper.toDeviceInfo(clu);
    }

    @Override
    public List<DeviceObjectDto> getDeviceObjects() {
        return CluDtoMapper.toDeviceObjects(clu);
    }

    @Override
    public List<VirtualObjectDto> getVirtualObjects() {
        return CluDtoMapper.toVirtualObjects(clu);
    }

    @Override
    public List<ModuleDeviceDto> getModuleDevices() {
        return CluDtoMapper.toModuleDevices(clu);
    }
    
}
