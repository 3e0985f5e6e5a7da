package com.velretec.om.core;

import com.velretec.cloud.dto.ProjectDto;
import com.velretec.om.core.data.IDataContext;
import com.velretec.om.core.network.INetworkContext;
import com.velretec.om.core.network.tftp.ITftpClient;
import com.velretec.om.view.diagnostic.tabs.logs.telnet.TelnetConnectionManager;
import com.velretec.om.view.firmware.model.FwDevice;

import java.util.List;

/**
 * Main Interface to store useful functions as well as some data shared
 * across the application.
 */
public interface IAppContext {

	/**
	 * @return provided project DTO
	 */
	ProjectDto getProjectDto();

	/**
	 * Sets the id of currently managed project.
	 * 
	 * @param projectId
	 *            cloud id of the project.
	 */
	void setProjectId(String projectId);

	/**
	 * @param hwType
	 *            hardware type of the device
	 * @param hwVersion
	 *            hardware version
	 * @param fwType
	 *            firmware type
	 * @return human readable name of the device
	 */
	String getDeviceName(Long hwType, Long hwVersion, Long fwType);

	/**
	 * @return list of main devices in the application
	 */
	@Deprecated
	List<FwDevice> getParentDevices();

	/**
	 * @return network context
	 */
	INetworkContext getNetwork();

	/**
	 * @return data context
	 */
	IDataContext getData();

	/**
	 * This method provides asynchronous work execution 
	 * @param run
	 *            work to execute
	 */
	void execute(Runnable run);
	
	/**
	 * Performs clean up.
	 */
	void close();
	
	/**
	 * @return Telnet connection manager used for diagnostic logs
	 */
	TelnetConnectionManager getTelnetConnectionManager();

	/**
	 * @return TFTP client of the CLU with the given address and serial number
	 */
	ITftpClient getTftpClient(String ipAddress, long serialNumber);
}
