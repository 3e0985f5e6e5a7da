/*
 * Connects one mobile interface tree object and its editor to the mobile GUI, and builds the data
 * sent to the mobile side. buildRestData first formats action values and assigns DTO ids on the
 * entity, then converts it to a DTO. It then adds the project's encryption key and IV, the push
 * notifications, the CLUs the pages reference, a REST config with a random six-digit hash, and the
 * packed data from ZipCreator. The template manager is a static field shared by all instances and
 * loaded lazily under the class lock. Most methods read the entity anew from the tree object on
 * each call.
 */
package com.velretec.om.mobile.gui;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.velretec.cloud.dto.VirtualObjectDto;
import com.velretec.om.AppPaths;
import com.velretec.om.commands.clu.CluDtoFactory;
import com.velretec.om.configurations.CluCloudSync;
import com.velretec.om.editors.GeneralEditor;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.icon.MyVelretecImages;
import com.velretec.om.mobile.gui.template.TemplateManager;
import com.velretec.om.mobile.service.EntityToDtoConverter;
import com.velretec.om.mobile.service.IDataFacade;
import com.velretec.om.mobile.service.IDeviceRepository;
import com.velretec.om.mobile.service.IFileAccess;
import com.velretec.om.mobile.service.RestConfig;
import com.velretec.om.mobile.service.RestDataDto;
import com.velretec.om.mobile.service.ZipCreator;
import com.velretec.om.mobile.ui.dto.ActionDto;
import com.velretec.om.mobile.ui.dto.CluDto;
import com.velretec.om.mobile.ui.dto.EncryptionDto;
import com.velretec.om.mobile.ui.dto.MobileInterfaceDto;
import com.velretec.om.mobile.ui.dto.PageDto;
import com.velretec.om.mobile.ui.dto.PushNotificationDto;
import com.velretec.om.mobile.ui.dto.ValueDto;
import com.velretec.om.mobile.ui.dto.WidgetDto;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.reflect.MethodUtils;
import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class MobileInterfaceDataFacade implements IDataFacade {

	private Logger log = Logger.getLogger(MobileInterfaceDataFacade.class);
	private TreeObject treeObject = null;
	private MainGuiImpl gui;
	private IFileAccess fileAccess;
	private DeviceRepositoryImpl deviceRepository;
	private GeneralEditor editor;
	private MyVelretecImages images;
	/**
	 * Shared across instances; null until loadTemplateManager or reloadTemplateManager runs.
	 */
	private static TemplateManager templateManager;

	public MobileInterfaceDataFacade(Composite composite, TreeObject treeObject, GeneralEditor editor) {
		this.treeObject = treeObject;
		this.editor = editor;
		gui = new MainGuiImpl(composite);
		fileAccess = new ProjectFileAccess();
		deviceRepository = new DeviceRepositoryImpl(this);
		images = new MyVelretecImages(getConfigPath() + "/mygrenton/images", this);
	}

	/**
	 * Drops the cached manager so that the load creates a new one from the config directory.
	 */
	public static synchronized TemplateManager reloadTemplateManager() {
		templateManager = null;
		return loadTemplateManager();
	}

	public static synchronized TemplateManager loadTemplateManager() {
		if (templateManager == null) {
			templateManager = new TemplateManager(AppPaths.getConfigDirectory().toOSString());
		}
		return templateManager;
	}

	/**
	 * Formatting and id assignment change the entity in place and must run before the conversion,
	 * so the DTO carries the formatted values and ids.
	 */
	private RestDataDto buildRestData(String ip) {
		final MobileInterfaceEntity mobileInterfaceEntity = getMobileInterfaceEntity();

		if (mobileInterfaceEntity != null) {
			new ActionValueFormatter(mobileInterfaceEntity).formatActionValues();
			new WidgetDefaults(mobileInterfaceEntity).assignDtoIds();
		}

		MobileInterfaceDto mobileInterfaceDto = new EntityToDtoConverter().convertMobileInterface(mobileInterfaceEntity);
		// Used below to keep only the CLUs that some action or value on the pages points to.
		final Set<String> cluIds = collectCluIds(mobileInterfaceDto);

		final EncryptionDto encryptionDto = new EncryptionDto();
		final ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		final Base64.Encoder encoder = Base64.getEncoder();

		// Key and IV are sent as Base64-encoded strings.
		encryptionDto.setIv(new String(encoder.encode(projectProperties.getProjectCipherKey().getIvSpec().getIV())));
		encryptionDto.setKey(new String(encoder.encode(projectProperties.getProjectCipherKey().getKey().getEncoded())));
		mobileInterfaceDto.setEncryption(encryptionDto);

		// When the DTO has no push notifications, one entry is generated per periphery object of
		// the matching type on every CLU; existing entries are instead filtered against the model.
		if (mobileInterfaceDto.getPushNotifications() == null) {
			mobileInterfaceDto.setPushNotifications(createPushNotifications());
		} else {
			mobileInterfaceDto.setPushNotifications(filterExistingPushNotifications(mobileInterfaceDto.getPushNotifications()));
		}

		List<CluDto> cluDtos = new ArrayList<CluDto>();
		final List<CLU> allClus = TreeModel.getInstance().getAllClu();
		if (allClus != null) {
			// Each CLU's connection type is set only when an entity exists.
			for (CLU clu : allClus) {
				String cluName = clu.getNameOnCLU();
				// only send CLUs referenced in mobile interface
				if (cluIds.contains(cluName)) {
					CluDto cluDto = new CluDto();
					cluDto.setId(cluName);
					cluDto.setIp(clu.getIpAddress());
					cluDto.setName(clu.getName());
					cluDto.setPort(1234);
					cluDto.setSerialNumber(String.valueOf(clu.getSerialNumber()));

					MobileInterfaceEntity interfaceEntity = getMobileInterfaceEntity();
					if (interfaceEntity != null) {
						cluDto.setConnectionType(CluCloudSync.getInstance()
								.resolveConnectionType(interfaceEntity.isBlockCloud(), clu));
					}

					cluDtos.add(cluDto);
				}
			}
		}
		mobileInterfaceDto.setClus(cluDtos);
		RestConfig restConfig = new RestConfig();
		restConfig.setIp(ip);
		restConfig.setPort(9998);
		restConfig.setHash(generateHash());

		RestDataDto restData = new RestDataDto();
		restData.setRestConfig(restConfig);
		restData.setMobileInterface(mobileInterfaceDto);
		restData.setMyVelretecData(ZipCreator.createMyVelretecData(this, mobileInterfaceDto));
		return restData;
	}

	/**
	 * Keeps an entry only when a CLU exists whose serial number is the entry's CLU id, and that
	 * CLU has a periphery with the entry's object id that is not removed; the order of entries is
	 * kept.
	 */
	private List<PushNotificationDto> filterExistingPushNotifications(List<PushNotificationDto> pushNotificationDtos) {
		final List<PushNotificationDto> pushNotificationValid = new ArrayList<>();
		for (PushNotificationDto pushNotificationDto : pushNotificationDtos) {
			final CLU cluBySerialNumber = ObjectManagerModel.getInstance().getCluBySerialNumber(pushNotificationDto.getCluId());
			if (cluBySerialNumber != null) {
				final PeripheryCLU peripheryByNameOnCLU = cluBySerialNumber.getPeripheryByNameOnCLU(pushNotificationDto.getObjectId());
				if (peripheryByNameOnCLU != null && !peripheryByNameOnCLU.isRemoved()) {
					pushNotificationValid.add(pushNotificationDto);
				}
			}
		}
		return pushNotificationValid;
	}

	/**
	 * The CLU id stored here is the serial number, which matches the lookup in
	 * filterExistingPushNotifications.
	 */
	private List<PushNotificationDto> createPushNotifications() {
		final List<CLU> allClu = TreeModel.getInstance().getAllClu();
		final List<PushNotificationDto> pushNotificationDtos = new ArrayList<>();

		if (allClu != null) {
			for (CLU clu : allClu) {
				final List<VirtualObjectDto> dtoList = CluDtoFactory.buildPeripheryObjects(clu);
				for (VirtualObjectDto virtualObjectDto : dtoList) {
					// The type string is compared exactly.
					if (Objects.equal("PUSH-49-1", virtualObjectDto.getType())) {
						final PushNotificationDto pushNotificationDto = new PushNotificationDto();
						pushNotificationDto.setCluId(clu.getSerialNumber());
						pushNotificationDto.setObjectId(virtualObjectDto.getId());
						pushNotificationDto.setObjectType(virtualObjectDto.getType());
						pushNotificationDtos.add(pushNotificationDto);
					}
				}
			}
		} else {
			return pushNotificationDtos;
		}
		return pushNotificationDtos;
	}

	/**
	 * Pages or widget lists that are null add nothing.
	 */
	private Set<String> collectCluIds(MobileInterfaceDto mobileInterfaceDto) {
		final Set<String> cluIds = new HashSet<>();
		final List<PageDto> pages = mobileInterfaceDto.getPages();
		if (pages != null) {
			for (PageDto page : pages) {
				final List<WidgetDto> widgets = page.getWidgets();
				if (widgets != null) {
					for (WidgetDto widget : widgets) {
						collectCluIdsFrom(cluIds, widget);
					}
				}
			}
		} else {
			return cluIds;
		}
		return cluIds;
	}

	@SuppressWarnings("unchecked")
	private void collectCluIdsFrom(Set<String> cluIds, Object val) {
		if (val != null) {
			List<Method> methods = getJsonPropertyGetters(val.getClass());
			for (Method method : methods) {
				try {
					// A null argument array invokes the getter with no arguments.
					Object value = MethodUtils.invokeExactMethod(val, method.getName(), null);
					if (value != null) {
						if (value instanceof ActionDto) {
							cluIds.add(((ActionDto) value).getCluId());
						} else if (value instanceof ValueDto) {
							cluIds.add(((ValueDto) value).getCluId());
						} else if (value instanceof List) {
							List valueList = (List) value;
							for (Object o : valueList) {
								if (o instanceof ActionDto) {
									cluIds.add(((ActionDto) o).getCluId());
								} else if (o instanceof ValueDto) {
									cluIds.add(((ValueDto) o).getCluId());
								} else {
									collectCluIdsFrom(cluIds, o);
								}
							}
						} else {
							collectCluIdsFrom(cluIds, value);
						}
					}
				} catch (Exception e) {
					this.log.error("Searching for a reference to the CLU", e);
				}
			}
		}
	}

	/**
	 * The order of the result follows the HashMap and is not defined.
	 */
	public List<Method> getJsonPropertyGetters(Class<?> clazz) {
		Map<String, Method> methods = new HashMap<>();
		collectJsonGetters(methods, clazz);
		return new ArrayList<>(methods.values());
	}

	private void collectJsonGetters(Map<String, Method> methods, Class<?> clazz) {
		// Superclasses are visited first, so a subclass getter with the same name replaces the
		// inherited one in the map.
		Class<?> superClass = clazz.getSuperclass();
		if (superClass != null) {
			collectJsonGetters(methods, superClass);
		}
		Method[] methodList = clazz.getDeclaredMethods();
		if (methodList != null) {

			for (Method method : methodList) {
				JsonProperty jsonProperty = method.getAnnotation(JsonProperty.class);
				// Only methods that are both annotated and named get... are kept, so annotated
				// is... getters are not walked.
				if (jsonProperty != null && method.getName().startsWith("get")) {
					methods.put(method.getName(), method);
				}
			}
		} else {
			return;
		}
	}

	private String generateHash() {
		// Produces six characters drawn only from digits (letters off, numbers on) using a
		// SecureRandom.
		return RandomStringUtils.random(6, 0, 0, false, true, null, new SecureRandom());

	}

	/**
	 * Returns null when no tree object is set or its specific object is not a mobile interface;
	 * any Throwable while reading is logged and rethrown wrapped in a RuntimeException.
	 */
	public MobileInterfaceEntity getMobileInterfaceEntity() {
		if (treeObject != null) {
			try {
				ISpecificTreeObject specificObject = treeObject.getSpecificObject();
				if (!(specificObject instanceof MobileInterfaceTreeObject)) {
					return null;
				} else {
					return ((MobileInterfaceTreeObject) specificObject)
							.getMobileInterfaceEntity();
				}
			} catch (Throwable e) {
				log.error("Reading mobile interface", e);
				throw new RuntimeException(e);
			}
		} else {
			return null;
		}
	}

	@Override
	public Long createId(Class<?> aClass) {
		return WidgetIdGenerator.nextId(aClass);
	}

	@Override
	public String createWidgetDtoId() {
		return WidgetIdGenerator.generateWidgetId(getMobileInterfaceEntity());
	}

	/**
	 * Marks the editor dirty and copies the entity's label into the tree object and the editor
	 * name, then refreshes the parent in the tree. Requires a tree object to be set.
	 */
	public void dataChanged() {
		editor.setDirty(true);
		MobileInterfaceEntity mobileInterfaceEntity = getMobileInterfaceEntity();
		if (mobileInterfaceEntity != null) {
			String label = mobileInterfaceEntity.getLabel();
			treeObject.setName(label);
			editor.setEditorName(label);
		}
		AppContext.refreshObject(treeObject.getParent(), false);
	}

	public RestDataDto getRestData() {
		// Passes the literal "not_set" as the IP.
		return getRestData("not_set");
	}

	public RestDataDto getRestData(String ip) {
		return buildRestData(ip);
	}

	public IMainGui getGui() {
		return gui;
	}

	/**
	 * Returns the shared manager, which stays null until it is loaded.
	 */
	public TemplateManager getTemplateManager() {
		if (templateManager != null) {
			return templateManager;
		}
		return null;
	}

	public String getConfigPath() {
		return AppPaths.getConfigDirectory().toOSString();
	}

	public IDeviceRepository getDeviceRepository() {
		return deviceRepository;
	}

	/**
	 * Requires a tree object to be set.
	 */
	public String getContextId() {
		return String.valueOf(treeObject.getId());
	}

	public IFileAccess getFileAccess() {
		return fileAccess;
	}

	public MyVelretecImages getMyVelretecImages() {
		return images;
	}

	/**
	 * Only direct children of the interfaces root that have the single interface type are counted;
	 * if the root has another type, the set is empty.
	 */
	public Set<String> getExistingInterfaceNames() {
		final Set<String> interfaceNames = new HashSet<>();
		final TreeObject myVelretecInterfacesRootTree = TreeModel.getInstance().getMyVelretecInterfacesRootTree();
		if (myVelretecInterfacesRootTree.getType() == ObjectType.MYGRENTON_INTERFACES) {
			for (TreeObject childTree : myVelretecInterfacesRootTree.getChildren()) {
				if (childTree.getType() == ObjectType.MYGRENTON_INTERFACE) {
					interfaceNames.add(childTree.getName());
				}
			}
		} else {
			return interfaceNames;
		}
		return interfaceNames;
	}
}
