/*
 * Builds the Lua sources that a CLU controller runs. buildFiles asks collectScriptLines to fill
 * three line lists, writes them to temporary main.lua, om.lua and user.lua files, and then writes
 * one Lua file per application. The main file loads the user and om code, defines checkAlive and
 * calls SYSTEM.Init, and for non-GATE CLUs it ends in an endless SYSTEM.Loop. The om file declares
 * the CLU, the other CLUs, periphery, modules and IO objects, then adds feature lines, event
 * functions registered through add_event, an OnInit function holding initial values, and persist
 * commands. Class names, class ids and event indices come from the CLUIOMInterface singleton, and
 * project data comes from the TreeModel and ObjectManagerModel singletons.
 */
package com.velretec.om.configurations;

import com.velretec.om.utils.NetworkUtils;
import com.velretec.Messages;
import com.velretec.om.apprepo.ApplicationValidator;
import com.velretec.om.application.TypeRequirement;
import com.velretec.om.application.ApplicationInterface;
import com.velretec.om.application.VariableDescriptor;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfMethod;
import com.velretec.om.cluInterface.IfModuleObject;
import com.velretec.om.commands.featureremoval.IoRemovalChecker;
import com.velretec.om.exceptions.ConfigurationGenerationException;
import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.exceptions.InactiveModuleException;
import com.velretec.om.exceptions.InvalidScriptException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.Script;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.UnknownInputOutput;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.AccessTypes;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.scripts.lua.preprocessing.ScriptParameterInitializer;
import com.velretec.om.utils.IpAddressUtils;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.scriptbuilder.generator.LuaGenerator;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Has only static members; apart from the logger, no state is kept between calls.
 */
public class FilesGeneratorFacade {

    /**
     * bootstrapLines places this Lua call around each require line, forcing a full
     * garbage-collection cycle at those points of the startup.
     */
    private static final String COLLECT_GARBAGE_CALL = "collectgarbage(\"collect\")";

    protected static final String LUA_END_KEYWORD = "end";

    private static final String LUA_FUNCTION_PREFIX = "function ";
    /** name of lua file containing main section. */
    public static final String MAIN_SCRIPT_FILE = "main.lua";
    public static final String MONITOR_FILE = "monitor.txt";
    /** name of lua file containing functions implemented by user. */
    public static final String USER_SCRIPT_FILE = "user.lua";
    /** name of lua file containing lua code generated from *.om file. */
    public static final String OM_SCRIPT_FILE = "om.lua";
    /**
     * Used as a Lua line-comment prefix ("-- REMOVED "), so a removed item still appears in the
     * output but does not run.
     */
    protected static final String REMOVED_MARK = "REMOVED";

    public static final String REMOVED_KEYWORD = "REMOVED";
    /**
     * A removed script's function is placed between this opening and BLOCK_COMMENT_REMOVED_END, so
     * Lua reads it as one block comment. In the end marker, "--]]" closes the block and the
     * trailing "-- REMOVED" is a plain line comment.
     */
    public static final String BLOCK_COMMENT_REMOVED_START = "--[[ " + REMOVED_KEYWORD;
    public static final String BLOCK_COMMENT_REMOVED_END = "--]] -- " + REMOVED_KEYWORD;

    /**
     * These tags appear in lines of the form "-- TAG projectName=nameOnCLU", which pair each
     * object's project name with the name it has on the CLU. The REMOTE_COMMAND text is also
     * written as a literal in initValueLines.
     */
    protected static final String NAME_CLU_TAG ="NAME_CLU";
    protected static final String NAME_IO_TAG ="NAME_IO";
    protected static final String NAME_PERIPHERY_TAG = "NAME_PERIPHERY";
    protected static final String REMOTE_COMMAND_TAG = "REMOTE_COMMAND";

    /**
     * A line starting with this prefix and a space becomes a Lua comment, so an inactive object or
     * command is kept in the file but not executed.
     */
    public static final String INACTIVE_COMMENT = "--INACTIVE";

    private static final String MODULES_HEADER = "MODULES";
    private static final String IO_MODULES_HEADER = "IO_MODULES";

    private static final String INIT_CLU_OBJECTS_HEADER = "INIT_CLU_OBJECTS";

    /**
     * Module device objects are named with this prefix plus the decimal serial number, e.g. serial
     * 6699 gives mm_6699. IO declarations use the same name to refer to their parent module.
     */
    public static final String MODULE_OBJECT_PREFIX = "mm_";
    public static final String ON_INIT_FUNCTION_NAME = "OnInit";

    /**
     * eventFunctionName builds handler names from this prefix, the object's name on the CLU and
     * the event index, e.g. EventsFor_CLU1_3.
     */
    protected static final String EVENTS_FUNCTION_PREFIX = "EventsFor_";
    protected static final String CLU_ON_INIT_TAG = "CluOnInit";

	public static final String SET_VAR_METHOD = "setVar";
	public static final String GET_VAR_METHOD = "getVar";
	public static final String EXECUTE_METHOD = "execute";
	public static final String CALL_METHOD = "call";
	public static final String GET_METHOD = "get";
	public static final String SET_METHOD = "set";
    /**
     * name of method in CLU needed to adding event which should be fire when
     * defined function does smth
     */
    public static final String ADD_EVENT_METHOD = "add_event";

    protected static final String FUNCTION_KEYWORD = "function";

    /**
     * Written as "-- FwType <hex>" style header comments at the top of om.lua.
     */
    protected static final String FW_TYPE_FIELD = "FwType";
    protected static final String FW_VERSION_FIELD = "FwVersion";
    protected static final String HW_TYPE_FIELD = "HwType";
    protected static final String HW_VERSION_FIELD = "HwVersion";

    /**
     * Matched against the CLU interface class name. For GATE it selects the network-parameter
     * constructor and the print-based checkAlive, and it leaves out the application init calls and
     * the main loop.
     */
    public static final String GATE_TYPE_NAME = "GATE";

    /**
     * Passed as the first constructor argument: 0 for the CLU being generated, 1 for every other
     * CLU and 2 for module devices.
     */
    protected static final int CLU_TYPE_CODE = 0;
    protected static final int CLU_OBJECT_TYPE_CODE = 1;
    protected static final int MODULE_TYPE_CODE = 2;

    private static final String LUA_EXTENSION = ".lua";
    public static final String DEBUG_BINARY_FILE = "debug.bin";

    public static final String EMPTY_STRING = "";

    /** logging. */
    private static Logger LOGGER = Logger.getLogger(FilesGeneratorFacade.class);

    /**
     * @param clu
     *            CLU for which we are generating om and lua files.
     * @return List of files generated for this CLU.
     */
    public static List<File> buildFiles(CLU clu) throws IOException, IncorrectCluCommandException, NullPointerException, InvalidScriptException, UnsupportedNameInInterfacesBase, InactiveModuleException {
        // The files are returned in this order: main, om, user, then one file per application in
        // list order.
        List<File> resultFiles = new LinkedList<File>();

        // creation of main file
        File fout;

        // All three lists are filled by collectScriptLines before any file is written.
        List<String> mainFileSource = new ArrayList<String>();
        List<String> omFileSource = new ArrayList<String>();
        List<String> userFileSource = new ArrayList<String>();

        // These two failures are logged and passed on as an IOException, which every caller
        // already reports, so no partial file is written.
        try {
            collectScriptLines(clu, mainFileSource, omFileSource, userFileSource);
        } catch (UnsupportedCLUException e) {
            LOGGER.error("Unsupported CLU: " + clu.getName() + " " + clu.getIpAddress(), e);
            throw new IOException(e.getMessage(), e);
        } catch (ConfigurationGenerationException e) {
            LOGGER.error("Periphery configuration exception", e);
            throw new IOException(e.getMessage(), e);
        }

        // FileUtils.writeLines writes each list element followed by a line separator. An element
        // that itself contains "\n", such as the separator elements in buildFunctionLines,
        // produces extra breaks.
        fout = ProjectFiles.createTempFile(MAIN_SCRIPT_FILE);
        FileUtils.writeLines(fout, mainFileSource);
        resultFiles.add(fout);
        // creating file
        fout = ProjectFiles.createTempFile(OM_SCRIPT_FILE);
        FileUtils.writeLines(fout, omFileSource);
        resultFiles.add(fout);

        fout = ProjectFiles.createTempFile(USER_SCRIPT_FILE);
        FileUtils.writeLines(fout, userFileSource);
        resultFiles.add(fout);

        // This is the same getApplicationsList(true) list that applicationLoadLines turns into
        // dofile lines. Naming each file after the application plus .lua lets those dofile lines
        // find it.
        for (ApplicationInstance app : clu.getApplicationsList(true)) {
            fout = ProjectFiles.createTempFile(app.getName() + LUA_EXTENSION);
            FileUtils.writeLines(fout, applicationInfoLines(app));
            resultFiles.add(fout);
        }

        return resultFiles;
    }

    /**
     * Appends to the caller's lists without clearing them, so passing non-empty lists adds to what
     * they already hold. The main file is built in a fixed order: bootstrap requires, application
     * dofiles, checkAlive, then system init and the loop. Any exception from a step stops
     * generation, and nothing is written here.
     */
    public static void collectScriptLines(CLU clu, List<String> mainFileSource, List<String> omFileSource, List<String> userFileSource) throws NullPointerException, UnsupportedCLUException, IOException, IncorrectCluCommandException, InvalidScriptException, UnsupportedNameInInterfacesBase, InactiveModuleException, ConfigurationGenerationException {
        mainFileSource.addAll(bootstrapLines());
        mainFileSource.addAll(applicationLoadLines(clu));

        mainFileSource.addAll(checkAliveLines(clu));
        mainFileSource.addAll(systemInitLines(clu));

        omFileSource.addAll(generateOmFileLines(clu));

        userFileSource.addAll(scriptSourceLines(clu));
    }

    /**
     * The object declarations come first because the event, OnInit and persist lines that follow
     * call methods on those Lua objects, and Lua runs the file top to bottom.
     */
    private static List<String> generateOmFileLines(CLU clu) throws UnsupportedCLUException, NullPointerException, IOException, IncorrectCluCommandException, UnsupportedNameInInterfacesBase, ConfigurationGenerationException {

        List<String> lines = new LinkedList<String>();
        lines.addAll(objectDeclarationLines(clu));
        lines.addAll(LuaStorageHelper.generateFeatureLines(clu.getDefinedFeaturesList()));
        // checking if there are events configured for this CLU.
        lines.addAll(eventLines(clu));
        lines.addAll(onInitLines(clu));

        lines.addAll(LuaStorageHelper.buildPersistCommands(clu));

        return lines;
    }

    /**
     * Emits the header comments, the storage lines, the own CLU constructor, the other CLUs,
     * periphery objects, module devices and finally IO objects. Each object gets a name-mapping
     * comment line where the code adds one.
     */
    private static List<String> objectDeclarationLines(CLU clu) throws UnsupportedCLUException {

        List<String> res = new ArrayList<String>();
        res.add("-- " + FW_TYPE_FIELD + " " + clu.getFwTypeHex());
        res.add("-- " + FW_VERSION_FIELD + " " + clu.getFwApiVersionHex());
        res.add("-- " + HW_TYPE_FIELD + " " + clu.getHwTypeHex());
        res.add("-- " + HW_VERSION_FIELD + " " + clu.getHwVersionHex());

        res.add("");
        String moduleLine = "";
        String nameLine = "";

        res.addAll(LuaStorageHelper.buildStorageHeader(clu));
        res.addAll(LuaStorageHelper.loadTypeArrayLines());

        // Throws UnsupportedCLUException when the CLU has no interface; the exception propagates
        // out of generation.
        IfCluType cluType= CLUIOMInterface.getInstance().getClu(clu);

        // Integer.toHexString gives no leading zeros and is upper-cased here, e.g. 0xC0A8010A
        // becomes C0A8010A, while a packed value below 0x10000000 yields fewer than eight digits.
        String ipHex = Integer.toHexString(NetworkUtils.ipToInt(clu.getIpAddress())).toUpperCase();
        nameLine ="-- "+NAME_CLU_TAG+ " "+clu.getName()+"="+clu.getNameOnCLU();
        if (GATE_TYPE_NAME.equals(cluType.getClassName())) {
            ProjectProperties tmp = TreeModel.getInstance().getProjectProperties();

            String ssid = tmp.getWifiSSID() != null ? tmp.getWifiSSID() : EMPTY_STRING;
            String pass = tmp.getWifiPassword() != null ? tmp.getWifiPassword() : EMPTY_STRING;
            String mask = tmp.getNetmask() != null ? tmp.getNetmask() : "0.0.0.0";
            String gateway = tmp.getGateway() != null ? tmp.getGateway() : "0.0.0.0";

            String maskHex = Integer.toHexString(NetworkUtils.ipToInt(mask)).toUpperCase();
            String gatewayHex = Integer.toHexString(NetworkUtils.ipToInt(gateway)).toUpperCase();

            // MessageFormat formats int arguments with the locale number format, so the ints given
            // here and in the later format calls stay free of grouping separators only below 1000.
            // The SSID and password go through quoteLuaString, so quotes and line breaks in them
            // are escaped.
            moduleLine = MessageFormat.format("{0} = {1}:new(5000, 0x{2}, 0x{3}, 0x{4}, {5}, {6})", clu.getNameOnCLU(), cluType.getClassName(), ipHex, maskHex, gatewayHex,
                    quoteLuaString(ssid), quoteLuaString(pass));

        } else {
            // Example: a non-GATE CLU named CLU1 at IP hex C0A8010A gives CLU1 =
            // <ClassName>:new(0, 0xC0A8010A, "CLU1").
            moduleLine = MessageFormat.format("{0} = {1}:new({2}, 0x{3}, {4})", clu.getNameOnCLU(), cluType.getClassName(), CLU_TYPE_CODE, ipHex, quoteLuaString(clu.getNameOnCLU()));
        }

        res.add(moduleLine);
        res.add(nameLine);
        res.add("");
        // adding other CLUs
        for (CLU cluAtomic : ObjectManagerModel.getInstance().getAllCluList(true)) {

            if (cluAtomic == clu) {
                continue;
            }
            ipHex = Integer.toHexString(NetworkUtils.ipToInt(cluAtomic.getIpAddress())).toUpperCase();
            res.add(MessageFormat.format("{0} = OBJECT:new({1}, 0x{2}, {3})", cluAtomic.getNameOnCLU(), CLU_OBJECT_TYPE_CODE, ipHex, quoteLuaString(cluAtomic.getNameOnCLU())));
        }
        res.add("");
        // Periphery whose type name the CLU interface does not know is skipped without a line. The
        // class id string is inserted unchanged, with no 0x prefix, and a removed periphery gets a
        // commented-out declaration.
        for (PeripheryCLU peripheryCLU : clu.getPeripheryList(true)) {
            IfObject cluCapability = cluType.getVirtualObjectByName(peripheryCLU.getTypeName());
            if(cluCapability==null){
                continue;
            }

            String typeIdHex = cluCapability.getClassId();

            String nameLinePeriphery = "-- " + NAME_PERIPHERY_TAG + " " + peripheryCLU.getName() + "=" + peripheryCLU.getNameOnCLU();
            StringBuilder line = new StringBuilder();

            if (peripheryCLU.isRemoved()) {
                line.append("-- " + REMOVED_MARK + " ");
            }

            line.append(MessageFormat.format("{0} = {1}:new({2}, {3})", peripheryCLU.getNameOnCLU(), cluCapability.getClassName(), typeIdHex, quoteLuaString(peripheryCLU.getNameOnCLU())));
            res.add(line.toString());
            res.add(nameLinePeriphery);
        }
        // Computed once and used below to leave out both these devices and all of their IO
        // objects.
        List<ModuleDevice> inactiveDevices = getInactiveModuleDevices(clu);

        res.add("");
        res.add("-- " + MODULES_HEADER);
        // iterating throw modules and creating modules
        for (ModuleDevice moduleDevice : clu.getModules()) {
            // A module with no IOs is never declared. An inactive module that is missing from
            // inactiveDevices, because one of its IOs failed the removal check, is still declared
            // below with the --INACTIVE prefix.
            if (clu.getModuleIoList(moduleDevice.getSerialNumber()).isEmpty() || inactiveDevices.contains(moduleDevice))
                continue;

            // Long.toHexString gives lower-case digits padded here to eight, e.g. serial 6699
            // becomes 00001a2b. A serial longer than eight hex digits is left as is.
            String sNumber = Long.toHexString(moduleDevice.getSerialNumber());
            while (sNumber.length() < 8) {
                sNumber = "0" + sNumber;
            }

            String name = " -- " + moduleDevice.getSerialNumber() + " " + moduleDevice.getFwTypeHex() + " " + moduleDevice.getFwApiVersionHex();

            String objectName = MODULE_OBJECT_PREFIX + moduleDevice.getSerialNumber();
            String typeId = moduleDevice.getHwTypeHex();
            String moduleInnerName = moduleDevice.getInnerName();

            StringBuilder line = new StringBuilder();
            if (!moduleDevice.isActive()) {
                line.append(INACTIVE_COMMENT + " ");
            }
            // Argument {5} starts with " -- ", so the decimal serial and firmware hex values end
            // up as a trailing Lua comment on the declaration line.
            line.append(MessageFormat.format("{0} = OBJECT:new({1}, 0x{2}, 0x{3}, {4}){5}", objectName, MODULE_TYPE_CODE, sNumber, typeId, quoteLuaString(moduleInnerName), name));
            res.add(line.toString());
        }

        res.add("");
        // adding modules' modules (IOs)
        Map<String, String> ios = new HashMap<>();
        res.add("-- " + IO_MODULES_HEADER);
        // An IO is skipped when its parent device was left out above, which keeps every IO's
        // parent reference pointing at a declared mm_ object.
        for (ModuleObject moduleObject : clu.getIOList(true)) {

            if (inactiveDevices.contains(moduleObject.getModule())) {
                continue;
            }
            String moduleName = MODULE_OBJECT_PREFIX + moduleObject.getModule().getSerialNumber();

            IfObject moduleObjectType = CLUIOMInterface.getInstance().getModuleObjectInterface(moduleObject);
            String moduleObjectName = moduleObject.getNameOnCLU();
            // "???" is not a valid Lua identifier. The substituted name is used both as the
            // variable and as the quoted name argument.
            if (moduleObject instanceof UnknownInputOutput) {
                moduleObjectName = moduleObjectName.replace("???", "UNKNOW_MODULE");
            }
            // When the IO is neither inactive nor removed, the empty {0} leaves a single leading
            // space before the name. When both apply, the --INACTIVE prefix comes first and the
            // REMOVED mark follows, and either one alone makes the line a comment.
            String realName = moduleObject.isRemoved() ? "-- " + REMOVED_MARK + " " : "";
            StringBuilder line = new StringBuilder();

            if (!moduleObject.isActive()) {
                line.append(INACTIVE_COMMENT + " ");
            }
            line.append(MessageFormat.format("{0} {1} = OBJECT:new({2}, {3}, {4}, {5})", realName, moduleObjectName, moduleObjectType.getClassId(), moduleName,
                    moduleObject.getIndex(), quoteLuaString(moduleObjectName)));
            res.add(line.toString());
            res.add("-- " + NAME_IO_TAG + " " + moduleObject.getName() + "=" + moduleObject.getNameOnCLU());
            ios.put(moduleName, moduleObjectType.getClassId());

        }

        res.add("");

        return res;

    }

    /**
     * Wraps the text in double quotes as a Lua string literal: backslashes, double quotes and line
     * breaks are escaped, so the literal reads back as the given text.
     */
    public static String quoteLuaString(String str) {
        return "\"" + String.valueOf(str).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
    }

    /**
     * user.lua is the concatenation of one Lua function per script, in getScripts(true) order. The
     * first translation or validation exception stops the whole build.
     */
    private static List<String> scriptSourceLines(CLU clu) throws IOException, IncorrectCluCommandException, InvalidScriptException, InactiveModuleException {
        List<String> res = new ArrayList<String>();

        for (Script script : clu.getScripts(true)) {
            res.addAll(scriptLines(script, clu));
        }
        return res;
    }

    /**
     * Validate Scripts for the CLU.
     */
    public static String validateScripts(CLU clu) throws IncorrectCluCommandException, InvalidScriptException {
        // Translates every script with a fresh CluCommandTranslator and the true flag, discarding
        // the result. It returns the message of the first InactiveModuleException, or null when
        // all scripts pass; the other two exceptions propagate to the caller.
        try {
            for (Script script : clu.getScripts(true)) {
                new CluCommandTranslator(clu).translateBlock(script.getContent(), true, script.getParameters());
            }
        } catch (InactiveModuleException ex) {
            return ex.getMessage();
        }
        return null;
    }

    /**
     * Always passes false, so the script body goes through translateLines rather than translate.
     */
    private static List<String> scriptLines(Script script, CLU clu) throws IOException, IncorrectCluCommandException, InvalidScriptException, InactiveModuleException {
        List<String> res = new ArrayList<String>();
        res.addAll(buildFunctionLines(script, clu, false));
        return res;
    }

    /**
     * A diagram script must yield non-null Lua from LuaGenerator, or InvalidScriptException is
     * thrown. Manually edited scripts skip this check. The generated code itself is not used here.
     */
    private static List<String> buildFunctionLines(Script script, CLU clu, boolean isValidatedLuaCode) throws IncorrectCluCommandException, InvalidScriptException, InactiveModuleException {
        CluCommandTranslator scriptValidator = new CluCommandTranslator(clu);

        List<String> res = new ArrayList<String>();
        if (!script.isManualEdit() && new LuaGenerator().generateScript(script.getDiagram()) == null) {
            throw new InvalidScriptException(clu, script);
        }

        // getBaseName drops any directory and extension, e.g. "dir/Light.lua" gives the Lua
        // function name Light.
        String scriptName = FilenameUtils.getBaseName(script.getName());

        if (script.isRemoved()) {
            res.add(BLOCK_COMMENT_REMOVED_START);
        }
        // Written through writeLines, a "\n" element followed by the line separator produces a
        // blank line.
        res.add("\n");
        // The parameter text from buildParameterNames is appended directly after the function
        // name, with no space between them.
        res.add(LUA_FUNCTION_PREFIX + scriptName + ScriptParameterInitializer.buildParameterNames(script.getParameters()));
        res.add(ScriptParameterInitializer.buildInitBlock(script.getParameters()));

        // Only buildFunctionLines' own false argument reaches this method in the code here, so the
        // translateLines branch is the one taken.
        if (isValidatedLuaCode) {
            res.add(scriptValidator.translate(script.getContent(), script.getParameters()));
        } else {
            res.add(scriptValidator.translateLines(script.getContent(), script.getParameters()));
        }

        res.add(LUA_END_KEYWORD);
        res.add("\n");

        // The closing marker comes after the function's end keyword, so the whole function,
        // including end, sits inside the block comment.
        if (script.isRemoved()) {
            res.add(BLOCK_COMMENT_REMOVED_END);
        }
        res.add("\n");
        return res;
    }


    /**
     * Makes three passes, over CLU events, IO events and periphery events. Each event with
     * commands becomes a function named by eventFunctionName holding its translated commands,
     * followed by end and an add_event call that registers the function for the event index.
     */
    private static List<String> eventLines(CLU clu) throws IOException, IncorrectCluCommandException, NullPointerException, UnsupportedCLUException, UnsupportedNameInInterfacesBase {
        // CLU events definitions
        List<String> res = new ArrayList<String>();

        for (Event event : clu.getEvents()) {
            if (event.getCommands().isEmpty()) {
                continue;
            }
            // OnInit events are generated separately
            int eventId = CLUIOMInterface.getInstance().getClu(clu).getCluInterface().getEventByName(event.getName()).getIndex();
            // getUnassignedEventId returns 0, so a CLU event at index 0 is skipped here.
            // onInitLines places that event's commands inside OnInit and registers OnInit under
            // index 0.
            if (eventId == getUnassignedEventId()) {
                continue;
            }

            // handle commented commands
            if (!event.getCommands().isEmpty()) {
                res.add(LUA_FUNCTION_PREFIX + eventFunctionName(clu.getNameOnCLU(), eventId) + "()");
            }

            for (String stringCommand : event.getCommands()) {
                OMLCommand command = new OMLCommand(stringCommand);
                String inactive = EMPTY_STRING;
                // A command whose target object is an inactive ModuleObject gets the --INACTIVE
                // prefix on its own line only; the function and its registration stay live.
                if(command.getCLUObject() instanceof ModuleObject){
                    inactive += ((ModuleObject)command.getCLUObject()).isActive() ? inactive : INACTIVE_COMMENT + " ";
                }

                String convertedCommand = OMLtoLUA.translateCommand(command, clu);
                res.add("\t" + inactive +  convertedCommand);
            }

            if (!event.getCommands().isEmpty()) {
                res.add(LUA_END_KEYWORD);
                String eventFunctionName = eventFunctionName(clu.getNameOnCLU(), eventId);
                // Example: CLU1 with event index 3 gives CLU1:add_event(3, EventsFor_CLU1_3).
                res.add(MessageFormat.format("{0}:add_event({1}, {2})", clu.getNameOnCLU(), eventId, eventFunctionName));
                res.add(EMPTY_STRING);
            }

        }

        // IO handlers are named after the IO's name on the CLU, and the event index comes from the
        // IO's interface. For an inactive IO only the add_event line is commented out, so its
        // function is still defined but never registered.
        for (ModuleObject module : clu.getIOList(true)) {
            String active = EMPTY_STRING;
            if (!module.isActive()) {
                active = INACTIVE_COMMENT + " ";
            }
            IfModuleObject ifModule = CLUIOMInterface.getInstance().getModuleObjectInterface(module);
            for (Event event : module.getEvents()) {
                if (event.getCommands().isEmpty()) {
                    continue;
                }
                int eventId = ifModule.getEventByName(event.getName()).getIndex();

                // handle commented commands
                {
                    if (!event.getCommands().isEmpty()) {
                        res.add(LUA_FUNCTION_PREFIX + eventFunctionName(module.getNameOnCLU(), eventId) + "()");
                    }

                    for (String stringCommand : event.getCommands()) {
                        OMLCommand command = new OMLCommand(stringCommand);
                        String convertedCommand = OMLtoLUA.translateCommand(command, clu);
                        // For a removed IO every command line and the registration carry the
                        // REMOVED mark. The function header and end stay live, so an empty
                        // function is still defined.
                        String commented = (module.isRemoved()) ? "-- " + REMOVED_MARK + " " : EMPTY_STRING;
                        // The inactive-target check runs only for IOs that are not removed, so the
                        // two prefixes are never combined on a command line.
                        if(!module.isRemoved() && command.getCLUObject() instanceof ModuleObject){
                            commented += ((ModuleObject)command.getCLUObject()).isActive() ? commented : INACTIVE_COMMENT + " ";
                        }

                        res.add("\t" + commented + convertedCommand);

                    }

                    if (!event.getCommands().isEmpty()) {
                        res.add(LUA_END_KEYWORD);
                        String eventFunctionName = eventFunctionName(module.getNameOnCLU(), eventId);
                        String body = MessageFormat.format("{0}:add_event({1}, {2})", module.getNameOnCLU(), eventId, eventFunctionName);

                        // Removal takes precedence over inactivity for the registration line.
                        if (module.isRemoved()) {
                            res.add("-- " + REMOVED_MARK + " " + body);
                        } else {
                            res.add(active + body);
                        }

                        res.add(EMPTY_STRING);
                    }

                }

            }

        }

        // Periphery handlers use event indices from the CLU type's virtual object for that
        // periphery type.
        for (PeripheryCLU peripheryCLU : clu.getPeripheryList(true)) {
            IfObject cluCapability = CLUIOMInterface.getInstance().getClu(clu).getVirtualObjectByName(peripheryCLU.getTypeName());
            // objectDeclarationLines declares no periphery of a type this CLU type does not know,
            // so its events are skipped too.
            if (cluCapability == null) {
                continue;
            }
            for (Event event : peripheryCLU.getEvents()) {
                if (event.getCommands().isEmpty()) {
                    continue;
                }
                int eventId = cluCapability.getEventByName(event.getName()).getIndex();

                // active is reset for each event but not for each command. After the first command
                // that targets an inactive module object, every later command of that event and
                // its add_event line also carry the --INACTIVE prefix.
                String active = EMPTY_STRING;
                String comment = EMPTY_STRING;
                if (peripheryCLU.isRemoved()) {
                    comment = "-- " + REMOVED_MARK + " ";
                }
                // handle commented commands
                {

                    if (!event.getCommands().isEmpty()) {
                        res.add(LUA_FUNCTION_PREFIX + eventFunctionName(peripheryCLU.getNameOnCLU(), eventId) + "()");
                    }

                    for (String stringCommand : event.getCommands()) {
                        OMLCommand command = new OMLCommand(stringCommand);
                        String convertedCommand = OMLtoLUA.translateCommand(command, clu);

                        if (!peripheryCLU.isRemoved() && command.getCLUObject() instanceof ModuleObject) {
                            active = ((ModuleObject) command.getCLUObject()).isActive() ? active : INACTIVE_COMMENT + " ";
                        }
                        res.add("\t" + comment + active + convertedCommand);
                    }

                    if (!event.getCommands().isEmpty()) {
                        res.add(LUA_END_KEYWORD);
                        String eventFunctionName = eventFunctionName(peripheryCLU.getNameOnCLU(), eventId);
                        String body = MessageFormat.format("{0}:add_event({1}, {2})", peripheryCLU.getNameOnCLU(), eventId, eventFunctionName);
                        res.add(comment + active + body);
                        res.add(EMPTY_STRING);

                    }

                }

            }

        }

        res.add(EMPTY_STRING);

        return res;
    }

    /**
     * Example: ("DIN_1", 2) gives "EventsFor_DIN_1_2". The same name is used for both the function
     * definition and its add_event registration.
     */
    private static  String eventFunctionName(String cluObjectName, int eventId) {
        return EVENTS_FUNCTION_PREFIX + cluObjectName +"_" + eventId;
    }

    /**
     * Builds the body of OnInit: set calls for writable CLU features, then for features of active
     * IOs, then periphery feature initialisation. Every line is a call on an object declared
     * earlier in om.lua.
     */
    private static List<String> initValueLines(CLU clu) throws ConfigurationGenerationException, UnsupportedCLUException, NullPointerException, IncorrectCluCommandException, UnsupportedNameInInterfacesBase  {
        List<String> res = new ArrayList<String>();
        res.add(EMPTY_STRING);
        res.add("-- " + INIT_CLU_OBJECTS_HEADER);

        // for CLU
        IfCluType ifCluType = CLUIOMInterface.getInstance().getClu(clu);
        for (IfFeature feature : ifCluType.getCluInterface().getFeatures()) {
            // Only features with ALL or WRITE access are written. A null init value means no line.
            // STRING and OTHER values are wrapped in double quotes as given.
            if (feature.getAccess() != AccessTypes.ALL &&
                    feature.getAccess() != AccessTypes.WRITE) {
                continue;
            }
            String initValue = clu.getEmbeddedFeatureByIName(feature.getName()).getInitValue();
            if (initValue != null) {
                if (feature.getType() == ParamTypes.STRING || feature.getType() == ParamTypes.OTHER
                ) {
                    initValue = "\"" + initValue + "\"";
                }
                // Example: feature index 2 with string value abc on CLU1 gives CLU1:set(2, "abc").
                res.add(clu.getNameOnCLU() + ":" + SET_METHOD + "(" + feature.getIndex() + ", " + initValue + ")");
            }
        }
        // for modules
        for (ModuleObject module : clu.getIOList(true)) {
            // Inactive IOs get no init lines at all. Removed ones are written with the REMOVED
            // mark.
            if (!module.isActive()) {
                continue;
            }
            IfModuleObject ifModule = CLUIOMInterface.getInstance().getModuleObjectInterface(module);

            for (EmbeddedFeature feature : module.getEmbeddedFeatures()) {
                if (feature.getAccessType() == AccessTypes.READ) {
                    continue;
                }
                IfFeature input = ifModule.getFeatureByName(feature.getName());
                int featureId = input.getIndex();
                // Every non-READ embedded feature of an active IO must carry a non-null init
                // value, because equals is called on it. The marker PREVIOUS_VALUE switches to the
                // interface's default init value and adds a print line that reports it.
                boolean isUsePreviousvalue = feature.getInitValue().equals("PREVIOUS_VALUE");
                String value = isUsePreviousvalue ? input.getInitValue() : feature.getInitValue();
                if (input.getType() == ParamTypes.STRING || input.getType() == ParamTypes.OTHER
                ) {
                    value = "\"" + value + "\"";
                }
                String initFunction = module.getNameOnCLU() + ":" + SET_METHOD + "(" + featureId + ", " + value + ")";
                String comment = EMPTY_STRING;
                if (module.isRemoved()) {
                    comment = "-- " + REMOVED_MARK + " ";
                }
                res.add(comment + initFunction);

                if (isUsePreviousvalue) {
                    String message = MessageFormat.format("print(\"Prevoius Value for {0} in {1}\")", feature.getName(), module.getName());
                    res.add(comment + message);
                }

            }

        }

        // A periphery that is not removed must have a valid configuration. Otherwise
        // ConfigurationGenerationException stops generation, and buildFiles turns it into an
        // IOException.
        for (PeripheryCLU peripheryCLU : clu.getPeripheryList(true)) {
            if (!peripheryCLU.isRemoved() && !peripheryCLU.isConfigurationValid()) {
                throw new ConfigurationGenerationException(peripheryCLU.getName(), peripheryCLU.getConfigurationErrors());
            }
            IfCluType cluType = CLUIOMInterface.getInstance().getClu(clu);

            // outputType is 1 only for a thermostat whose Control init value refers to a
            // ModuleObject with type id "5" or "13", and 0 otherwise.
            int outputType = 0;
            if (peripheryCLU.isThermostat()) {

                EmbeddedFeature controlModule = peripheryCLU.getEmbeddedFeatureByName("Control");
                OMLCommand command = new OMLCommand(controlModule.getInitValue());
                if (command.getCLUObject() instanceof ModuleObject) {
                    ModuleObject object = (ModuleObject) command.getCLUObject();
                    if ("5".equals(object.getTypeId()) || "13".equals(object.getTypeId())) {
                        outputType = 1;
                    }
                }
            }

            IfObject cluCapability = cluType.getVirtualObjectByName(peripheryCLU.getTypeName());
            if (cluCapability != null) {
                for (EmbeddedFeature feature : peripheryCLU.getFeatures()) {
                    if ("OutputType".equals(feature.getName())) {
                        // Writes the computed value into the model's OutputType feature before it
                        // is emitted, so the model keeps this value after generation.
                        feature.setInitValue(String.valueOf(outputType));
                    }
                    if (feature.getInitValue() == null) {
                        continue;
                    }
                    String remoteCommand = EMPTY_STRING;
                    // The method used to set the feature is looked up by the feature's interface
                    // index with an empty value. Its name becomes the OML method in the command
                    // built below.
                    IfMethod input = cluCapability.findMethodByFeatureValue(cluCapability.getFeatureByName(feature.getName()).getIndex(), EMPTY_STRING);
                    String value = feature.getInitValue();
                    // Since && binds tighter than ||, the next branch covers TABLE-typed Control
                    // and FanLowControl, and also FanMediumControl and FanHighControl whatever
                    // their type, once STRING and OTHER have been caught here.
                    if (feature.getType().getParamType() == ParamTypes.STRING || feature.getType().getParamType() == ParamTypes.OTHER
                    ) {
                        value = "\"" + value + "\"";
                    } else if (feature.getType().getParamType() == ParamTypes.TABLE && ("Control".equals(feature.getName())
                            || "FanLowControl".equals(feature.getName())) ||
                            "FanMediumControl".equals(feature.getName()) ||
                            "FanHighControl".equals(feature.getName())) {
                        // A non-nil command must name an existing CLU, or
                        // ConfigurationGenerationException is thrown. While the command is nil,
                        // own stays null, and the short-circuit in the next test keeps
                        // own.getName() from being reached.
                        OMLCommand command = new OMLCommand(value);
                        CLU own = null;
                        DefinedFeature definedFeature = null;
                        if (!command.isNil()) {
                            own = command.getCLU();
                            if (own == null) {
                                String errorMessage = String.format(Messages.not_found, command.getCluName());
                                LOGGER.error(String.format("Configuration error in %s. %s", peripheryCLU, errorMessage));
                                throw new ConfigurationGenerationException(peripheryCLU.getName(), errorMessage);
                            }
                            definedFeature = own.getDefinedFeatureByName(command.getFeatureName());
                        }
                        // A nil command, or a reference on this same CLU that names no defined
                        // feature, is written as a local Lua table. A defined feature on any CLU
                        // becomes a quoted, Java-escaped remote setter command with a
                        // REMOTE_COMMAND trailer.
                        if (command.isNil() || clu.getName().equals(own.getName()) && definedFeature == null) {
                            value = OMLCommand.getTableFromOMLCommand(command);
                        } else {
                            if (definedFeature != null) {
                                OMLCommand remoteOmlCommand = new OMLCommand(own.getName() + "->" + definedFeature.getName() + "=%v");
                                value = "\"" + StringEscapeUtils.escapeJava(OMLtoLUA.translateCommand(remoteOmlCommand, clu)) + "\"";
                                remoteCommand = " -- REMOTE_COMMAND " + feature.getInitValue();
                            } else {
                                ModuleObject ioObject = own.getIoByName(command.getCluObjectName());
                                if (ioObject == null) {

                                    String errorMessage = String.format(Messages.not_found, command.getCluObjectName());
                                    LOGGER.error(String.format("Configuration error in %s. %s", peripheryCLU, errorMessage));
                                    throw new ConfigurationGenerationException(peripheryCLU.getName(), errorMessage);
                                }
                                IfModuleObject objectInterface = CLUIOMInterface.getInstance().getModuleObjectInterface(ioObject);
                                if (objectInterface == null) {
                                    String errorMessage = String.format(Messages.not_found, ioObject);
                                    LOGGER.error(String.format("Configuration error in %s. %s", peripheryCLU, errorMessage));
                                    throw new ConfigurationGenerationException(peripheryCLU.getName(), errorMessage);
                                }
                                // Example: own CLU2, IO DOUT_1 with feature index 0 gives
                                // "CLU2:execute(0, \"DOUT_1:set(0,%v)\")". The %v text is passed
                                // on as written.
                                value = "\"" + own.getNameOnCLU() + ":" + "execute" + "(0, \\\"" + command.getCLUObjectNameOnCLU()
                                        + ":" + "set" + "(" + objectInterface.getFeatureByName(command.getFeatureName()).getIndex() + ",%v)\\\")" + "\"";
                                remoteCommand = " -- REMOTE_COMMAND " + command.getOryginal() + " CONTROL";
                            }
                        }
                    } else if (feature.getType().getParamType() == ParamTypes.TABLE) {
                        // Other TABLE features have no nil case and always require the referenced
                        // CLU to exist. A local reference without a defined feature becomes a
                        // table, and anything else becomes a quoted, escaped translated command.
                        OMLCommand command = new OMLCommand(value);
                        CLU own = command.getCLU();
                        if (own == null) {
                            String errorMessage = String.format(Messages.not_found, command.getCluName());
                            LOGGER.error(String.format("Configuration error in %s. %s", peripheryCLU, errorMessage));
                            throw new ConfigurationGenerationException(peripheryCLU.getName(), errorMessage);
                        }
                        DefinedFeature definedFeature = own.getDefinedFeatureByName(command.getFeatureName());
                        if (clu.getName().equals(own.getName()) && definedFeature == null) {
                            value = OMLCommand.getTableFromOMLCommand(command);
                        } else if (definedFeature != null) {
                            OMLCommand remoteOmlCommand = new OMLCommand(own.getName() + "->" + definedFeature.getName());
                            value = "\"" + StringEscapeUtils.escapeJava(OMLtoLUA.translateCommand(remoteOmlCommand, clu)) + "\"";
                            remoteCommand = " -- REMOTE_COMMAND " + feature.getInitValue();
                        } else {
                            value = "\"" + StringEscapeUtils.escapeJava(OMLtoLUA.translateCommand(command, clu)) + "\"";
                            remoteCommand = " -- REMOTE_COMMAND " + command.getOryginal();
                        }
                    }

                    //convert OML to LUA Script
                    String omlCommand =
                            clu.getName() + "->" + peripheryCLU.getName() + "->" + input.getName() + "(" + value + ")";
                    try {
                        String luaCommand = OMLtoLUA.translateCommand(new OMLCommand(omlCommand), clu);
                        String comment = peripheryCLU.isRemoved() ? "-- " + REMOVED_MARK + " " : EMPTY_STRING;
                        res.add(comment + luaCommand + remoteCommand);
                    } catch (IncorrectCluCommandException e) {
                        LOGGER.error("Error while creating command to setting initial value for " +
                                "features of periphery object.\n", e);
                    }

                }
            }
        }
        res.add(EMPTY_STRING);

        return res;
    }

    /**
     * OnInit holds all init-value lines, then the commands of the first CLU event at index 0 that
     * has commands, each tagged with a CluOnInit comment. The break means any later such event is
     * ignored. OnInit is then registered on the CLU for index 0.
     */
    private static List<String> onInitLines(CLU clu) throws ConfigurationGenerationException, UnsupportedCLUException, NullPointerException, IncorrectCluCommandException, UnsupportedNameInInterfacesBase {
        List<String> res = new ArrayList<String>();
        res.add(EMPTY_STRING);
        // creation function from OnInit event
        res.add(LUA_FUNCTION_PREFIX + ON_INIT_FUNCTION_NAME + "()");
        res.addAll(initValueLines(clu));

        for (Event event : clu.getEvents()) {

            if (event.getCommands().isEmpty() || CLUIOMInterface.getInstance().getClu(clu).getCluInterface().getEventByName(event.getName()).getIndex() != getUnassignedEventId()) {
                continue;
            }
            for (String stringCommand : event.getCommands()) {
                OMLCommand command = new OMLCommand(stringCommand);
                String convertedCommand = OMLtoLUA.translateCommand(command, clu);
                res.add("\t" + convertedCommand + " -- " + CLU_ON_INIT_TAG);
            }
            break;
        }

        // The "\n" inside this element, followed by the writer's line separator, leaves a blank
        // line before the registration.
        res.add(LUA_END_KEYWORD + "\n");
        // adding on event
        res.add(clu.getNameOnCLU() + ":" + ADD_EVENT_METHOD + "(" + getUnassignedEventId() +
                ", " + ON_INIT_FUNCTION_NAME + ")");

        return res;
    }

    /**
     * Produces the require lines for the base names user and om, in that order, each surrounded by
     * garbage-collection calls.
     */
    private static List<String> bootstrapLines() {
        List<String> res = new ArrayList<>();
        res.add("");
        res.add(COLLECT_GARBAGE_CALL);

        res.add("require \"" + FilenameUtils.getBaseName(USER_SCRIPT_FILE) + "\"");
        res.add("");
        res.add(COLLECT_GARBAGE_CALL);

        res.add("require \"" + FilenameUtils.getBaseName(OM_SCRIPT_FILE) + "\"");
        res.add(COLLECT_GARBAGE_CALL);
        res.add("");

        return res;
    }

    /**
     * Each application is loaded with dofile from the file buildFiles writes for it. A removed
     * application's line is commented out but still present.
     */
    private static List<String> applicationLoadLines(CLU clu) {

        List<String> res = new ArrayList<>();
        for (ApplicationInstance app : clu.getApplicationsList(true)) {
            String comment = EMPTY_STRING;
            if (app.isRemoved()) {
                comment = "-- " + REMOVED_MARK + " ";
            }
            res.add(comment + "dofile \"" + app.getName() + LUA_EXTENSION + "\"");

        }
        res.add(EMPTY_STRING);
        return res;
    }

    /**
     * A GATE's checkAlive prints true, while other CLUs return their serial number in hex as a Lua
     * string. If the CLU type is unsupported, the stack trace is printed and an empty but
     * well-formed function is still emitted.
     */
    private static List<String> checkAliveLines(CLU clu) {
        List<String> res = new ArrayList<>();
        res.add("function checkAlive()");

        // characteristic for GATE
        try {
            IfCluType cluType = CLUIOMInterface.getInstance().getClu(clu);
            if (GATE_TYPE_NAME.equals(cluType.getClassName())) {
                res.add("\tprint(\"true\")");
            } else {
                res.add("\treturn \"" + clu.getSerialNumberHex() + "\"");
            }
        } catch (UnsupportedCLUException ex) {
            ex.printStackTrace();
        }

        res.add("end");
        res.add(EMPTY_STRING);

        return res;
    }

    /**
     * The UnsupportedCLUException can only come from getClu, after the SYSTEM.Init line has been
     * added. In that case the result holds just that line and a blank one.
     */
    private static List<String> systemInitLines(CLU clu) {
        List<String> res = new ArrayList<>();
        try {
            res.add("SYSTEM.Init()");
            res.add(EMPTY_STRING);

            IfCluType cluType = CLUIOMInterface.getInstance().getClu(clu);
            if (!GATE_TYPE_NAME.equals(cluType.getClassName())) {
                // loading applications
                for (ApplicationInstance app : clu.getApplicationsList(false)) {
                    res.add(app.getName() + ".init()");
                }
                // adding main loop as last row
                res.add(EMPTY_STRING);
                res.add("repeat");
                res.add("\tSYSTEM.Loop()");
                // The condition 1==2 is never true, so SYSTEM.Loop repeats for as long as the CLU
                // runs.
                res.add("until 1==2");
                res.add(EMPTY_STRING);
            }
        } catch (UnsupportedCLUException ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * Writes an Info block of Lua comments, an Init block that builds the application's table, its
     * variables, IO groups and event registrations, and then the application source.
     */
    private static List<String> applicationInfoLines(ApplicationInstance app) throws UnsupportedNameInInterfacesBase {

        // Passed as the first execute argument in every add_event line this method emits.
        final int defaultCount = CLUIOMInterface.getInstance().getDefaultCount();

        List<String> lines = new ArrayList<>();
        lines.add("-- Start Info");

        lines.add("-- Info");
        lines.add("-- Name: " + app.getName());
        lines.add("-- Oryginal name: " + app.getOryginalName());
        lines.add("-- Version: " + app.getVersion());
        lines.add("-- MinCLU: " + app.getMinCluVersion());
        lines.add("-- Id: " + app.getId());
        lines.add("--");

        // Variables
        for (VariableDescriptor var : app.getAppInterface().getVariables()) {
            String min = "";
            // A RANGE restriction adds min and max attributes from the first two restriction
            // values, so such a type must supply at least two values.
            if (var.getType().getRestrictionType() != null && var.getType().getRestrictionType() == RestrictionTypes.RANGE) {
                min = MessageFormat.format(" min=\"{0}\" max=\"{1}\"", var.getType().getRestrictionValues()[0], var.getType().getRestrictionValues()[1]);
            }

            // The attributes are filled from these getters: isArray from isPersistent and maxCount
            // from getIndex. The IOGroup and IO lines below take the group name from getAuthor,
            // isArray from isVisible, maxCount from getPriority and label from getVersion.
            String variableLine = MessageFormat.format("-- Var: name=\"{0}\" type=\"{1}\" isArray=\"{2}\" maxCount=\"{3}\"{4} label=\"{5}\"", var.getName(), var.getType().getParamType(), var.isPersistent(), var.getIndex(), min, var.getLabel());
            lines.add(variableLine);
        }

        // IoGroups
        for (ApplicationInterface group : app.getAppInterface().getIoGroups()) {

            String onEvent = group.hasConfigPath() ? " function=\"" + group.getConfigPath() + "\"" : EMPTY_STRING;
            String groupLine = MessageFormat.format("-- IOGroup: name=\"{0}\"  isArray=\"{1}\" maxCount=\"{2}\" label=\"{3}\"{4}", group.getAuthor(), group.isVisible(), group.getPriority(), group.getVersion(), onEvent);

            lines.add(groupLine);
        }

        // IoDescriptors

        for (ApplicationInterface group : app.getAppInterface().getIoGroups()) {
            for (TypeRequirement ioDescriptor : group.getTypes()) {
                // The eventName attribute appears only for groups that have a config path,
                // matching the groups that get event registrations in the Init block.
                String eventName = group.hasConfigPath() ? " eventName=\"" + ioDescriptor.getLabel() + "\"" : EMPTY_STRING;
                String ioDescLine = MessageFormat.format("-- IO: parent=\"{0}\" type=\"{1}\" minVersion=\"{2}\"{3}", group.getAuthor(), ioDescriptor.getTypeName(), ioDescriptor.getMinVersion(), eventName);
                lines.add(ioDescLine);
            }
        }
        lines.add("-- End Info");

        lines.add("");

        lines.add("-- Start Init");

        lines.add(app.getName() + "={}");

        // Persistent variables become tables filled with table.insert, one call per value; any
        // other variable is assigned its first value. The tables are created before the inserts
        // that fill them.
        for (VariableDescriptor var : app.getAppInterface().getVariables()) {

            if (var.isPersistent()) {
                lines.add(app.getName() + "." + var.getName() + "={}");
            }
        }

        for (ApplicationInterface group : app.getAppInterface().getIoGroups()) {

            // Visible groups become tables of object names. Any other group is assigned the name
            // of its first object, so it must contain at least one object.
            if (group.isVisible()) {
                lines.add(app.getName() + "." + group.getAuthor() + "={}");
            }
        }

        for (VariableDescriptor var : app.getAppInterface().getVariables()) {
            if (var.isPersistent()) {
                for (String value : var.getValues()) {
                    lines.add("table.insert(" + app.getName() + "." + var.getName() + ", " + value + ")");
                }
            } else {
                lines.add(app.getName() + "." + var.getName() + " = " + var.getFirstValue());
            }
        }

        // IoGroups
        for (ApplicationInterface group : app.getAppInterface().getIoGroups()) {

            if (group.isVisible()) {
                for (ModuleObject module : group.getObjects()) {
                    lines.add(MessageFormat.format("table.insert({0}.{1}, {2})", app.getName(), group.getAuthor(),
                            module.getNameOnCLU()));
                }
            } else {
                lines.add(app.getName() + "." + group.getAuthor() + " = " + group.getFirstObject().getNameOnCLU());
            }
            // For each object in a group with a config path, the event name is the label of the
            // last type requirement whose type name matches the object's type, and it stays empty
            // when none matches. Example: eventId 1 and defaultCount 5 give DIN_1:add_event(1,
            // CLU1:execute(5, "App:path();")).
            if (group.hasConfigPath()) {
                for (ModuleObject module : group.getObjects()) {
                    String eventName = EMPTY_STRING;
                    for (TypeRequirement ioDesc : group.getTypes()) {
                        if (ioDesc.getTypeName().equals(module.getTypeName())) {
                            eventName = ioDesc.getLabel();
                        }
                    }
                    int eventId = CLUIOMInterface.getInstance().getModuleObjectInterface(module).getEventByName(eventName).getIndex();
                    String onPerform = MessageFormat.format("{0}:add_event({1}, {2}:execute({3}, \"{4}:{5}();\"))", module.getNameOnCLU(), eventId, module.getClu().getNameOnCLU(),
                            defaultCount, app.getName(), group.getConfigPath());
                    lines.add(onPerform);

                }

            }
        }
        lines.add("-- End Init");
        //adding application source code
        lines.add("");
        lines.add("-- Start SourceCode");
        // The source code is added as a single element, so any line breaks inside it pass straight
        // into the file.
        lines.add(ApplicationValidator.getSourceCode(app));
        return lines;
    }

    /**
     * An inactive device is listed only when each of its IOs passes canRemoveIo against the full
     * set of that device's IOs. A device with no IOs qualifies trivially, and listed devices and
     * their IOs are left out of om.lua entirely.
     */
    private static List<ModuleDevice> getInactiveModuleDevices(CLU clu) {
        List<ModuleDevice> res = new LinkedList<ModuleDevice>();
        for (ModuleDevice moduleDevice : clu.getModules()) {
            if (moduleDevice.isActive()) {
                continue;
            }
            boolean canBeConsidered = true;
            List<ModuleObject> io = clu.getModuleIoList(moduleDevice.getSerialNumber());
            for (ModuleObject moduleObject : clu.getModuleIoList(moduleDevice.getSerialNumber())) {
                if (!IoRemovalChecker.canRemoveIo(clu, moduleObject.getName(), new HashSet<>(io))){
                    canBeConsidered = false;
                    break;
                }
            }

            if (canBeConsidered) {
                res.add(moduleDevice);
            }
        }

        return res;
    }

    /**
     * Index 0 is the event onInitLines handles, and that eventLines skips for the CLU itself.
     */
    protected static int getUnassignedEventId() {
        return 0;
    }

}
