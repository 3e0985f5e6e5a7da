package com.velretec.om.clu.modulediff;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

/**
 * Class represents one line of the diff. It's composed from command, device and type of change for the device.
 */
public class DeviceDiffEntry
{

	/**
	 * All three fields are stored as given; none is checked for null.
	 */
	private ModuleDevice device;
	private ChangeType changeType;
	private CluItem command;

	public DeviceDiffEntry(CluItem command, ModuleDevice device, ChangeType changeType)
	{
		this.command = command;
		this.device = device;
		this.changeType = changeType;

	}

	public CluItem getCommand()
	{
		return command;
	}

	public ModuleDevice getDevice()
	{
		return device;
	}

	public ChangeType getChangeType()
	{
		return changeType;
	}

	/**
	 * Get the device with the same serial number from the command's CLU model, if it is active there.
	 * @return device from the model or null if not found or not active
	 */
	public ModuleDevice getActiveDevice()
	{
		CLU clu = getCommand().getClu();
		// The lookup is by serial number, not by object, and a command without a CLU model gives
		// null.
		ModuleDevice inClu = clu != null ? clu.getModuleById(device.getSerialNumber()) : null;
		return inClu != null && inClu.isActive() ? inClu : null;
				
	}
	
	/**
	 * Check whether an interface is registered for the device.
	 * @return true if an interface exists for the device
	 */
	public boolean isRegistered()
	{
		// Registration is checked against the shared interface registry, independent of the
		// command's CLU model.
		return CLUIOMInterface.getInstance().findModuleInterfaceForDevice(getDevice()) != null;
	}
}
