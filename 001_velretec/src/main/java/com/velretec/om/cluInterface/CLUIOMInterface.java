/*
 * Loads device interface descriptions from the XML files in one folder and answers lookups against
 * them for CLUs, their periphery objects and I/O modules. The constructor scans the folder once
 * and sorts the files by name prefix. It parses object files first, because CLU files refer to
 * object interfaces by name and version and copy them into their own virtual object lists; module
 * and source-receiver files are parsed after that. The parsed results live in three lists on one
 * process-wide instance, which is created lazily under the class lock and replaced by reload. XML
 * and I/O failures in a single file are logged and recorded per file name instead of stopping the
 * load, and later entries that duplicate an earlier one are dropped with an error log.
 */
package com.velretec.om.cluInterface;

import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.mobile.gui.template.TextResources;
import com.velretec.om.model.BaseDefinition;
import com.velretec.om.model.CLU;
import com.velretec.om.model.MethodParametrizedParameter;
import com.velretec.om.model.MethodParametrizedParameter.Parametrization;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.AccessTypes;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.utils.diff.InterfaceHelper;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.log4j.Logger;
import org.apache.xerces.dom.DeferredElementImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CLUIOMInterface implements InterfaceProvider {

    /* XML keys - attributes: */
    private static final String ACC_ATTR = "acc";
    private static final String MAX_INSTANCES_ATTR = "maxInstances";
    private static final String ADDRESS_ATTR = "address";
    private static final String OPTIONAL_ATTR = "optional";
    private static final String DIVISOR_ATTR = "divisor";
    private static final String TIMEOUT_ATTR = "timeout";
    private static final String RETURN_ATTR = "return";
    private static final String VALUE_ATTR = "value";
    private static final String ENUM_ATTR = "enum";
    private static final String RES_KEY_ATTR = "resKey";
    private static final String RANGE_ATTR = "range";
    private static final String PREVIOUS_VALUE_ATTR = "previousValue";
    private static final String UNIT_ATTR = "unit";
    private static final String DEFAULT_ATTR = "default";
    private static final String INDEX_ATTR = "index";
    private static final String GET_ATTR = "get";
    private static final String SET_ATTR = "set";
    private static final String ID_ATTR = "id";
    private static final String TYPE_ATTR = "type";
    private static final String COUNT_ATTR = "count";
    private static final String CLASS_ATTR = "class";
    private static final String VERSION_ATTR = "version";
    private static final String NAME_ATTR = "name";
    private static final String CLASS_NAME_ATTR = "className";
    private static final String TYPE_NAME_ATTR = "typeName";
    private static final String TYPE_ID_ATTR = "typeId";
    private static final String HARDWARE_VERSION_ATTR = "hardwareVersion";
    private static final String HARDWARE_TYPE_ATTR = "hardwareType";
    private static final String FIRMWARE_VERSION_ATTR = "firmwareVersion";
    private static final String FIRMWARE_TYPE_ATTR = "firmwareType";

    /* XML keys - tags: */
    private static final String PARAMETRIZED_TAG = "parametrized";
    private static final String PARAM_TAG = "param";
    private static final String SOURCE_RECEIVER_TAG = "srcv";
    private static final String OBJECT_TAG = "object";
    private static final String FIRMWARE_TAG = "firmware";
    private static final String OBJECTS_TAG = "objects";
    private static final String INTERFACE_TAG = "interface";
    private static final String DESC_TAG = "desc";
    private static final String MODULES_VERSION_CONSTRAINTS_TAG = "modulesVersionConstraints";
    private static final String OPTIONS_TAG = "options";

    private static final String NUMBER_ATTR = "number";

    private static final String SYSTEM_ATTR = "system";

    /**
     * Visibility flag for feature/method/event
     */
    private static final String VISIBLE_ATTR = "visible";

    private static final String DEPEND_ON_ATTR = "dependOn";

    /**
     * Shared logger for the whole load: debug for file names and counts, warn for ignored files
     * and bad divisors, error for parse failures and duplicates.
     */
    private static Logger LOGGER = Logger.getLogger(CLUIOMInterface.class);

    /**
     * Process-wide instance; it is read and replaced only inside the synchronized static methods
     * below, which all lock on the class.
     */
    private static CLUIOMInterface instance = null;

    /**
     * CLU types in file order. The lookups return the first entry that matches, so the earliest
     * loaded entry wins whenever several would match the same codes.
     */
    private List<IfCluType> cluTypes = new LinkedList<>();
    /**
     * Module interfaces, each holding firmware groups that hold module objects; the findFirmware
     * and getModule lookups search this list in order.
     */
    private List<IfDevice> moduleInterfaces = new LinkedList<>();

    /**
     * Source-receiver entries grouped by their type attribute, with one group per distinct type
     * text.
     */
    private List<DeviceTypeGroup> sourceReceiverTypes = new LinkedList<>();

    private String interfacesPath;

    /**
     * Built from the "text-resources.device-interfaces" base name and the interfaces folder;
     * getResourceText resolves through it the resKey values that parsing stores.
     */
    private final TextResources textResources;
    /**
     * Filled only by the load methods, with the file name mapped to the XML, parser-setup or I/O
     * exception that stopped it; getLoadErrors exposes the live map.
     */
    private final Map<String, Exception> loadErrors;

    /**
     * All loading happens here, synchronously, so building an instance always costs a full folder
     * scan; the text resources are set up before loadInterfaceFiles runs.
     */
    private CLUIOMInterface(final String interfacesPath) {
        this.interfacesPath = interfacesPath;

        textResources = new TextResources("text-resources.device-interfaces", interfacesPath);
        loadErrors = new HashMap<>();

        loadInterfaceFiles();
    }

    /**
     * The path is used only when no instance exists yet. After that, calls with any other path get
     * the same instance back, and only reload replaces it, always from the default folder.
     */
    public static synchronized CLUIOMInterface getInstanceForPath(final String interfacesPath) {
        if (instance == null) {
            instance = new CLUIOMInterface(interfacesPath);
        }
        return instance;
    }

    /**
     * Lazily builds from the folder that InterfaceHelper reports; this getter and
     * getInstanceForPath share one instance, so whichever runs first decides the folder.
     */
    public static synchronized CLUIOMInterface getInstance() {
        if (instance == null) {
            instance = createFromDefaultPath();
        }
        return instance;
    }

    /**
     * Swaps in a freshly loaded instance; callers still holding the old reference keep seeing the
     * old data.
     */
    public static synchronized void reload() {
        instance = createFromDefaultPath();
    }

    /**
     * Builds a new instance on every call and never touches the cached one.
     */
    public static synchronized CLUIOMInterface createFromDefaultPath() {
        return new CLUIOMInterface(InterfaceHelper.getInterfacesFolder());
    }

    /**
     * Hands this loaded instance to MissingInterfaceChecker and has it report; loading itself has
     * already happened in the constructor.
     */
    public void load() {
        MissingInterfaceChecker checker = new MissingInterfaceChecker(this);
        checker.reportProblems();
    }

    /**
     * listFiles returns null when the path is not a readable directory; then only an error is
     * logged and every list stays empty.
     */
    private void loadInterfaceFiles() {
        File dir = new File(interfacesPath);
        File[] files = dir.listFiles();
        if (files == null)
            LOGGER.error("Interface file list is null");
        else {
            List<File> objectFiles = filterFilesByPrefix(files, "object");
            List<File> cluFiles = filterFilesByPrefix(files, "clu");
            List<File> moduleFiles = filterFilesByPrefix(files, "module");
            List<File> srFiles = filterFilesByPrefix(files, "sourceReceiver");

            // Files that match none of the four prefixes, directories excluded, are reported in
            // one warning; a "readme.txt", for example, lands here.
            List<File> ignoredFiles = Arrays.stream(files).filter(f -> {
                return !objectFiles.contains(f) && !cluFiles.contains(f) && !moduleFiles.contains(f)
                        && !srFiles.contains(f) && !f.isDirectory();
            }).collect(Collectors.toList());

            if (ignoredFiles.size() != 0) {
                StringBuilder filesStr = new StringBuilder();
                ignoredFiles.forEach(x -> filesStr.append(x.getName()).append(", "));
                filesStr.deleteCharAt(filesStr.lastIndexOf(", "));
                LOGGER.warn("Ignoring " + ignoredFiles.size() + " files in device interfaces folder: " + filesStr);
            }

            // Object interfaces must be parsed before the CLU files, because parseObjects copies
            // entries from this list. The list is not kept in a field, so it is reachable
            // afterwards only through the CLU virtual objects.
            List<IfObject> objectInterfaces = loadObjectInterfaces(objectFiles);
            loadCluInterfaces(cluFiles, objectInterfaces);
            loadModuleInterfaces(moduleFiles);
            loadSourceReceiverFiles(srFiles);
        }
    }

    /**
     * Each srcv child of the root gives an id, a resource key and a type. Entries that share a
     * type go into one DeviceTypeGroup, created the first time that type is seen. Two srcv
     * elements of type "A" with ids 1 and 2 yield one group with two entries. Other elements are
     * skipped, and the id must parse as an integer.
     */
    private void parseSourceReceivers(final DeferredElementImpl el) {
        for (int i = 0; i < el.getLength(); i++) {
            if (el.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (SOURCE_RECEIVER_TAG.equals(el.item(i).getNodeName())) {
                Map<String, String> tagAttrsMap = getAttributesMap((NodeList) el.item(i));
                int id = Integer.valueOf(tagAttrsMap.get(ID_ATTR));
                String key = tagAttrsMap.get(RES_KEY_ATTR);
                String type = tagAttrsMap.get(TYPE_ATTR);
                DeviceTypeGroup deviceTypeGroup = this.findSourceReceiverType(type);
                if (deviceTypeGroup == null) {
                    deviceTypeGroup = new DeviceTypeGroup(type);
                    this.sourceReceiverTypes.add(deviceTypeGroup);
                }
                deviceTypeGroup.addEntry(id, key);
            }
        }
    }

    /**
     * The sections are found by position, not by tag name: features, then methods, then events,
     * each reached by stepping over one text node. Methods are parsed after features because SET
     * methods bind to a feature by index.
     */
    private IfInterface parseInterface(final DeferredElementImpl el)
            throws ParserConfigurationException {
        IfInterface clif = new IfInterface();

        List<IfFeature> features;
        List<IfMethod> methods;
        List<EventEntry> events;

        DeferredElementImpl featuresEl;
        DeferredElementImpl methodsEl;
        DeferredElementImpl eventsEl;

        // sections are separated by whitespace text nodes
        featuresEl = (DeferredElementImpl) el.getFirstChild().getNextSibling();
        features = parseFeatures(featuresEl);

        // Two getNextSibling steps from the features element pass the text node between the
        // sections and land on the methods element; the same holds for events below.
        methodsEl = (DeferredElementImpl) featuresEl.getNextSibling().getNextSibling();
        methods = parseMethods(methodsEl, features);

        eventsEl = (DeferredElementImpl) methodsEl.getNextSibling().getNextSibling();
        events = parseEvents(eventsEl);

        clif.setEvents(events);
        clif.setFeatures(features);
        clif.setMethods(methods);
        return clif;
    }

    /**
     * Each element child becomes one IfFeature. Index, name and type come straight from
     * attributes, while the value restriction, hint, dependency and visibility are optional.
     */
    private List<IfFeature> parseFeatures(final DeferredElementImpl featuresEl) {
        List<IfFeature> features = new LinkedList<>();

        for (int i = 0; i < featuresEl.getLength(); i++) {
            if (featuresEl.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Map<String, String> fEl = getAttributesMap((NodeList) featuresEl.item(i));

            // Access comes from the flags. set="true" with get="true" gives ALL, and set="true"
            // alone gives WRITE. Anything else, including get="true" alone or no flags at all,
            // stays READ.
            AccessTypes access = AccessTypes.READ;
            String set = fEl.get(SET_ATTR);
            String get = fEl.get(GET_ATTR);
            if ("true".equals(set) && "true".equals(get)) {
                access = AccessTypes.ALL;
            } else if ("true".equals(set)) {
                access = AccessTypes.WRITE;
            }

            IfFeature f = new IfFeature();
            f.setAccess(access);
            // The index is required: a missing or non-numeric index makes Integer.valueOf throw
            // NumberFormatException, which the file loaders do not catch.
            f.setIndex(Integer.valueOf(fEl.get(INDEX_ATTR)));
            f.setName(fEl.get(NAME_ATTR));
            f.setType(toParamType(fEl.get(TYPE_ATTR)));
            f.setInitValue(fEl.get(DEFAULT_ATTR));
            f.setUnit(fEl.get(UNIT_ATTR));
            String previousValue = fEl.get(PREVIOUS_VALUE_ATTR);
            f.setPreviousValue(previousValue != null && "true".equals(previousValue));
            // A malformed divisor only logs a warning and leaves the divisor unset; an empty
            // string is skipped without a warning.
            try {
                String divisor = fEl.get(DIVISOR_ATTR);
                if (divisor != null) {
                    if (!divisor.isEmpty()) {
                        f.setDivisor(Float.valueOf(divisor));
                    }
                }
            } catch (NumberFormatException e) {
                LOGGER.warn("Wrong divisor value in interfaces base for feature " + f.getName(), e);
            }
            String range = fEl.get(RANGE_ATTR);
            //construct range
            if (range != null && range.split("-").length > 1) {
                String minText = range.split("-")[0];
                String maxText = range.split("-")[1];
                Integer min = Integer.valueOf(minText.trim());
                Integer max = Integer.valueOf(maxText.trim());
                f.addRange(min, max);
            } else {
                // The enum attribute decides which values exist and in what order, each starting
                // with an empty resource key. The parts are not trimmed, so "0,1" parses but "0,
                // 1" throws.
                if (fEl.get(ENUM_ATTR) != null) {
                    //construct enum
                    List<Integer> enumerates = new LinkedList<>();
                    Map<Integer, String> resKeys = new HashMap<>();

                    for (String enumText : fEl.get(ENUM_ATTR).split(",")) {
                        Integer val = Integer.valueOf(enumText);
                        enumerates.add(val);
                        resKeys.put(val, "");
                    }

                    // Nested enum elements only supply resource keys. enum="0,1" with a child
                    // value="1" resKey="on" gives 0→"" and 1→"on". A child whose value is not in
                    // the attribute never reaches the feature, because only enumerates is iterated
                    // below.
                    DeferredElementImpl el2 = (DeferredElementImpl) featuresEl.item(i);
                    for (int j = 0; j < el2.getLength(); j++) {
                        if (el2.item(j).getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }

                        Node enumEl = el2.item(j);
                        if (!"enum".equals(enumEl.getNodeName())) {
                            continue;
                        }

                        Map<String, String> enumAttrs = getAttributesMap((NodeList) enumEl);
                        String valStr = enumAttrs.get(VALUE_ATTR);
                        String key = enumAttrs.get(RES_KEY_ATTR);
                        if (valStr != null) {
                            Integer val = Integer.valueOf(valStr);
                            resKeys.put(val, key);
                        }
                    }

                    for (int enumerate : enumerates) {
                        f.addValue(enumerate, resKeys.get(enumerate));
                    }
                }
            }

            // An empty result means the feature has no desc child, and the hint is then left
            // unset.
            String description = getDescriptionKey(((DeferredElementImpl) featuresEl.item(i)));
            if (!"".equals(description)) {
                f.setHint(description);
            }

            // A feature without the acc attribute is stored with -1.
            String accString = fEl.get(ACC_ATTR);
            if (accString == null) {
                accString = "-1";
            }

            f.setAcc(Integer.valueOf(accString));

            String dependOn = fEl.get(DEPEND_ON_ATTR);
            String correctValue = fEl.get("correctValue");
            // A dependency is recorded only when both dependOn and correctValue are non-empty;
            // dependOn must parse as an integer.
            if (dependOn != null && !dependOn.isEmpty()) {
                if (correctValue != null && !correctValue.isEmpty()) {
                    f.setDependency(new FeatureDependency(Integer.valueOf(dependOn), correctValue));
                }
            }

            // The feature is visible unless the attribute is present and not "true" in any letter
            // case; visible="yes", for example, gives false.
            String visibleStr = fEl.get(VISIBLE_ATTR);
            if (visibleStr != null) {
                boolean visible = Boolean.parseBoolean(visibleStr);
                f.setVisible(visible);
            } else {
                f.setVisible(true);
            }

            features.add(f);
        }
        return features;
    }

    /**
     * Scans the direct children for desc nodes; when there are several, the last one's resKey
     * wins, and "" means there is none. A desc element must carry resKey, because getNamedItem
     * otherwise yields null.
     */
    private String getDescriptionKey(DeferredElementImpl fEl) {
        String description = "";
        for (int j = 0; j < fEl.getLength(); j++) {
            Node e3 = fEl.item(j);
            if (e3.getNodeName().equals(DESC_TAG)) {
                description = e3.getAttributes().getNamedItem(RES_KEY_ATTR).getNodeValue();
            }
        }
        return description;
    }

    /**
     * Builds one IfMethod per element child. SET methods are tied to a writable feature with the
     * same index and are dropped when none exists; EXECUTE methods stand alone. Param children
     * become parameters in document order.
     */
    private List<IfMethod> parseMethods(final DeferredElementImpl methodsEl,
                                        final List<IfFeature> features)
            throws ParserConfigurationException {
        List<IfMethod> methods = new LinkedList<>();

        for (int i = 0; i < methodsEl.getLength(); i++) {
            if (methodsEl.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Map<String, String> mEl = getAttributesMap((NodeList) methodsEl.item(i));

            IfMethod m = new IfMethod();

            // Only call="set" gives SET; a missing call attribute or any other value gives
            // EXECUTE.
            m.setCallType(SET_ATTR.equals(mEl.get("call")) ? MethodCallType.SET : MethodCallType.EXECUTE);
            m.setName(mEl.get(NAME_ATTR));
            m.setParamType(toParamType(mEl.get(RETURN_ATTR)));

            // The timeout is optional, but when it is present it must be an integer.
            if (mEl.get(TIMEOUT_ATTR) != null) {
                m.setTimeout(Integer.valueOf(mEl.get(TIMEOUT_ATTR)));
            }

            int index = Integer.valueOf(mEl.get(INDEX_ATTR));
            m.setIndex(index);

            boolean found = false;
            // The first feature with an equal index that reports itself writable is taken. A
            // method with index 3, facing a READ feature and a WRITE feature both at index 3,
            // binds to the WRITE one. A SET method with no match hits continue and is never added
            // to methods.
            if (m.getCallType() == MethodCallType.SET) {
                for (IfFeature ifFeature : features) {
                    if (ifFeature.getIndex() == index && ifFeature.isWritable()) {
                        m.setFeature(ifFeature);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    LOGGER.warn(MessageFormat.format("Can''t find feature which is setted by method {0}", m.getName()));
                    continue;
                }

                // SET methods take their raw value from the value attribute and EXECUTE methods
                // from the set attribute. The SET case applies only while the parameter list is
                // empty, which is checked before the param children below are read.
                if (m.getParameters().isEmpty()) {
                    m.setRawValue(mEl.get(VALUE_ATTR));
                }
            } else {
                if (mEl.get(SET_ATTR) != null) {
                    m.setRawValue(mEl.get(SET_ATTR));
                }
            }

            DeferredElementImpl methodEl = (DeferredElementImpl) methodsEl.item(i);
            for (int j = 0; j < methodEl.getLength(); j++) {
                if (methodEl.item(j).getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }

                Node e2 = methodEl.item(j);
                if (!PARAM_TAG.equals(e2.getNodeName())) {
                    continue;
                }

                // The parametrized children of a param are collected as name/value pairs; having
                // any of them turns the parameter into a MethodParametrizedParameter.
                List<Parametrization> parametrizations = new LinkedList<>();
                if (e2.getChildNodes().getLength() > 0) {
                    for (int k = 0; k < e2.getChildNodes().getLength(); k++) {
                        if (e2.getChildNodes().item(k).getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }

                        Node e3 = e2.getChildNodes().item(k);
                        if (PARAMETRIZED_TAG.equals(e3.getNodeName())) {
                            Map<String, String> mp = getAttributesMap((NodeList) e3);
                            String name = mp.get(NAME_ATTR);
                            String value = mp.get(VALUE_ATTR);
                            parametrizations.add(new Parametrization(name, value));
                        }
                    }
                }

                boolean hasParametrizations = false;
                if (parametrizations.size() > 0) {
                    hasParametrizations = true;
                }

                Map<String, String> paramAttrs = getAttributesMap((NodeList) e2);
                final String paramName = paramAttrs.get(NAME_ATTR);
                final ScriptParameter p;
                final ParamTypeDescriptor type;
                // For a SET method the parameter type follows the bound feature's embedded type,
                // so type, range and enum on the param element are ignored. Otherwise
                // buildParamTypeDescriptor reads them.
                if (m.getFeature() != null) {
                    //parameter type is taken from the feature set by this method
                    type = m.getFeature().toEmbeddedFeature().getType();
                } else {
                    type = buildParamTypeDescriptor(paramAttrs);
                }
                if (hasParametrizations) {
                    p = new MethodParametrizedParameter(paramName, type);
                    ((MethodParametrizedParameter) p).setParametrizations(parametrizations);
                } else {
                    p = new ScriptParameter(paramName, type);
                }

                p.setDefaultValue(paramAttrs.get(DEFAULT_ATTR));
                try {
                    String divisor = paramAttrs.get(DIVISOR_ATTR);
                    if (divisor != null) {
                        if (!divisor.isEmpty()) {
                            p.setDivisor(Float.valueOf(divisor));
                        }
                    }
                } catch (NumberFormatException e) {
                    LOGGER.warn("Wrong divisor value in interfaces base for method " + m.getName(), e);
                }
                p.setUnit(paramAttrs.get(UNIT_ATTR));
                // parseBoolean makes a missing optional attribute, or any value other than "true",
                // mean the parameter is required.
                p.setOptional(Boolean.parseBoolean(paramAttrs.get(OPTIONAL_ATTR)));

                m.addParameter(p);
            }

            String description = getDescriptionKey(methodEl);
            if (!"".equals(description)) {
                m.setHint(description);
            }

            // Unlike features and events, a method without the visible attribute keeps whatever
            // visibility IfMethod starts with.
            String visibleString = mEl.get(VISIBLE_ATTR);
            if (visibleString != null) {
                boolean visible = Boolean.parseBoolean(visibleString);
                m.setVisible(visible);
            }

            methods.add(m);
        }
        return methods;
    }

    /**
     * A range of "1-10" gives RANGE with {"1","10"}, after trimming and an integer round-trip. An
     * enum gives ENUMERATE with the raw comma-split strings, untrimmed. With neither, both the
     * restriction and the values are null, and an unknown type name gives a null param type.
     */
    private ParamTypeDescriptor buildParamTypeDescriptor(Map<String, String> paramAttrs) {
        final ParamTypes paramType = toParamType(paramAttrs.get(TYPE_ATTR));
        String range = paramAttrs.get(RANGE_ATTR);

        String[] enumerates = null;
        RestrictionTypes restrictionType = null;

        if (range != null && range.split("-").length > 1) {
            restrictionType = RestrictionTypes.RANGE;
            String minText = range.split("-")[0];
            String maxText = range.split("-")[1];
            Integer min = Integer.valueOf(minText.trim());
            Integer max = Integer.valueOf(maxText.trim());
            enumerates = new String[]{min + "", max + ""};
        } else {
            if (paramAttrs.get(ENUM_ATTR) != null) {
                //construct enum
                restrictionType = RestrictionTypes.ENUMERATE;
                enumerates = paramAttrs.get(ENUM_ATTR).split(",");
            }
        }

        return new ParamTypeDescriptor(paramType, restrictionType, enumerates);
    }

    /**
     * Events take their index from the address attribute, which must parse as an integer. The hint
     * is always set, to "" when there is no desc child.
     */
    private List<EventEntry> parseEvents(final DeferredElementImpl eventsEl) {
        List<EventEntry> clEvents = new LinkedList<>();
        for (int i = 0; i < eventsEl.getLength(); i++) {
            if (eventsEl.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Map<String, String> fEl = getAttributesMap((NodeList) eventsEl.item(i));

            EventEntry ie = new EventEntry();
            ie.setName(fEl.get(NAME_ATTR));
            ie.setIndex(Integer.parseInt(fEl.get(ADDRESS_ATTR)));
            ie.setHint(getDescriptionKey(((DeferredElementImpl) eventsEl.item(i))));

            String visibleStr = fEl.get(VISIBLE_ATTR);
            if (visibleStr != null) {
                boolean visible = Boolean.parseBoolean(visibleStr);
                ie.setVisible(visible);
            } else {
                ie.setVisible(true);
            }

            clEvents.add(ie);
        }
        return clEvents;
    }

    /**
     * Each file is parsed on its own; XML, parser-setup and I/O failures are logged, recorded in
     * loadErrors, and the loop continues. Other exceptions, such as NumberFormatException from a
     * bad integer attribute, are not caught here and leave the constructor.
     */
    private void loadCluInterfaces(final List<File> xmlFiles,
                                   final List<IfObject> objectInterfaces) {
        IfCluType ci;
        for (File xmlFile : xmlFiles) {
            try {
                ci = parseCluFile(xmlFile, objectInterfaces);
                // A CLU type whose name and four hardware and firmware strings all equal an
                // earlier one is not added; the first loaded entry wins and the later one is only
                // logged.
                if (isUniqueCluType(ci, cluTypes)) {
                    cluTypes.add(ci);
                } else {
                    logDuplicateCluType(ci);
                }
            } catch (ParserConfigurationException | SAXException | IOException e) {
                LOGGER.error("Failed to parse CLU interface " + xmlFile.getName(), e);
                loadErrors.put(xmlFile.getName(), e);
            }
        }
        LOGGER.debug("CLU interfaces loaded: " + cluTypes.size());
    }

    private void logDuplicateCluType(final IfCluType ci) {
        if (ci != null) {
            LOGGER.error(String.format("Error during interfaces loading:\n"
                    + "CLU interface with duplicated name, hwType, hwVer," +
                    " fwType and fwVer found:\n"
                            + "name: %s, hwType: %s, hwVer: %s, fwType: %s, fwVer: %s",
                    ci.getName(), ci.getHardwareType(),
                    ci.getHardwareVersion(), ci.getFirmwareType(), ci.getFirmwareVersion()));
        }
    }

    /**
     * Compares all five fields with Objects.equals, so two nulls count as equal; returns true only
     * when no existing entry matches.
     */
    private boolean isUniqueCluType(final IfCluType ci, final List<IfCluType> cluTypes) {
        long count = cluTypes.stream().filter(clu ->
                Objects.equals(clu.getFirmwareType(), ci.getFirmwareType())
                        && Objects.equals(clu.getFirmwareVersion(), ci.getFirmwareVersion())
                        && Objects.equals(clu.getHardwareType(), ci.getHardwareType())
                        && Objects.equals(clu.getHardwareVersion(), ci.getHardwareVersion())
                        && Objects.equals(clu.getName(), ci.getName())).count();
        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The root attributes give the type's identity, and className defaults to "OBJECT". Child
     * sections are recognised by tag name in any order; a missing section leaves its value unset,
     * and a repeated section overwrites the earlier one.
     */
    private IfCluType parseCluFile(final File xmlFile,
                                   final List<IfObject> objectInterfaces)
            throws ParserConfigurationException, SAXException, IOException {
        LOGGER.debug("Loading file " + xmlFile.getName() + " as clu.");

        IfCluType ci = new IfCluType();

        Element doc = parseXmlFile(xmlFile);
        Map<String, String> docAttrs = getAttributesMap((NodeList) doc);
        ci.setFirmwareType(docAttrs.get(FIRMWARE_TYPE_ATTR));
        ci.setFirmwareVersion(docAttrs.get(FIRMWARE_VERSION_ATTR));
        ci.setHardwareType(docAttrs.get(HARDWARE_TYPE_ATTR));
        ci.setHardwareVersion(docAttrs.get(HARDWARE_VERSION_ATTR));

        String className = docAttrs.get(CLASS_NAME_ATTR);
        //by default CLASS_NAME_ATTR 'OBJECT'.
        className = className != null ? className : "OBJECT";
        ci.setClassName(className);
        ci.setTypeName(docAttrs.get(TYPE_NAME_ATTR));
        ci.setName(docAttrs.get(NAME_ATTR));

        Node el1;
        String el1Name;
        final DeferredElementImpl doc1 = (DeferredElementImpl) doc;
        for (int i = 0; i < doc1.getLength(); i++) {
            if (doc1.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            el1 = doc1.item(i);
            el1Name = el1.getNodeName();

            if (INTERFACE_TAG.equals(el1Name)) {
                ci.setCluInterface(parseInterface((DeferredElementImpl) el1));
            }

            if (OBJECTS_TAG.equals(el1Name)) {
                ci.setVirtualObjects(parseObjects((DeferredElementImpl) el1, objectInterfaces));
            }

            if (MODULES_VERSION_CONSTRAINTS_TAG.equals(el1Name)) {
                ci.setModulesVersionConstraints(parseModulesVersionConstraints((DeferredElementImpl) el1));
            }

            if (OPTIONS_TAG.equals(el1Name)) {
                Map<String, String> options = parseOptions((DeferredElementImpl) el1);
                ci.setFeatureToGetActualTime(options.get("FeatureToGetActualTimeOnClu"));
                ci.setMethodToSetActualTime(options.get("MethodToSetActualTimeOnClu"));
                String settingTimeType = options.get("SettingTimeType");
                // Anything other than the exact text of TimeSyncType.UNIX, including a missing
                // option, gives LOCAL; the same rule applies to both setting and getting.
                if (TimeSyncType.UNIX.toString().equals(settingTimeType)) {
                    ci.setSettingTimeType(TimeSyncType.UNIX);
                } else {
                    ci.setSettingTimeType(TimeSyncType.LOCAL);
                }
                String gettingTimeType = options.get("GettingTimeType");
                if (TimeSyncType.UNIX.toString().equals(gettingTimeType)) {
                    ci.setGettingTimeType(TimeSyncType.UNIX);
                } else {
                    ci.setGettingTimeType(TimeSyncType.LOCAL);
                }
                // NumberUtils.toInt returns the fallback -1 instead of throwing, for a missing
                // option and for non-numeric text alike; "abc", for example, gives -1.
                ci.setMaxObjects(NumberUtils.toInt(options.get("maxObjects"), -1));
                ci.setMaxTfBusModules(NumberUtils.toInt(options.get("maxTfBusModules"), -1));
                ci.setMaxZwaveModules(NumberUtils.toInt(options.get("maxZwaveModules"), -1));
            }
        }

        return ci;
    }

    /**
     * Maps each option child's name attribute to its value attribute; when a name repeats, the
     * later value wins.
     */
    private Map<String, String> parseOptions(final DeferredElementImpl optionsEl) {
        Map<String, String> options = new HashMap<>();
        Node option;
        for (int i = 0; i < optionsEl.getLength(); i++) {
            option = optionsEl.item(i);
            if (optionsEl.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Map<String, String> optionsAttributesMap = getAttributesMap((NodeList) option);
            options.put(optionsAttributesMap.get(NAME_ATTR), optionsAttributesMap.get("value"));
        }
        return options;
    }

    /**
     * Maps each child's type attribute to its version attribute, with a later duplicate type
     * overwriting the earlier one.
     */
    private Map<String, String> parseModulesVersionConstraints(final DeferredElementImpl fwEl) {
        Map<String, String> constraints = new HashMap<>();
        Node module;
        for (int i = 0; i < fwEl.getLength(); i++) {
            module = fwEl.item(i);
            if (fwEl.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Map<String, String> moduleAttributesMap = getAttributesMap((NodeList) module);
            constraints.put(moduleAttributesMap.get(TYPE_ATTR), moduleAttributesMap.get(VERSION_ATTR));
        }
        return constraints;
    }

    /**
     * Each child names an object interface by name and version. The first match in
     * objectInterfaces is copied and given this CLU's maxInstances, which must be numeric.
     * Children with no match are skipped without a log.
     */
    private List<IfObject> parseObjects(final DeferredElementImpl el,
                                               final List<IfObject> objectInterfaces) {

        List<IfObject> objects = new ArrayList<>();

        IfObject objectCopy;
        Node el1;
        Map<String, String> tagAttrsMap;

        for (int i = 0; i < el.getLength(); i++) {
            if (el.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            el1 = el.item(i);
            tagAttrsMap = getAttributesMap((NodeList) el1);

            for (final IfObject obj : objectInterfaces) {
                if (obj.getName().equals(tagAttrsMap.get(NAME_ATTR))
                        && obj.getVersion().equals(tagAttrsMap.get(VERSION_ATTR))) {
                    objectCopy = obj.copy();
                    objectCopy.setMaxInstances(Integer.valueOf(tagAttrsMap.get(MAX_INSTANCES_ATTR)));
                    // Within one CLU a second object is rejected when it shares either the classId
                    // or the name with one already added. This is stricter than the
                    // name-and-version check used across object files.
                    if (!hasConflictingObject(objects, objectCopy)) {
                        objects.add(objectCopy);
                    } else {
                        logObjectConflicts(objects, objectCopy);
                    }
                    break;
                }
            }
        }
        return objects;
    }

    private boolean hasConflictingObject(final List<IfObject> objects, final IfObject object) {
        long count = objects.stream().filter(e -> Objects.equals(e.getClassId(), object.getClassId())
                || Objects.equals(e.getName(), object.getName())).count();
        if (count != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used while loading object files: the same name with the same version counts as a duplicate,
     * while the same name with a different version is allowed.
     */
    private boolean isUniqueObject(final IfObject object, final List<IfObject> objects) {
        long count = objects.stream().filter(e -> Objects.equals(e.getName(), object.getName())
                && Objects.equals(e.getVersion(), object.getVersion())).count();
        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The classId and name collisions are counted and logged separately, so both lines appear when
     * an object collides on both.
     */
    private void logObjectConflicts(final List<IfObject> objects, final IfObject object) {
        long classNameMatches = objects.stream().filter(e -> Objects.equals(e.getClassId(), object.getClassId())).count();
        long nameMatches = objects.stream().filter(e -> Objects.equals(e.getName(), object.getName())).count();
        if (classNameMatches > 0) {
            LOGGER.error(classNameMatches + " interfaces with duplicated classId found for " + object);
        }
        if (nameMatches > 0) {
            LOGGER.error(nameMatches + " interfaces with duplicated name found for " + object);
        }
    }

    private void loadModuleInterfaces(final List<File> xmlFiles) {
        IfDevice mi;
        for (File xmlFile : xmlFiles) {
            try {
                mi = parseModuleFile(xmlFile);
                if (isUniqueModule(mi, moduleInterfaces)) {
                    moduleInterfaces.add(mi);
                } else {
                    logDuplicateModule(mi);
                }
            } catch (ParserConfigurationException | SAXException | IOException e) {
                LOGGER.error("Failed to parse interface " + xmlFile.getName(), e);
                loadErrors.put(xmlFile.getName(), e);
            }
        }
        LOGGER.debug("Module interfaces loaded: " + moduleInterfaces.size());
    }

    /**
     * Two modules are duplicates when their name, their numeric id and their group collections,
     * compared with equals, all match.
     */
    private boolean isUniqueModule(final IfDevice mi, final List<IfDevice> moduleInterfaces) {
        long count = moduleInterfaces.stream().filter(el -> Objects.equals(el.getName(), mi.getName())
                && Objects.equals(el.getIdAsLong(), mi.getIdAsLong())
                && el.getGroups().equals(mi.getGroups())).count();
        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * In parseModuleFile a group's name is the firmware version and its id is the firmware type
     * id, which is why the message labels name as fwVer and id as fwType.
     */
    private void logDuplicateModule(final IfDevice mi) {
        if (mi != null) {
            StringBuilder firmwareTypes = new StringBuilder();
            if (mi.getGroups() != null) {
                mi.getGroups().forEach(el -> firmwareTypes.append(String
                        .format("fwVer: %s, fwType: %s ", el.getName(), el.getId())));
            }
            LOGGER.error(String.format(
                    "Error during interfaces loading.\n"
                            + "Module interface with duplicated name, hwType, fwVer and fwType found:\n"
                            + "name: %s, hwType: %s, %s",
                    mi.getName(), mi.getIdAsLong(), firmwareTypes));
        }
    }

    /**
     * The root gives the module's name and its optional typeId. Each firmware child becomes an
     * IfModuleGroup keyed by version and type id, and each object child inside it becomes an
     * IfModuleObject. Other children are skipped.
     */
    private IfDevice parseModuleFile(
            final File xmlFile) throws ParserConfigurationException, SAXException, IOException {
        LOGGER.debug("Loading file " + xmlFile.getName() + " as module.");

        Node el = parseXmlFile(xmlFile);
        final DeferredElementImpl el1 = (DeferredElementImpl) el;

        if (el.getNodeType() != Node.ELEMENT_NODE) {
            el = el1.item(1);
        }

        IfDevice res = new IfDevice();

        //<module name="MODULE" typeId="TYPE_ID">
        Map<String, String> moduleAttrs = getAttributesMap((NodeList) el);
        String moduleTypeId = moduleAttrs.get(TYPE_ID_ATTR);
        String name = moduleAttrs.get(NAME_ATTR);
        // For the module named exactly "MODULE", every firmware group gets type id "0" whatever
        // its own typeId attribute says.
        final boolean FULL_MODULE = "MODULE".equals(name);
        res.setName(name);
        if (moduleTypeId != null) {
            res.setId(moduleTypeId);
        }

        Node fel;
        final DeferredElementImpl el2 = (DeferredElementImpl) el;

        for (int i = 0; i < el2.getLength(); i++) {
            if (el2.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            fel = el2.item(i);
            if (!FIRMWARE_TAG.equals(fel.getNodeName())) {
                continue;
            }

            //<firmware version="VERSION" typeId="TYPE_ID">
            Map<String, String> fwAttrs = getAttributesMap((NodeList) fel);
            String version = fwAttrs.get(VERSION_ATTR);
            String typeId;
            if (FULL_MODULE) {
                typeId = "0";
            } else {
                typeId = fwAttrs.get(TYPE_ID_ATTR);
            }

            IfModuleGroup f = new IfModuleGroup();
            f.setName(version);
            f.setId(typeId);

            Node oel;
            final DeferredElementImpl el3 = (DeferredElementImpl) fel;
            for (int j = 0; j < el3.getLength(); j++) {
                if (el3.item(j).getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }

                oel = el3.item(j);
                if (!OBJECT_TAG.equals(oel.getNodeName())) {
                    continue;
                }

                //<object name="NAME" class="CLASS" type="TYPE" count="COUNT">
                Map<String, String> oAttrs = getAttributesMap((NodeList) oel);
                String oClass = oAttrs.get(CLASS_ATTR);
                // The count attribute is required and must be an integer.
                int count = Integer.valueOf(oAttrs.get(COUNT_ATTR));
                String oName = oAttrs.get(NAME_ATTR);
                String oType = oAttrs.get(TYPE_ATTR);

                IfModuleObject o = new IfModuleObject();
                o.setClassId(oClass);
                o.setCount(count);
                o.setName(oName);
                o.setType(oType);

                // The interface is expected as the object's second child node, right after a text
                // node. When that node is not named interface, the object gets no interface.
                Node ifel = oel.getFirstChild();
                ifel = ifel.getNextSibling();
                if (INTERFACE_TAG.equals(ifel.getNodeName())) {
                    IfInterface ci = parseInterface((DeferredElementImpl) ifel);
                    o.loadInterface(ci);
                }

                f.addObject(o);
            }

            res.addGroup(f);
        }

        return res;
    }

    /**
     * Several files can add entries to the same type group, since parseSourceReceivers merges by
     * type into the shared list.
     */
    private void loadSourceReceiverFiles(final List<File> xmlFiles) {
        for (final File xmlFile : xmlFiles) {
            try {
                parseSourceReceiverFile(xmlFile);
            } catch (ParserConfigurationException | SAXException | IOException e) {
                LOGGER.error("Failed to parse sorceReceiver interface " + xmlFile.getName(), e);
                loadErrors.put(xmlFile.getName(), e);
            }
        }
        LOGGER.debug("SourceReceiver types loaded: " + this.sourceReceiverTypes.size());
    }

    private void parseSourceReceiverFile(
            final File xmlFile) throws ParserConfigurationException, SAXException, IOException {
        LOGGER.debug("Loading file " + xmlFile.getName() + " as sourceReceiver.");

        Node el = parseXmlFile(xmlFile);
        final DeferredElementImpl el1 = (DeferredElementImpl) el;

        parseSourceReceivers(el1);
    }

    /**
     * Collects object interfaces for linking into CLU types. A null result, which comes from a
     * root that is not named object, is logged and skipped; duplicates by name and version are
     * dropped.
     */
    private List<IfObject> loadObjectInterfaces(final List<File> xmlFiles) {
        List<IfObject> objectInterfaces = new LinkedList<>();
        IfObject obj;
        for (File xmlFile : xmlFiles) {
            try {
                obj = parseObjectFile(xmlFile);
                if (obj == null) {
                    LOGGER.error("Error during interfaces loading. "
                            + "Null object interface parsed from file " + xmlFile.getName());
                    continue;
                }
                if (isUniqueObject(obj, objectInterfaces)) {
                    objectInterfaces.add(obj);
                } else {
                    logDuplicateObject(obj);
                }
            } catch (ParserConfigurationException | SAXException | IOException e) {
                LOGGER.error("Failed to parse object interface file: " + xmlFile.getName(), e);
                loadErrors.put(xmlFile.getName(), e);
            }
        }
        LOGGER.debug("Object interfaces loaded: " + objectInterfaces.size());
        return objectInterfaces;
    }

    private void logDuplicateObject(final IfObject obj) {
        if (obj != null) {
            LOGGER.error(String.format("Error during interfaces loading.\n" +
                            "Object interface with duplicated name and version found:\n"
                            + "name: %s, version: %s", obj.getName(),
                    obj.getVersion()));
        }
    }

    /**
     * Attributes are read first, but only a root named "object" yields an interface; any other
     * root returns null. The sections are found by the same sibling stepping as in parseInterface.
     */
    private IfObject parseObjectFile(final File xmlFile)
            throws ParserConfigurationException, SAXException, IOException {
        LOGGER.debug("Loading file " + xmlFile.getName() + " as object.");

        IfObject obji = new IfObject();

        Element doc = parseXmlFile(xmlFile);

        Map<String, String> docAttrs = getAttributesMap((NodeList) doc);
        obji.setName(docAttrs.get(NAME_ATTR));
        obji.setClassId(docAttrs.get(CLASS_ATTR));
        obji.setVersion(docAttrs.get(VERSION_ATTR));

        String className = docAttrs.get(CLASS_NAME_ATTR);
        className = className != null ? className : "OBJECT";
        obji.setClassName(className);

        if (doc.getNodeName().equals(OBJECT_TAG)) {
            DeferredElementImpl featuresEl;
            DeferredElementImpl methodsEl;
            DeferredElementImpl eventsEl;

            featuresEl = (DeferredElementImpl) doc.getFirstChild().getNextSibling();
            List<IfFeature> features = parseFeatures(featuresEl);
            methodsEl = (DeferredElementImpl) featuresEl.getNextSibling().getNextSibling();
            List<IfMethod> methods = parseMethods(methodsEl, features);
            eventsEl = (DeferredElementImpl) methodsEl.getNextSibling().getNextSibling();
            List<EventEntry> events = parseEvents(eventsEl);

            obji.setFeatures(features);
            obji.setMethods(methods);
            obji.setEvents(events);

            return obji;
        }
        return null;
    }

    /**
     * Callers cast the returned element and its children to DeferredElementImpl, so the factory
     * found by newInstance must produce Xerces deferred nodes. normalize merges adjacent text
     * nodes, which the sibling stepping in parseInterface and parseObjectFile relies on.
     */
    private Element parseXmlFile(
            final File xmlFile) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // interface files must not pull in external entities
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document document = documentBuilder.parse(xmlFile);

        document.getDocumentElement().normalize();

        return document.getDocumentElement();
    }

    /**
     * Matches on the start of the file name only, in a case-sensitive way, and skips null entries.
     */
    private List<File> filterFilesByPrefix(final File[] files, final String prefix) {
        return Arrays.stream(files)
                .filter(x -> x != null && x.getName().startsWith(prefix))
                .collect(Collectors.toList());
    }

    /**
     * Unknown or missing type names give null rather than an exception; "int", for example, gives
     * null.
     */
    private ParamTypes toParamType(final String addr) {
        if ("str".equals(addr)) {
            return ParamTypes.STRING;
        }

        if ("num".equals(addr)) {
            return ParamTypes.NUMBER;
        }

        if ("confirmation".equals(addr)) {
            return ParamTypes.BOOLEAN;
        }

        if ("timestamp".equals(addr)) {
            return ParamTypes.TIME_STAMP;
        }

        if ("table".equals(addr)) {
            return ParamTypes.TABLE;
        }

        return null;
    }

    /**
     * Returns an attribute-name-to-value map for one element, or an empty map when it has no
     * attributes, so get returns null for any absent attribute. The argument must be a
     * DeferredElementImpl.
     */
    private Map<String, String> getAttributesMap(final NodeList nodeList) {
        Map<String, String> attrs;
        attrs = new HashMap<>();
        NamedNodeMap nList = ((DeferredElementImpl) nodeList).getAttributes();
        for (int k = 0; k < nList.getLength(); k++) {
            Node attr = nList.item(k);
            attrs.put(attr.getNodeName(), attr.getNodeValue());
        }
        return attrs;
    }

    /**
     * A null CLU gives null; otherwise the lookup uses the CLU's four numeric codes.
     */
    @Override
    public IfCluType findCluType(final CLU clu) {
        if (clu == null) {
            return null;
        }

        return findCluType(clu.getHwType(), clu.getHwVersion(), clu.getFwType(), clu.getFwApiVersion());
    }

    /**
     * The same lookup for a CLU found by discovery, on the codes the item reported.
     */
    public IfCluType findCluType(final com.velretec.om.commands.clu.CluItem cluItem) {
        if (cluItem == null) {
            return null;
        }
        return findCluType(cluItem.getHwType(), cluItem.getHwVersion(), cluItem.getFwType(), cluItem.getFwApiVersion());
    }

    /**
     * The stored codes are hex strings, parsed base 16 on every call: "1A" becomes 26 and matches
     * a reported 26. All four codes must be equal, and the first match in load order wins. A
     * stored code that is not hex throws NumberFormatException here.
     */
    private IfCluType findCluType(long cluHwType, long cluHwVer, long cluFwType, long cluFwVer) {
        for (IfCluType cluType : cluTypes) {
            long hwType = Long.parseLong(cluType.getHardwareType(), 16);
            long hwVer = Long.parseLong(cluType.getHardwareVersion(), 16);
            long fwType = Long.parseLong(cluType.getFirmwareType(), 16);
            long fwVer = Long.parseLong(cluType.getFirmwareVersion(), 16);

            if (hwType == cluHwType && hwVer == cluHwVer && fwType == cluFwType && fwVer == cluFwVer) {
                return cluType;
            }

        }
        return null;
    }

    /**
     * Returns null when no loaded CLU type matches the CLU's codes.
     */
    public IfInterface getInterfaceForClu(final CLU clu) {
        IfCluType type = findCluType(clu);
        if (type != null) {
            return type.getCluInterface();
        }

        return null;
    }

    /**
     * Searches the list it is given, not necessarily the loaded one, comparing the CLU's hex
     * strings through IfCluType.matches. When nothing matches, it throws with all four hex values
     * instead of returning null.
     */
    public IfCluType getCluTypeOrThrow(final CLU clu, final List<IfCluType> cluTypes)
            throws UnsupportedCLUException {
        for (IfCluType cluType : cluTypes) {
            if (cluType.matches(clu.getFwTypeHex(), clu.getFwApiVersionHex(),
                    clu.getHwTypeHex(), clu.getHwVersionHex())) {
                return cluType;
            }
        }
        throw new UnsupportedCLUException(
                clu.getFwTypeHex(), clu.getFwApiVersionHex(),
                clu.getHwTypeHex(), clu.getHwVersionHex());
    }

    public IfCluType getClu(final CLU clu) throws UnsupportedCLUException {
        return getCluTypeOrThrow(clu, this.cluTypes);
    }

    /**
     * Dispatches on the runtime type; any other IDeviceObject, or null, gives null.
     */
    @Override
    public IfInterface getInterface(IDeviceObject object) {
        IfInterface resultInterface = null;

        if (object instanceof CLU) {
            resultInterface = getInterfaceForClu((CLU) object);
        } else if (object instanceof ModuleObject) {
            resultInterface = getModuleObjectInterface((ModuleObject) object);
        } else if (object instanceof PeripheryCLU) {
            resultInterface = findPeripheryInterface((PeripheryCLU) object);
        }

        return resultInterface;
    }

    /**
     * Starts from an empty list, so the result is never null. A periphery object with no interface
     * falls back to the methods stored on the object itself when it has any.
     */
    public List<MethodSignature> getMethodSignatures(IDeviceObject object) {
        List<MethodSignature> methods = new ArrayList<>();
        if (object instanceof CLU) {
            IfInterface iface = getInterfaceForClu((CLU) object);

            if (iface != null) {
                methods = iface.getSignatures();
            }
        } else if (object instanceof ModuleObject) {
            IfModuleObject moduleObject = getModuleObjectInterface((ModuleObject) object);

            if (moduleObject != null) {
                methods = moduleObject.getSignatures();
            }
        } else if (object instanceof PeripheryCLU) {
            IfObject peripheryInterface = findPeripheryInterface((PeripheryCLU) object);

            if (peripheryInterface != null) {
                methods = peripheryInterface.getSignatures();
            } else {
                List<MethodSignature> methodsF = ((PeripheryCLU) object).getMethods();

                if (methodsF != null) {
                    methods = methodsF;
                }
            }
        }

        return methods;
    }

    /**
     * Returns an empty list when dev is null or when no interface is found for it.
     */
    @Override
    public List<IfMethod> getIfMethods(IDeviceObject dev) {
        return Optional.ofNullable(dev)
                .map(this::getInterface)
                .map(IfInterface::getMethods)
                .orElse(Collections.emptyList());
    }

    /**
     * Converts the features, events and methods of the CLU's interface to model objects in
     * interface order; an interface must exist for the CLU.
     */
    @Deprecated
    public BaseDefinition toBaseDefinition(final CLU clu) throws UnsupportedCLUException {
        final BaseDefinition base;
        final IfInterface iface;

        base = new BaseDefinition();
        iface = getInterfaceForClu(clu);

        List features = new LinkedList<>();
        for (IfFeature feature : iface.getFeatures()) {
            features.add(feature.toEmbeddedFeature());
        }
        base.setEmbeddedFeaturesList(features);

        List events = new LinkedList<>();
        for (EventEntry event : iface.getEvents()) {
            events.add(event.toEvent());
        }
        base.setEventsList(events);

        List methods = new LinkedList<>();
        for (IfMethod method : iface.getMethods()) {
            methods.add(method.toMethodSignature());
        }
        base.setMethodsList(methods);

        return base;
    }

    /**
     * Compares the hardware type as an exact string with each stored id, then asks that device for
     * a group by API version and firmware type; the first device with a matching group wins.
     */
    public IfModuleGroup findFirmwareByHex(final String hwType,
                                               final String fwType, final String fwApiVer) {
        for (IfDevice mi : this.moduleInterfaces) {
            if (!mi.getId().equals(hwType)) {
                continue;
            }

            IfModuleGroup fwi = mi.findGroup(fwApiVer, fwType);
            if (fwi != null) {
                return fwi;
            }
        }

        return null;
    }

    /**
     * The numeric counterpart: each stored id is parsed base 16, so "10" matches code 16, and a
     * stored id that is not hex throws.
     */
    public IfModuleGroup findFirmwareByCodes(final long hwTypeCode,
                                                 final long fwTypeCode, final long fwApiVerCode) {
        for (IfDevice mi : this.moduleInterfaces) {
            if (Long.valueOf(mi.getId(), 16) != hwTypeCode) {
                continue;
            }

            IfModuleGroup fwi = mi.findGroupByIds(fwApiVerCode, fwTypeCode);
            if (fwi != null) {
                return fwi;
            }
        }

        return null;
    }

    public IfModuleGroup findFirmwareForDevice(final ModuleDevice device) {
        return findFirmwareByHex(device.getHwTypeHex(), device.getFwTypeHex(),
                device.getFwApiVersionHex());
    }

    /**
     * Returns false if an interface exists for the device's hardware type and firmware, true otherwise.
     */
    public boolean isUnsupportedModule(final ModuleDevice device) {
        final String hwTypeHex = device.getHwTypeHex();
        final String fwTypeHex = device.getFwTypeHex();
        final String fwApiVerHex = device.getFwApiVersionHex();

        // Uses the same criteria as findFirmwareByHex, so this returns true exactly when
        // findFirmwareForDevice would return null.
        for (final IfDevice moduleInterface : this.moduleInterfaces) {
            if (!moduleInterface.getId().equals(hwTypeHex)
                    || moduleInterface.findGroup(fwApiVerHex, fwTypeHex) == null) {
                continue;
            }

            return false;
        }

        return true;
    }

    /**
     * Never returns null. When the firmware or the class is not found, it returns a fresh
     * placeholder named "???" that carries the requested classId.
     */
    public IfModuleObject getModuleObject(final String hwType,
                                          final String fwType, final String fwApiVer, final String classId) {
        IfModuleObject o = new IfModuleObject();
        o.setClassId(classId);
        o.setName("???");

        IfModuleGroup fwi = findFirmwareByHex(hwType, fwType, fwApiVer);
        if (fwi == null) {
            return o;
        }

        IfModuleObject moduleObject = fwi.findObject(classId);
        if (moduleObject == null) {
            return o;
        }

        return moduleObject;
    }

    /**
     * Works like the hex variant, but the placeholder's classId is the decimal text of the code
     * (12 becomes "12"), while the lookup itself goes through findObjectByNumericId.
     */
    public IfModuleObject getModuleObject(final long hwTypeCode,
                                          final long fwTypeCode, final long fwApiVerCode, final long classIdCode) {
        IfModuleObject o = new IfModuleObject();
        o.setClassId(String.valueOf(classIdCode));
        o.setName("???");

        IfModuleGroup fwi = findFirmwareByCodes(hwTypeCode, fwTypeCode, fwApiVerCode);
        if (fwi == null) {
            return o;
        }

        IfModuleObject moduleObject = fwi.findObjectByNumericId(classIdCode);
        if (moduleObject == null) {
            return o;
        }

        return moduleObject;
    }

    /**
     * Looks up the owning CLU's type and then a virtual object by the periphery's type name;
     * returns null when either is missing.
     */
    @Override
    public IfObject findPeripheryInterface(final PeripheryCLU clu) {
        IfCluType t = findCluType(clu.getClu());
        if (t != null) {
            return t.getVirtualObjectByName(clu.getTypeName());
        }

        return null;
    }

    /**
     * Uses the object's typeId as the classId, together with the module's hex codes. Returns null
     * only when the object or its module is null; otherwise the result may be the "???"
     * placeholder.
     */
    @Override
    public IfModuleObject getModuleObjectInterface(final ModuleObject object) {
        if (object != null) {
            final ModuleDevice module = object.getModule();
            if (module != null) {
                return getModuleObject(
                        module.getHwTypeHex(),
                        module.getFwTypeHex(),
                        module.getFwApiVersionHex(),
                        object.getTypeId());
            }
        }
        return null;
    }

    /**
     * Searches CLU types first, matching hardware type, hardware version and firmware type but not
     * firmware version, then modules by hardware type alone. Entries whose codes fail to parse are
     * skipped. hwType 26 matches a stored "1A", and when nothing matches the result is
     * "UNKNOW_MODULE".
     */
    public String getModuleNameByCodes(long hwType, long hwVersion, long fwType) {

        for (IfCluType ifCluType : this.cluTypes) {
            try {
                long hwTypeI = Long.parseLong(ifCluType.getHardwareType(), 16);
                long hwVersionI = Long.parseLong(ifCluType.getHardwareVersion(), 16);
                long fwTypeI = Long.parseLong(ifCluType.getFirmwareType(), 16);

                if (hwType == hwTypeI && hwVersion == hwVersionI
                        && fwType == fwTypeI) {
                    return ifCluType.getName();
                }
            } catch (Exception ex) {
            }

        }

        for (IfDevice moduleInterface : this.moduleInterfaces) {
            try {
                long hwTypeExpected = Long.parseLong(moduleInterface.getId(), 16);
                if (hwType == hwTypeExpected) {
                    return moduleInterface.getName();
                }
            } catch (Exception ex) {
                continue;
            }
        }
        return "UNKNOW_MODULE";
    }

    /**
     * Matches only on the numeric hardware type, ignoring firmware, and returns the first match or
     * null.
     */
    public IfDevice findModuleInterfaceForDevice(final ModuleDevice device) {
        for (IfDevice moduleInterface : this.moduleInterfaces) {
            if (device.getHwType() == moduleInterface.getIdAsLong()) {
                return moduleInterface;
            }
        }
        return null;
    }

    /**
     * Uses exact, case-sensitive string equality against each stored id.
     */
    public String getModuleNameByHex(String moduleTypeCode) {
        for (IfDevice moduleInterface : this.moduleInterfaces) {
            if (moduleInterface.getId().equals(moduleTypeCode)) {
                return moduleInterface.getName();
            }
        }
        return "UNKNOW_MODULE";
    }

    public int getDefaultCount() {
        return 0;
    }

    /**
     * Returns a new list in load order, with entries that are equal under IfCluType.equals kept
     * once; changing it does not affect cluTypes.
     */
    public List<IfCluType> getClus() {
        final List<IfCluType> res = new LinkedList<>();

        for (final IfCluType cluType : cluTypes) {
            if (!res.contains(cluType)) {
                res.add(cluType);
            }
        }

        return res;
    }

    /**
     * Returns the live list, so a caller's changes alter what findSourceReceiverType sees.
     */
    public List<DeviceTypeGroup> getSourceReceiverTypes() {
        return this.sourceReceiverTypes;
    }

    public DeviceTypeGroup findSourceReceiverType(final String type) {
        for (DeviceTypeGroup deviceTypeGroup : this.sourceReceiverTypes) {
            if (deviceTypeGroup.getType().equals(type)) {
                return deviceTypeGroup;
            }
        }
        return null;
    }

    /**
     * Resolves a resKey collected during parsing, such as a hint or an enum key, through the text
     * resources.
     */
    public String getResourceText(final String resKey) {
        return this.textResources.getString(resKey);
    }

    /**
     * Returns the live map of failed file names to their exceptions.
     */
    public Map<String, Exception> getLoadErrors() {
        return loadErrors;
    }
}
