package com.velretec.vb.repository;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.commands.featureremoval.ProjectFiles;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.AccessPathComparators;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.ButtonControl;
import com.velretec.vb.skin.SkinControl;
import com.velretec.vb.skin.ToggleButtonSkinControl;
import com.velretec.vb.skin.GaugeControl;
import com.velretec.vb.skin.MainContainerControl;
import com.velretec.vb.skin.RadioControl;
import com.velretec.vb.skin.SliderSkinControl;
import com.velretec.vb.skin.TextSkinControl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;

/**
 * <code>SkinManager</code> is storing all skins data for all controls in memory (cache).
 * Cache is automatically initialized when first used. It also creates skin data
 * for a control type.
 * 
 */
public class SkinManager {
	/**
	 * All caches are keyed by skin name, and the empty string stands for the main skins directory.
	 * Entries stay until clearCaches is called.
	 */
	private static Map<String, List<SkinControl>> controlsCache = new HashMap<String, List<SkinControl>>();
	private static Map<String, AppSkin> appSkinsCache = new HashMap<String, AppSkin>();
	private static Map<String, Image> skinImages	= new HashMap<String,Image>();
	private static Map<String, Image> relativeImages = new HashMap<String, Image>();
		
	// needed for displaying control (passing information to control what shell is displayed in)
	private static Widget shell = WorkbenchHelper.getWindow().getShell();
	
	private static Logger LOG = Logger.getLogger(SkinManager.class);

	/**
	 * Returns all controls readed from the main skins directory.
	 * 
	 * @return - list of all controls in main skins directory
	 */
	public static List<SkinControl> getAllControls() {
		// The empty name resolves to the skins directory itself rather than a subdirectory.
		return getControlsForSkin(""); //$NON-NLS-1$
	}
	
	/**
	 * Gets all controls for the specific skin name.
	 * 
	 * @param skinName - name of the skin
	 * @return - returns list of all SkinControl for the specific skin
	 */
	public static List<SkinControl> getControlsForSkin(String skinName) {
		// Misses are cached too. A missing directory stays cached as an empty list until
		// clearCaches is called.
		if(controlsCache.containsKey(skinName)) {
            return controlsCache.get(skinName);
        }
		
		List<SkinControl> controlSkins = new LinkedList<SkinControl>();
		// The list is cached before it is filled, so a nested call for the same skin during
		// loading returns the partly filled list instead of scanning again.
		controlsCache.put(skinName, controlSkins);
		// check if main skins directory exists
		IPath path = AppPaths.getDataPath().append("skins").append(skinName);
		if (!path.toFile().exists()) {
			return controlSkins;
		}
		
		// read all skin names from skinsDir and create SkinControl objects with that data
		for (String controlDirName : path.toFile().list()) {
			// check if the controlDirName does not contain *.xml file
			File file = new File(path + File.separator + controlDirName);
			// Plain files next to control directories, such as an AppSkin xml or menu.png, are not
			// controls.
			if(file.isFile()) continue;
			
			// control directory must include MANIFEST.xml (which is similar to MANIFEST in the jar file)
			String manifestPathStr = path + File.separator + controlDirName + File.separator + "MANIFEST.xml"; //$NON-NLS-1$
			try {
				File xmlFile = new File(manifestPathStr);
				// A subdirectory without MANIFEST.xml is deleted from disk, unless it holds
				// <dirName>.xml, which marks it as an AppSkin directory. Either way it is skipped.
				if (!xmlFile.exists()) {
					// directory without MANIFEST.xml is kept only if it holds an AppSkin file
					String oldManifestPathStr = path + File.separator + controlDirName + File.separator + controlDirName + ".xml"; //$NON-NLS-1$
					xmlFile = new File(oldManifestPathStr);
					if (!xmlFile.exists()) {
						String oldControlDirWithoutMANIFEST = path + File.separator + controlDirName;
						ProjectFiles.deleteRecursively(oldControlDirWithoutMANIFEST);
					}
					continue;
				}
				
				// put data into control, but do it only if this control not exists
				DocumentBuilderFactory dbFactory 	= DocumentBuilderFactory.newInstance();
				// external entities are not resolved while reading the manifest
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder dBuilder 			= dbFactory.newDocumentBuilder();
				Document doc 						= dBuilder.parse(xmlFile);
				
				doc.getDocumentElement().normalize();
				// A missing type attribute reads as "", which createControl reports as an unknown
				// type with an error dialog.
				String type = doc.getDocumentElement().getAttribute("type"); //$NON-NLS-1$
					
				// find the right type of control
				SkinControl control = createControl(shell, type);
				// Null means the type was "NONE", unknown or null, so the directory is skipped.
				if (control != null) {
					control.loadFromFile(shell, manifestPathStr);
	    				    				
					// Names must be unique within a skin. The first directory listed wins, and
					// File.list gives no guaranteed order.
					boolean skinExists = false;
					for (SkinControl existingControl : controlSkins) {
		    				if(existingControl.getName().equals(control.getName())) {
			    				skinExists = true;
			    				break;
			    			}
					}
		    			
					if(!skinExists) {
						controlSkins.add(control);
					}
					control.toString();
				}
			} catch (Exception e) {
				// A failing manifest only drops its own control. The other directories are still
				// read.
				LOG.error("Error while getting all skins for controls from main directory", e); //$NON-NLS-1$
			}
		}
		
		return controlSkins;
	}
	
	public static SkinControl getControlByName(String name) {
		return  findControl(name,""); //$NON-NLS-1$
	}
	
	/**
	 * Searches for the control in the database by its name in the given skinName. 
	 * If control is not found, then it return null and create error message.
	 * 
	 * @param controlName - name of the control
	 * @param skinName - name of the appSkin
	 * @return - SkinControl for the specific control
	 */
	public static SkinControl findControl(String controlName, String skinName) {
		List<SkinControl> controls = getControlsForSkin(skinName);
		
		for (SkinControl control : controls) {
			// The comparison is exact and case-sensitive. A null name never matches, and because
			// of the check below it returns null without a dialog.
			if(control.getName().equals(controlName)) {
				return control;
			}
		}
		
		if(controlName != null) {
			// Besides returning null, a miss opens a modal error dialog, so callers that only
			// probe for a name will show it to the user.
			final String msg = String.format(Messages.message_notfoundskin_lblMessage, controlName, skinName);
			LOG.error(msg);
			MessageBox2.showError(Messages.common_lblError, msg);
		}
		return null;
	}
	
	/**
	 * Returns all controls of specified type.
	 * 
	 * @param widget - widget needed for displaying control on.
	 * @param skinType - type of the control.
	 * @return - List of matching controls with specified type.
	 */
	public static List<SkinControl> getControlsOfType(Widget widget, String skinType) {
		return getMatchingControls(widget, skinType, ""); //$NON-NLS-1$
	}
	
	/**
	 * Returns all controls of specified type from a given skinName.
	 * 
	 * @param widget - shell of the window where control is located
	 * @param skinType - type of the control (defined in configuration file)
	 * @param skinName - name of the appSkin for which we want to all controls of the specified type
	 * @return - list of all controls of the specified type from the given appSkin. If the appSkin
	 * does not contain any controls of the specified type, the empty list is returned. 
	 */
	public static List<SkinControl> getControlsOfType(Widget widget, String skinType, String skinName) {
		return getMatchingControls(widget, skinType, skinName);
	}
	
	/**
	 * Names of the controls of the given type in the given application skin, for a skin list.
	 */
	public static List<String> createAppSkinList(Widget widget, String skinType, String appSkinName) {
		return getControlNames(getControlsOfType(widget, skinType, appSkinName));
	}

	/**
	 * Names of the controls of the given type in the main skins directory, for a skin list.
	 */
	public static List<String> createIndividualSkinList(Widget widget, String skinType) {
		return getControlNames(getControlsOfType(widget, skinType));
	}

	private static List<String> getControlNames(List<SkinControl> controls) {
		List<String> names = new LinkedList<String>();
		for (SkinControl control : controls) {
			names.add(control.getName());
		}
		return names;
	}

	/**
	 * Loads all controls of specified type from a given skinName
	 * @param widget - shell where control is loaded
	 * @param skinType - type of the SkinControl to look for
	 * @param skinName - name of the skin for which we are looking for
	 * @return - SkinControl for the specified skinType
	 */
	public static List<SkinControl> getMatchingControls(Widget widget, String skinType, String skinName)
	{
		List<SkinControl> returnList = new LinkedList<SkinControl>();
		
		// The type string is turned into a throwaway instance only so that controls can be matched
		// by Java class.
		SkinControl testControl = createControl(widget, skinType);
		if (testControl == null)
			return returnList;
		List<SkinControl> allControls = getControlsForSkin(skinName);
		for (SkinControl control : allControls) {
		
			// creates proper SkinControl 
			if (control.getClass().equals(testControl.getClass()))
				returnList.add(control);
		}
		return returnList;
	}
	
	/**
	 * Creates and returns all controls of the same class as given SkinControl.
	 * The class is simply determined by looking at the type defined by that data in MANIFEST.xml.
	 * 
	 * @param control - SkinControl for which looking for
	 * @return - returns list of all SkinControl of the same class
	 */
	public static List<SkinControl> getControlsOfSameClass(SkinControl control) {
		return getControlsOfSameClass(control, "");
	}
	
	/**
	 * Gets all controls that supports the specific state. If this state is not supported
	 * by any of the controls, then it returns the empty list.
	 * 
	 * @param state - state of the control.
	 * @return - returns list of all SkinControl that has a specific state.
	 */
	public static List<SkinControl> getControlsForState(int state) {
		List<SkinControl> controlsForState = new LinkedList<SkinControl>();
		
		for (SkinControl controlSkinData : getAllControls()) {
			// The int is boxed for the contains check. Only controls in the main skins directory
			// are searched.
			if(controlSkinData.getSourceReceivers().contains(state)) {
				controlsForState.add(controlSkinData);
			}
		}
		return controlsForState;
	}
		
	/**
	 * Creates and returns all controls of the given skin that are of the same class as
	 * given SkinControl.
	 * 
	 * @param  control - SkinControl for which we search for all controls of the same class
	 * @param  skinName - name of the skin to get controls from
	 * @return returns list of all SkinControl of the same class
	 */
	public static List<SkinControl> getControlsOfSameClass(SkinControl control, String skinName) {
		List<SkinControl> returnList = new LinkedList<SkinControl>();
				
		// get all skin names from the skins folder	
		List<SkinControl> allControls = getControlsForSkin(skinName);
		for (SkinControl c : allControls) {
		
			// check if the classes are the same
			if (c.getClass().equals(control.getClass()))
				returnList.add(c);
		}
		
		return returnList;
	}
	
	/**
	 * Checks if the skin name is available for the users to select.
	 * 
	 * @param name - name of the skin to be check for availability
	 * @return - returns true if it is available for the user, otherwise
	 * 		     it returns false.
	 */
	public static Boolean isNameAvailable(String name) {
		// A name is taken if it matches any control in the main skins directory or any loaded
		// AppSkin.
		return checkNameAvailable(name, ""); //$NON-NLS-1$
	}
	/**
	 * Checks if given name is skin name available for the application and for every control.
	 * 
	 * @param name - name of the skin
	 * @return - true if the name is available, otherwise it returns false
	 */
	private static Boolean checkNameAvailable(String name, String skinName) {
		if(name == null || name.isEmpty()) return false;
		
		// The comparison ignores case and the surrounding spaces of the candidate only. For
		// example, " Red " clashes with an existing control named "red".
		name = name.toLowerCase().trim();
		
		// check if there is such control that a name matches exactly
		List<SkinControl> controls = SkinManager.getControlsForSkin(skinName);
		if (controls != null)
		for (SkinControl control : controls) {
			if (control.getName().toLowerCase().equals(name.toLowerCase()))
				return false;
		}
		
		// check if there is such skin that a name matches exactly
		for (AppSkin skin : SkinManager.getAppSkins()) {
			if (skin.getSkinName().toLowerCase().equals(name.toLowerCase()))
				return false;
		}
		
		return true;
	}
		
	/**
	 * Creates correct SkinControl based on the skin type
	 * 
	 * @param widget - simulator view
	 * @param skinType - type of the control
	 * @return - SkinControl for the given configType, or null no such exists
	 */
	private  static SkinControl createControl(Widget widget, String skinType) {
		// Type strings are case-sensitive and must match the MANIFEST.xml values exactly,
		// including "MainContainer" and "NONE".
		if ("button".equals(skinType))
			return new ButtonControl("", false); //$NON-NLS-1$
		else if ("toggleButton".equals(skinType))
			return new ToggleButtonSkinControl("", false); //$NON-NLS-1$
		else if ("gauge".equals(skinType))
			return new GaugeControl(""); //$NON-NLS-1$
		else if ("slider".equals(skinType))
			return new SliderSkinControl(""); //$NON-NLS-1$
		else if ("radio".equals(skinType))
			return new RadioControl(""); //$NON-NLS-1$
		else if ("text".equals(skinType))
			return new TextSkinControl("");
		else if("MainContainer".equals(skinType))
			return new MainContainerControl("");
		else if("NONE".equals(skinType))
			return null;
		else {
			// unknown type of the control
			if(skinType != null) {
				LOG.error("Not found skin for a control of type: " + skinType); //$NON-NLS-1$
				MessageBox2.showError(Messages.common_lblError,Messages.message_notfoundskin_lblType + " " + skinType); //$NON-NLS-1$
			}
			return null;
		}
	}
	
	/**
	 * Searches for an image of a skin and returns it, or null when it doesn't exist.
	 * 
	 */
	public static Image getSkinImage(String skinName, String imageFileName)
	{
		return loadSkinImage("", skinName, imageFileName); //$NON-NLS-1$		
	}
		
	/**
	 * Searches for an image of a skin and returns it, or null when it doesn't exist.
	 * 
	 */
	public static Image loadSkinImage(String skinTypeName, String skinName, String imageFileName)
	{
		// The key always uses "/", while the file path uses the platform separator. For example,
		// type "A", skin "B" and file "c.png" give key "A/B/c.png" and path skins/A/B/c.png. An
		// empty type gives "/B/c.png".
		String cacheName = skinTypeName + "/" + skinName + "/" + imageFileName; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		// search for image in cache
		Image image = skinImages.get(cacheName);
		if(image != null)
			return image;
		
		if(!skinTypeName.isEmpty()) {
			skinName = skinTypeName + File.separator + skinName;
		}
		
		// load image
		IPath path = AppPaths.getDataPath().append("skins").append(skinName).append(imageFileName);
		try {
			image = loadImageFile(path);
			
			// put image in cache
			skinImages.put(cacheName, image);
			return image;
			
		} catch (FileNotFoundException e1) {
			LOG.error("Graphic file not found in the skin: " + path.toOSString() , e1); //$NON-NLS-1$
			MessageBox2.showError(Messages.common_lblError,Messages.message_notfoundgraphicfile_lblMessage+path.toOSString());
		} catch (Throwable t) {
			LOG.error("Exception during loading image: " + cacheName, t);
		}
		
		return null;
	}
	
	/**
	 * Checks if the given skin file exists in skin folder. If skinTypeName is not empty,
	 * the skin folder is placed inside the skinTypeName folder.
	 * 
	 */
	private static boolean skinFileExists(String skinTypeName, String skinName, String imageFileName)
	{
		// Builds the same path as loadSkinImage, so both calls agree on where a control's files
		// live.
		if(!skinTypeName.isEmpty()) {
			skinName = skinTypeName + File.separator + skinName;
		}
		
		IPath path = AppPaths.getDataPath().append("skins").append(skinName).append(imageFileName);
		return path.toFile().exists();
	}
	
	/**
	 * Returns list of all files from the given AppSkin that do not exist in the folder structure.
	 * The list is initially empty and if there are no missing files from the given AppSkin, then
	 * it returns the empty list.
	 * 
	 */
	public static List<String> getMissingFiles(Widget widget, String skinName) {
		List<String> missingFiles = new LinkedList<String>();
		
		// check if all files exist
		AppSkin appSkin = getAppSkin(skinName);
		Iterator<Map.Entry<String, List<String>>> it = appSkin.getControlSkins().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<String>> pair = it.next();
			// For each type in the AppSkin, the controls of that class in this skin's directory
			// are checked. Returned entries are paths relative to the data directory.
			List<SkinControl> controls = SkinManager.getControlsOfType(widget, pair.getKey(), appSkin.getSkinName());
			
			for (SkinControl control : controls) {
				// Text and MainContainer skins have no branch here, so their files are never
				// reported missing.
				if (control instanceof ButtonControl) {
					ButtonControl bSkin = (ButtonControl) control;
					for(String file : bSkin.getImages()) {
						if(!skinFileExists(appSkin.getSkinName(), control.getName(), file))
							missingFiles.add("skins" + File.separatorChar + appSkin.getSkinName() + File.separatorChar + control.getName() + File.separatorChar + file);				
					}
				}
				else if (control instanceof ToggleButtonSkinControl) {
					ToggleButtonSkinControl diSkin = (ToggleButtonSkinControl) control;
					for(String file : diSkin.getImages()) {
						if(!skinFileExists(appSkin.getSkinName(), control.getName(), file)) 
							missingFiles.add("skins" + File.separatorChar + appSkin.getSkinName() + File.separatorChar + control.getName() + File.separatorChar + file);					
					}
				}
				else if (control instanceof RadioControl) {
					RadioControl rSkin = (RadioControl) control;
					// go through all values in MANIFEST.xml (there are on and off values)
					List<String> valueList = new LinkedList<String>();
					// Only the images for states 1 and 0 are checked for radio controls.
					valueList.add(rSkin.getImage(1));
					valueList.add(rSkin.getImage(0));
					for(String value : valueList) {
						if(!skinFileExists(appSkin.getSkinName(), control.getName(), value)) 
							missingFiles.add("skins" + File.separatorChar + appSkin.getSkinName() + File.separatorChar + control.getName() + File.separatorChar + value);
					}
				}
				else if (control instanceof GaugeControl) {
					GaugeControl gSkin = (GaugeControl) control;
					for(String file : gSkin.getImages()) {
						if(!skinFileExists(appSkin.getSkinName(), control.getName(), file))
							missingFiles.add("skins" + File.separatorChar + appSkin.getSkinName() + File.separatorChar + control.getName() + File.separatorChar + file);
					}
				}
				else if (control instanceof SliderSkinControl) {
					SliderSkinControl sSkin = (SliderSkinControl) control;
					for(String file : sSkin.getImages()) {
						if(!skinFileExists(appSkin.getSkinName(), control.getName(), file))
							missingFiles.add("skins" + File.separatorChar + appSkin.getSkinName() + File.separatorChar + control.getName() + File.separatorChar + file);					
					}
				}
			}
		}
		return missingFiles;
	}

	/**
	 * Shares the skinImages cache. The key has a single slash, while loadSkinImage keys always
	 * have two, so the two don't collide for skin names without a slash.
	 */
	public static Image getMenuImage(AppSkin appSkin) {
		// check if there is such image in the cache
		String cacheName = appSkin.getSkinName() + "/" + "menu.png";
		Image image = skinImages.get(cacheName);
		if(image != null)
			return image;
		
		// get file with an image
		IPath path = AppPaths.getDataPath().append("skins").append(appSkin.getSkinName()).append("menu.png");
		
		// load image
		try {
			image = loadImageFile(path);
			skinImages.put(cacheName, image);
			return image;
		} catch (FileNotFoundException e1) {
			LOG.error("Not found graphic file for menu: " + path.toOSString() , e1); //$NON-NLS-1$
			// Only a missing file is caught. The miss is not cached and no dialog is shown.
			return null;
		}
	}

	/**
	 * Gets all AppSkin objects and puts it into list. More like factory method for AppSkin.
	 * It firstly looks for all *.xml files, then for every one of them tries to create AppSkin 
	 * and after that is checking validity of this new created AppSkin. If it is valid, then it
	 * is added to the list, otherwise a warning logger is created.
	 * @return list of all AppSkin objects
	 */
	public static List<AppSkin> getAppSkins() {
		if (!appSkinsCache.isEmpty()) {
			// A new sorted list is returned, so callers can change it without touching the cache.
			LinkedList<AppSkin> returnCache = new LinkedList<AppSkin>(appSkinsCache.values()); 
			Collections.sort(returnCache, AccessPathComparators.APP_SKIN_COMPARATOR);
			return returnCache;
		}
		
		LinkedList<AppSkin> appSkins = new LinkedList<AppSkin>();
		
		IPath path = AppPaths.getDataPath().append("skins");
		if (!path.toFile().exists())
			return appSkins;
		
		// AppSkin files live two levels down, as skins/<dir>/<name>.xml. MANIFEST.xml files there
		// belong to controls.
		for (String fileName : path.toFile().list()) {
			File skinsDirectory = path.append(fileName).toFile();
			if (skinsDirectory.isDirectory()) {
				for (String skinDirName : skinsDirectory.list()) {
					File file = path.append(fileName).append(skinDirName).toFile();
					String skinName = file.getName();
					if (file.isFile() && !skinName.equals("MANIFEST.xml") && skinName.endsWith(".xml")) {
						AppSkin newSkin = new AppSkin();						
						newSkin.loadFromFile(file.getPath());
						// Only valid skins are cached. If none are valid, the cache stays empty
						// and every call scans the disk again.
						if (newSkin.isValid()) {
							// *default* skins are moved to the front of skins list
							if (newSkin.getSkinName().contains("default"))
								appSkins.addFirst(newSkin);
							else 
								appSkins.add(newSkin);
							
							// put skin into cache
							appSkinsCache.put(newSkin.getSkinName(), newSkin);
						} else {
							LOG.warn("In directory with skins is invalid AppSkin file: " + file); //$NON-NLS-1$ 
						}
					}
				}
			}
		}
		
		Collections.sort(appSkins, AccessPathComparators.APP_SKIN_COMPARATOR);
		return appSkins;
	}
	
	/**
	 * Loads an image from the given directory relative to the application data directory.
	 * 
	 * @return null if image doesn't exist
	 */
	public static Image loadRelativeImage(String skinDirName, String skinImageName) {
		// A separate cache from skinImages, keyed by directory and file name, for example
		// "icons/x.png".
		String cacheName = skinDirName + "/" + skinImageName; //$NON-NLS-1$
		 
		// search for image in cache
		Image image = relativeImages.get(cacheName);
		if(image != null)
			return image;
		
		// load image
		String dirName = ""; //$NON-NLS-1$
		if(!skinDirName.isEmpty())
			dirName = skinDirName;
		IPath path = AppPaths.getDataPath().append(dirName).append(skinImageName);
		try {
			image = loadImageFile(path);
			relativeImages.put(cacheName, image);
			return image;
		} catch (FileNotFoundException e1) {
			LOG.error("Graphic file not found in the skin: " + path.toOSString() , e1); //$NON-NLS-1$
			MessageBox2.showError(Messages.common_lblError,Messages.message_notfoundgraphicfile_lblMessage+path.toOSString());
		}
		
		return null;
	}
	
	/**
	 * Reads an image from the given file and closes the stream afterwards.
	 */
	private static Image loadImageFile(IPath path) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(path.toOSString());
		try {
			return new Image(PlatformUI.getWorkbench().getDisplay(), in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				LOG.error("Error while closing image file: " + path.toOSString(), e); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Returns AppSkin for the specific name. If not such exists, then 
	 * method returns null
	 * 
	 * @param skinName - name of the skin to search for
	 * @return - returns AppSkin for the specific name. The null is returned
	 * 			 if skin is not found.
	 */
	public static AppSkin getAppSkin(String skinName) {		
		
		// This comparison is case-sensitive, unlike the name check in checkNameAvailable.
		AppSkin cachedSkin = appSkinsCache.get(skinName);
		if (cachedSkin != null) {
			return cachedSkin;
		}
		
		// If the cache already holds any skin, this iterates the cache only, so a skin added on
		// disk later is not found until clearCaches is called.
		for (AppSkin skin : getAppSkins()) {
			if (skin.getSkinName().equals(skinName)) {
				return skin;
			}
		}
		
		// A null or empty name returns null without a dialog.
		if(skinName != null && !skinName.isEmpty())
		{
			LOG.error("Not found AppSkin called: " + skinName); //$NON-NLS-1$
			MessageBox2.showError(Messages.common_lblError,Messages.message_notfoundappskin_lblMessage+" " + skinName);
		}

		return null;
	}
	
	/**
	 * Returns default AppSkin. It firstly looks for default AppSkin
	 * with the middle size. 
	 * 
	 * @return - AppSkin object
	 */
	public static AppSkin getDefaultAppSkin() {
		// look for default skin in existing skins
		if (appSkinsCache.isEmpty() && getAppSkins().isEmpty())
			return null;
		
		// This is a live view of the cache that getAppSkins filled above.
		Collection<AppSkin> skins = appSkinsCache.values();
		// If this skin is absent, getAppSkin opens an error dialog before the fallback below is
		// used.
		AppSkin skin = getAppSkin("BasicSkin_Medium"); //$NON-NLS-1$
		if (skin != null) {
			return skin;
		}

		// The fallback is the first entry in HashMap order, which is unspecified.
		return skins.iterator().next();
	}
	
	/**
	 * Removes all caches of the SkinManager.
	 * It could be used before the simulator view (or skin app size) changes, 
	 * at this time all rescaled skins should be recreated.
	 */
	public static void clearCaches() {
		// Clearing all four together keeps them consistent, because AppSkin loading fills
		// controlsCache. Objects handed out earlier keep their old data.
		appSkinsCache.clear();
		controlsCache.clear();
		skinImages.clear();
		relativeImages.clear();
	}
}
