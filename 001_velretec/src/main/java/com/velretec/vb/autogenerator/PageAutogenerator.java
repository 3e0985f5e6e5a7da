/*
 * Turns selected objects of a control project into visual-builder page components, then lays them
 * out on generated page diagrams. createComponents first collects thermostat peripheries into one
 * ThermostatPanel, adding components for the outputs their features name. It then maps each row to
 * a component class through the hardware-code and type-id tables, and buildComponents fills in OML
 * command strings from buildCommands, a label and a skin name. distributeToPages sorts finished
 * components into page buckets, and addPageDiagram spreads each bucket over pages, copying an icon
 * and background for each. Lookup tables are static; the stateless class is reached through
 * getInstance.
 */
package com.velretec.vb.autogenerator;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.Output;
import com.velretec.om.model.service.SimpleAutogeneratorRow;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.DirType;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.ui.selection.ComponentSelectionPanel;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.vb.model.Button;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.ContainerType;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.Gauge;
import com.velretec.vb.model.RadioButton;
import com.velretec.vb.model.Slider;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.VBPageName;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.page.VBComponentType;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.SkinControl;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

/**
 * Keeps no per-instance state: every method works only from its arguments, the static tables and
 * the shared TreeModel, so one shared instance serves all callers.
 */
public class PageAutogenerator {
	/**
	 * Appended after the "->" separator to form the property read used as a Source, e.g.
	 * "CLU1->Out1->" + "Value" gives "CLU1->Out1->Value".
	 */
	private static final String VALUE_SUFFIX = "Value";
	/**
	 * Serves two roles: passed as the extra suffix, it selects the hue branch in buildCommands,
	 * and it also forms the read "...->Hue" there.
	 */
	private static final String HUE_SUFFIX = "Hue";
	
	/**
	 * Created eagerly during class initialization, before the static blocks below run; the
	 * constructor is empty and reads none of the tables, so that order does no harm.
	 */
	private static final PageAutogenerator INSTANCE = new PageAutogenerator();
	private static final Logger LOG = Logger.getLogger(PageAutogenerator.class);
	
	/**
	 * Source-receiver type ids that isLampDevice checks. distributeToPages uses it to send on/off
	 * outputs to the lamps page instead of the outputs page. The int argument is autoboxed for
	 * contains, which compares by equals.
	 */
	private static final List<Integer> LAMP_TYPE_IDS = new LinkedList<Integer>();
	/**
	 * Source-receiver type ids that isHeatingDevice checks; an on/off output matching one of these
	 * goes to the heating page unless it already matched a lamp id.
	 */
	private static final List<Integer> HEATING_TYPE_IDS = new LinkedList<Integer>();
	/**
	 * Default skin names keyed by source-receiver type id, read by getSkinName. Several ids share
	 * one name, and an id missing here yields null from get.
	 */
	private static final Map<Integer, String> TOGGLE_NAMES_BY_TYPE_ID = new HashMap<Integer, String>();
	
	static {
		// Static initializers run once, in source order, when the class loads, so every table is
		// complete before any public method can run.
		LAMP_TYPE_IDS.add(101);
		LAMP_TYPE_IDS.add(202);
		LAMP_TYPE_IDS.add(203);
		LAMP_TYPE_IDS.add(401);
		
		HEATING_TYPE_IDS.add(315);
		TOGGLE_NAMES_BY_TYPE_ID.put(23, "AGD_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(25, "Gniazdko_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(26, "Telewizor_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(27, "Zawor_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(101, "Lampa_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(103, "Drzwi_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(104, "Furtka_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(105, "Okno_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(202, "Lampa_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(203, "Oswietlenie_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(312, "Audio_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(313, "BramaGarazowa_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(314, "BramaWjazdowa_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(315, "Ogrzewanie_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(318, "Wentylator_Toggle");
		TOGGLE_NAMES_BY_TYPE_ID.put(401, "LedRGB_Toggle");
	}
	
	// HW Types classes mapping
	public static HashMap<String, Class<?>> HW_TYPE_CLASSES = new HashMap<String, Class<?>>();
	/**
	 * Fallback mapping keyed by the module object's type id string; getComponentClass consults it
	 * only when the hardware code has no entry in HW_TYPE_CLASSES.
	 */
	public static HashMap<String, Class<?>> TYPE_ID_CLASSES = new HashMap<String, Class<?>>();
	
	/**
	 * Group names double as icon file base names, skins/<skin>/pages/<group>.png in copyIconFile.
	 * LAMPS_GROUP also picks LampComparator in addPageDiagram.
	 */
	private static final String LAMPS_GROUP = "lamps";
	private static final String OUTS_GROUP = "outs";
	private static final String SCENES_GROUP = "scenes";
	private static final String ROLLERS_GROUP = "rollers";
	private static final String DIMMERS_GROUP = "dimmers";
	private static final String HEATING_GROUP = "heating";
	/**
	 * Read from <base>/devices/devices.csv by loadDevicesDimensions.
	 */
	private static final String DEVICES_FILE_NAME = "devices.csv";
	
	/**
	 * Compared by String.equals against getHwTypeHex(), so the match is case-sensitive: the
	 * lowercase "1a" through "1f" would not match "1A".
	 */
	public static final String HW_CODE_00 = "00";
	public static final String HW_CODE_01 = "01";
	public static final String HW_CODE_02 = "02";
	public static final String HW_CODE_03 = "03";
	public static final String HW_CODE_04 = "04";
	public static final String HW_CODE_05 = "05";
	public static final String HW_CODE_07 = "07";
	public static final String HW_CODE_08 = "08";
	public static final String HW_CODE_14 = "14";
	public static final String HW_CODE_15 = "15";
	public static final String HW_CODE_16 = "16";
	public static final String HW_CODE_17 = "17";
	public static final String HW_CODE_18 = "18";
	public static final String HW_CODE_19 = "19";
	public static final String HW_CODE_1A = "1a";
	public static final String HW_CODE_1B = "1b";
	public static final String HW_CODE_1C = "1c";
	public static final String HW_CODE_1D = "1d";
	public static final String HW_CODE_1E = "1e";
	public static final String HW_CODE_1F = "1f";
	public static final String HW_CODE_20 = "20";
	
	/**
	 * Compared by String.equals against getTypeId(). TYPE_ID_24 appears only in buildCommands and
	 * has no entry in TYPE_ID_CLASSES.
	 */
	private static final String TYPE_ID_3 = "3";
	private static final String TYPE_ID_4 = "4";
	private static final String TYPE_ID_5 = "5";
	private static final String TYPE_ID_9 = "9";
	private static final String TYPE_ID_11 = "11";
	private static final String TYPE_ID_24 = "24";
	private static final String TYPE_ID_52 = "52";
	private static final String TYPE_ID_59 = "59";
	private static final String TYPE_ID_60 = "60";
	
	static {
		// HW type mapping
		HW_TYPE_CLASSES.put(HW_CODE_00, RadioButton.class);
		// A hardware code without an entry here, such as "05", makes getComponentClass fall back
		// to the type-id table.
		HW_TYPE_CLASSES.put(HW_CODE_01, DiStateButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_02, DiStateButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_03, RadioButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_04, DiStateButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_07, Button.class);
		HW_TYPE_CLASSES.put(HW_CODE_08, DiStateButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_14, RadioButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_15, DiStateButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_16, DiStateButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_1A, DiStateButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_1B, RadioButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_1C, RadioButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_18, DiStateButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_1D, DiStateButton.class);
		HW_TYPE_CLASSES.put(HW_CODE_17, Button.class);
		HW_TYPE_CLASSES.put(HW_CODE_20, Button.class);
		HW_TYPE_CLASSES.put(HW_CODE_19, DiStateButton.class);
		
		// TypeID type mapping
		TYPE_ID_CLASSES.put(TYPE_ID_3, RadioButton.class);
		// Type id "24" gets no class from this table, so an object with that id and an unmapped
		// hardware code is skipped by createComponents.
		TYPE_ID_CLASSES.put(TYPE_ID_4, DiStateButton.class);
		TYPE_ID_CLASSES.put(TYPE_ID_5, RadioButton.class);
		TYPE_ID_CLASSES.put(TYPE_ID_9, DiStateButton.class);
		TYPE_ID_CLASSES.put(TYPE_ID_11, DiStateButton.class);
		TYPE_ID_CLASSES.put(TYPE_ID_52, DiStateButton.class);
		TYPE_ID_CLASSES.put(TYPE_ID_59, Button.class);
		TYPE_ID_CLASSES.put(TYPE_ID_60, DiStateButton.class);
	}

	public static PageAutogenerator getInstance() {
		return INSTANCE;
	}
	
	private PageAutogenerator() {
	}

	/**
	 * Lists the component classes the selection panel may offer for its selected object, in offer
	 * order. Returns an empty list for a null panel, no selection or any other object kind.
	 * Features get Slider and Gauge only when their parameter type is NUMBER; embedded features
	 * never get Slider.
	 */
	public List<Class<?>> getComponentClasses(ComponentSelectionPanel treeObject) {
		List<Class<?>> res = new ArrayList<Class<?>>();
		if (treeObject == null || treeObject.getSelectedObject() == null) {
			return res;
		}
		// Assumes the panel's selection is a TreeObject; any other type throws ClassCastException
		// here.
		ISpecificTreeObject spObj = ((TreeObject) treeObject.getSelectedObject())
				.getSpecificObject();
		if (spObj instanceof Input) {
			res.add(Gauge.class);
			res.add(com.velretec.vb.model.TextLabel.class);
			res.add(com.velretec.vb.model.RadioButton.class);
		} else if (spObj instanceof Output) {
			res.add(com.velretec.vb.model.Button.class);
			res.add(com.velretec.vb.model.DiStateButton.class);
			res.add(com.velretec.vb.model.Slider.class);
			res.add(com.velretec.vb.model.TextLabel.class);
			res.add(Gauge.class);
			res.add(com.velretec.vb.model.RadioButton.class);
		} else if (spObj instanceof DefinedFeature) {
			res.add(com.velretec.vb.model.TextLabel.class);
			if (((DefinedFeature) spObj).getType().getParamType() == ParamTypes.NUMBER) {
				res.add(com.velretec.vb.model.Slider.class);
				res.add(Gauge.class);
			}
		} else if (spObj instanceof EmbeddedFeature) {
			res.add(com.velretec.vb.model.TextLabel.class);
			if (((EmbeddedFeature) spObj).getType().getParamType() == ParamTypes.NUMBER) {
				res.add(Gauge.class);
			}
		} else if (spObj instanceof Script) {
			res.add(Button.class);
		}
		return res;
	}
	
	/**
	 * Returns a new map on each call, so callers may change it freely; both feature kinds map to
	 * TextLabel.
	 */
	public Map<ObjectType, Class<?>> getComponentClassByObjectType() {
		Map<ObjectType, Class<?>> resMap = new HashMap<ObjectType, Class<?>>();
		resMap.put(ObjectType.DEFINED_FEATURE, com.velretec.vb.model.TextLabel.class);
		resMap.put(ObjectType.EMBEDDED_FEATURE, com.velretec.vb.model.TextLabel.class);
		resMap.put(ObjectType.SCRIPT, Button.class);
		resMap.put(ObjectType.OUTPUT, DiStateButton.class);
		resMap.put(ObjectType.INPUT, RadioButton.class);
		return resMap;
	}

	/**
	 * Tree node types that hold other objects, as opposed to the leaf types below. A fresh set is
	 * built on each call.
	 */
	public Set<ObjectType> getContainerObjectTypes() {
		Set<ObjectType> resSet = new HashSet<ObjectType>();
		resSet.add(ObjectType.DEFINED_FEATURES_CONTAINER);
		resSet.add(ObjectType.EMBEDDED_FEATURES_CONTAINER);
		resSet.add(ObjectType.SCRIPT_CONTAINER);
		resSet.add(ObjectType.CONTAINER);
		resSet.add(ObjectType.CLU);
		return resSet;
	}
	
	public Set<ObjectType> getLeafObjectTypes() {
		Set<ObjectType> resSet = new HashSet<ObjectType>();
		resSet.add(ObjectType.DEFINED_FEATURE);
		resSet.add(ObjectType.EMBEDDED_FEATURE);
		resSet.add(ObjectType.SCRIPT);
		resSet.add(ObjectType.INPUT);
		resSet.add(ObjectType.OUTPUT);
		return resSet;
	}

	/**
	 * The feature and script containers only, without CONTAINER and CLU, which
	 * getContainerObjectTypes adds.
	 */
	public Set<ObjectType> getFeatureAndScriptContainerTypes() {
		Set<ObjectType> resSet = new HashSet<ObjectType>();
		resSet.add(ObjectType.DEFINED_FEATURES_CONTAINER);
		resSet.add(ObjectType.EMBEDDED_FEATURES_CONTAINER);
		resSet.add(ObjectType.SCRIPT_CONTAINER);
		return resSet;
	}

	/**
	 * Two-letter code per leaf object type; defined and embedded features share "CE", and any type
	 * missing here gets null from get.
	 */
	public Map<ObjectType, String> getObjectTypeCodes() {
		Map<ObjectType, String> res = new HashMap<ObjectType, String>();
		res.put(ObjectType.EMBEDDED_FEATURE, "CE");
		res.put(ObjectType.DEFINED_FEATURE, "CE");
		res.put(ObjectType.INPUT, "WE");
		res.put(ObjectType.OUTPUT, "WY");
		res.put(ObjectType.SCRIPT, "SC");
		return res;
	}
	
	/**
	 * Reads lines of the form "WxH;Name", e.g. "800x480;Panel" gives Panel -> Dimension(800, 480).
	 * A line without exactly one ';' or exactly one lowercase 'x' is skipped. A non-numeric size
	 * throws NumberFormatException, since only IOException is caught. Entries keep file order; a
	 * repeated name keeps its first position but takes the later size. A read failure is logged
	 * and yields an empty map, because readLines reads the whole file before parsing.
	 */
	public LinkedHashMap<String/*Name*/, Dimension> loadDevicesDimensions() {
		LinkedHashMap<String/*Name*/, Dimension> resMap = new LinkedHashMap<String, Dimension>();
		try {
			List<String> lines = Files.readLines(getDevicesFile(), Charsets.UTF_8);
			for (String line : lines) {
				String[] lineSplit = line.split(";");
				if (lineSplit.length != 2) {
					continue;
				}
				String[] dimension = lineSplit[0].split("x");
				if (dimension.length != 2) {
					continue;
				}
				int dimensionValue1 = Integer.parseInt(dimension[0]);
				int dimensionValue2 = Integer.parseInt(dimension[1]);
				resMap.put(lineSplit[1], new Dimension(dimensionValue1, dimensionValue2));
			}
		} catch (IOException e) {
			LOG.error("Loading devices info", e);
		}
		
		return resMap;
	}

	/**
	 * Resolved against AppPaths.getBasePath(), which may throw IOException; loadDevicesDimensions
	 * catches and logs it.
	 */
	private File getDevicesFile() throws IOException {
		File res = AppPaths.getBasePath().append("devices").append(DEVICES_FILE_NAME).toFile();
		return res;
	}

	public Set<ObjectType> getFeatureContainerTypes() {
		Set<ObjectType> resSet = new HashSet<ObjectType>();
		resSet.add(ObjectType.DEFINED_FEATURES_CONTAINER);
		resSet.add(ObjectType.EMBEDDED_FEATURES_CONTAINER);
		return resSet;
	}

	/**
	 * Resolves the component class from the selector: the selected item's text is the key under
	 * which the selector stores the Class. It returns an empty map when there is no panel, no
	 * selector or no selection (index -1).
	 */
	public Map<String, OMLCommand> getCommandsForSelection(ComponentSelectionPanel treeObject) {
		Map<String, OMLCommand> result = new HashMap<String, OMLCommand>();
		if (treeObject == null || treeObject.getComponentSelector() == null) {
			return result;
		}
		int selectionIndex = treeObject.getComponentSelector().getSelectionIndex();
		if (selectionIndex < 0) {
			return result;
		}
		String text = treeObject.getComponentSelector().getItem(selectionIndex);
		if (text != null) {
			Class<?> clazz = (Class<?>) treeObject.getComponentSelector().getData(text);
			// Casts the panel's selected object to TreeObject, as getComponentClasses does.
			result = getCommands((TreeObject) treeObject.getSelectedObject(), clazz);
		}
		return result;
	}
	
	/**
	 * Passes an empty suffix, so a Slider for an output takes the value branch (SetValue) rather
	 * than the hue branch.
	 */
	private Map<String, OMLCommand> getCommands(TreeObject selectedTreeObject, Class<?> clazz) {
		return buildCommands(selectedTreeObject, clazz, "");
	}
	
	/**
	 * Maps component property names ("Source", "ONCLICK", "ONSLIDE", "ONSWITCHON", "ONSWITCHOFF")
	 * to OML commands for one object and component class. For example, output Out1 on CLU1 with
	 * DiStateButton gives Source "CLU1->Out1->Value", an empty ONCLICK, ONSWITCHON
	 * "CLU1->Out1->SwitchOn(0)" and ONSWITCHOFF "CLU1->Out1->SwitchOff(0)". An unmatched class or
	 * object kind returns an empty map, which leaves the component's properties untouched.
	 */
	private Map<String, OMLCommand> buildCommands(TreeObject selectedTreeObject, Class<?> clazz, String additionalSuffix) {
		Map<String, OMLCommand> commandsByProperty = new HashMap<String, OMLCommand>();
		ISpecificTreeObject specificTreeObject = selectedTreeObject.getSpecificObject();
		
		String command = "";
		
		if (specificTreeObject instanceof Input) {
			// Inputs and outputs name their CLU directly, so the command base is
			// "<clu>-><object>->" with a trailing arrow, unlike the features below.
			ModuleObject input = (ModuleObject)specificTreeObject;
			String cluName = input.getClu().getName();
			String commandBase = cluName + "->" + specificTreeObject.getName() + "->";
			
			if (clazz == com.velretec.vb.model.TextLabel.class) {
				command = commandBase + VALUE_SUFFIX;
				commandsByProperty.put("Source", new OMLCommand(command));
			} else if (clazz == Gauge.class) {
				command = commandBase + VALUE_SUFFIX;
				commandsByProperty.put("Source", new OMLCommand(command));
			} else if (clazz == com.velretec.vb.model.RadioButton.class) {
				command = commandBase + VALUE_SUFFIX;
				commandsByProperty.put("Source", new OMLCommand(command));
			}

		} else if (specificTreeObject instanceof Output) {

			ModuleObject output = (ModuleObject)specificTreeObject;
			String cluName = output.getClu().getName();
			String commandBase = cluName + "->" + specificTreeObject.getName() + "->";
			
			// Checked before the class is looked at, so for a gate-control output every class gets
			// an empty Source and a click command of SwitchOn(1000).
			if (isGateControl(output)) {
				command = "";
				commandsByProperty.put("Source", new OMLCommand(command));
				command = commandBase + "SwitchOn(1000)";
				commandsByProperty.put("ONCLICK", new OMLCommand(command));
				
			} else if ((TYPE_ID_11.equals(output.getTypeId()) || TYPE_ID_59.equals(output.getTypeId()) || TYPE_ID_24.equals(output.getTypeId())) &&
					clazz == Button.class) {
				
				// Must precede the generic Button branch; without it these type ids would get
				// Switch(0) instead of Start(0).
				commandsByProperty.put("Source", new OMLCommand(""));
				command = commandBase + "Start(0)";
				commandsByProperty.put("ONCLICK", new OMLCommand(command));
				
			} else if (clazz == com.velretec.vb.model.TextLabel.class) {
				command = commandBase + VALUE_SUFFIX;
				commandsByProperty.put("Source", new OMLCommand(command));
			} else if (clazz == Gauge.class) {
				command = commandBase + VALUE_SUFFIX;
				commandsByProperty.put("Source", new OMLCommand(command));
			} else if (clazz == Button.class) {
				command = "";
				commandsByProperty.put("Source", new OMLCommand(command));
				command = commandBase + "Switch(0)";
				commandsByProperty.put("ONCLICK", new OMLCommand(command));
			} else if (clazz == com.velretec.vb.model.Slider.class && HUE_SUFFIX.equals(additionalSuffix)) {
				command = commandBase + HUE_SUFFIX;
				commandsByProperty.put("Source", new OMLCommand(command));
				command = commandBase + "SetHue($value$)";
				commandsByProperty.put("ONSLIDE", new OMLCommand(command));
			} else if (clazz == com.velretec.vb.model.Slider.class) {
				command = commandBase + VALUE_SUFFIX;
				commandsByProperty.put("Source", new OMLCommand(command));
				command = commandBase + "SetValue($value$)";
				commandsByProperty.put("ONSLIDE", new OMLCommand(command));
			} else if (clazz == com.velretec.vb.model.DiStateButton.class) {
				command = commandBase + VALUE_SUFFIX;
				commandsByProperty.put("Source", new OMLCommand(command));
				command = "";
				commandsByProperty.put("ONCLICK", new OMLCommand(command));
				command = commandBase + "SwitchOn(0)";
				commandsByProperty.put("ONSWITCHON", new OMLCommand(command));
				command = commandBase + "SwitchOff(0)";
				commandsByProperty.put("ONSWITCHOFF", new OMLCommand(command));
			} else if (clazz == com.velretec.vb.model.RadioButton.class) {
				command = commandBase + VALUE_SUFFIX;
				commandsByProperty.put("Source", new OMLCommand(command));
			}

		} else if (specificTreeObject instanceof DefinedFeature) {
			// For features the name placed before "->" is taken from the grandparent tree node
			// (feature, then its container, then the node above). There is no trailing arrow, so
			// the base reads like "CLU1->Temp" and a slider writes "CLU1->Temp=$value$".
			String cluName = selectedTreeObject.getParent().getParent()
					.getSpecificObject().getName();
			String commandBase = cluName + "->" + specificTreeObject.getName();
			
			if (clazz == com.velretec.vb.model.TextLabel.class) {
				commandsByProperty.put("Source", new OMLCommand(commandBase));
			} else if (clazz == Gauge.class) {
				commandsByProperty.put("Source", new OMLCommand(commandBase));
			} else if (clazz == com.velretec.vb.model.Slider.class) {
				commandsByProperty.put("Source", new OMLCommand(commandBase));
				command = commandBase + "=$value$";
				commandsByProperty.put("ONSLIDE", new OMLCommand(command));
			}
			
		} else if (specificTreeObject instanceof EmbeddedFeature) {
			String cluName = selectedTreeObject.getParent().getParent()
					.getSpecificObject().getName();
			String commandBase = cluName + "->" + specificTreeObject.getName();
			
			if (clazz == com.velretec.vb.model.TextLabel.class) {
				commandsByProperty.put("Source", new OMLCommand(commandBase));
			} else if (clazz == Gauge.class) {
				commandsByProperty.put("Source", new OMLCommand(commandBase));
			}

		} else if (specificTreeObject instanceof Script) {

			// The click command is the script's access path itself, with no command base.
			if (clazz == com.velretec.vb.model.Button.class) {
				commandsByProperty.put("Source", new OMLCommand(""));
				commandsByProperty.put("ONCLICK", new OMLCommand(specificTreeObject.getAccessPath()));
			}
		}
		return commandsByProperty;
	}

	/**
	 * Builds the full component list for the given rows: thermostat components come first, then
	 * each row's components in row order. Rows whose object gets no class are skipped, which
	 * includes periphery rows, so thermostats are not added twice. Each class is created with
	 * newInstance, so it needs an accessible no-argument constructor; failures propagate to the
	 * caller.
	 */
	public List<ContainerComponent> createComponents(List<SimpleAutogeneratorRow> rows)
			throws InstantiationException, IllegalAccessException {
		List<ContainerComponent> result = new LinkedList<ContainerComponent>();
		
		List<ContainerComponent> thermostatComponents = createThermostatComponents(rows);
		if (!thermostatComponents.isEmpty()) {
			result.addAll(thermostatComponents);
		}
		
		for (SimpleAutogeneratorRow row : rows) {
			Class<?> clazz = getComponentClass(row.getTreeObject());
			if (clazz == null) {
				continue;
			}
			ContainerComponent componentCreated = (ContainerComponent)clazz.newInstance();
			List<ContainerComponent> buildComponents = buildComponents(componentCreated, row.getTreeObject(), row.isSlider(), clazz);
			result.addAll(buildComponents);
		}
		return result;
	}

	/**
	 * For inputs and outputs the choice runs in a fixed order: gate control gives Button, then the
	 * hardware-code table, then the type-id table, otherwise null. For example, an output on
	 * hardware code "07" gives Button and one on "02" gives DiStateButton. Scripts always get
	 * Button; every other node type gives null.
	 */
	private Class<?> getComponentClass(TreeObject treeObject) {
		switch (treeObject.getType()) {
			case INPUT: {
				ModuleObject currInput = (ModuleObject) treeObject.getSpecificObject();
				String hwType = currInput.getModule().getHwTypeHex();
				Class<?> result = null;
				if (isGateControl(currInput)) {
					result = Button.class;
				} else if (HW_TYPE_CLASSES.containsKey(hwType)) {
					result = HW_TYPE_CLASSES.get(hwType);
				} else if (TYPE_ID_CLASSES.containsKey(currInput.getTypeId())) {
					result = TYPE_ID_CLASSES.get(currInput.getTypeId());
				} else {
					result = null;
				}
				return result;
			}
			case OUTPUT: {
				ModuleObject currOutput = (ModuleObject) treeObject.getSpecificObject();
				String hwType = currOutput.getModule().getHwTypeHex();
				Class<?> result = null;
				if (isGateControl(currOutput)) {
					result = Button.class;
				} else if (HW_TYPE_CLASSES.containsKey(hwType)) {
					result = HW_TYPE_CLASSES.get(hwType);
				} else if (TYPE_ID_CLASSES.containsKey(currOutput.getTypeId())) {
					result = TYPE_ID_CLASSES.get(currOutput.getTypeId());
				} else {
					result = null;
				}
				return result;
			}
			case SCRIPT:
				return Button.class;
			default:
				break;
		}
		return null;
	}

	/**
	 * True only for hardware code "01" combined with a source-receiver type id of 313, 314, 104 or
	 * 103; any other code returns false whatever the id.
	 */
	private boolean isGateControl(ModuleObject currOutput) {
		String hwType = currOutput.getModule().getHwTypeHex();
		int typeID = currOutput.getSourceReceiverTypeID();
		if (HW_CODE_01.equals(hwType) && (typeID == 313 ||
				typeID == 314 ||
				typeID == 104 ||
				typeID == 103)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Collects the thermostat peripheries among the rows into one shared ThermostatPanel. The
	 * panel's Source joins all their access paths, and the panel takes the tree-object name of the
	 * last thermostat row found. It then adds components for the outputs those thermostats
	 * reference. It returns an empty list when no row is a thermostat periphery.
	 */
	private List<ContainerComponent> createThermostatComponents(List<SimpleAutogeneratorRow> rows)
			throws InstantiationException, IllegalAccessException {
		List<ContainerComponent> result = new LinkedList<ContainerComponent>();
		List<PeripheryCLU> peripheryCLUs = new LinkedList<PeripheryCLU>();
		String peripheryCLUName = null;
		
		for (SimpleAutogeneratorRow row : rows) {
			if (ObjectType.HARDWARE_PERIPHERY.equals(row.getTreeObject().getType())) {
				PeripheryCLU peripheryCLU = (PeripheryCLU) row.getTreeObject().getSpecificObject();
				
				if (peripheryCLU.isThermostat()) {
					peripheryCLUName = row.getTreeObject().getName();
					peripheryCLUs.add(peripheryCLU);
				}
			}
		}
		
		if (!peripheryCLUs.isEmpty()) {
			ThermostatPanel thermostatPanel = new ThermostatPanel();
			thermostatPanel.setText(Messages.window_autogenerator_thermostatPanel);
			thermostatPanel.setTreeObjectName(peripheryCLUName);
			thermostatPanel.setPropertyValue("Source",new OMLCommand(joinAccessPaths(peripheryCLUs)));
			thermostatPanel.setDefaultSkinName("Ogrzewanie");
			result.add(thermostatPanel);
			
			Collection<ContainerComponent> components = createHeatingComponents(peripheryCLUs);
			result.addAll(components);
		}
		return result;
	}

	/**
	 * Joins access paths with "|", e.g. paths "A" and "B" give "A|B"; one periphery gives its path
	 * alone.
	 */
	private String joinAccessPaths(List<PeripheryCLU> peripheryCLUs) {
		String result = "";
		for (PeripheryCLU periphery : peripheryCLUs) {
			String separator = (result.isEmpty() ? periphery.getAccessPath() : "|" + periphery.getAccessPath());
			result += separator;
		}
		return result;
	}

	/**
	 * For each thermostat, reads its embedded features "Source" and "Control" in that order and
	 * parses each init value as an OML command. When the command names an Output, it builds that
	 * output's components as for a row without sliders. Every result is tagged with the HEATING
	 * page name, so distributeToPages puts it on the heating page whatever its hardware code.
	 */
	private Collection<ContainerComponent> createHeatingComponents(List<PeripheryCLU> peripheryCLUs)
			throws InstantiationException, IllegalAccessException {
		List<ContainerComponent> result = new LinkedList<ContainerComponent>();
		List<EmbeddedFeature> heatingFeatures = new LinkedList<EmbeddedFeature>();
		
		for (PeripheryCLU peripheryCLU : peripheryCLUs) {
			EmbeddedFeature source = peripheryCLU.getEmbeddedFeatureByName("Source");
			EmbeddedFeature control = peripheryCLU.getEmbeddedFeatureByName("Control");
			heatingFeatures.add(source);
			heatingFeatures.add(control);
		}
		
		OMLCommand commandHelper = null;
		for (EmbeddedFeature feature : heatingFeatures) {
			commandHelper = new OMLCommand(feature.getInitValue());
			ISpecificTreeObject cluObject = commandHelper.getCLUObject();
			
			if (cluObject instanceof Output) {
				// The output is looked up in the shared TreeModel by name, so it must exist there
				// for getComponentClass to work on it.
				TreeObject regulatorTreeObject = TreeModel.getInstance().getObjectByName(cluObject.getName());
				Class<?> clazz = getComponentClass(regulatorTreeObject);
				if (clazz == null) {
					continue;
				}
				ContainerComponent regulatorComponent = (ContainerComponent)clazz.newInstance();
				List<ContainerComponent> buildComponents = buildComponents(regulatorComponent, regulatorTreeObject, false, clazz);
				result.addAll(buildComponents);
			}
		}
		// Tagging happens after all components are built so that every returned component carries
		// the heating page name.
		for (ContainerComponent component : result) {
			component.setVbPageName(VBPageName.HEATING);
		}
		return result;
	}

	/**
	 * Applies commands, label, tree-object name and skin to the new component. For an output with
	 * isSlider set, it adds a value slider for dimmer codes ("02", "1a", type id "60") or value
	 * plus hue sliders for RGB codes ("04", "18", "1d"). The sliders come first in the returned
	 * list and the main control last. All of them share a group named after the output's name on
	 * the CLU.
	 */
	private List<ContainerComponent> buildComponents(ContainerComponent componentCreated, TreeObject treeObject,
			boolean isSlider, Class<?> clazz) {
		List<ContainerComponent> result = new LinkedList<ContainerComponent>();
		
		Map<String, OMLCommand> commands = getCommands(treeObject, clazz);
		
		// Stays null unless a slider branch runs, so setGroupName below clears the group for
		// ordinary components.
		String group = null;
		for (Map.Entry<String, OMLCommand> entry : commands.entrySet()) {
			componentCreated.setPropertyValue(entry.getKey(), entry.getValue());
		}
		String actualName = treeObject.getActualName();
		componentCreated.setText(actualName);
		componentCreated.setTreeObjectName(treeObject.getName());
		
		// A two-state button shows the object's label in both states and gets the skin from
		// getSkinName; other component kinds keep their own default skin.
		if (componentCreated instanceof DiStateButton) {
			DiStateButton diStateButton = (DiStateButton)componentCreated;
			diStateButton.setText(actualName);
			diStateButton.setTextInSecondState(actualName);
			diStateButton.setDefaultSkinName(getSkinName(treeObject));
		} else if (componentCreated instanceof Button) {
			Button button = (Button)componentCreated;
			button.setDefaultSkinName(getSkinName(treeObject));
		}
		
		// Sliders are added only for outputs; isSlider on any other object type or on other
		// hardware codes adds nothing.
		if (treeObject.getType().equals(ObjectType.OUTPUT)) {
			if (isSlider) {
				ModuleObject output = (ModuleObject) treeObject.getSpecificObject();
				String hwType = output.getModule().getHwTypeHex();
				if (HW_CODE_02.equals(hwType) || TYPE_ID_60.equals(output.getTypeId()) || HW_CODE_1A.equals(hwType)) {
					group = output.getNameOnCLU();
					ContainerComponent dimmingSlider = createValueSlider(treeObject, group, VBComponentType.DIMM_GROUP);
					result.add(dimmingSlider);
					componentCreated.setVbComponentType(VBComponentType.DIMM_GROUP);
				} else if (HW_CODE_04.equals(hwType) || HW_CODE_18.equals(hwType) || HW_CODE_1D.equals(hwType)) {
					group = output.getNameOnCLU();
					ContainerComponent valueSlider = createValueSlider(treeObject, group, VBComponentType.LED_RGB_GROUP);
					ContainerComponent hueSlider = createHueSlider(treeObject, group, VBComponentType.LED_RGB_GROUP);
					result.add(valueSlider);
					result.add(hueSlider);
					componentCreated.setVbComponentType(VBComponentType.LED_RGB_GROUP);
				}
			}
		}
		componentCreated.setGroupName(group);
		result.add(componentCreated);
		return result;
	}	

	/**
	 * Chooses the default skin name from the hardware code, type id and source-receiver id, tested
	 * in order. For example, code "01" with id 101 gives "Lampa_Toggle", code "01" with an
	 * unlisted id gives "OnOff_Toggle", and code "07" gives "Roleta". Codes in no branch use the
	 * toggle table and may get null. Scripts get "Scena"; other objects get null.
	 */
	private String getSkinName(TreeObject treeObject) {
		ISpecificTreeObject specificTreeObject = treeObject.getSpecificObject();
		String res = null;
		if (specificTreeObject instanceof ModuleObject) {
			ModuleObject moduleObject = (ModuleObject)specificTreeObject;
			String hwType = moduleObject.getModule().getHwTypeHex();
			if (HW_CODE_01.equals(hwType) || HW_CODE_08.equals(hwType) || TYPE_ID_52.equals(moduleObject.getTypeId()) ||
					HW_CODE_15.equals(hwType) || HW_CODE_16.equals(hwType)) {
				if (TOGGLE_NAMES_BY_TYPE_ID.get(moduleObject.getSourceReceiverTypeID()) != null) {
					res = TOGGLE_NAMES_BY_TYPE_ID.get(moduleObject.getSourceReceiverTypeID());
				} else {
					res = "OnOff_Toggle";
				}
			} else if (HW_CODE_02.equals(hwType) || TYPE_ID_60.equals(moduleObject.getTypeId()) || HW_CODE_1A.equals(hwType)) {
				res = "Lampa_Toggle";
			} else if (HW_CODE_04.equals(hwType) || HW_CODE_18.equals(hwType) || HW_CODE_1D.equals(hwType)) {
				res = "LedRGB_Toggle";
			} else if (HW_CODE_07.equals(hwType) || TYPE_ID_59.equals(moduleObject.getTypeId()) || HW_CODE_17.equals(hwType) || HW_CODE_20.equals(hwType)) {
				res = "Roleta";
			} else {
				res = TOGGLE_NAMES_BY_TYPE_ID.get(moduleObject.getSourceReceiverTypeID()); 
			}
		} else if (specificTreeObject instanceof Script) {
			res = "Scena";
		}
		return res;
	}

	/**
	 * Builds the hue slider of an RGB group: Source "...->Hue" and ONSLIDE "...->SetHue($value$)",
	 * both from buildCommands with the hue suffix. Its label is the object's name followed by the
	 * hue text.
	 */
	private com.velretec.vb.model.ContainerComponent createHueSlider(TreeObject treeObject, String group, VBComponentType groupName) {
		Slider resSlider = new com.velretec.vb.model.Slider();
		
		Map<String, OMLCommand> commands = buildCommands(treeObject, com.velretec.vb.model.Slider.class, "Hue");
		
		for (Map.Entry<String, OMLCommand> entry : commands.entrySet()) {
			resSlider.setPropertyValue(entry.getKey(), entry.getValue());
		}

		resSlider.setText(treeObject.getActualName() + " " + Messages.window_visualbuilder_additionallblSliderHue);
		resSlider.setTreeObjectName(treeObject.getName());
		resSlider.setDefaultSkinName("Pokretlo_Kolor");
		resSlider.setGroupName(group);
		resSlider.setVbComponentType(groupName);
		return resSlider;
	}

	/**
	 * Builds the brightness slider of a group with Source "...->Value" and ONSLIDE
	 * "...->SetValue($value$)", taken from the plain Slider branch of buildCommands.
	 */
	private com.velretec.vb.model.ContainerComponent createValueSlider(TreeObject treeObject, String group, VBComponentType groupName) {
		Slider resSlider = new com.velretec.vb.model.Slider();
		
		Map<String, OMLCommand> commands = getCommands(treeObject, com.velretec.vb.model.Slider.class);
		
		for (Map.Entry<String, OMLCommand> entry : commands.entrySet()) {
			resSlider.setPropertyValue(entry.getKey(), entry.getValue());
		}
		
		resSlider.setText(treeObject.getActualName() + " " + Messages.window_visualbuilder_additionallblSliderValue);
		resSlider.setTreeObjectName(treeObject.getName());
		resSlider.setDefaultSkinName("Suwak_Jasnosc");
		resSlider.setGroupName(group);
		resSlider.setVbComponentType(groupName);
		return resSlider;
	}
	
	/**
	 * Sorts the list in place, then estimates rows left on a page. The first sized control sets
	 * the row count to page height / (image height + 4), minus one. Each control adds its width +
	 * 4 to the running row width, and overflowing the page width starts a new row. For example, on
	 * an 800x480 page with 96x92 images: 480/96 = 5, minus 1 is 4; nine controls reach 900 > 800
	 * once, giving 3. Any control with a non-empty LED RGB group returns -1 at once.
	 */
	private int calculateRowCount(List<ContainerComponent> components, AppSkin skin, Dimension pageDimension) {
		int rowCount = 0;
		int widthUsed = 0;
		int verticalSpace = 4;
		int expectedNumberOfRow = 0;
		
		Collections.sort(components, new ComponentSkinComparator(skin));
		for (ContainerComponent component : components) {
			if ("".equals(component.getLedRgbGroupName())) {
				if (component instanceof ThermostatPanel) {
					continue;
				}
				SkinControl controlSkin = skin.getSkinForType(component.getDefaultSkinName(), component.getSkinTypeName());
				Image image = SkinManager.loadSkinImage(skin.getSkinName(), controlSkin.getImageDir(), controlSkin.getImageName());
				if (image == null) {
					continue;
				}
				// widthUsed only marks that the row count is set; if it computes to zero because
				// the page fits no full row, the next control sets it again.
				if (widthUsed == 0) {
					expectedNumberOfRow = pageDimension.height / (image.getBounds().height + verticalSpace);
					widthUsed = pageDimension.width * expectedNumberOfRow;
					expectedNumberOfRow--;
				}
				rowCount = rowCount + image.getBounds().width + verticalSpace;
				if (rowCount > pageDimension.width) {
					expectedNumberOfRow--;
					rowCount = image.getBounds().width + verticalSpace;
				}
			} else {
				return -1;
			}
		}
		return expectedNumberOfRow;
	}

	/**
	 * Buckets components by page. Heating-tagged components come first, then outputs by hardware
	 * code; codes "00" and "14" go nowhere. On/off outputs split by lamp or heating type id.
	 * Peripheries go to heating and scripts to scenes; inputs and other types are dropped. Each
	 * bucket is then laid out by addPageDiagram in a fixed order, which sets the order of created
	 * pages; an empty bucket creates no page.
	 */
	private void distributeToPages(TreeObject projectTreeObject, List<ContainerComponent> components, AppSkin appSkin, Dimension moduleDimension) {
		
		List<ContainerComponent> outputs = new LinkedList<ContainerComponent>();
		List<ContainerComponent> lamps = new LinkedList<ContainerComponent>();
		List<ContainerComponent> rollers = new LinkedList<ContainerComponent>();
		List<ContainerComponent> heating = new LinkedList<ContainerComponent>();
		List<ContainerComponent> scenes = new LinkedList<ContainerComponent>();
		List<ContainerComponent> dimmers = new LinkedList<ContainerComponent>();

		TreeObject obj = null;
		for (ContainerComponent component : components) {
			// Resolves each component's object again from the shared TreeModel by the name stored
			// on it, so the object must still exist there.
			obj = TreeModel.getInstance().getObjectByName(component.getTreeObjectName());
			if (VBPageName.HEATING.equals(component.getVbPageName())) {
				heating.add(component);
				continue;
			} else if (obj.getType().equals(ObjectType.OUTPUT)) {
				ModuleObject output = (ModuleObject)obj.getSpecificObject();
				String hwType = output.getModule().getHwTypeHex();
				if (HW_CODE_00.equals(hwType) || HW_CODE_14.equals(hwType)) {
					// not placed on any page
					
				} else if (HW_CODE_01.equals(hwType) || TYPE_ID_52.equals(output.getTypeId()) ||
						HW_CODE_15.equals(hwType) || HW_CODE_16.equals(hwType)) {
					// Lamp ids are tested before the heating id, so an id in both lists would go
					// to lamps.
					if (isLampDevice(output)) {
						lamps.add(component);
					} else if (isHeatingDevice(output)) {
						heating.add(component);
					} else {
						outputs.add(component);
					}
				} else if (HW_CODE_02.equals(hwType) || TYPE_ID_60.equals(output.getTypeId()) || HW_CODE_1A.equals(hwType)) {
					lamps.add(component);
				} else if (HW_CODE_03.equals(hwType) || HW_CODE_1B.equals(hwType) || HW_CODE_1C.equals(hwType)) {
					outputs.add(component);
				} else if (HW_CODE_04.equals(hwType) || HW_CODE_18.equals(hwType) || HW_CODE_1D.equals(hwType)) {
					lamps.add(component);
				} else if (HW_CODE_07.equals(hwType) || TYPE_ID_59.equals(output.getTypeId()) || HW_CODE_17.equals(hwType) || HW_CODE_20.equals(hwType)) {
					rollers.add(component);
				} else if (HW_CODE_08.equals(hwType) || HW_CODE_19.equals(hwType)) {
					outputs.add(component);
				}
			} else if (obj.getType().equals(ObjectType.HARDWARE_PERIPHERY)) {
				heating.add(component);
			} else if (obj.getType().equals(ObjectType.SCRIPT)) {
				scenes.add(component);
			}
			
		}
		
		addPageDiagram(projectTreeObject, outputs, appSkin, moduleDimension, Messages.common_lblOutputs, OUTS_GROUP, ContainerType.GRID, 96); 
		addPageDiagram(projectTreeObject, lamps, appSkin, moduleDimension, Messages.common_lblLamps, LAMPS_GROUP, ContainerType.GRID, 96); 
		addPageDiagram(projectTreeObject, rollers, appSkin, moduleDimension, Messages.common_lblRoller, ROLLERS_GROUP, ContainerType.GRID, 96);
		addPageDiagram(projectTreeObject, heating, appSkin, moduleDimension, Messages.common_lbHeating, HEATING_GROUP, ContainerType.GRID, 96);
		addPageDiagram(projectTreeObject, scenes, appSkin, moduleDimension, Messages.common_lbScene, SCENES_GROUP, ContainerType.GRID, 96); 
		addPageDiagram(projectTreeObject, dimmers, appSkin, moduleDimension, Messages.common_lbDimmer, DIMMERS_GROUP, ContainerType.VERTICAL, 96);
	}

	private boolean isHeatingDevice(ModuleObject output) {
		return HEATING_TYPE_IDS.contains(output.getSourceReceiverTypeID());
	}

	private boolean isLampDevice(ModuleObject output) {
		return LAMP_TYPE_IDS.contains(output.getSourceReceiverTypeID());
	}

	/**
	 * Sorts the bucket and asks VisualBuilderUtils for the control count of each page over the
	 * height left below the header. It fills pages in order, starting a new page when the current
	 * one reaches its count. The first component always opens a page, because the limit starts at
	 * 0. The count list must have an entry for every page needed, or get throws
	 * IndexOutOfBoundsException.
	 */
	private void addPageDiagram(TreeObject projectTreeObject, List<ContainerComponent> components, AppSkin appSkin, Dimension moduleDimension,
			String pageName, String buttonsGroupName, ContainerType containerType, int headerHeigth) {
		Diagram diagram = null;
		Container page = null;
		String dirName = ProjectFiles.getRelativeDirPath(DirType.UI_IMAGES, projectTreeObject.getName());
		if (LAMPS_GROUP.equalsIgnoreCase(buttonsGroupName)) {
			Collections.sort(components, new LampComparator(appSkin));
		} else {
			Collections.sort(components, new ComponentSkinComparator(appSkin));
		}
		List<Integer> moduleControlsCount = VisualBuilderUtils.calculateControlsCountOnPage(components, appSkin, moduleDimension.width,
				moduleDimension.height - headerHeigth);
		
		int pageIndex = -1;
		int limit = 0;
		int counter = 0;
		
		for (ContainerComponent componentToAdd : components) {
			// Controls whose skin image cannot be loaded are skipped and do not count toward a
			// page's limit; thermostat panels skip this check and are always placed.
			if (!(componentToAdd instanceof ThermostatPanel)) {
				SkinControl controlSkin = appSkin.getSkinForType(componentToAdd.getDefaultSkinName(), componentToAdd.getSkinTypeName());
				Image image = SkinManager.loadSkinImage(appSkin.getSkinName(), controlSkin.getImageDir(), controlSkin.getImageName());
				if (image == null) {
					continue;
				}
			}
			// With counts [6, 6] and eight controls, the first page takes six and a second page
			// opens for the last two.
			if (counter >= limit) {
				pageIndex++;
				limit = moduleControlsCount.get(pageIndex);
				counter = 0;
				// Each page is a new page diagram of the interface; a group's later pages are
				// numbered, e.g. "Lamps", "Lamps 2".
				String diagramName = pageIndex == 0 ? pageName : pageName + " " + (pageIndex + 1);
				diagram = (Diagram) VisualBuilderUtils.createVisualBuilderPageDiagram(diagramName, projectTreeObject, moduleDimension)
						.getSpecificObject();
				// Icon and background are copied into the project's UI image directory again for
				// each new page, so every page diagram carries its own file names.
				if (buttonsGroupName != null && !buttonsGroupName.isEmpty()) {
					String iconFileName = copyIconFile(appSkin.getSkinName(),
							buttonsGroupName,
							dirName);
					diagram.setIconName(iconFileName);
				}
				page = diagram.getDiagram().getMainContainer();
				page.setContainerType(containerType);
				page.setAppSkinName(appSkin.getSkinName());
				page.setBackgroundFile(copyBackgroundFile(appSkin.getSkinName(), moduleDimension, dirName));
			}
			// The component is parented to the page container before the diagram adds it as a
			// child.
			componentToAdd.setParent(page);
			diagram.getDiagram().addChild(componentToAdd);
			counter++;
		}
	}
	
	/**
	 * Copies <base>/skins/<skin>/pages/<group>.png into the project directory and returns the
	 * imported file's name. It returns an empty string when the icon does not exist or the import
	 * throws; both cases are logged.
	 */
	private String copyIconFile(String appSkinName, String buttonsGroupName, String dirName) {
		String result = "";
		IPath iconFilePath = AppPaths.getBasePath().append("skins").append(appSkinName).append("pages")
				.append(buttonsGroupName + ".png");

		File iconFile = new Path(iconFilePath.toOSString()).toFile();
		if (!iconFile.exists()) {
			LOG.error("Not found file to copy used by site");
			return result;
		}
		
		File copiedFile = new File("");
		try {
			copiedFile = ProjectFiles.importFileToProject(iconFile.toString(), dirName);
			result = copiedFile.getName();
		} catch (Exception e) {
			LOG.error("Error while copying file used by site: ", e);
		}
		return result;
	}
	
	/**
	 * Finds the skin's default background named "<width>x<height>.jpg", e.g. "480x800.jpg" for a
	 * 480x800 module. If only the swapped "800x480.jpg" exists, it is rotated a quarter turn and
	 * the rotated copy is imported. The properly sized file wins whenever it exists. The imported
	 * file's name is returned; an empty string comes back when neither file exists or the import
	 * throws.
	 */
	public String copyBackgroundFile(String appSkinName,
			Dimension moduleDimension, String dirName) {
		String result = "";
		IPath backgroundFilePathProper = AppPaths
				.getBasePath()
				.append("skins")
				.append(appSkinName)
				.append("defaultBackground")
				.append(moduleDimension.width + "x"
						+ moduleDimension.height + ".jpg");

		IPath backgroundFilePathSwitched = AppPaths
				.getBasePath()
				.append("skins")
				.append(appSkinName)
				.append("defaultBackground")
				.append(moduleDimension.height + "x"
						+ moduleDimension.width + ".jpg");

		File backgroundFileProper = new Path(backgroundFilePathProper.toOSString()).toFile();
		File backgroundFileSwitched = new Path(backgroundFilePathSwitched.toOSString()).toFile();
		File fileToCopy = null;
		if (backgroundFileSwitched.exists() && !backgroundFileProper.exists()) {
			try {
				// If rotation throws, the warning is logged and fileToCopy stays null; the import
				// attempt below then fails inside its try and the method returns an empty string.
				fileToCopy = rotateImage(backgroundFilePathSwitched);
			} catch (IOException e) {
				LOG.warn("Error while rotating image.", e);
			}
		} else if (backgroundFileProper.exists()) {
			fileToCopy = backgroundFileProper;
		} else {
			LOG.error("Not found background files: " + backgroundFileProper + " and " + backgroundFileSwitched);
			return result;
		}
		File f = new File("");
		try {
			f = ProjectFiles.importFileToProject(fileToCopy.toString(), dirName);
			result = f.getName();
		} catch (Exception e) {
			LOG.error("Error while copying file : " + fileToCopy, e);
		}
		return result;
	}

	/**
	 * Reads the swapped background, draws it turned 90 degrees onto a canvas with width and height
	 * exchanged, and writes it as JPG. The output file takes only the source's file name, so as a
	 * relative path it lands in the process's current working directory, and that File is
	 * returned. Both streams are closed in finally blocks even when reading or writing throws.
	 */
	private File rotateImage(IPath backgroundFilePathSwitched) throws IOException {
		FileInputStream in = new FileInputStream(backgroundFilePathSwitched.toOSString());
		BufferedImage image;
		try {
			image = ImageIO.read(in);
		} finally {
			in.close();
		}
		int w = image.getWidth();
		int h = image.getHeight();

		// A w x h source needs an h x w target, e.g. 800x480 becomes 480x800; the source's image
		// type is kept.
		BufferedImage img2 = new BufferedImage(h, w, image.getType());
		Graphics2D g2d = (Graphics2D) img2.getGraphics();
		// Rotation is about the target's centre, and the translation moves the source's centre
		// there. For 800x480 the target centre is (240, 400) and the offset is (-160, 160), so the
		// drawn source spans x -160..640 and y 160..640, centred on that point, before turning.
		g2d.rotate(Math.toRadians(90), img2.getWidth() / 2, img2.getHeight() / 2);
		g2d.translate((img2.getWidth() - w) / 2, (img2.getHeight() - h) / 2);
		g2d.drawImage(image, 0, 0, w, h, null);

		FileOutputStream out = new FileOutputStream(backgroundFilePathSwitched.toFile().getName());
		try {
			ImageIO.write(img2, "JPG", out);
		} finally {
			out.close();
		}
		File rotated = new File(backgroundFilePathSwitched.toFile().getName());
		return rotated;
	}
}
