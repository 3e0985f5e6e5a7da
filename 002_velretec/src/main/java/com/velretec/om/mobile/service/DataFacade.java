/*
 * Supplies the mobile-interface editor's shared services from one object: the context entity, id
 * generation, GUI, template and image managers, device repository and file access. Its main job is
 * getRestData, which converts the context entity to a DTO, packs image data into a zip via
 * ZipCreator, and bundles both with a REST config built for a given IP. The constructor fixes
 * every service except file access.
 */
package com.velretec.om.mobile.service;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.FxGui;
import com.velretec.om.mobile.gui.IMainGui;
import com.velretec.om.mobile.gui.icon.MyVelretecImages;
import com.velretec.om.mobile.gui.template.TemplateManager;
import com.velretec.om.mobile.ui.dto.CluDto;
import com.velretec.om.mobile.ui.dto.MobileInterfaceDto;

import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javafx.stage.Window;

import org.apache.commons.lang3.RandomStringUtils;

public class DataFacade implements IDataFacade {

	/**
	 * Static, so ids from createId are unique across every DataFacade in the process, and the
	 * first id handed out is 1.
	 */
	private static AtomicLong idIndex = new AtomicLong();

	/**
	 * Relative to the working directory; it is also returned by getConfigPath and given to
	 * TemplateManager.
	 */
	private final String configPath = "./src/main/resources"; 

	private final String myVelretecImagesPath = "./src/main/resources/mygrenton/images";

	private MobileInterfaceEntity contextMobileInterface;

	private IDeviceRepository cluDataAccess;

	private IMainGui mainGui;

	private MyVelretecImages myVelretecImages;

	private final TemplateManager templateManager;

	public DataFacade(Window parentWindow, MobileInterfaceEntity mobileInterface) {
		this.contextMobileInterface = mobileInterface;
		this.cluDataAccess = new FxDeviceRepository();
		this.mainGui=new FxGui(parentWindow);
		// This facade is passed out before templateManager is assigned, so getTemplateManager()
		// returns null if called during MyVelretecImages construction.
		myVelretecImages = new MyVelretecImages(myVelretecImagesPath, this);		
		templateManager= new TemplateManager(configPath);
	}
	
	/**
	 * Port 9998 and the hash are fixed here and only the IP varies, so RestServer binds to
	 * whatever contextIp it passes in, on this port.
	 */
	private RestConfig createRestConfig(String ip) {
		RestConfig restConfig = new RestConfig();
		restConfig.setIp(ip);
		restConfig.setPort(9998);
		restConfig.setHash("123456");		
		return restConfig;
	}

	@Override
	public MobileInterfaceEntity getMobileInterfaceEntity() {
		return contextMobileInterface;
	}

	@Override
	public Long createId(Class<?> objectClass) {
		return idIndex.addAndGet(1);
	}

	@Override
	public String createWidgetDtoId() {
		return RandomStringUtils.randomAlphanumeric(8);
	}

	@Override
	public void dataChanged() {
	}

	@Override
	public RestDataDto getRestData() {
		try {
			// Uses the local host's address; if the lookup fails the stack trace is printed and
			// null is returned, so callers must check for null.
			return getRestData(Inet4Address.getLocalHost().getHostAddress());
		} catch (UnknownHostException ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	@Override
	public RestDataDto getRestData(String contextIp) {
		RestDataDto restData = new RestDataDto();
			
		// The same DTO goes into the zip and into restData, so both describe one snapshot of the
		// entity.
		MobileInterfaceDto mobileInterfaceDto = createMobileInterfaceDto();
			
		byte[] zipData = ZipCreator.createMyVelretecData(this,mobileInterfaceDto);
			
		restData.setMyVelretecData(zipData);
		restData.setMobileInterface(mobileInterfaceDto);
		restData.setRestConfig(createRestConfig(contextIp));
		
		return restData;
	}

	@Override
	public IMainGui getGui() {
		return this.mainGui;
	}
	
	@Override
	public TemplateManager getTemplateManager() {
		return this.templateManager;
	}
	
	@Override
	public IDeviceRepository getDeviceRepository() {
		return this.cluDataAccess;
	}
	
	@Override
	public IFileAccess getFileAccess() {
		// A new FXFileAccess on every call, so no state carries over between callers.
		return new FXFileAccess();
	}

	@Override
	public String getContextId() {
		return null;
	}
	
	@Override
	public String getConfigPath() {
		return configPath;
	}
	
	@Override
	public Set<String> getExistingInterfaceNames() {
		return null;
	}
	
	private MobileInterfaceDto createMobileInterfaceDto() {
		List<CluDto> clus = new ArrayList<>();

		CluDto clu=new CluDto();
		clu.setName("CluName");
		
		clus.add(clu);
		
		MobileInterfaceEntity mobileInterfaceEntity = getMobileInterfaceEntity();
		EntityToDtoConverter converter = new EntityToDtoConverter();	
		MobileInterfaceDto mobileInterfaceDto = converter.convertMobileInterface(mobileInterfaceEntity);
		// Set after conversion, so it replaces any CLU list the converter produced with a single
		// CLU named "CluName".
		mobileInterfaceDto.setClus(clus);		
		return mobileInterfaceDto;
	}
	
	@Override
	public MyVelretecImages getMyVelretecImages() {
		return this.myVelretecImages;
	}
}
