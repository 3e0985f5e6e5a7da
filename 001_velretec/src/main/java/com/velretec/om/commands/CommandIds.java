/*
 * Central table of command and action id strings shared by the application's menus and actions. As
 * interface fields they are implicitly public static final compile-time constants, so using
 * classes get the string itself; SaveEditorAction, for example, passes SAVE_EDITOR both to setId
 * and to setActionDefinitionId. Most ids follow the short com.velretec.om.<name> form, some reuse
 * the fully qualified name of an action class, and the visual-diagram ids use the com.velretec.vb
 * prefix.
 */
package com.velretec.om.commands;

public interface CommandIds {

    String NEW_SCRIPT = "com.velretec.om.newScript";
    /**
     * Unlike the short ids above, these two spell out class names under the commands.scripts and
     * commands.clu packages.
     */
    String COPY_SCRIPT_ACTION = "com.velretec.om.commands.scripts.CopyScriptAction";
    String COPY_VIRTUAL_OBJECT_ACTION = "com.velretec.om.commands.clu.CopyVirtualObjectAction";
    String INVOKE_SCRIPT_ON_CLU = "com.velretec.om.invokeScriptOnClu";
    String ADD_PERIPHERY = "com.velretec.om.addPeriphery";
    String ASSIGN_IO = "com.velretec.om.assignIO";
    String CLEAN_CLU = "com.velretec.om.cleanCLU";
    String UPGRADE_CLU = "com.velretec.om.upgradeCLU";
    String OPEN_ABOUT = "com.velretec.om.openAbout";
    String NEW_PROJECT = "com.velretec.om.newProject";
    String OPEN_PROJECT = "com.velretec.om.openProject";
    String OPEN_RECENT_PROJECT = "com.velretec.om.openRecentProject";
    String SAVE_PROJECT = "com.velretec.om.saveProject";
    String SAVE_PROJECT_AS = "com.velretec.om.saveProjectAs";
    String CREATE_BACKUP = "com.velretec.om.createBackup";
    /**
     * Used by SaveEditorAction as both its action id and its command definition id.
     */
    String SAVE_EDITOR = "com.velretec.om.saveEditor";
    String NEW_CONTAINER = "com.velretec.om.newContainer";
    String NEW_CLU = "com.velretec.om.newCLU";
    String REMOVE_OBJECT = "com.velretec.om.removeObject";
    String SHOW_PROJECT_SETTINGS = "com.velretec.om.showProjectSettings";
    String SYSTEM_MONITOR = "com.velretec.om.systemMonitor";
    String SHOW_SETTINGS_WINDOW = "com.velretec.om.showSettingsWindow";
    String SHOW_BACKUPS = "com.velretec.om.showBackups";
    String DISCOVER_CLU = "com.velretec.om.discoverCLU";
    /**
     * The visual-diagram commands use the "com.velretec.vb" prefix instead of "com.velretec.om".
     */
    String NEW_VISUAL_DIAGRAM = "com.velretec.vb.newVisualDiagram";
    String ADD_VISUAL_DIAGRAM = "com.velretec.vb.addVisualDiagram";
    String NEW_VISUAL_DIAGRAM_CONTAINER = "com.velretec.vb.newVisualDiagramContainer";
    /**
     * These two also take class-name form, from the mobile.gui and mygrenton.handler packages,
     * rather than the short om form.
     */
    String ADD_MY_VELRETEC_INTERFACE_ACTION = "com.velretec.om.mobile.gui.AddMyVelretecInterfaceAction";
    String COPY_INTERFACE_ACTION = "com.velretec.om.mygrenton.handler.CopyInterfaceAction";
    /**
     * Uses the com.velretec.vb prefix although it is listed among om ids.
     */
    String CREATE_SKIN = "com.velretec.vb.createSkin";
    String CREATE_ZIP = "com.velretec.om.createZip";
    /**
     * Holds exactly the same string as CREATE_ZIP, so either constant names the same command and
     * comparisons cannot tell them apart.
     */
    String CREATE_ZIP_ALIAS = "com.velretec.om.createZip";
    String SAVE_ZIP = "com.velretec.om.saveZip";
    String SEND_CHANGED_CLUS = "com.velretec.om.sendChangedCLUs";
    String SMART_DIAGRAM = "com.velretec.om.smartDiagram";
    String GENERATE_GUI = "com.velretec.om.generateGUI";
    String CLONE_INTERFACE = "com.velretec.om.cloneInterface";
    String RELOAD_INTERFACES = "com.velretec.om.reloadInterfaces";
    String UPDATE_INTERFACES = "com.velretec.om.updateInterfaces";
    String UPDATE_INTERFACES_FROM_FILE = "com.velretec.om.updateInterfacesFromFile";
    String UPGRADE_CLU_FIRMWARE = "com.velretec.om.upgradeCluFirmware";
    String INSTALL_APPLICATION = "com.velretec.om.installApplication";
    String SHOW_CHESS_BOARD = "com.velretec.om.showChessBoard";
    /**
     * The edit-menu ids below are class names under commands.edition. They are separate from the
     * short "com.velretec.om.*" command ids.
     */
    String UNDO_ACTION = "com.velretec.om.commands.edition.UndoAction";
    String REDO_ACTION = "com.velretec.om.commands.edition.RedoAction";
    String CUT_ACTION = "com.velretec.om.commands.edition.CutAction";
    String COPY_ACTION = "com.velretec.om.commands.edition.CopyAction";
    String PASTE_ACTION = "com.velretec.om.commands.edition.PasteAction";
    String DELETE_ACTION = "com.velretec.om.commands.edition.DeleteAction";
    String SELECT_ALL_ACTION = "com.velretec.om.commands.edition.SelectAllAction";
    String CONTENT_ASSIST_ACTION = "com.velretec.om.commands.edition.ContentAssistAction";
    String FIND_AND_REPLACE_ACTION = "com.velretec.om.commands.edition.FindAndReplaceAction";
    /**
     * From here the list returns to the short com.velretec.om.<name> form used by most ids.
     */
    String RESET_PROJECT_KEY = "com.velretec.om.resetProjectKey";
    String UPDATE_OM = "com.velretec.om.updateOM";
    String CLU_SYNC = "com.velretec.om.cluSync";
    String CLU_SEND_COMMAND = "com.velretec.om.cluSendCommand";

}
