/*
 * Gathers the application's fixed values in one interface: plugin, view and editor ids, file and
 * folder names, icon paths, fonts, timeouts, regex patterns, resolution labels, protocol markers
 * and byte arrays. Several ids are built by joining PLUGIN_ID with a suffix, and several names
 * refer to another constant, so they change together with it; others repeat the same literal and
 * do not. The String and primitive fields are compile-time constants that javac copies into every
 * class that reads them, so changing a value means recompiling those classes.
 */
package com.velretec.om;

import org.eclipse.draw2d.geometry.Point;

/**
 * Fields declared in an interface are implicitly public, static and final, so the modifiers
 * written on each line change nothing; a class that implements this interface can use the names
 * without qualification.
 */
public interface AppConstants {
	
	public static final String LOG4J_CONFIG_PATH = "resources/log4j.properties";
	public static final String RECENT_PROJECTS_FILE = "recent_projects.properties";
	
	public static final String PLUGIN_ID = "com.velretec.om";
	/**
	 * Concatenating constants gives another constant, here com.velretec.om.perspective; the other
	 * ids built from PLUGIN_ID follow it the same way.
	 */
	public static final String PERSPECTIVE_ID = PLUGIN_ID + ".perspective";
	public static final String OPEN_VIEW_COMMAND_ID = PLUGIN_ID + ".OpenViewCommand";
	
	public static final String NAVIGATION_VIEW_ID = PLUGIN_ID + ".navigationView";
	public static final String TRASH_VIEW_ID = PLUGIN_ID + ".trashView";
	
	public static final String GENERAL_EDITOR_ID = PLUGIN_ID + ".GeneralEditor";
	public static final String LUA_SCRIPT_EDITOR_ID = PLUGIN_ID + ".editors.LuaScriptEditor";
	public static final String SMART_DIAGRAM_EDITOR_ID = PLUGIN_ID + ".editors.smartDiagramEditor";
	/**
	 * These four editor ids are full literals rather than built from PLUGIN_ID, so renaming
	 * PLUGIN_ID leaves them as they are.
	 */
	public static final String VISUAL_SCRIPT_EDITOR_ID = "com.velretec.scriptbuilder.VisualScriptEditor";
	public static final String VISUAL_DIAGRAM_EDITOR_ID = "com.velretec.vb.VisualDiagramEditor";
	public static final String VISUAL_PAGE_EDITOR_ID = "com.velretec.vb.editors.VisualPageEditor";
	public static final String UI_SIMULATE_EDITOR_ID = "com.velretec.vb.ui.UISimulateEditor";
	public static final String OBJECT_MANAGER_RESOURCES = "resources/text-resources/object-manager";
	
	public static final String SETTINGS_EXTENSION = ".settings";
	/**
	 * Evaluates to com.velretec.om.settings; AppSettings opens the configuration-scope preference
	 * node with this name for every setting it reads.
	 */
	public static final String SETTINGS_NODE = PLUGIN_ID+ SETTINGS_EXTENSION;
	
	public static final String PREFS_EXTENSION = ".prefs";
	public static final String DEBUG_FOLDER = "debug";
	/**
	 * Name of the child preference node under SETTINGS_NODE from which AppSettings.isDevelopment
	 * reads its development flag.
	 */
	public static final String GUI_NODE = "gui";
	
	public static final String DIAGNOSTICS_FOLDER = "diagnostics";
	public static final String OMP_FOLDER = "omp";
	
	public static final String PROJECT_FILE_NAME = ".project";
	
	public static final String CONFIG_INI_FILE = "config.ini";
	/**
	 * Refers to PROJECT_FILE_NAME, so both always hold .project; the same pattern makes
	 * XML_SUFFIX, DESCRIPTOR_XML_EXTENSION, XML_EXTENSION_ALT and XML_EXTENSION_OTHER follow
	 * XML_EXTENSION, and PNG_SUFFIX follow PNG_EXTENSION.
	 */
	public static final String PROJECT_DESCRIPTOR_FILE = PROJECT_FILE_NAME;
	
	public static final String BANNERS_ICON_PATH = "icons/banners/";
	public static final String TOOLBAR_ICON_PATH = "icons/toolbar/";
	public static final String OM_ICON_PATH = "icons/om/";
	public static final String VB_ICON_PATH = "icons/vb/";
	public static final String ONE_BUTTON_ICON_PATH = "icons/OneButton/";
	public static final String ICON_PATH = "icons/";
	
	public static final int MILLIS_PER_SECOND = 1000;
	
	public static final String FONT_VERDANA = "Verdana";
	public static final int FONT_VERDANA_SIZE = 8;

	public static final String FONT_NEO_SANS = "Neo Sans Pro";
	public static final int FONT_NEO_SANS_SIZE = 8;
	public static final String NEO_SANS_FONT_FILE = "resources/NeoSans-Regular.ttf";

	/**
	 * 30 × 1000 = 30000 milliseconds; LARGE_TIMEOUT_MILLIS, DISCOVERY_TIMEOUT_MILLIS and
	 * RESPONSE_TIMEOUT_MILLIS are built the same way and come to 50000, 20000 and 10000.
	 */
	public static final int TIMEOUT_MILLIS = 30 * MILLIS_PER_SECOND;
	
	public static final String DIAGNOSTICS_NAME = "diagnostics";
	public static final String DOWN_STATE = "down";
	public static final String UP_STATE = "up";

	public static final String LOG_FILE_NAME = "om.log";

	/**
	 * Date-format pattern with a four-digit year, a 24-hour HH and no spaces or colons; the date
	 * fields and the time fields are each joined by dashes, with a double underscore between the
	 * two groups.
	 */
	public static final String TIMESTAMP_PATTERN = "yyyy-MM-dd__HH-mm-ss";
	
	public static final String DATA_FOLDER = "data";
	public static final String SOURCE_VS_FOLDER = "srcvs";
	public static final String PERIPHERY_FOLDER = "periphery";
	public static final String BACKUPS_FOLDER = "backups";
	public static final String SCHEMAS_FOLDER = "schemas";
	public static final String TMP_FOLDER = "tmp";
	
	public static final String CONFIGURATION_FOLDER = "configuration";
	/**
	 * Same text as PLUGIN_ID but its own literal, so changing one leaves the other unchanged.
	 */
	public static final String PLUGIN_NAME = "com.velretec.om";
	public static final String METADATA_FOLDER = ".metadata";
	public static final String PLUGINS_FOLDER = ".plugins";
	
	public static final String DISABLED_SUFFIX = "_disabled";
	
	public static final String PNG_EXTENSION = ".png";
	
	public static final String REQ_CREATE_COMMAND = "reqCreate";
	public static final String OPEN_COMMAND = "open";
	public static final String APPLICATION_ID = "OMApplication";
	public static final String NEXT_INSTANCE_REQUEST = "requesForNextInstance";
	public static final int INSTANCE_PORT = 69;

	/**
	 * The doubled backslash is a Java escape, so the runtime value is the drive letter, a colon
	 * and one backslash; WINDOWS_DRIVE_M_ALT repeats the literal of WINDOWS_DRIVE_M rather than
	 * referring to it.
	 */
	public static final String WINDOWS_DRIVE_A = "a:\\";
	public static final String WINDOWS_DRIVE_M = "m:\\";
	public static final String WINDOWS_DRIVE_M_ALT = "m:\\";
	
	public static final String FIRMWARE_IMAGE_FILE = "image.fw";
	
	public static final String PREFER_IPV4_PROPERTY = "java.net.preferIPv4Stack";

	public static final String SYSTEM_XML_FILE = "system.xml";

	public static final String SCRIPTS_FOLDER = "scripts";
	public static final String HOME_MANAGER_FOLDER = "home-manager";
	public static final String SKINS_FOLDER = "skins";
	public static final String BACKGROUNDS_FOLDER = "backgrounds";
	public static final String DEVICES_FOLDER = "devices";
	public static final String UI_FOLDER = "ui";
	/**
	 * One literal with a forward slash, not derived from UI_FOLDER, so it does not follow changes
	 * to that name.
	 */
	public static final String UI_IMAGES_FOLDER = "ui/images";
	public static final String DIAGRAMS_FOLDER = "diagrams";
	public static final String PROPERTIES_XML_FILE = "properties.xml";
	public static final String INTERFACES_FOLDER = "interfaces";
	public static final String ZIP_EXTENSION = ".zip";
	public static final String MAIN_NAME = "main";
	public static final String LUA_EXTENSION = ".lua";
	public static final String VD_EXTENSION = ".vd";
	/**
	 * Glob-style patterns *.vd and *.lua, each built from its extension constant so the two stay
	 * in step.
	 */
	public static final String VD_PATTERN = "*" + VD_EXTENSION;
	public static final String LUA_PATTERN = "*" + LUA_EXTENSION;

	public static final int LARGE_TIMEOUT_MILLIS = 50 * MILLIS_PER_SECOND;

	public static final String PLURAL_SUFFIX = "s";
	public static final String DISCOVERED_CLU_LABEL = "Discovered CLU";
	public static final String OBJECT_MANAGER_TITLE = "Object Manager";
	public static final String VISUAL_BUILDER_TITLE = "Visual Builder";
	public static final String MY_VELRETEC_NAME = "myVelretec";

	public static final String ANY_PATTERN = "*";

	/**
	 * Matches text that starts with a letter or underscore followed by letters, digits or
	 * underscores, e.g. _x9; the five numbered patterns are separate but identical literals.
	 */
	public static final String IDENTIFIER_REGEX_1 = "^[A-Za-z_][A-Za-z0-9_]*";
	public static final String IDENTIFIER_REGEX_2 = "^[A-Za-z_][A-Za-z0-9_]*";
	public static final String IDENTIFIER_REGEX_3 = "^[A-Za-z_][A-Za-z0-9_]*";
	public static final String IDENTIFIER_REGEX_4 = "^[A-Za-z_][A-Za-z0-9_]*";
	public static final String IDENTIFIER_REGEX_5 = "^[A-Za-z_][A-Za-z0-9_]*";
	/**
	 * Same as the identifier pattern except that colons are also allowed after the first
	 * character, so a:b_1 matches from the start while :ab does not.
	 */
	public static final String IDENTIFIER_WITH_COLON_REGEX = "^[A-Za-z_][A-Za-z0-9_:]*";
	
	public static final int SCREEN_HEIGHT_SMALL = 480;
	public static final int SCREEN_WIDTH_SMALL = 640;
	public static final Point DEFAULT_LOCATION = new Point(100, 100);
	public static final int GRID_WIDTH = 49;
	public static final int GRID_HEIGHT = 25;
	public static final String APPLICATION_TITLE = "Velretec Object Manager";

	public static final int MAX_COLOR_VALUE = 255;
	public static final int PERCENT_FULL = 100;
	public static final int DEFAULT_LIMIT = 6;
	
	public static final String MENU_ICON_FILE = "menu.png";
	public static final String XML_EXTENSION = ".xml";
	public static final String XML_SUFFIX = XML_EXTENSION;
	public static final String MANIFEST_FILE = "MANIFEST.xml";
	public static final String DESCRIPTOR_XML_EXTENSION = XML_EXTENSION;

	public static final String PNG_SUFFIX = PNG_EXTENSION;
	
	public static final String ICON_PNG_FILE = "icon.png";
	public static final String APPS_LIST_FILE = "apps.txt";
	public static final String CATEGORIES_LIST_FILE = "categories.txt";
	public static final String APP_XML_FILE = "app.xml";
	public static final String SEARCH_RESULT_FILE = "searchResult.txt";
	public static final String CATEGORY_FILE = "category.txt";
	public static final String PREVIEW_XML_FILE = "preview.xml";
	
	public static final String TREE_SUFFIX = "_tree";
	public static final String WINDOW_SUFFIX = "_window";
	/**
	 * Two separate array instances with the same two entries, .png taken from PNG_EXTENSION and
	 * the literal .jpg.
	 */
	public static final String[] IMAGE_EXTENSIONS = new String[]{PNG_EXTENSION, ".jpg"};
	public static final String[] IMAGE_EXTENSIONS_ALT = new String[]{PNG_EXTENSION, ".jpg"};
	public static final String WINDOW_SUFFIX_ALT = "_window";
	
	public static final String ARG_MARKER = "--ARG";
	public static final String BEGIN_INIT_MARKER = "--BEGIN_INIT";
	public static final String END_INIT_MARKER = "--END_INIT";
	
	public static final String IF_KEYWORD = "if";
	public static final String CALL_KEYWORD = "call";
	
	public static final String AUTO_GENERATED_MARKER = "auto_generated";

	public static final String RESOLUTION_CE = "CE";
	public static final String RESOLUTION_WE = "WE";
	public static final String RESOLUTION_WY = "WY";
	public static final String RESOLUTION_SC = "SC";
	public static final String RESOLUTION_HVGA = "HVGA";
	public static final String RESOLUTION_VGA = "VGA";
	public static final String RESOLUTION_WVGA = "WVGA";
	public static final String RESOLUTION_FWVGA = "FWVGA";
	public static final String RESOLUTION_SVGA = "SVGA";
	public static final String RESOLUTION_DVGA = "DVGA";
	public static final String RESOLUTION_WSVGA = "WSVGA";
	public static final String RESOLUTION_WXVGA = "WXVGA";
	public static final String RESOLUTION_QHD = "qHD";
	public static final String RESOLUTION_WXGA = "WXGA";
	public static final String RESOLUTION_HDTV = "HDTV";
	public static final String RESOLUTION_XGA = "XGA";
	public static final String RESOLUTION_WUXGA = "WUXGA";
	public static final String RESOLUTION_WQHD = "WQHD";
	public static final String RESOLUTION_WQXGA = "WQXGA";
	
	public static final String VALUE_PLACEHOLDER = "$value$";
	/**
	 * Regex form of VALUE_PLACEHOLDER: each dollar sign is escaped because an unescaped $ is an
	 * end-of-input anchor in Java regular expressions, so this matches the literal $value$ text.
	 */
	public static final String VALUE_PLACEHOLDER_REGEX = "\\$value\\$";
	public static final String ONE_STRING = "1";
	public static final String THOUSAND_STRING = "1000";

	public static final String XML_EXTENSION_ALT = XML_EXTENSION;

	public static final String ARROW_SYMBOL = "->";
	public static final String PARENTHESES_SYMBOL = "()";

	public static final String LOCAL_IP_KEY = "local_ip";

	public static final String DEVICE_INTERFACES_FOLDER = "device-interfaces";

	public static final String CLU_FOLDER = "clu";

	public static final String OBJECT_FOLDER = "object";
	public static final String MODULE_FOLDER = "module";
	public static final String SOURCE_RECEIVER_FOLDER = "sourceReceiver";
	public static final String HOME_MANAGER_SHORT = "hm";

	public static final String CONFIG_XML_FILE = "config.xml";
	public static final boolean ENABLED_FLAG = true;

	public static final String APPLICATIONS_FOLDER = "applications";
	public static final String APP_FOLDER = "app";
	public static final String REPOSITORIES_LIST_FILE = "repositories.txt";

	public static final String PAGE_NAME = "Page";

	public static final String DEFAULT_VALUE = "default";
	public static final String TRUE_STRING = "true";
	public static final String ZERO_STRING = "0";

	public static final float SCALE_FACTOR_A = 0.2f;
	/**
	 * Refers to SCALE_FACTOR_A, so both hold 0.2f and change together; ERROR_TEXT follows
	 * ERROR_LEVEL_TEXT the same way.
	 */
	public static final float SCALE_FACTOR_B = SCALE_FACTOR_A;
	public static final float ZOOM_FACTOR = 6.0f;
	public static final int DEFAULT_TIMES = 10;
	public static final float ANGLE_DEGREES = 180.0f;
	public static final String NIL_LITERAL = "nil";

	public static final String ERROR_LEVEL_TEXT = "error";
	public static final String ERROR_TEXT = ERROR_LEVEL_TEXT;

	public static final String XML_EXTENSION_OTHER = XML_EXTENSION;
	public static final String BACKUP_SUFFIX = "_backup";

	public static final int DEFAULT_SPACING = 4;
	public static final int DEFAULT_PADDING = 4;
	public static final int ONE_COUNT = 1;

	public static final String DASH_SYMBOL = "-";
	public static final String DASH_SYMBOL_ALT = "-";
	public static final String COMMA_SYMBOL = ",";
	public static final String COMMA_SYMBOL_ALT = ",";

	public static final String MOBILE_DEVICE_STATUS_ID = "MOBILE_DEVICE_STATUS";
	public static final String OM_UPDATE_STATUS_ID = "OM_UPDATE_STATUS";
	public static final String UNKNOWN_MARK = "???";

	public static final int HANDSHAKE_PORT = 1234;
	public static final int DISCOVERY_TIMEOUT_MILLIS = 20 * MILLIS_PER_SECOND;
	
	public static final byte[] KEY_BYTES = new byte[] { 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * Set once, during initialization of this interface, to the 16-byte array that
	 * createDerivedKeyBytes allocates.
	 */
	public static final byte[] DERIVED_KEY_BYTES = createDerivedKeyBytes();
	public static final byte[] IV_BYTES = new byte[] { 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0 };

	public static final String RESPONSE_OK = "resp:OK";
	public static final int BLOCK_SIZE = 8;
	public static final byte[] SECOND_KEY_BYTES = new byte[] { 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static final boolean FLAG_DISABLED = false;
	public static final int RESPONSE_TIMEOUT_MILLIS = 10 * MILLIS_PER_SECOND;
	public static final String TIME_GET_FEATURE_ID = "FeatureToGetActualTimeOnClu";
	public static final String TIME_SET_METHOD_ID = "MethodToSetActualTimeOnClu";
	public static final String NOT_SET_VALUE = "-1";
	public static final boolean FLAG_OFF = false;
	public static final boolean FLAG_ON = true;

	public static final String VERSION_STRING = "4.05.30";

	/**
	 * Allocates a new 16-byte array and returns it as allocated; with no modifier, a static method
	 * in an interface is implicitly public, so any caller can use it and gets a separate array on
	 * each call.
	 */
	static byte[] createDerivedKeyBytes() {
		byte[] keyBytes = new byte[16];
		return keyBytes;
	}

}
