/*
 * Holds the program's translatable user-interface texts as public static String fields, which the
 * Eclipse NLS mechanism fills when the class is initialized. The static block at the end passes
 * BUNDLE_NAME and this class to NLS.initializeMessages. That call reads the matching properties
 * files through this class's class loader and gives each public static non-final field the value
 * of the key with exactly the field's name. The first read of any field triggers class
 * initialization, so every field is filled in one pass before any value is seen. The private
 * constructor means the class is used only through its static fields.
 */
package com.velretec;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS is what lets the class hand itself to NLS.initializeMessages. NLS finds its target
 * fields by reflection, so nothing here refers to the fields after declaring them. NLS writes only
 * fields that are public, static and non-final, so marking any field final would stop it from
 * being loaded. None of these fields has its own initializer, and Java runs static initializers in
 * textual order. Nothing therefore overwrites the loaded values. An initializer placed textually
 * after the static block would replace the loaded text.
 */
public class Messages extends NLS {
	/**
	 * Base name of the bundle, written as a resource path without an extension. NLS appends locale
	 * suffixes and ".properties". For a default locale of de_DE it tries
	 * object-manager_de_DE.properties, then object-manager_de.properties, then
	 * object-manager.properties, all under resources/text-resources/. This field is private and
	 * final, so NLS never treats it as a message target. The trailing marker tells Eclipse's
	 * string-externalization check to ignore the literal on this line.
	 */
	private static final String BUNDLE_NAME = "resources/text-resources/object-manager"; //$NON-NLS-1$

	

	/**
	 * Fields are matched to keys by their exact, case-sensitive name, so this field receives the
	 * value of the key menu_lblAboutProgram. If the field is renamed without renaming the key in
	 * every locale file, it will not hold null. NLS instead stores a placeholder naming the
	 * missing key and the bundle, so the screen shows that placeholder rather than failing.
	 */
	public static String menu_lblAboutProgram;
	/**
	 * The common_ prefix groups texts not tied to a single window. Each field reads only its own
	 * key. Changing the value of one key in a properties file therefore alters that field alone,
	 * even where another field elsewhere carries the same words.
	 */
	public static String common_btnLblAdd;
	public static String common_lblOpening;
	public static String common_lblSelectDeselectAll;
	public static String common_lblSelectAll;
	
	/**
	 * Prefixes such as window_discovery_ are part of the key text and are not handled separately.
	 * The properties files must repeat every segment with the same capitalization, for example
	 * btnLblAddAllCLU with upper-case CLU, or the field falls back to the missing-message
	 * placeholder.
	 */
	public static String window_discovery_btnLblAddAllCLU;
	public static String window_interfaceobject_tab_events_hdrAddCommand;
	/**
	 * The reload-interfaces texts split added and updated items into separate keys for events,
	 * features and methods, six fields in all. Each holds one fixed string. This class only
	 * carries the wording and builds no list from it.
	 */
	public static String window_reloadinterfaces_lblDescAddedFollowingEvents;
	
	public static String window_reloadinterfaces_lblDescAddedFollowingFeatures;
	public static String window_reloadinterfaces_lblDescAddedFollowingMethods;
	public static String window_reloadinterfaces_lblDescUpdatedFollowingEvents;
	public static String window_reloadinterfaces_lblDescUpdatedFollowingFeatures;
    public static String window_reloadinterfaces_lblDescUpdatedFollowingMethods;
	
	/**
	 * Toolbar texts come in lbl and tooltip pairs, such as toolbar_lblAddInterface and
	 * toolbar_tooltipAddInterface. The two are loaded independently. A locale file that provides
	 * only one of a pair leaves the other with the base file's text if the base file has that key,
	 * and with the placeholder otherwise.
	 */
	public static String toolbar_lblAddInterface;
	public static String toolbar_tooltipAddInterface;
	public static String toolbar_lblAddPeriphery;
	public static String toolbar_tooltipAddPeriphery;
	
	
	
	/**
	 * Field names are matched character for character. Any change to a name like this one, even a
	 * single letter, must also be made to the key in every properties file, or the link to the
	 * existing translations is lost.
	 */
	public static String window_discovery_hdrAllreadyCountDiscoveredCLU;
	public static String window_visualbuilder_tab_appearance_tabName;
	/**
	 * The length of a name makes no difference to the lookup. The whole identifier, including the
	 * message_errorsendingconfiguration_ prefix, is the key that must appear in the files.
	 */
	public static String message_errorsendingconfiguration_lblApplicationNotCorrectlyInitialized;
	public static String window_discover_btbLblApplyForAllClu;
	
	public static String window_sendzipinterface_hdrAppVersion;
	public static String window_interfaceobject_tab_events_butLblAssignCommand;
	public static String window_interfaceobject_tab_events_hdrAssignedCommands;
	public static String window_discovery_btnLblAssignIP;
	public static String window_discovery_btnLblAssignInactiveIO;
	public static String window_discovery_btnTooltipAssignInactiveIO;
	
	public static String window_discovery_btnLblAssignToInactiveCLU;
	

	
	/**
	 * The window_generatorgui_ fields are spread through the class rather than kept together.
	 * Declaration order has no effect on loading, because NLS matches each field by name and never
	 * by position.
	 */
	public static String window_generatorgui_lblTitle;
	
	public static String window_common_lblAutoRefresh;
	/**
	 * Nested prefixes such as menu_file_ under menu_ are flat strings to NLS. There is no
	 * hierarchy or inheritance between menu_ and menu_file_ keys, and a menu entry's text is found
	 * only through its full field name.
	 */
	public static String menu_file_lblAvailableBackups;
	public static String window_backupstorestore_lblTitle;
	public static String window_discovery_hdrBeginRangeIP;
	public static String window_generatorgui_comboLblButton;
	public static String window_interfaceobject_tab_control_hdrCall;
	/**
	 * Whether a value is a plain word or a pattern with {0}-style arguments depends only on the
	 * properties files. The field stores the text raw. Arguments are filled in only when the text
	 * is passed through NLS.bind, and this class never does that.
	 */
	public static String common_lblCancel;
	public static String message_cancelchanges_lblTitle;
	/**
	 * The errorwhileremoving field names combine a kind of item (user features, IO, object,
	 * script) with a place where it is still in use (diagrams, events, events IO, object events,
	 * scripts). Each pairing that appears is its own key with its own text. No message is
	 * assembled here from the two parts.
	 */
	public static String message_error_lblCanNotConnectToCLU;
	public static String message_errorwhileremoving_lblCanNotRemoveUserFeatures;
	public static String message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInDiagrams;
	public static String message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEvents;
	public static String message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEventsObject;
	public static String message_errorwhileremoving_lblCanNotRemoveUserFeaturesBecauseIsUsedInEventsIO;
	public static String message_errorwhileremoving_lblCanNotRemoveIOBecauseIsUsedInDiagrams;
	public static String message_errorwhileremoving_lblCanNotRemoveIOBecauseIsUsedInEvents;
	public static String message_errorwhileremoving_lblCanNotRemoveIOBecauseIsUsedInEventsIO;
	public static String message_errorwhileremoving_lblCanNotRemoveIOBecauseIsUsedInObjectEvents;
	public static String message_errorwhileremoving_lblCanNotRemoveIOBecauseIsUsedInScripts;
	public static String message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInDiagrams;
	public static String message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInEvents;
	public static String message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInEventsIO;
	public static String message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInObjectEvents;
	public static String message_errorwhileremoving_lblCanNotRemoveObjectBecauseIsUsedInScripts;
	public static String message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInDiagrams;
	public static String message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInEvents;
	public static String message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInEventsIO;
	public static String message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInObjectEvents;
	public static String message_errorwhileremoving_lblCanNotRemoveScriptBecauseIsUsedInScripts;
	public static String message_sendingstatus_lblCause;

	/**
	 * Values are read only once, during class initialization. Changing the JVM default locale
	 * later does not refresh these fields, because the static block does not run again for a class
	 * that is already initialized.
	 */
	public static String message_changinglanguage_lblMessage;

	public static String common_lblCheckaliveCLU;
	public static String window_discoveryprogressdialog_descCheckConfigurationModule;
	public static String common_lblCheckingActivityCLU;

	/**
	 * Keys under window_upgraderclufirmware_ and keys under window_upgradeclufirmware_, declared
	 * further down, are different prefixes. Each field resolves only against its own exact name,
	 * so entries in the properties files must keep whichever prefix their field uses.
	 */
	public static String window_upgraderclufirmware_hdrCheckingConnectionWithCLU;
	public static String window_skinchooser_lblTitle;
	public static String window_chooseinputoutput_lblTitle;
	public static String window_addvisualdiagram_hdrChoosePage;
	
	public static String window_skinchooser_hdrChooseSkinFromSet;
	public static String window_addscript_hdrChooseScript;

	/**
	 * Many message_ keys form pairs that end in lblTitle and lblMessage around a shared middle
	 * part. Here, message_cleaningconfiguration_lblTitle is paired with its lblMessage a few
	 * fields below. The pairing exists only in the names, and the class does not check that both
	 * keys of a pair are present.
	 */
	public static String message_cleaningconfiguration_lblTitle;
	public static String toolbar_lblClearCLU;
	public static String toolbar_tooltipClearCLU;
	public static String window_discovery_lblRadioClearConfigurationsOnEveryDiscoveredCLU;
	public static String common_lblClose;
	public static String common_lblCLUDiscovery;
	public static String message_downloadingconfigurationclu_lblMessage;
	public static String message_noinformationaboutclu_lblMessage;
	public static String message_completereloading_lblTitle;
	public static String message_completereloading_lblMessage;
	public static String common_lblComponentDefinitionError;
	public static String common_lblConnectionRefusedOnMobile;
	public static String common_lblConnectionTimeoutOnMobile;
	public static String message_discovery_lblConfigError;
	public static String window_interfaceobject_tab_userconfiguration_comboLblUserConfiguration;
	public static String message_deprecatedconfiguration_lblMessage;
	public static String common_lblConfirmation;
	public static String message_confirmationresetkey_lblMessage;
	public static String message_confirmationdeleting_lblTitle;
	public static String message_cancelchanges_lblMessage;
	public static String message_confirmation_lblConfirmCleanConfiguration;
	public static String message_cleaningconfiguration_lblMessage;
	public static String message_confirmationdeleting_lblConfirmDeleteObjects;
	public static String message_errorclu_lblConfirmErrorWhileDownloadingConfigFile;
	public static String message_turnoffautorefresh_lblMessage;
	public static String message_errorclu_lblConfirmNotFoundConfigFile;
	public static String message_confirmationdeleting_lblConfirmPermanentlyDeleteObjects;
	public static String message_remoterunscript_lblConfirmRemoteRunScript;
	public static String message_doyousetskin_lblConfirmSetSkin;
	public static String message_doyousetskin_lblConfirmSetSkinForAllComponents;
	public static String window_scriptsparameters_hdrConstrains;
	public static String common_lblContainerGrid;
	public static String window_generatorgui_hdrContainers;
	public static String window_interfaceobject_tab_control_tabName;
	public static String common_lblCopy;
	public static String common_lblFind;
	public static String common_lblChangeName;
	public static String message_sending_lblCorrectConfiguration;
	public static String message_createdbackup_lblMessage;
	public static String menu_file_lblCreateProjectBackup;
	public static String message_createcluerror_lblTitle;
	public static String common_lblCreateFileError;
	public static String common_lblCreateFileErrorMsg;
	public static String message_createnestedtexteditorerror_lblMessage;
	public static String window_existingbackup_btnLblCreateNextBackup;
	public static String window_createzipinterface_lblTitle;
	public static String message_saveingproject_hdrCreatingFile;
	public static String window_interfaceobject_tab_embeddedfeatures_hdrCurrentValue;
	public static String window_generatorgui_comboLblCustom;
	public static String common_lblCut;
	public static String window_differencesininterfacesbase_hdrInterfacesBaseWasModified;
	public static String window_generatorgui_comboLblDefault;
	public static String window_generatorgui_btnLblgotoadvance;
	public static String window_generatorgui_btnLblgotosimple;
	public static String window_generatorgui_selectobjectsLblMessage;
	public static String message_generatorgui_selectobjectsLblMessage;
	public static String window_scriptsparameters_hdrDefaultValue;
	public static String common_lblDefinedFeatures;
	public static String common_lblDeletedItem;
	public static String common_lblDelete;
	public static String window_startuppage_btnLblDeleteSelectedProject;
	public static String message_deletingobjects_lblTitle;
	public static String message_deprecatedconfiguration_lblTitle;
	public static String message_notsupportedclu_lblMessage;
	public static String message_noselectedautogenerateobjects_lblMessage;
	public static String message_noselectedautogenerateobjects_lblTitle;
	public static String message_newinterfacesbase_lblMessage;
	public static String message_restorationscheme_lblMessage;
	public static String window_sendzipinterface_hdrDeviceLabel;
	public static String common_lblDisallowedCharInName;
	public static String common_lblDisallowedNameConflctingWithCluObject;
	public static String window_generatorgui_hdrDiscoveredCLU;
	public static String window_generatorgui_comboLblDistateButton;
	public static String common_lblDoNotAskAgain;
	public static String window_discovery_radioLblDownloadConfigurationsFromEveryCLU;
	public static String message_downloadingconfigurationclu_lblTitle;
	public static String message_downloadingconfigurationclu_lblDownloadingConfigurationFrom;
	public static String message_doyousetskin_lblTitle;

	public static String window_differencesinteracesbase_hdrDoYouWantToApplyChanges;
	public static String menu_lblEdit;
	public static String window_discovery_hdrEndRangeIP;
	public static String window_interfaceobject_tab_embeddedfeatures_tabName;
	/**
	 * A key that appears in a properties file with an empty value sets this field to an empty
	 * string, not to the missing-message placeholder. Only a key that is absent from every
	 * matching file produces the placeholder.
	 */
	public static String common_lblError;

	public static String message_errorclosing_lblTitle;

	public static String message_errorclu_lblTitle;

	public static String message_errorconfigfile_lblTitle;
	public static String message_errorcreatingbackups_lblTitle;
	public static String message_errordownloadingfile_lblTitle;
	public static String message_errorcreatingbackups_lblMessage;
	public static String message_errorgeneratorgui_lblMessage;
	/**
	 * The message_common_ prefix sits beside the plain common_ keys, but the two are unrelated as
	 * far as loading goes. A key is never looked up under a shortened or alternative name.
	 */
	public static String message_common_lblErrorDuringSendingConfigurationTo;
	public static String message_common_lblErrorDuringSendingInterfaceFileText;

	public static String message_errorsetipclu_lblTitle;
	public static String message_errorsetipclu_lblMessage;
	public static String message_errorsettingoptionsfornode_lblMessage;
	public static String message_errorfilewithapplication_lblTitle;
	public static String message_errorrefreshingmodules_lblErrorHostWhileRefreshingModules; 
	public static String message_errorsetipclu_lblErrorHostWhileSendingRequestSetIp;
	public static String message_errorreloadingconfig_lblErrorHostWhileSendingRequestReloadConfig;
	public static String message_common_lblErrorInDefinitionOfUserFeatures;
	public static String message_common_lblErrorInDefinitionOfFeatures;
	public static String message_errorio_lblMessage;

	public static String message_errorsendingconfiguration_lblErrorInterfacesDuringSendingConfiguration;
	public static String message_errorsendingconfiguration_lblErrorInactiveModuleInConditionStatement;
	public static String message_errorsendingconfiguration_lblErrorLUADuringSendingConfiguration;
	public static String message_scriptexistsinclu_lblTitle;
	
	public static String message_erroropeningeditor_lblMessage;
	
	public static String message_erroropeningproject_lblTitle;
	public static String message_erroropeningproject_lblMessage;
	public static String message_erroropeningview_lblMessage;
	public static String message_errorprocessingconfigfile_lblTitle;
	public static String message_errorprocessingfile_lblTitle;
	public static String message_errorsendingconfiguration_lblTitle;
	public static String message_errorrefresh_lblTitle;
	public static String message_errorrefresingmodules_lblTitle;
	public static String message_errorrefresingmodules_lblNotResponding;
	public static String message_errorrefresingproject_lblMessage;
	public static String message_errorreloadingconfiguration_lblTitle;
	public static String message_sendingcluconfiguration_lblErrorsInConfiguration;
	public static String message_errorsendingconfiguration_lblErrorScript;
	public static String message_errorrefresingmodules_lblErrorSocket;
	public static String message_errorreloadingconfiguration_lblErrorSocket;
	public static String message_errorsetipclu_lblErrorSocket;
	public static String message_erroraddingclu_lblTitle;
	public static String message_errorcreatingfiles_lblMessage;
	public static String message_errordownloadingfile_lblErrorConfigurationFile;
	public static String message_errorrefresh_lblMessage;
	public static String message_errorloadingorsaveingconfiguration_lblMessage;
	public static String message_errorconfigfile_lblErrorProcessingBasicConfigFile;
	public static String message_errorclu_lblErrorProcessingConfigFile;
	public static String message_errorconfigfile_lblErrorProcessingConfigFile;
	public static String message_errorfilewithapplication_lblMessage;
	public static String message_errorprocessingfile_lblMessage;
	public static String message_errorprocessingio_lblMessage;
	
	public static String message_remoterunscript_lblMessage;
	public static String message_errorwhileremoving_lblTitle;
	public static String message_errorsaveingproject_lblMessage;
	public static String message_errorsaveingproject_lblTryToRemove;
	public static String message_errorwhilesendingconfiguration_lblTitle;

	/**
	 * Not every key uses the lbl segment. Here a plain Title suffix marks the text, and NLS treats
	 * it like any other name.
	 */
	public static String message_cluConfigurationFailedTitle;
	public static String message_cluConfigurationFailed;

	public static String message_errorreloadinconfiguration_lblErrorSendingRequest;
	public static String message_errorupgradingfirmware_lblMessage;
	public static String message_errorupgradingfirmware_lblErrorWindow;
	public static String message_errorsaveingproject_lblTitle;

	public static String message_errorwritingtoxml_lblTitle;
	/**
	 * Segments such as hdr, lbl, btnLbl and tooltip are only parts of the key string. They carry
	 * no formatting or behaviour: the value is exactly the text written in the properties file.
	 */
	public static String window_interfaceobject_tab_events_hdrEventName;
	public static String common_lblEvents;
	public static String common_lblStatistics;
	public static String message_createcluerror_lblAddressExists;
	public static String message_erroraddingclu_lblCLUNameExists;
	public static String window_existingbackup_lblTitle;
	
	public static String message_errorexistingembeddedparametername_lblMessage;
	public static String message_createcluerror_lblExistingNameCLU;
	public static String message_createcluerror_lblExistingNameContainer;
	public static String common_lblErrorExistingNameObject;
	public static String window_existingbackup_hdrExistingOlderBackup;
	public static String message_errorexistingparametername_lblMessage;
	public static String menu_file_lblExit;
	public static String message_failedremoveobject_lblTitle;
	public static String message_errorclu_lblFailedConnect;
	public static String message_getcluconfiguration_lblFailedConnect;
	public static String message_failedcleanclu_lblMessage;
	public static String message_errorcreatefile_lblErrorFileInterface;
	public static String message_failedremoveobject_lblMessage;
	public static String message_failedcreatedirectoryprojects_lblMessage;
	public static String message_failedcreatedirectoryprojects_lblTitle;
	public static String message_failedsend_lblTitle;
	public static String message_failedsend_lblMessage;
	public static String message_failedcleanclu_lblTitle;
	public static String window_interfaceobject_tab_embeddedfeatures_hdrFeatureName;
	public static String window_interfaceobject_tab_userfeatures_tabName;
	public static String menu_lblFile;
	public static String window_mobileinterface_hdrFileName;
	public static String message_sendingstatus_lblErrorSendFile;
	public static String message_sendingstatus_lblFileRejectedOnDevices;
	public static String message_sendingstatus_lblSendFileOnDevices;
	public static String message_maxcountcommand_lblMessage;
	public static String window_sendzipinterface_hdrFoundDevicesLabel;
	public static String window_generatorgui_comboLblGauge;
	
	public static String toolbar_lblGenerateGUI;
	public static String window_createzipinterface_hdrGeneratingSites;
	
	public static String message_getcluconfiguration_lblTitle;
	public static String window_newfeature_hdrGiveFeatureName;
	public static String window_newscript_hdrGiveScriptName;
	public static String window_copyscript_hdrGiveScriptName;
	public static String window_common_lblGoToEditionText;
	public static String window_visualscripteditor_rmcLblGridLabel;
	public static String menu_lblHelp;
	public static String common_lblHorizontal;
	public static String window_objectinterface_pages_hdrIcon;

	public static String toolbar_lblImportPage;
	public static String toolbar_tooltipImportPage;
	public static String common_lblInactiveClu;
	public static String message_errorprocessingconfigfile_lblIncompatibleConfiguration;
	public static String common_lblIncorrectCommand;
	public static String message_wrongconfiguration_lblIncorrectIpRange;
	public static String message_incorrectproject_lblTitle;
	public static String message_incorrectscripts_lblTitle;
	public static String common_lblInformation;
	public static String window_interfaceobject_tab_embeddedfeatures_hdrInitialValue;
	public static String message_initparams_lblTitle;
	public static String message_inputparams_lblTitle;
	public static String toolbar_lblInstallApplication;
	public static String toolbar_tooltipInstallApplication;
	
	public static String message_interfacesbaseisnotcompatiblewithproject_lblMessage;
	public static String message_interfacesbasenotcontainsdescription_lblMessage;

	public static String window_mobileinterface_hdrInterfaceName;
	public static String window_generatorgui_hdrInterfaceOrientation;
	public static String window_interfaceobject_tooltipInvalidBoolValue;
	public static String message_invalidfile_lblTitle;
	public static String message_invalidinterfacesfile_lblMessage;
	public static String message_invalidinterfacesfiledetailed_lblMessage;
	public static String message_invalidinterfacesfile_lblTitle;
	public static String common_lblInvalidIPFormat;

	public static String window_interfaceobject_tooltipInvalidTextLengthWithProposition;
	public static String common_lblInvalidValueForConstrains;
	public static String common_lblInvalidValueForParameter;
	public static String common_lblInvalidValueForNumbersConstrains;
	public static String window_interfaceobject_tooltipInvalidValueWithProposition;
	/**
	 * The about-window texts, including version and build, are whatever the properties files hold
	 * at load time. This class computes nothing from the running program, so these texts change
	 * only when the files change.
	 */
	public static String window_aboutprogram_version;
	public static String window_aboutprogram_build;
	public static String window_aboutprogram_title;
	public static String window_aboutprogram_hdrOMDescription;
	public static String window_aboutprogram_license;
	public static String window_sendzipinterface_hdrIpAddress;
	public static String message_noavailableipaddresses_lblMessage;
	public static String window_generatorgui_hdrLayoutForGeneratingDiagram;
	public static String window_objectinterface_pages_hdrLevelZero;

	public static String window_skinchooser_hdrLoadIndividualSkin;
	public static String message_problemafterreloadingbase_lblMessage;

	public static String window_visualbuilder_tab_appearance_hdrMainMenu;
	public static String message_maxcountcommand_lblTitle;
	public static String window_interfaceobject_tab_control_hdrMethod;
	public static String common_lblMissionComplete;
	public static String common_lblMissingFile;
	public static String message_missingpropertyfile_lblMessage;
	public static String message_missingsystemfile_lblMessage;
	public static String window_discovery_hdrModuleNotResponding;
	public static String message_choosetask_lblMessage;
	
	/**
	 * common_lblName and the plain field name declared much later are different keys. Each reads
	 * its own entry, so their texts can differ in any locale.
	 */
	public static String common_lblName;
	public static String common_lblNameCantStartsWithNumber;
	public static String common_lblNameNotEntered;
	public static String toolbar_lblNewCLU;
	public static String toolbar_tooltipNewCLU;
	public static String toolbar_lblNewContainer;
	public static String toolbar_tooltipNewContainer;
	public static String message_newinterfacesbase_lblTitle;

	public static String window_newvisualdiagramcontainer_hdrNewInterface;
	public static String toolbar_lblNewPage;
	public static String toolbar_tooltipNewPage;
	
	public static String window_addvisualdiagram_hdrNewPageName;
	public static String common_lblNewProject;
	public static String toolbar_lblNewScript;
	public static String toolbar_tooltipNewScript;
	public static String toolbar_lblCopyScript;
	public static String common_lblNewScriptName;
	public static String common_lblCopiedScriptName;
	public static String common_lblNo;
	public static String common_lblNoAppSkin;

	public static String message_nochangesinbase_lblTitle;

	public static String message_errornoselectedcondition_lblMessage;
	public static String message_noembeddedfeaturesforobject_lblMessage;
	public static String window_interfaceobject_tooltipNoEnteredValue;
	public static String window_interfaceobject_tab_events_hdrNoEvents;
	public static String window_interfaceobject_tab_events_hdrNoEventsForObject;
	public static String message_noselectedfeature_lblMessage;

	public static String common_lblNoFile;
	public static String message_nofileinproject_lblMessage;
	public static String message_noavailableipaddresses_lblTitle;
	public static String message_common_lblNoGraphicsFile;
	public static String message_noinformationaboutclu_lblTitle;

	public static String window_scriptsparameters_hdrNoInitParams;
	public static String window_scriptsparameters_addParameterBtn;
	/**
	 * This field's prefix differs from the message_ prefix of the fields around it. As with every
	 * field, the lookup uses the name exactly as written, so its key in the files must carry the
	 * same prefix.
	 */
	public static String messege_common_lblNoIDForComponent;
	public static String message_common_lblNoNameCLU;
	public static String message_common_lblNoNameFileInterface;
	public static String message_common_lblNoNameInterface;
	public static String message_common_lblNoNameObject;
	public static String message_common_lblNoMethodForObject;
	public static String message_errornoselectedobject_lblMessage;
	public static String message_interfaceobject_lblNoPagesForInterface;

	public static String message_errornoproject_lblTitle;
	public static String message_errornoproject_lblCreateProject;
	public static String message_errornoproject_lblNoSelectedProject;
	public static String message_sendingstatus_lblNotDefinedMobileDevicesList;
	public static String message_inputparams_lblMessage;

	public static String message_noappskin_lblNotFoundAppSkin;
	public static String message_noappskin_lblNotFoundAppSkinAddIt;
	public static String message_noappskin_lblNotFoundAppSkinCreateInterface;
	public static String message_noappskin_lblNotFoundAppskinEditInteface;

	public static String message_error_lblNotFoundConfigFile;
	public static String message_getcluconfiguration_lblNotFoundConfigFile;
	public static String message_incorrectproject_lblMessage;
	public static String message_notsupportedclu_lblTitle;
	public static String message_errorbusyid_lblTitle;
	public static String message_errorbusyid_lblMessage;
	/**
	 * For example, a line common_lblOK=OK in the base file sets this field to "OK". If the file
	 * for the running locale also defines common_lblOK, its value wins. Keys that the locale file
	 * lacks fall back to the base file one at a time, so a partial translation mixes both files.
	 */
	public static String common_lblOK;
	public static String common_lblOnlyUnderscoreCharInName;
	public static String common_lblOpen;
	public static String message_erroropen_lblTitle;
	public static String message_erroropen_lblErrorFile;
	public static String window_openproject_hdrOpeningProject;
	public static String common_lblOpenProject;
	public static String message_erroropen_lblErrorScript;
	public static String window_startuppage_btnLblOpenSelectedProject;
	public static String message_erroropen_lblErrorTemplate;
	public static String window_objectinterface_pages_hdrOrder;
	public static String window_sendzipinterface_hdrOrder;
	public static String window_visualbuilder_tab_appearance_hdrOrientation;
	public static String window_objectinterface_pages_hdrPageBackground;
	public static String window_addvisualdiagram_hdrPageNameExists;
	public static String window_objectinterface_pages_tabName;

	public static String window_addvisualdiagram_hdrPageWithTheSameNameExists;
	public static String common_lblParameter;
	public static String window_interfaceobject_tab_control_hdrParameterName;
	public static String message_wrongparams_lblMessage;

	public static String window_visualbuilder_tab_parameters_hdrParametersObject;
	public static String window_visualbuilder_tab_parameters_tabName;
	public static String common_lblPaste;
	public static String common_lblContentAssist;
	public static String window_startuppage_hdrPath;
	public static String message_incorrectparameters_lblTitle;
	public static String message_incorrectparameters_lblMessage;
	public static String message_sendzipinterface_lblConfirm;

	public static String window_installapplication_btnLblInstall;
	public static String window_sendcluconfiguration_hdrCheckingActivity;

	public static String message_sendingcluconfiguration_lblInactiveCLU;
	public static String window_savingproject_hdrSaving;
	/**
	 * The removingfeaturedefined keys name usage places similar to the errorwhileremoving keys
	 * above, but under separate names. The texts are independent, so editing one set in a
	 * properties file leaves the other set unchanged.
	 */
	public static String message_removingfeaturedefined_lblIsUsedInScripts;
	public static String message_removingfeaturedefined_lblIsUsedInEvents;
	public static String message_removingfeaturedefined_lblIsUsedInEventsIO;
	public static String message_removingfeaturedefined_lblIsUsedInEventsObject;
	public static String message_removingfeaturedefined_lblIsUsedInDiagrams;

	public static String common_lblPeripheralObject;
	public static String message_applicationscheme_lblPreviousSchemaWillBeRemoved;
	public static String message_problemafterreloadingbase_lblTitle;
	public static String message_incorrectscripts_lblMessage;

	public static String message_invalidfile_lblMessage;
	public static String window_startuppage_hdrProjectName;
	public static String window_discovery_lblTitle;
	public static String message_projectcomesfromnewerom_lblMessage;

	public static String message_projectcomesfromdev_lblMessage;
	public static String message_projectcomesfromunknown_lblMessage;
	public static String common_lblQuestion;
	public static String window_generatorgui_comboLblRadio;
	
	public static String window_interfaceobject_tab_embeddedfeatures_hdrRange;
	public static String message_errorreadfile_lblErrorReadFileDiagram;
	public static String message_errorreadfile_lblTitle;
	public static String message_errorreadfile_lblErrorReadFileProperties;
	public static String message_errorreadfile_lblErrorReadFileSystem;
	public static String message_errorreadfilexml_lblTitle;
	public static String message_errorreadfilexml_lblMessage;
	public static String window_startuppage_lastopenedprojects_tabName;
	public static String menu_file_lblLastProjects;
	public static String menu_file_lblProjects;
	public static String menu_edit_lblRedo;
	
	public static String window_interfaceobject_tab_userconfiguration_hdrRelationships;
	public static String window_interfaceobject_tab_userconfiguration_hdrScheme;
	public static String message_reloadconfiguration_lblSuccess;

	public static String message_nochangesinbase_lblMessage;

	public static String window_differencesininterfacesbase_lblTitle;
	public static String menu_tools_lblReloadInterfaces;
	public static String menu_tools_lblUpdateInterfaces;
	public static String menu_tools_lblUpdateInterfacesFromFile;
	public static String menu_tools_tooltipReloadInterfaces;
	public static String menu_tools_lblUpgradeCLUFirmware;
	public static String menu_tools_lblResetProjectKey;
	public static String window_interfaceobject_tab_common_btnLblRefresh;
	public static String window_reloadclumodulelist_hdrRefreshingModules;
	/**
	 * Prefixes such as statusbar_, toolbar_, menu_, tree_ and window_ name the interface area only
	 * by convention. All of them load the same way, in one call, from the same bundle, and no
	 * prefix is treated specially.
	 */
	public static String statusbar_lblRegisteredDevices;
	public static String window_generatorgui_comboLblRegularGenerating;
	public static String window_invokescriptonclu_hdrRemoteRunScript;
	public static String window_objectinterface_pages_hdrRemove;
	public static String toolbar_lblRemove;
	public static String toolbar_tooltipRemove;
	public static String window_objectinterface_pages_hdrRemovedAllPagesFromInterface;
	public static String window_reloadinterfaces_hdrRemovedFollowingEvents;
	public static String window_reloadinterfaces_hdrRemovedFollowingFeatures;
	public static String window_reloadinterfaces_hdrRemovedFollowingMethods;
	public static String window_reloadinterfaces_hdrUpdatedFollowingEventsHint;
	public static String tree_trash_rmc_lblRemovePermanently;
	public static String window_existingbackup_btnLblReplaceExistingBackup;
	public static String window_discovery_btnLblReplayCLUDiscovery;
	public static String window_visualbuilder_tab_appearance_hdrResolution; 
	public static String window_generatorgui_hdrResolution;
	public static String window_sendzipinterface_hdrResolution;
	public static String window_generatorgui_lblLoading;

	public static String message_restorationscheme_lblTitle;
	public static String tree_trash_rmc_lblRestore;
	public static String toolbar_lblRunScriptOnCLU;
	public static String toolbar_tooltipRunScriptOnCLU;
	public static String message_runscript_lblMessage;

	public static String message_runscript_lblTitle;
	public static String common_lblSave;
	public static String toolbar_lblSaveFileInterface;
	public static String toolbar_tooltipSaveFileInterface;
	public static String menu_file_lblSaveProject;
	public static String menu_file_lblSaveProjectAs;

	public static String message_scriptexistsinclu_lblMessage;
	public static String message_scriptnameisreserved_lblMessage;
	public static String message_scriptorfeatureexist_lblMessage;
	public static String message_scriptnameillegalchars_lblMessage;
	public static String message_scriptnamenotallowed_lblMessage;
	public static String common_lblSecondMustBeGreatThanFirst;
	
	public static String window_interfaceobject_tab_events_hdrSelectedConfigurationScheme;
	public static String window_upgradeclufirmware_hdrSelectFileFirmware;
	public static String window_globalsettings_hdrSelectLanguage;
	public static String toolbar_lblSendAll;
	public static String message_sendcompleted_lblTitle;
	public static String message_sendcompleted_lblMessage;
	public static String toolbar_tooltipSendAll;
	public static String window_sendzipinterface_btnLblSendFile;
	public static String toolbar_tooltipSendFileInterfaceToMobileDevice;
	public static String message_common_lblSending;
	public static String window_invokescriptonclu_hdrSendingCLUConfig;
	public static String message_sendingcluconfiguration_lblTitle;
	public static String window_common_lblSendingCommand;
	public static String window_sendcluconfiguration_hdrSendingConfigTo;
	public static String window_upgraderclufirmware_hdrSendingFileToCLU;
	public static String window_upgraderclufirmware_hdrVerifyingFirmware;
	public static String window_upgraderclufirmware_hdrUpgradeAndResetCLU;
	public static String message_sendingstatus_lblTitle;
	public static String common_lblSendingZipInterface;
	public static String toolbar_lblSendFileInterfaceToMobileDevice;
	
	public static String common_lblSetBackground;
	public static String common_lblSetBackgroundColor;
	public static String window_visualbuilder_tab_parameters_btnLblSetColor;
	public static String window_visualbuilder_tab_parameters_btnLblSetFont;
	public static String window_setaddressip_hdrSetIpCLU;
	public static String window_setaddressip_hdrSetIpOnCLU;
	
	public static String window_visualbuilder_tab_parameters_btnLblSetSkin;
	public static String window_generatorgui_comboLblSimpleGenerating;
	public static String window_interfaceobject_tooltipValueInconsistentWithType;
	public static String window_visualbuilder_tab_appearance_hdrSkin;
	public static String toolbar_lblSkins;
	public static String toolbar_tooltipSkins;
	public static String window_generatorgui_comboLblSlider;
	
	public static String menu_tools_lblSmartDiagram;
	public static String window_visualbuilder_tab_source_tabName;
	public static String window_visualbuilder_tab_beacons_tabName;
	public static String window_interfaceobject_hdrSourceReceiver;
	public static String message_success_lblTitle;
	public static String message_cleanclu_lblSuccess;
	public static String message_sendcompleted_lblSendingAndReloading;
	public static String message_sendcompleted_lblSuccessSending;
	public static String message_upgradeclufirmware_lblSuccess;
	
	public static String common_lblSystemMonitor;
	public static String window_luascripteditor_edit_tabName;
	public static String window_generatorgui_comboLblText;
	public static String common_lblThisIpHasOtherCLU;
	public static String window_visualbuilder_tab_source_hdrThisObjectNotRequireSource;
	
	public static String menu_lblTools;
	public static String message_invokescriptonclu_lblOpenEditor;

	public static String common_lblTransparentBackground;
	public static String window_objectinterface_pages_hdrTurnoverBackground;
	public static String common_lblType;
	public static String common_lblId;
	public static String message_notconnectedwithclu_lblMessage;
	public static String message_unalocatedio_lblTitle;
	public static String message_unalocatedio_lblMessage;
	public static String menu_edit_lblUndo;
	public static String window_discovery_hdrUniqueSituation;
	public static String window_interfaceobject_tab_embeddedfeatures_hdrUnit;
	public static String message_unknownerror_lblTitle;
	public static String message_noencryptecd_clu_lblTitle;
	public static String message_unknowninterfacefileioerror_lblMessage;
	public static String message_errorclosing_lblMessage;
	public static String toolbar_lblUpgradeFirmware;
	public static String toolbar_tooltipUpgradeFirmware;
	public static String window_upgradeclufirmware_hdrUpgradeFirmwareOnCLU;
	public static String window_interfaceobject_tab_userconfiguration_tabName;

	public static String message_errorsavinginterface_lblTitle;
	public static String message_errorsavinginterface_lblMessage;
	public static String message_errormissingimageinskin_lblMessage;
	
	public static String common_lblValidation;
	public static String window_interfaceobject_tab_control_hdrValue;
	public static String common_lblValueInconsistentWithType;
	public static String window_interfaceobject_tooltipValueOutOfRangeWithProposition;
	public static String window_scriptsparameters_hdrValueToRun;
	public static String common_lblVertical;

	public static String message_wrongconfiguration_lblTitle;

	public static String message_errorreadfile_lblErrorFileProperties;
	public static String message_errorreadfile_lblErrorSystemXml;
	public static String message_errorwritingtoxml_lblErrorEncoding;
	public static String message_errorip_lblWrongIp;
	public static String common_lblWrongName;
	public static String message_errorscriptname_lblMessage;
	public static String message_wrongparams_lblTitle;
	public static String message_wrongprojectversion_lblTitle;
	public static String message_errorresolution_lblTitle;
	public static String message_errorresolution_lblMessage;
	public static String message_information_needreloadduewifichanged_lblMessage;
	public static String common_lblYes;
	public static String message_sendzipinterface_lblZipInterfaceWillBeCreated;
	public static String message_common_lblDiagramIsInconsistent;
	public static String message_error_lblDiagramHaveErrors;
	public static String message_wrongdiagram_lblTitle;
	public static String message_wrongdiagram_lblMessage;
	public static String message_errorscriptparameters_lblThisNameExists;
	public static String window_scriptsparameters_hdrGiveParameterName;
	public static String window_scripteditor_btnLblGraphicalMode;
	public static String window_scripteditor_btnLblParameters;
	public static String window_scripteditor_btnLblRunScript;
	public static String message_editingmode_lblTitle;
	public static String message_editingmode_lblMessage;
	public static String window_parameters_hdrObjectName;
	public static String window_systemmonitor_table_lblName;
	public static String window_systemmonitor_table_lblValue;
	public static String window_discovery_tooltipChangeInModules;
	public static String message_errorip_lblInvalidIp;
	public static String message_giveaddressip_lblMessage;
	public static String message_lacksinclu_lblMessage;
	public static String message_lacksinclu_lblNoFeatures;
	public static String message_lacksinclu_lblNoMethod;
	public static String message_lacksinclu_lblNoEvents;
	public static String window_discovery_tooltipToManyModules;
	public static String window_discovery_hdrTimeout;
	/**
	 * message_removingcanceled_lblUsingInScripts and message_removingcanceled_lblUsingInScript,
	 * declared further down, differ by one letter and are two separate keys. Each needs its own
	 * entry in the properties files.
	 */
	public static String message_removingcanceled_lblTitle;
	public static String message_removingcanceled_lblUsingInScripts;
	public static String message_removingcanceled_lblUsingInEvents;
	public static String message_removingcanceled_lblUsingInEventsIO;
	public static String message_removingcanceled_lblUsingInObjectEvents;
	public static String message_otherclu_lblMessage;
	public static String tree_common_lblAddScript;
	public static String tree_common_lblAddPage;
	public static String tree_filter;
	public static String tree_initialFilterText;
	public static String window_scriptsparameters_lblTitle;
	public static String window_timeandcalendar_lblTitle;
	public static String window_skinchooser_hdrNoSkins;
	public static String message_incorrectip_lblMessage;
	public static String message_common_lblIncorrectName;
	public static String window_smartdiagram_btnLblShowOnlyItemsLinking;
	public static String window_smartdiagram_btnLblShowAllItems;
	public static String message_removingcanceled_lblUsingInScript;
	public static String message_iderror_lblMessage;
	public static String message_errorip_lblErrorSetIp;
	public static String message_errorinstruction_lblMessage;
	public static String message_errorinactiveModuleInCondition_lblMessage;
	public static String message_errordiagram_lblMessage;
	public static String message_unsupportednameininterfacesbase_lblMessage;
	public static String message_errorresolution_lblCantMoveSiteToInterface;
	public static String message_pageexists_lblTitle;
	public static String message_pageexists_lblMessage;
	public static String message_pagenameexists_lblMessage;
	public static String window_newpage_hdrGivePageName;
	public static String message_errormovefile_lblTitle;
	public static String message_errormovefile_lblMessage;
	public static String common_lblComponent;
	
	/**
	 * The tree_subTabHint_ keys each hold one complete hint. The group-by and show-only variants
	 * are separate fields, not one pattern filled with an argument.
	 */
	public static String tree_lblApplications;
	public static String tree_lblEveryCLUObjectsContainer;
	public static String tree_lblInputsContainer;
	public static String tree_lblOutputsContainer;
	public static String tree_lblScripts;
	public static String tree_lblScriptsFromEveryClus;
	public static String tree_subTabHint_groupByCLU;
	public static String tree_subTabHint_groupByContainer;
	public static String tree_subTabHint_groupByModule;
	public static String tree_subTabHint_groupByType;
	public static String tree_subTabHint_showOnlyInputs;

	public static String tree_subTabHint_showOnlyOutputs;
	public static String tree_tooltipWrongCommandInEvent;
	public static String tree_tooltipWrongCommandInScript;
	public static String tree_tooltipUnknownErrorWhileGenerateLUAConfiguration;
	public static String tree_tooltipWrongInitializedApplication;

	public static String tree_lblScriptParameters;
	public static String tree_lblSystem;

	public static String message_errorsaveprojectproperties_lblMessage;

	public static String window_smartdiagram_btnLblInUp;
	public static String window_smartdiagram_btnLblRefresh;
	public static String menu_tools_tooltipSmartDiagram;
	public static String tree_tooltipCLUNotResponseOnKeepAlive;
	public static String tree_tooltipCLUObjects;
	public static String tree_tooltipEmergencyMode;
	public static String window_visualbuilder_tooltipNotFoundGraphicFile;

	public static String message_errorstartinglisteningmode_lblTitle;
	public static String message_errorstartinglisteningmode_lblMessage;
	public static String message_updateio_lblTitle;
	public static String message_updateio_lblMessage;
	public static String message_failedcleanclu_lblCantAddCLU;
	public static String window_discovery_hdrCleanConfiguration;
	public static String window_common_btnLblAssignIP;
	public static String message_assignnewip_lblMessage;
	public static String message_assignnewip_lblTitle;
	public static String message_avaiblesCLU_lblMessage;
	public static String message_lackavailableip_lblTitle;
	public static String message_lackavailableip_lblMessage;
	public static String message_lackcluobjects_lblMessage;
	public static String message_lackcluobjects_lblTitle;
	public static String window_chooseimage_titleSelectGraphicFile;
	public static String window_chooseimages_titleSelectGraphicFiles;
	public static String message_error_invalidCommandContainingInactiveModuleInCondition;
	public static String message_errornoproject_lblToDoActionCreateProject;
	public static String message_erroraccesstoresource_lblMessage;
	public static String message_unsavedchangesinproject_lblTitle;
	public static String message_unsavedchangesinproject_lblMessage;
	public static String message_errorclosingeditor_lblTitle;
	public static String message_errorclosingeditor_lblMessage;
	public static String window_interfaceobject_tooltipNotFoundError;
	public static String tree_tabName;
	public static String message_errorstartingeditor_lblTitle;
	public static String message_errorstartingeditor_lblMessage;
	public static String tree_trash_tabName;
	public static String message_errorstartingeditor_lblTrash;
	public static String message_draganddrop_lblTitle;
	public static String message_draganddrop_lblMessage;
	public static String window_addobject_hdrSelectObject;
	public static String window_addobject_hdrObject;
	public static String window_addobject_select_CLU_label;
	public static String window_operationsonvariables_hdrAssignValue;
	public static String window_operationsonvariables_hdrSelectFunction;
	public static String message_novalue_lblTitle;
	public static String message_novalue_lblMessage;
	public static String common_lblEmbeddedFeatures;
	public static String common_lblMethods;
	public static String window_interfaceobject_events_hdrParameters;
	public static String window_functionblock_hdrSelectFunction;
	public static String message_novalueinscript_lblTitle;
	public static String message_novalueinscript_lblMessage;
	public static String window_container_hdrName;
	public static String window_container_hdrContainer;
	public static String message_containernameexists_lblTitle;
	public static String message_containernameexists_lblMessage;
	public static String window_addevent_radioLblValue;
	public static String window_addevent_radioLblFeature;
	public static String window_addevent_radioLblScriptParameter;
	public static String window_initapplication_hdrInitialization;
	public static String window_initapplication_hdrApplicationName; 
	public static String window_initapplication_hdrNotAllFieldCorrectlySupplemented;
	public static String window_initapplication_lblTitle;
	public static String message_initapplication_lblNoNameApplication;
	public static String message_initapplication_lblApplicationNameExists;
	public static String message_initapplication_lblWrongApplicationName;
	public static String window_installapplication_lblSelectApplication;
	public static String window_installapplication_lblLocally;
	public static String window_installapplication_lblRemoveApplication;
	public static String message_yumustselectapplication_lblMessage;
	public static String message_errorremoveapplication_lblMessage;
	public static String window_installapplication_btnLblMoveToLocal;
	public static String message_applicationwasmoved_lblMessage;
	public static String message_errormovingapplication_lblMessage;
	public static String window_installapplication_hdrCategory;
	public static String window_installapplication_hdrDownloadingApplication;
	public static String window_installapplication_hdrName;
	public static String window_installapplication_hdrAuthor;
	public static String window_installapplication_hdrMinVersionCLU;
	public static String window_installapplication_hdrTypesCLU;
	public static String window_installapplication_btnLblSearch;
	public static String window_installapplication_hdrNoApplication;
	public static String window_installapplication_hdrNoConnection;
	public static String window_installapplication_hdrVersion;
	public static String window_installapplication_hdrDescription;
	public static String window_installapplication_lblChoiceApplication;
	public static String window_installapplication_lblChoiceCLU;
	public static String message_selectcorrectapplication_lblMessage;
	public static String message_wrongapplicationname_lblMessage;
	public static String message_applicationnameexists_lblMessage;
	public static String window_newcontainer_hdrGiveContainerName;
	public static String window_newcontainer_lblTitle;
	public static String message_createcontainer_lblTitle;
	public static String message_createcontainer_lblContainerNameExist;
	public static String window_selectcluforapp_hdrSelectCLU;
	public static String window_sendzipinterface_hdrRunHMOnMobileDevice;
	public static String message_errorcreatefile_lblTitle;
	public static String message_nointerfacefileondisk_lblMessage;
	public static String window_initapplication_hdrNoIO;
	public static String message_eventisoccupied_lblMessage;
	public static String message_eventisoccupied_lblTitle;
	public static String message_common_lblIncorrectValue;
	public static String message_common_lblOneIncorrectValue;
	public static String window_startuppage_backups_tabName;
	public static String message_removingcanceled_lblReopenOM;
	public static String message_confirmationdeleting_lblConfirmDeleteProject;
	public static String message_errorwhileremoving_lblCheckPermissions;
	public static String window_systemmonitor_checkLblAutoScrollLogs;
	public static String window_systemmonitor_btnLblClearLogs;
	public static String window_systemmonitor_tabevents_lblTime;
	public static String window_systemmonitor_tabevents_lblSentReceivedPackages;
	public static String window_discovery_hdrFinishedDiscoveryAndFoundModules;
	
	public static String window_discovery_hdrFinishDiscovery;

	public static String window_discovery_hdrAddingCLU;
	public static String window_ioassign_hdrActiveIO;
	public static String window_ioassign_hdrRelationships;
	public static String window_ioassign_hdrInactiveIO;
	public static String window_ioassign_btnLblDisconnect;
	public static String window_ioassign_tab_lblActiveIO;
	public static String window_ioassign_tab_lblInactiveIO;

	public static String message_draganddrop_lblDifferentTypeIO;
	public static String message_assignio_lblTitle;
	public static String message_assignio_lblMessage;
	public static String window_ioassign_lblTitle;
	public static String message_wrongevents_lblTitle;
	public static String message_wrongevents_lblMessage;
	public static String common_lblIPAddress;
	
	public static String window_newclu_lblTitle;
	public static String message_cleaningconfigurationonclu_lblMessage;
	public static String message_errorclu_lblNoConnect;
	public static String window_checkfolder_hdrGiveFolderName;
	public static String message_directoryexists_lblTitle;
	public static String message_directoryexists_lblMessage;
	public static String window_custom_btnLblFinish;
	public static String window_custom_btnLblCancel;
	public static String window_custom_btnLblNext;
	public static String window_custom_btnLblBack;
	public static String window_discovery_hdrDetectionModules;
	public static String window_newproject_hdrProjectName;
	public static String window_newproject_hdrLocationProject;
	public static String window_newproject_tooltipInvalidName;
	public static String window_newproject_tooltipProjectNameExists;
	public static String window_newproject_hdrRangeIP;
	public static String window_newproject_hdrWarningAboutDHCP;
	public static String window_discovery_hdrCLUDiscovery;
	/**
	 * Step headers carry their step number inside the field name. The number is part of the key
	 * and is not used to build names at runtime, so each step's text can be reached only through
	 * its own field.
	 */
	public static String window_discovery_hdrCLUDiscoveryStep1;
	public static String window_discovery_hdrCLUDiscoveryStep2;
	public static String window_discovery_hdrCLUDiscoveryStep4;
	public static String window_discovery_hdrCLUDiscoveryStep5;
	public static String window_discovery_hdrCLUDiscoveryStep6;
	public static String window_discovery_hdrCLUDiscoveryStep7;
	
	public static String message_incorrectform_lblMessage;
	public static String message_errorcreatingproject_lblIncorrectName;
	public static String message_errorcreatingproject_lblMessage;
	public static String message_errorsaveingfile_lblTitle;
	public static String message_errorsaveingfile_lblMessage;
	public static String message_errorcreatingproject_lblTitle;

	public static String message_errorcreatingproject_lblUnkownError;
	public static String message_errorcreatingproject_lblErrorSaveingTree;
	public static String window_trueorfalse_lblTitle;
	public static String window_trueorfalse_lblMessage;
	public static String window_trueorfalse_btnLblTrue;
	public static String window_trueorfalse_btnLblFalse;
	public static String window_scripteditor_btnLblScriptParameters;
	public static String window_scripteditor_lblShapeStart;
	public static String window_scripteditor_btnLblTextMode;
	public static String window_scriptpalette_lblName;
	public static String window_scriptpalette_tooltipCursorSelection;
	public static String window_scriptpalette_tooltipRectangularSelection;
	public static String window_scriptpalette_tooltipLink;
	public static String window_scriptpalette_lblComponents;
	public static String window_scriptpalette_lblCondition;
	public static String window_scriptpalette_lblAction;
	public static String window_scriptpalette_lblFunctionBlock;
	public static String window_scriptpalette_lblOperationsOnVariables;
	public static String message_notfoundpicturefile_lblMessage;
	public static String message_errorcopyingpicture_lblMessage;
	public static String message_errorwritingtoxml_lblErrorGeneratingFile;
	public static String message_errorsaveingpage_lblMessage;
	public static String message_errorcreatingvisualeditor_lblTitle;
	public static String message_errorcreatingvisualeditor_lblMessage;
	public static String window_visualpageeditor_desing_tabName;
	public static String window_visualpageeditor_simulator_tabName;
	public static String message_errorcreatingsimulateeditory_lblMessage;
	public static String window_saveuicontrols_hdrGeneratingPages;
	public static String window_visualpageeditor_lblImage;
	public static String window_visualpageeditor_lblContainer;
	public static String window_visualpageeditor_lblLinkTo;
	public static String message_notfoundimage_lblTitle;
	public static String message_notfoundimage_lblMessage;
	public static String message_notfoundimage_lblNoImageInProject;

	public static String window_visualbuilder_tab_parameters_hdrTypeContainera;	
	public static String window_visualbuilder_tab_parameters_comboLblVertical;
	public static String window_visualbuilder_tab_parameters_comboLblHorizontal;
	public static String window_visualbuilder_tab_parameters_comboLblGrid;
	public static String window_visualbuilder_tab_parameters_comboLblAny;

	/**
	 * Palette shapes mostly come in shapeLbl and shapeTooltip pairs. A shape whose tooltip field
	 * is declared elsewhere, such as the statistic button, whose tooltip appears near the end of
	 * the class, is still filled in the same single pass.
	 */
	public static String window_scriptpalette_shapeLblButton;
	public static String window_scriptpalette_shapeTooltipButton;
	public static String window_scriptpalette_shapeLblCameraButton;
	public static String window_scriptpalette_shapeTooltipCameraButton;
	public static String window_scriptpalette_shapeLblThermostatButton;
	public static String window_scriptpalette_shapeTooltipThermostatButton;
	public static String window_scriptpalette_shapeLblStatisticButton;
	public static String window_scriptpalette_shapeLblOneButton;
	public static String window_scriptpalette_shapeTooltipOneButton;
	public static String window_scriptpalette_shapeLblBeaconZone;
	public static String window_scriptpalette_shapeTooltipBeaconZone;
	public static String window_scriptpalette_shapeLblDistateButton;
	public static String window_scriptpalette_shapeTooltipDistateButton;
	public static String window_scriptpalette_shapeLblImage;
	public static String window_scriptpalette_shapeTooltipImage;
	public static String window_scriptpalette_shapeLblText;
	public static String window_scriptpalette_shapeTooltipText;
	public static String window_scriptpalette_shapeLblSlider;
	public static String window_scriptpalette_shapeTooltipSlider;
	public static String window_scriptpalette_shapeLblGauge;
	public static String window_scriptpalette_shapeTooltipGauge;
	public static String window_scriptpalette_shapeLblRadioButton;
	public static String window_scriptpalette_shapeTooltipRadioButton;
	public static String window_scriptpalette_shapeLblLinkButton;
	public static String window_scriptpalette_shapeTooltipLinkButton;
	public static String window_scriptpalette_shapeLblContainer;
	public static String window_scriptpalette_shapeTooltipContainer;
	
	public static String window_visualbuilder_btnLblSetFont;
	public static String window_visualbuilder_btnLblSetSkin;
	public static String message_cantsetskin_lblMessage;
	public static String message_cantsetskin_lblTitle;

	public static String message_errorchooseskin_lblTitle;
	public static String message_common_lblNoNameSkin;
	public static String message_errorstartingcommand_lblMessage;
	public static String window_readxmlfile_hdrLoadingPage;
	public static String message_notfoundskin_lblMessage;
	public static String message_notfoundskin_lblType;
	public static String message_notfoundgraphicfile_lblMessage;
	public static String message_notfoundappskin_lblMessage;
	public static String window_skinmanager_btnLblEdit;
	public static String window_newappskin_hdrGiveAppSkinName;
	/**
	 * Each comboLbl key holds one entry. The class offers no list of combo entries, so it defines
	 * no order among them.
	 */
	public static String window_buttonskincreator_comboLblStatic;
	public static String window_buttonskincreator_comboLblAnimation;
	public static String window_skincreator_hdrPreview;
	public static String window_skincreator_hdrSelectType;
	public static String message_nopathtographicfile_lblMessage;
	public static String message_notfoundimages_lblTitle;
	public static String message_notfoundimages_lblMessages;
	public static String window_buttonskincreator_lblTitle;
	public static String message_errorcreatingskin_lblTitle;
	public static String message_errorcreatingskin_lblMessage;
	public static String window_appskinmanager_hdrFileList;
	public static String window_appskinmanager_btnLblSetFiles;
	public static String window_appskinmanager_btnLblAddFiles;
	public static String window_appskinmanager_btnLblDelete;
	public static String window_gaugeskincreator_lblTitle;
	public static String window_gaugeskincreator_hdrSettingsSkin;
	public static String window_skincreator_hdrBackground;
	public static String message_nopathtographicfile_lblForAllState;
	public static String window_maincontainerskincreator_lblTitle;
	public static String window_maincontainerskincreator_hdrSettingsSkin;
	public static String window_radiobuttonskincreator_lblTitle;
	public static String window_radiobuttonskincreator_hdrSettingsSkin;
	public static String window_skincreator_btnLblSelectFile;
	public static String message_confirmremoveskin_lblMessage;
	public static String message_confirmremoveskin_lblTitle;
	public static String message_errorwhileremoving_lblSkinDirectoryShouldBeDeleted;
	public static String message_errorwhileremoving_lblCantRemoveSkinBecauseIsUsed;
	public static String message_common_lblInterface;
	public static String message_common_lblPage;
	public static String window_skinmanager_btnLblCreateEmptyAppSkin;
	public static String message_cantmanageappskin_lblMinimumOneSkin;
	public static String message_supplementskin_lblTitle;
	public static String message_supplementskin_lblMessage;
	public static String window_skinmanager_lblTitle;
	public static String window_skincreator_comboLblCenter;
	public static String window_skincreator_comboLblLeft;
	public static String window_skincreator_comboLblRight;
	public static String window_skincreator_hdrTextParameters;
	public static String window_skincreator_hdrAligning;
	public static String window_skincreator_hdrFont;
	public static String window_sliderskincreator_lblTitle;
	public static String window_sliderskincreator_hdrSettingsSkin;
	public static String window_textskincreator_hdrGiveSkinName;
	public static String message_addingcomponentcanceled_lblTitle;
	public static String message_addingcomponentcanceled_lblMessage;
	public static String message_errorloadingicon_lblMessage;
	public static String message_notfoundinterfacefile_lblMessage;
	public static String message_notsupportedclu_lblThisCLU;
	public static String message_objectnameexists_lblMessage;
	public static String message_objectnameexists_lblTitle;
	public static String message_selectobject_lblMessage;
	public static String message_errordownloadingip_lblMessage;
	public static String message_errorcallingmethod_lblTitle;
	public static String message_errorcallingmethod_lblMessage;
	public static String message_errorcallingmethod_lblInternalError;
	public static String window_skinchooser_hdrSkin;
	public static String window_visualbuilder_btnTooltipRotateLeft;
	public static String window_visualbuilder_btnTooltipRotateRight;
	public static String message_methodcallfailed_lblTitle;
	public static String message_methodcallfailed_lblResponseTime;
	public static String message_methodcallfailed_lblUnknownError;
	public static String message_methodcallfailed_lblObjectNotFound;
	public static String window_visualbuilder_tab_appearance_comboBoxOwn;
	public static String window_changedobject_hdrUpdatingName;
	public static String message_unexpectederrorwhilediscovery_lblMessage;
	public static String message_unexpectederrorwhileoperation_lblMessage;
	public static String message_camerapreviewnotavaibleinsimulator_lblMessage;
	public static String message_thermostatconfigurenotavaibleinsimulator_lblMessage;
	
	public static String common_gpsLblDistance;
	public static String common_gpsLblLatitude;
	public static String common_gpsLblLongitude;
	public static String common_lblTime;
	public static String common_lblCriteria;
	public static String common_lblMonth;
	/**
	 * The twelve month names and the seven weekday names below are separate fields. This class has
	 * no array or lookup method for them, so each one is reached only by its own name.
	 */
	public static String common_lblJanuary;
	public static String common_lblFebruary;
	public static String common_lblMarch;
	public static String common_lblApril;
	public static String common_lblMay;
	public static String common_lblJune;
	public static String common_lblJuly;
	public static String common_lblAugust;
	public static String common_lblSeptember;
	public static String common_lblOctober;
	public static String common_lblNovember;
	public static String common_lblDecember;
	
	public static String window_calendarObject_lblDayOfMonth;
	public static String window_calendarObject_lblDayOfWeek;
	public static String common_lblMonday;
	public static String common_lblTuesday;
	public static String common_lblWednesday;
	public static String common_lblThursday;
	public static String common_lblFriday;
	public static String common_lblSaturday;
	public static String common_lblSunday;
	
	public static String common_lblLoading;
	public static String window_calendarObject_lblDaysEvenOdd;
	public static String window_calendarObject_lblEvenDays;
	public static String window_calendarObject_lblOddDays;
	public static String window_calendarObject_tab_rule_lblTitle;
	
	public static String window_calendarObject_tooltipHour;
	public static String window_calendarObject_tooltipMinute;
	
	/**
	 * The scheduler keys use suffixes such as _HintLbl and BtnLbl instead of the lbl segment used
	 * elsewhere. NLS does not check naming conventions, and only the exact identifier matters.
	 */
	public static String window_schedulerObject_tab_rule_lblTitle;
	public static String window_scheduler_currentvalueUnderCursor_HintLbl;
	public static String window_scheduler_valueToSetUnderCursor_HintLbl;
	public static String window_scheduler_sethourvalues_lblTitle;
	public static String window_scheduler_resolutionLbl;
	public static String window_scheduler_checkAllHourBtnLbl;
	public static String window_scheduler_uncheckAllHourBtnLbl;
	public static String window_scheduler_drawLinesCheckLbl;
	public static String window_scheduler_selectAllLbl;
	public static String window_scheduler_deselectAllLbl;
	
	public static String message_lackclutosetprojectkey_lblMessage;
	public static String message_newprojectkeywassetcorrectly_lblMessage;
	public static String message_settingnewprojectkeyonclu_lblMessage;
	public static String window_settingnewprojectkey_lblTitle;
	public static String message_clusentinvalidrespondonsetnewip_lblMessage;
	public static String message_clusentinvalidrespondonsetnewprojectkey_lblMessage;
	public static String message_cluhaveinvalidip_lblMessage;
	public static String message_errorwhilesendingnewprojectkey_lblMessage;
	public static String message_errorwhilereceivingrespomseonnewprojectkeyaction_lblMessage;
	
	public static String window_scriptpalette_lblScriptComment;
	public static String window_addevent_radioLblScheduler; 
	
	public static String common_lblManualConfiguration;

	public static String window_visualbuilder_tooltipText;
	public static String window_visualbuilder_additionallblSliderValue;
	public static String common_lblDebuggingCLU;
	public static String message_errorclu_lblConfirmErrorWhileDownloadingDiagnosticFile;
	public static String window_generatorgui_btnLblSlider;
	public static String window_visualbuilder_additionallblSliderHue;
	
	public static String window_interfaceobject_tab_beacons_hdrSN;
	public static String window_interfaceobject_tab_beacons_hdrBeaconName;
	public static String window_interfaceobject_tab_beacons_hdrAssignedCommand;
	public static String window_interfaceobject_tab_beacons_hdrAddCommand; 
	public static String message_generatorgui_tooWidthLblMessage;
	public static String message_noencryptecd_clu_lblMessage;
	
	public static String message_upgradeCLU_lblTitle;
	public static String message_upgradeCLU_lblWarning;
	
	/**
	 * From here on, several keys drop the lbl and hdr segments, for example
	 * message_clone_interface, warning_label and the export_interface_ keys. They are loaded by
	 * the same rule as everything above.
	 */
	public static String message_clone_interface;
	public static String message_clone_interface_error;
	public static String message_clone_interface_window_resolution;
	public static String message_clone_interface_window_name;
	
	public static String message_draganddrop_error_hasIOs_hasLinks;
	public static String message_draganddrop_error_hasIOs_hasDiagrams;
	public static String message_draganddrop_error_haslinks_hasDiagrams;
	public static String message_draganddrop_error_link_already_in_container;
	
	public static String warning_label;
	
	public static String export_interface_warning_message;
	public static String export_interface_error;
	public static String export_interface_error_message;
	
	public static String export_interface_password_window_title;
	public static String export_interface_password_window_password_label;

	public static String context_menu_move_to_container_label;

	public static String window_startuppage_btnLblOpenSelectedBackup;
	public static String window_startuppage_btnLblDeleteSelectedBackup;
	
	public static String window_startuppage_backups_no_selection;
	public static String window_startuppage_backups_no_backup;
	
	public static String statistics_panel_source_tab_no_objects_selected;
	
	public static String window_fontdialog_lbltitle;
	public static String window_fontDialog_lblButtonTitle;
	public static String window_fontDialog_lblColorDialogTitle;
	public static String window_fontDialog_lblFontSize;
	public static String window_fontDialog_lblButtonBold;
	public static String window_fontDialog_lblButtonItalic;
	public static String window_createContents_lblSource;
	public static String window_createContents_lblIPAdress;
	public static String window_createContents_lblAccount;
	public static String window_thermostatPanel_lblTitle;
	public static String window_thermostatPanel_lblThermostatName;
	
	public static String window_periphery_LblTermostatSource;
	public static String window_periphery_LblSetThemperatureSensor;
	public static String window_periphery_showAllObjects;
	public static String window_periphery_lblReceiver;
	public static String window_periphery_lblOutputCControlsHeat;
	public static String message_pointHeatSource_messageWarrning;
	
	public static String common_lblCLUname;
	public static String common_lblMACAddress;
	public static String common_lblCurrentFirmware;
	public static String message_downloadLatestFirmware_lblMessage;
	public static String message_downloadingFirmwaresFromAllCLUS_lblMessage;
	public static String window_ServerConnError_lblTitle;
	public static String window_lastAvalibleFirmware_lblTitle;
	public static String message_dontMarkCLU_LBLErrorMessage;
	public static String message_selectCLUToUpdate_lblMessage;	
	public static String common_lblUpdate;
	public static String window_upgradeCLUFirmware_lblButtonUpdateAllCLU;
	public static String window_upgradeCLUFirmware_lblButtonRefresh;
	
	public static String message_wifiInRange_lblMessage;
	public static String window_wifi_configurator_lblrefreshbutton;
	public static String window_wifi_configurator_tab_viewer_secure;
	public static String window_wifi_configurator_tab_viewer_signal_power;
	public static String window_wifi_configurator_lblnetworkName;
	public static String window_autogenerator_thermostatPanel;
	public static String common_lblOutputs;
	public static String common_lblWarning;
	public static String message_errorAddControllsToPage_messageError;
	public static String message_errorAnyModuls_Has_enabledEnergyMeter_messageError;
	public static String message_errorCantAddPanelToEmptyPage_errorMessage;
	public static String message_errorCantAddIntercomToEmptyPage_errorMessage;
	public static String message_errorCantAddThermostatNoneOfCLUHasothermostat_errorMessage;
	public static String common_lblIntercom;
	public static String common_lblPanels;
	public static String common_lblCamera;
	public static String common_lblLamps;
	public static String common_lblRoller;
	public static String common_lbHeating;
	public static String common_lbScene;
	public static String common_lbDimmer;
	public static String common_lblInterfacesBase;
	
	public static String windows_updateOM_lblTitle;
	public static String window_downloadFileWithMeter_lblTitle;
	
	public static String window_sendCommandToCLU_lblTitle;
	public static String message_rewriteFiles_lblMessage;
	public static String message_newFiles_lblMessage;
	public static String message_removedFiles_lblMessage;
	
	public static String window_updateInterface_lblInterfaceBaseUpdate;
	public static String window_updateInterface_lblInterfaceBaseIsUpToDate;
	public static String window_updateInterface_lblInterfaceBaseChangeDetected;
	public static String common_lblSaveChanges;
	public static String common_lblUpdateFromFile;
	public static String window_networkConfiguration_lblTitle;
	public static String common_lblPassword;
	
	public static String window_cluDiagnostic_saveDiagnosticFilesDownloadingFromAllCLUAndLogAndProject;
	public static String message_existOverwriting_messageLbl;
	public static String message_creatingDiagnosticPackage_messageLbl;
	
	public static String window_backup_lblSetFilename;
	
	public static String message_OMUpdate_lblMessage;
	public static String message_OMNeWVersionAvailableDurringDownloadigAllFunctionOMIsAvaliable_lblMessage;
	public static String message_OMAvailableVersion_lblMessage;
	public static String message_OMCurrentVersion_lblMessage;
	public static String message_OMDownloadUpdate_lblMessage;
	public static String message_OMFinishDownload_lblMessage;
	public static String message_OMNotRequireUpdate_lblMessage;
	public static String message_OMUpdateServerError_errorMessage;
	public static String message_OMDownloadingUpdate_lblMessage;
	public static String message_OMRemaningTime_lblMessage;
	public static String common_lblMinutes;
	public static String common_lblMinute;
	/**
	 * Digits inside a name, as in messages_remainingTime1minute_lblMessage, are ordinary
	 * identifier characters and must match the same digits in the key. The singular and plural
	 * keys common_lblMinute and common_lblMinutes are also separate fields. The class has no
	 * plural logic of its own.
	 */
	public static String messages_remainingTime1minute_lblMessage;
	public static String message_timeCalculation_lblMessage;
	
	public static String message_downloadingUpdatesCompleted_lblMessage;
	public static String message_OMUpdateInBackground_warningMessage;
	public static String message_OMUpdating_lblMessage;
	public static String message_errorOMUpdate_errorMessage;
	
	public static String message_errorSynchronization_messageError;
	public static String message_synchronizationWithCloudCompleted_lblMessage;
	public static String message_synchronizationfinished_lblMessage;
	
	public static String window_sendCustomCommand_lblSetCLU;
	public static String common_lblCommand;
	public static String common_lblSend;
	public static String common_lblResponse;
	
	public static String message_errorCantDownloadFile_errorMessage;
	public static String message_errorCantDownloadFileTimeout_errorMessage;
	public static String message_errorParsingFileFromCLU_errorMessage;
	public static String message_succcessParseFile_lblMessage;

	public static String message_clusSync_lblMessage;
	public static String message_clusSyncWithCloud_lblMessage;
	public static String message_clusSyncFinish_lblMessage;
	
	public static String message_errorNoConfigurarion_errorMessage;
	public static String message_afterSendConfigurationCLUMayByUnstable_lblMessage;
	public static String message_reloadConfigurationInAllCLU_lblMessage;
	public static String message_reloadConfigurationInCLU_lblMessage;

	public static String message_errorConnectServer_errorMessage;
	public static String message_errorConnectServerDurrigDownloadFile_errorMessage;
	public static String message_errorRemovingIO_errorMessage;
	public static String message_errorHasActiveEvent_errorMessage;
	public static String message_errorDownloadInterfacesBase_errorMessage;
	
	public static String message_CLUDiscoveryStart_lblMessage;
	public static String message_generateProjectId_lblMessage;
	
	public static String message_commInVelretecCloudInProgres_lblMessage;
	public static String message_warningNameCantHavePolischChar_warningMessage;
	
	public static String message_warningCopingVisualScriptDiagramNotSupportedMsg;
	public static String message_warningCopingVisualScriptDiagramNotSupportedTitle;
	
	public static String message_errorNoPages_errorMessage;
	
	public static String message_errorCantSendInterfaceWithoutAnyPages_errorMessage;
	
	
	public static String message_errorOneOfThermostatPanelsHasnotAnyThermostat_errorMessages;
	public static String common_lblProperties;
	public static String common_lblNewCLUObject;
	public static String message_enterNetworkParameters_lblMessage;
	/**
	 * A field with no prefix at all, such as networkInterface, loads exactly like the rest. Its
	 * key is the bare identifier.
	 */
	public static String networkInterface;
	public static String common_lblNetMask;
	public static String common_lblGate;
	public static String common_lblPowerConsumpction;
	public static String common_lblEventName;

	public static String common_lblAddBeacon;
	public static String common_lblRemoveBeacon;
	
	public static String message_errorAnyBeaconsMustHaveNameAndID_errorMessage;
	public static String message_errorNoParametersForThisObject_errorMesage;
	public static String common_lblDisplayedName;
	public static String message_errorMarkAtLeastThermostat_errorMessage;
	public static String message_changeResolution_warningMessage;
	
	public static String message_commponentLayoutMayBeChange_warningMessage;
	
	public static String common_lblsetSkin;
	public static String common_lblAddObject;
	public static String common_lblNameOfObject;
	public static String common_lblEditFeature;
	public static String common_lblShowAllObjects;
	
	public static String message_errorSetFeatureManualy_errorMessage;
	public static String message_setFeatureToMonitor_lblMessage;
	public static String message_setFeatureToInvoke_lblMessage;
	public static String message_startTests_lblMessage;
	public static String message_finishTests_lblMessage;
	public static String message_testsStartTime_lblMessage;
	
	public static String window_CLUSecretKey_lblEnterCryptKey;
	public static String message_enterKeyToNewCLU_lblMessage;
	public static String message_errorLength_errorMessage;
	
	public static String message_errorNoPagesInInterface_errorMessages;
	public static String message_errorCreatedInterfaceHamNoAnyPages_errorMessages;
	public static String message_passwordReseting_lblMessage;
	public static String message_CLUHasDifrentSettings_warningMessage;
	public static String message_errorCantprogramModule_errorMessage;
	
	public static String message_atLastCLUHasOutdatedTime_warningMessage;
	public static String message_moduleReplacmentDetected_lblMessage;
	public static String common_lblOldModule;
	public static String common_lblNewModule;
	public static String message_allowSystemTORevriteConfiguration_lblMessage;
	public static String common_lblNewProjectCreator;
	public static String message_ifYouHaveCLUWithWiFiChooseNetwork_lblMessage;
	
	public static String message_letSystemGiveIpForCLU_lblMessage;
	public static String common_lblPointRAngeIPAdres;
	public static String window_radioButtoCreator_setSkins;
	public static String message_errorOpeningFile_errorMessage;
	public static String message_errorOpeningFileWithThatSize_errorMessage;
	public static String common_lblShowTemp;
	public static String common_lblBar;
	public static String common_lblLine;
	public static String common_lblDay;
	public static String common_lblYear;
	public static String common_lblDateRange;
	public static String message_noMeansuresForThisObject_errorMessage;
	public static String common_lblCompartment;
	public static String common_lblFrom;
	public static String common_lblTO;
	public static String common_chartType;
	public static String message_move_to_container_error_title;
	public static String message_move_to_container_error_title_message;
	public static String window_visualbuilder_tab_remoteIP_tabName;
	public static String window_visualbuilder_tab_localIP_tabName;
	public static String message_sendinterface_with_statistics_from_invalid_project;
	public static String message_errorclu_clear_settings_file_error;
	public static String message_error_clu_firmware_not_supported;
	public static String message_error_clu_cant_get_firmware;
	public static String message_error_clu_invalid_firmware;
	
	
	
	public static String window_scriptpalette_shapeTooltipIntercomButton;
	public static String window_scriptpalette_shapeTooltipStatisticButton;
	public static String window_scriptpalette_shapeTooltipThermostatPanel;
	public static String window_scriptpalette_shapeTooltipCameraPanel;
	public static String window_palette_PinOpenTooltip;
	public static String window_script_name_change_label;
	public static String window_objectinterface_pages_hdrScaleBackground;
	public static String window_serial_number;
	public static String common_lblIncorrectCommandInEvents;
	public static String common_lblEmpty;
	public static String mygrenton_add_interface;
	public static String mygrenton_copy_interface;
	public static String mygrenton_send_to_phone;
	public static String mygrenton_share_in_cloud;
	public static String mygrenton_interface_settings;
	public static String action_enter_interface_name;
	public static String action_interface_name_default;
	public static String action_interface_name_validation_too_short;
	public static String action_interface_name_validation_already_exist;

	/**
	 * window_discovery is a key of its own, separate from the many keys that begin with
	 * window_discovery_. NLS matches whole names only, so a shorter name never resolves to a
	 * longer key or the other way round.
	 */
	public static String window_discovery;
	public static String home_manager_interface_properties;
	public static String object_properties;
	public static String clu_properties;
	
	public static String choose_language;
	public static String change_language;
	
	/**
	 * preferences and the preferences_ keys below it are independent values. As elsewhere, the
	 * shared prefix means nothing to the loader.
	 */
	public static String preferences;
	public static String preferences_restore_tree_after_reload;
	public static String preferences_auto_update_interfaces;
	public static String preferences_projects_dir;
	public static String preferences_check_alive_interval;
	public static String preferences_gm_export;
	
	public static String assign_to_inactive_clu;

	public static String objects_upgrade_title;
	public static String objects_upgrade_description;

	/**
	 * This bare version key is separate from window_aboutprogram_version. Both are loaded, and
	 * neither one supplies a fallback for the other.
	 */
	public static String version;
	public static String update_firmware_view;
	public static String update_firmware_blocking_dialog_message;

	public static String details;
	public static String description;
	public static String labels;
	public static String add;
	public static String remove;
	
	public static String enter_label;
	public static String add_label;

	public static String device_type;
	public static String projects_manager_view;
	public static String diagnostic_view;
	
	public static String apply;
	
	public static String method_execution_title;
	public static String method_execution_description;

	public static String add_to_project;
	public static String modules_found_during_clu_discovery;
	public static String serial_number;
	/**
	 * Short generic fields such as name, status and choice are full keys in their own right. They
	 * share one namespace with every other field, and Java forbids two fields with the same name,
	 * so each key is claimed by at most one field.
	 */
	public static String name;
	public static String status;
	public static String missing_xml_interfaces;
	public static String ip_address;
	public static String choice;
	public static String clu_discovery;
	public static String change_ip_address;
	public static String verify_status;
	public static String choose_clu;

	public static String enter_new_ip_address;
	public static String ip_address_already_in_use;
	public static String ip_address_outside_definied_range;
	public static String ip_address_invalid_format;
	public static String operation;
	public static String operation_adding_reassiging;
	public static String operation_adding;
	public static String operation_updating;
	public static String operation_removing;
	public static String operation_none;
	public static String failed_to_set_ip_address;
	
	public static String vb_end_of_support;

	/**
	 * no and yes are separate from common_lblNo and common_lblYes declared earlier. Each field
	 * reads its own key, so the two spellings of the same answer can carry different texts in any
	 * locale.
	 */
	public static String no;
	public static String yes;
	
	public static String telnet_running_info;
	public static String telnet_running_info_short;
	
	public static String telnet_running_title;
	
	public static String new_window;
	
	public static String assign_active_to_inactive;
	
	public static String assignment;
	public static String choose_clu_to_assign;
	public static String choose_module_to_assign;
	public static String confirm_assignment;	
	
	public static String confirm_change_ip;
	public static String confirm_change_ip_to_original;
	
	public static String select_change_ip;
	public static String select_change_ip_to_original;
	
	public static String change_assignment;
	
	public static String ip_out_of_subnet;
	public static String network_configuration_changed;
	public static String incorrect_ip_range;
	public static String ip_same_as_gate;
	public static String netmask_not_24;
	public static String value_button_lbl;
	public static String remove_from_container;
	public static String confirm_remove_from_container;
	
	public static String invalid_config_tooltip;
	public static String config_error_msg;
	public static String not_found;
	public static String errorwhileremoving_io_used_in_thermostat;

	public static String copy_virtual_object;
	public static String copy_virtual_object_title;
	public static String copy_virtual_object_enter_name;
	public static String max_virtual_objects_error;
	
	public static String feature_value_is_not_set;
	
	public static String source;
	public static String control;
	
	public static String fanControl;

	public static String loading_interfaces;

	public static String some_functions_may_not_work;

	public static String objects_missing_interfaces;

	public static String error_parsing_interfaces;

	public static String vb_detected_warning;
	public static String vb_detected_checkbox_lbl;

	public static String network_interface_selection;

	public static String select_mygrenton_nic;

	/**
	 * fanControl and the low, medium and high keys below are four unrelated keys to the loader. No
	 * level's text is derived from another.
	 */
	public static String low_fan_control;
	public static String medium_fan_control;
	public static String high_fan_control;

	public static String feature_val_not_found;
	public static String persistence_not_supported_for_type;
	public static String message_onallcluwillbeclearedconfiguration_lblMessage;
	public static String toolbar_lblAddScript;
	public static String toolbar_tooltipAddScript;
	public static String menu_help_lblDocumentation;
	public static String message_errorOpenDocumentation_lblMessage;
	public static String toolbar_lblFeedback;
	public static String toolbar_tooltipFeedback;
	public static String message_errorOpenFeedback_lblMessage;
	
	static {
		// Runs once, when the JVM first initializes the class. The JVM serializes class
		// initialization, so a thread reading a field while loading is under way waits until the
		// block finishes. The call resolves the locale variants of BUNDLE_NAME, copies each found
		// key into the field of the same name, and puts the placeholder into fields that have no
		// key. Keys that have no matching field are not assigned anywhere.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	
	/**
	 * The empty private constructor prevents instances from being created. All state lives in the
	 * static fields, which are filled once per class loader.
	 */
	private Messages() {
	}
}
