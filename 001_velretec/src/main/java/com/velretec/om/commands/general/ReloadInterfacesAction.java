/*
 * Menu action that reloads the CLU interfaces base and reconciles the project with it. run() keeps
 * the old CLUIOMInterface instance in a field, reloads the singleton and calls updateCluObjects.
 * That method first recreates the IO objects of unknown modules that the new base now describes,
 * then computes the differences through DeviceInterfaceDiff. If there are none a warning is shown;
 * otherwise confirmChanges lists them in an InterfaceDifferenceDialog and, on confirmation,
 * updates the features and events of every CLU, its IOs and its peripheries. run() rebuilds the
 * generated files of every CLU after a confirmed update and also after the XML and file errors it
 * catches. It does not rebuild them when the interfaces folder is missing, a CLU is unsupported or
 * updateCluObjects returns false.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.EventEntry;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.clu.transferconfig.GrabCLUInputsOutputsAction;
import com.velretec.om.configurations.FilesGeneratorFacade;
import com.velretec.om.dialogs.InterfaceDifferenceDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.utils.DeviceInterfaceDiff;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.eclipse.ui.IWorkbenchWindow;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ReloadInterfacesAction extends ImageAction {

    /**
     * Supplies the parent shell for the no-changes warning, the difference dialog and the
     * rebuild-problem notice.
     */
    private final IWorkbenchWindow window;
    private static Logger logger = Logger.getLogger(ReloadInterfacesAction.class);
    /**
     * The base from before the reload, set in run() before updateCluObjects and confirmChanges read
     * it for the method diffs. The singleton then holds the reloaded base, so the methods the reload
     * adds are what getProjectOnlyMethods finds and the removed ones what getInterfaceOnlyMethods finds.
     */
    private CLUIOMInterface interfaces;

    public ReloadInterfacesAction(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.om.reloadInterfaces");
        setActionDefinitionId("com.velretec.om.reloadInterfaces");
        setText(Messages.menu_tools_lblReloadInterfaces);
        setToolTipText(Messages.menu_tools_tooltipReloadInterfaces);
        this.window = window;
    }

    @Override
    public void run() {
        try {
            // Without an interfaces folder nothing is reloaded, nothing is diffed and no files are
            // rebuilt.
            if (!DeviceInterfaceDiff.interfacesFolderExists()) {
                return;
            }
            // This read must come before reload(); read afterwards, it would hand the reloaded
            // base to the method diffs in place of the old one.
            interfaces = CLUIOMInterface.getInstance();
            CLUIOMInterface.reload();

            // A false result (no differences, or the user declined) ends run() here, so files are
            // rebuilt only after a confirmed update or after one of the non-returning errors
            // below.
            if (!updateCluObjects()) {
                return;
            }
        } catch (UnsupportedCLUException e) {
            logger.error("In OM exists CLU, which is missing in the current interfaces base. The action was canceled.\n", e);
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.message_noinformationaboutclu_lblTitle, Messages.message_noinformationaboutclu_lblMessage + e);
            return;
        } catch (SAXParseException e) {
            String message = String.format(Messages.message_invalidinterfacesfiledetailed_lblMessage, new Object[]{
                    e.getMessage(), e.getLineNumber(), e.getColumnNumber()
            });
            logger.error(message, e);
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.message_invalidinterfacesfile_lblTitle, message);
        } catch (ParserConfigurationException e) {
            logger.error("File with interfaces base is not valid XML file.", e);
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.message_invalidinterfacesfile_lblTitle, Messages.message_invalidinterfacesfile_lblMessage);
        } catch (SAXException e) {
            logger.error("File with interfaces base is not valid XML file.", e);
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.message_invalidinterfacesfile_lblTitle, Messages.message_invalidinterfacesfile_lblMessage);
        } catch (FileNotFoundException e) {
            logger.error("Interface file not found. The file should be in " + e.getMessage());
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.common_lblError, Messages.message_notfoundinterfacefile_lblMessage + " " + e.getMessage());
        } catch (IOException e) {
            logger.error("Unknown error while accessing to interfaces base file." + e.getMessage());
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.common_lblError, Messages.message_unknowninterfacefileioerror_lblMessage + e.getMessage());
        }

        // One try wraps the whole loop, so the first CLU that fails skips the remaining CLUs and
        // is reported once as an inconsistency, with the exception only logged.
        try {
            for (TreeObject clu : ObjectManagerModel.getInstance().getAllCluObjectList(true, false)) {
                FilesGeneratorFacade.buildFiles((CLU) clu.getSpecificObject());
            }
        } catch (Exception ex) {
            logger.warn("After loading a new interfaces base detected an inconsistency in the configuration.", ex);
            CustomMessageDialog.showInfo(window.getShell(),
                    Messages.message_problemafterreloadingbase_lblTitle,
                    Messages.message_problemafterreloadingbase_lblMessage);
        }
    }

    /**
     * Returns true only when differences exist, the user confirms them and they have been applied.
     * Modules recreated in the first loop stay in the model even when this returns false; when the
     * user declines, their IOs still get their features and events from the reloaded base.
     */
    private boolean updateCluObjects() throws UnsupportedCLUException, ParserConfigurationException, SAXException, IOException {
        // Collects the recreated IOs of all CLUs, so their features and events can be restored
        // from the reloaded base if the user declines.
        List<ModuleObject> recreatedIO = new LinkedList<>();
        for (TreeObject cluTO : ObjectManagerModel.getInstance().getAllCluObjectList(true, false)) {
            CLU clu = (CLU) cluTO.getSpecificObject();
            // Per-CLU lists: the distinct devices of unknown modules, and every unknown IO that
            // belongs to them.
            List<ModuleDevice> addedModules = new LinkedList<>();
            List<ModuleObject> addedIO = new LinkedList<>();
            // unknown modules that the reloaded interfaces now describe
            for (ModuleObject ioObject : clu.getIOList(true)) {
                // An IO counts as unknown when its type id is "-1" or its type name is
                // "UNKNOW_MODULE", and it is taken only if the reloaded base now has a module
                // interface for its device.
                if ((ioObject.getTypeId().equals("-1") || ioObject.getTypeName().equals("UNKNOW_MODULE")) && CLUIOMInterface.getInstance().findModuleInterfaceForDevice(ioObject.getModule()) != null) {
                    // A device with several unknown IOs is added once while each IO is added
                    // separately; a module with 3 unknown IOs yields 1 device and 3 IOs.
                    if (!addedModules.contains(ioObject.getModule())) {
                        addedModules.add(ioObject.getModule());
                    }
                    addedIO.add(ioObject);
                }
            }
            if (!addedIO.isEmpty()) {
                for (ModuleObject ioObject : addedIO) {
                    // Every tree node carrying this IO as its specific object is removed before
                    // the module is rebuilt, so no node is left pointing at the discarded IO.
                    for (TreeObject treeObject : TreeModel.getInstance().getTreeObjectsWithSpecificObject(ioObject)) {
                        TreeModel.getInstance().removeObject(treeObject);
                    }
                }

                // Rebuilds the modules and their IO lists on the CLU from the reloaded interfaces;
                // the IOs gathered next are these new objects.
                GrabCLUInputsOutputsAction.addModulesAndInputsOutputsListToClu(clu, addedModules);

                List<ModuleObject> ios = new LinkedList<>();
                for (ModuleDevice device : addedModules) {
                    // Gathers the recreated IOs device by device, in the order getModuleIoList
                    // returns them for each serial number.
                    ios.addAll(clu.getModuleIoList(device.getSerialNumber()));
                }

                // old names per module serial number, carried over to the recreated IOs in order
                Map<Long, List<String>> nameMap = new HashMap<>();
                for (ModuleObject ioObject : addedIO) {
                    // Keyed by serial number, so IOs of the same module share one list that keeps
                    // their order from getIOList.
                    long key = ioObject.getModule().getSerialNumber();
                    List<String> names = nameMap.get(key);
                    if (names == null) {
                        names = new LinkedList<>();
                        nameMap.put(key, names);
                    }
                    names.add(ioObject.getName());
                }

                // Old names are handed out by position within a module: the n-th recreated IO gets
                // the n-th old name. Old names [Lamp, ???2] for one serial give Lamp to the first
                // IO, leave the second with its new name, and a third IO finds the list empty.
                for (ModuleObject ioObject : ios) {
                    List<String> names = nameMap.get(ioObject.getModule().getSerialNumber());
                    // When a module now has more IOs than it had unknown ones, the extra IOs keep
                    // the names they were created with.
                    if (names.isEmpty()) {
                        continue;
                    }
                    String name = names.get(0);
                    // A name starting with "???" is not carried over, but remove(0) below still
                    // uses up its slot, so the next IO takes the following name.
                    if (!name.startsWith("???")) {
                        ioObject.setName(name);
                    }
                    names.remove(0);
                }

                // The recreated IOs enter the tree, and the diff below, with no features or
                // events; they get them back whether the user confirms or declines.
                for (ModuleObject ioObject : ios) {
                    ioObject.getEmbeddedFeatures().clear();
                    ioObject.getEvents().clear();
                }
                recreatedIO.addAll(ios);

                // Adds tree nodes for the recreated IOs under this CLU's node and marks every
                // returned node dirty.
                TreeHelper.updateDirtyFlagsForAll(ObjectManagerModel.getInstance().addIOsToCLU(ios, cluTO), true);

            }
        }

        DeviceInterfaceDiff.getEmbeddedFeatureInitValues();

        // The features and events of the recreated IOs were cleared above, so they take part in
        // these diffs with none of either.
        Map<ISpecificTreeObject, List<EmbeddedFeature>> interfaceOnlyFeatures = DeviceInterfaceDiff.getInterfaceOnlyFeatures();
        Map<ISpecificTreeObject, List<EmbeddedFeature>> projectOnlyFeatures = DeviceInterfaceDiff.getProjectOnlyFeatures();

        // Stored crosswise, matching the field's meaning: the result of getProjectOnlyMethods,
        // given the old base, holds the methods the reload added and is listed as added.
        Map<ISpecificTreeObject, List<MethodSignature>> interfaceOnlyMethods = DeviceInterfaceDiff.getProjectOnlyMethods(interfaces);
        Map<ISpecificTreeObject, List<MethodSignature>> projectOnlyMethods = DeviceInterfaceDiff.getInterfaceOnlyMethods(interfaces);

        Map<ISpecificTreeObject, List<Event>> interfaceOnlyEvents = DeviceInterfaceDiff.getInterfaceOnlyEvents();
        Map<ISpecificTreeObject, List<Event>> projectOnlyEvents = DeviceInterfaceDiff.getProjectOnlyEvents();

        Map<ISpecificTreeObject, List<EventEntry>> changedEvents = DeviceInterfaceDiff.getChangedEvents();

        // All seven maps empty means the reload changed nothing the project uses; the user is
        // warned and run() stops without rebuilding files.
        if (interfaceOnlyFeatures.isEmpty() && projectOnlyFeatures.isEmpty()
                && interfaceOnlyMethods.isEmpty() && projectOnlyMethods.isEmpty()
                && interfaceOnlyEvents.isEmpty() && projectOnlyEvents.isEmpty()
                && changedEvents.isEmpty()) {
            CustomMessageDialog.showWarning(window.getShell(), Messages.message_nochangesinbase_lblTitle, Messages.message_nochangesinbase_lblMessage);
            return false;
        }

        // confirmChanges computes the same diffs again and only shows them; declining skips the
        // model-wide update below but still restores the recreated IOs from the reloaded base.
        if (!confirmChanges()) {
            for (ModuleObject ioObject : recreatedIO) {
                DeviceObjects.updateFeaturesAndEvents(ioObject);
            }
            return false;
        }

        // Applies the reloaded base to every CLU, each of its IOs and each of its peripheries,
        // then refreshes the views so the tree shows the result.
        for (TreeObject cluTO : ObjectManagerModel.getInstance().getAllCluObjectList(true, false)) {
            CLU clu = (CLU) cluTO.getSpecificObject();
            DeviceObjects.updateFeaturesAndEvents(clu);
            for (ModuleObject moduleObject : clu.getIOList(true)) {
                DeviceObjects.updateFeaturesAndEvents(moduleObject);
            }
            for (PeripheryCLU peripheryCLU : clu.getPeripheryList(true)) {
                DeviceObjects.updateFeaturesAndEvents(peripheryCLU);
            }
        }
        AppContext.refreshViews();
        return true;
    }

    /**
     * Builds a text of all differences, shows it in an InterfaceDifferenceDialog and returns the
     * user's answer, or returns false with no dialog when every diff is empty. The diffs are
     * queried again here rather than passed in, so they depend on the model being unchanged since
     * updateCluObjects and on the old base still held in the field.
     */
    private boolean confirmChanges() throws UnsupportedCLUException, ParserConfigurationException, SAXException, IOException {
        StringBuilder sb = new StringBuilder();

        Map<ISpecificTreeObject, List<EmbeddedFeature>> interfaceOnlyFeatures = DeviceInterfaceDiff.getInterfaceOnlyFeatures();
        Map<ISpecificTreeObject, List<EmbeddedFeature>> projectOnlyFeatures = DeviceInterfaceDiff.getProjectOnlyFeatures();
        Map<ISpecificTreeObject, List<MethodSignature>> interfaceOnlyMethods = DeviceInterfaceDiff.getProjectOnlyMethods(interfaces);
        Map<ISpecificTreeObject, List<MethodSignature>> projectOnlyMethods = DeviceInterfaceDiff.getInterfaceOnlyMethods(interfaces);
        Map<ISpecificTreeObject, List<Event>> interfaceOnlyEvents = DeviceInterfaceDiff.getInterfaceOnlyEvents();
        Map<ISpecificTreeObject, List<Event>> projectOnlyEvents = DeviceInterfaceDiff.getProjectOnlyEvents();
        Map<ISpecificTreeObject, List<EventEntry>> changedEvents = DeviceInterfaceDiff.getChangedEvents();

        if (interfaceOnlyFeatures.isEmpty() && projectOnlyFeatures.isEmpty()
                && interfaceOnlyMethods.isEmpty() && projectOnlyMethods.isEmpty()
                && interfaceOnlyEvents.isEmpty() && projectOnlyEvents.isEmpty()
                && changedEvents.isEmpty()) {
            return false;
        }

        // These three calls collect, per object, the names found on both the added and the removed
        // side, which the text reports as updated rather than as added and removed.
        Map<ISpecificTreeObject, List<String>> changedFeatures = DeviceInterfaceDiff.extractCommonFeatureNames(interfaceOnlyFeatures, projectOnlyFeatures);
        Map<ISpecificTreeObject, List<String>> changesMethods = DeviceInterfaceDiff.extractCommonMethodNames(interfaceOnlyMethods, projectOnlyMethods);
        Map<ISpecificTreeObject, List<String>> changedEventNames = DeviceInterfaceDiff.extractCommonEventNames(interfaceOnlyEvents, projectOnlyEvents);

        // Sections follow a fixed order: updated features, methods and events, then added ones,
        // then removed ones, then changed events. Each section opens with a header formatted with
        // the object's access path and lists one name per line.
        for (Map.Entry<ISpecificTreeObject, List<String>> mapEntry : changedFeatures.entrySet()) {
            String objectPath = mapEntry.getKey().getAccessPath();
            sb.append(String.format(Messages.window_reloadinterfaces_lblDescUpdatedFollowingFeatures, objectPath));
            for (String name : mapEntry.getValue()) {
                sb.append(name).append("\n");
            }
        }

        for (Map.Entry<ISpecificTreeObject, List<String>> mapEntry : changesMethods.entrySet()) {
            String objectPath = mapEntry.getKey().getAccessPath();
            sb.append(String.format(Messages.window_reloadinterfaces_lblDescUpdatedFollowingMethods, objectPath));
            for (String name : mapEntry.getValue()) {
                sb.append(name).append("\n");
            }
        }

        for (Map.Entry<ISpecificTreeObject, List<String>> mapEntry : changedEventNames.entrySet()) {
            String objectPath = mapEntry.getKey().getAccessPath();
            sb.append(String.format(Messages.window_reloadinterfaces_lblDescUpdatedFollowingEvents, objectPath));
            for (String name : mapEntry.getValue()) {
                sb.append(name).append("\n");
            }
        }

        // Added entries come from the interface-only maps, so each name printed here comes from
        // the reloaded base.
        for (Map.Entry<ISpecificTreeObject, List<EmbeddedFeature>> mapEntry : interfaceOnlyFeatures.entrySet()) {
            String objectPath = mapEntry.getKey().getAccessPath();
            sb.append(String.format(Messages.window_reloadinterfaces_lblDescAddedFollowingFeatures, objectPath));
            for (EmbeddedFeature featureTypeKey : mapEntry.getValue()) {
                sb.append(featureTypeKey.getName()).append("\n");
            }
        }

        for (Map.Entry<ISpecificTreeObject, List<MethodSignature>> mapEntry : interfaceOnlyMethods.entrySet()) {
            String objectPath = mapEntry.getKey().getAccessPath();
            sb.append(String.format(Messages.window_reloadinterfaces_lblDescAddedFollowingMethods, objectPath));
            for (MethodSignature methodSignatureKey : mapEntry.getValue()) {
                // Method names get "()" appended, so a method named setValue is listed as
                // setValue().
                sb.append(methodSignatureKey.getName()).append("()").append("\n");
            }
        }

        for (Map.Entry<ISpecificTreeObject, List<Event>> mapEntry : interfaceOnlyEvents.entrySet()) {
            String objectPath = mapEntry.getKey().getAccessPath();
            sb.append(String.format(Messages.window_reloadinterfaces_lblDescAddedFollowingEvents, objectPath));
            for (Event eventKey : mapEntry.getValue()) {
                sb.append(eventKey.getName()).append("\n");
            }
        }

        // Removed entries come from the project-only maps: items the project still has but the
        // reloaded base no longer defines.
        for (Map.Entry<ISpecificTreeObject, List<EmbeddedFeature>> mapEntry : projectOnlyFeatures.entrySet()) {
            String objectPath = mapEntry.getKey().getAccessPath();
            sb.append(String.format(Messages.window_reloadinterfaces_hdrRemovedFollowingFeatures, objectPath));
            for (EmbeddedFeature featureTypeKey : mapEntry.getValue()) {
                sb.append(featureTypeKey.getName()).append("\n");
            }
        }

        for (Map.Entry<ISpecificTreeObject, List<MethodSignature>> mapEntry : projectOnlyMethods.entrySet()) {
            String objectPath = mapEntry.getKey().getAccessPath();
            sb.append(String.format(Messages.window_reloadinterfaces_hdrRemovedFollowingMethods, objectPath));
            for (MethodSignature methodSignatureKey : mapEntry.getValue()) {
                sb.append(methodSignatureKey.getName()).append("()").append("\n");
            }
        }

        for (Map.Entry<ISpecificTreeObject, List<Event>> mapEntry : projectOnlyEvents.entrySet()) {
            String objectPath = mapEntry.getKey().getAccessPath();
            sb.append(String.format(Messages.window_reloadinterfaces_hdrRemovedFollowingEvents, objectPath));
            for (Event eventKey : mapEntry.getValue()) {
                sb.append(eventKey.getName()).append("\n");
            }
        }

        // Changed events come last, listed by name under a hint header formatted with the object's
        // path.
        for (Map.Entry<ISpecificTreeObject, List<EventEntry>> mapEntry : changedEvents.entrySet()) {
            String objectPath = mapEntry.getKey().getAccessPath();
            sb.append(String.format(Messages.window_reloadinterfaces_hdrUpdatedFollowingEventsHint, objectPath));
            for (EventEntry eventDefinition : mapEntry.getValue()) {
                sb.append(eventDefinition.getName()).append("\n");
            }
        }

        InterfaceDifferenceDialog dialog = new InterfaceDifferenceDialog(window.getShell());
        dialog.setDiffText(sb.toString());
        dialog.open();
        // The answer is read from the dialog only after open() returns, and it becomes
        // updateCluObjects' decision to apply the changes or restore only the recreated IOs.
        return dialog.getConfirmed();
    }


}
