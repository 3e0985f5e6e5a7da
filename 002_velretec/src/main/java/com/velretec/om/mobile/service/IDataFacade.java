/*
 * Declares the service facade that editor and REST code use to reach the context mobile interface,
 * id generators, GUI, templates, images, device repository, file access and the REST payload.
 */
package com.velretec.om.mobile.service;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.IMainGui;
import com.velretec.om.mobile.gui.icon.MyVelretecImages;
import com.velretec.om.mobile.gui.template.TemplateManager;

import java.util.Set;

public interface IDataFacade {

	public MobileInterfaceEntity getMobileInterfaceEntity();

	public RestDataDto getRestData();
	
	/**
	 * RestServer.start calls this with its own IP and binds its server to the returned config's
	 * address and port.
	 */
	public RestDataDto getRestData(String contextIp);

	public Long createId(Class<?> objectClass);

	public String createWidgetDtoId();

	public void dataChanged();

	public IMainGui getGui();

	public TemplateManager getTemplateManager();
	
	public MyVelretecImages getMyVelretecImages();

	public IDeviceRepository getDeviceRepository();

	public IFileAccess getFileAccess();

	public String getContextId();
	
	public String getConfigPath();

	public Set<String> getExistingInterfaceNames(); 
}
