/*
 * Builds the single wizard page where the user picks which discovered objects get diagrams and
 * with which settings. createControl fills the generator settings panel at once. It hands the
 * checkbox tree to ContentLoader, which runs later on the UI thread and calls populateTree.
 * populateTree walks the TreeObject model through addChildren, addObjectNode and addComponentNode,
 * making one CommandPanel per container or leaf. rootNode stays null until that deferred run ends,
 * so getRootNode, getSelectedObjects and the wizard's finish step depend on it having run;
 * buildOptions and getSelectedObjects read the widgets back afterwards.
 */
package com.velretec.om.autogenerate;

import com.velretec.Messages;
import com.velretec.om.dialogs.VisualComponentPropertiesDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.generation.DiagramFactory;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.VisualComponentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

import com.velretec.vb.generation.Generator;

public class AutoGeneratePage extends WizardPage {

    private static final Logger logger = Logger.getLogger(AutoGeneratePage.class);
    /**
     * Package-visible so ContentLoader can place the tree inside it and pack it once loading is
     * done.
     */
    Composite contentComposite;
    /**
     * Top CommandPanel of the object tree; ContentLoader assigns it, not this class, and it is
     * null until that has run.
     */
    CommandPanel rootNode;
    /**
     * Candidate container objects given by the caller; populateTree keeps only those that have
     * children.
     */
    private final List<TreeObject> treeObjects;
    private GeneratorSettingsPanel settingsPanel;

    protected AutoGeneratePage(String pageName, List<TreeObject> treeObjects) {
        super(pageName);
        this.treeObjects = treeObjects;
    }

    @Override
    public void createControl(Composite parent) {
        parent.setLayout(new GridLayout(1, false));
        settingsPanel = new GeneratorSettingsPanel(parent, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        settingsPanel.setLayoutData(gridData);
        // The combos are filled here, before the tree exists, so a resolution and a layout are
        // already selected even while the tree is still loading.
        populateGeneratorCombos();

        ScrolledComposite scrollable = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.BORDER);
        GridData scrollLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        scrollable.setLayoutData(scrollLayoutData);

        contentComposite = new Composite(scrollable, SWT.NONE);
        contentComposite.setLayout(new GridLayout(1, false));

        // Shown until ContentLoader puts the tree into the scrolled area and disposes this label.
        Label lblLoading = WidgetFactory.createLabel(contentComposite, Messages.window_generatorgui_lblLoading);
        // The mode button is added to parent, below the scrolled area, not to the scrolled
        // content.
        Button changeModeBtn = new Button(parent, SWT.NONE);
        changeModeBtn.setText(Messages.window_generatorgui_btnLblgotosimple);
        changeModeBtn.addSelectionListener(new SimpleModeListener(this));
        // asyncExec queues the tree build to run after this method returns, so the page and its
        // loading label appear before the tree is constructed.
        Display.getDefault().asyncExec(new ContentLoader(this, scrollable, lblLoading));
        getShell().pack();
        setControl(contentComposite);
        // Finish is enabled from the start; AutoGenerateWizard.performFinish checks instead
        // whether anything generable was selected.
        setPageComplete(true);
    }

    public CommandPanel getRootNode() {
        return rootNode;
    }

    /**
     * Only the direct children of rootNode are examined. Each contributes a copy of its checked
     * subtree, and an unchecked child contributes nothing, even if some of its descendants are
     * checked.
     */
    public List<TreeObject> getSelectedObjects() {
        List<TreeObject> objects = new ArrayList<TreeObject>();
        for (CommandPanel node : rootNode.getChildPanels()) {
            TreeObject nodeTree = copySelectedTree(node);
            if (nodeTree != null) {
                objects.add(nodeTree);
            }
        }
        return objects;
    }

    /**
     * Collects generation options under the string keys the generators read. Shape.Size is a
     * Dimension only when both fields hold positive integers; otherwise the key is present with a
     * null value. For example, X "800" with an empty Y gives sizeY -1, so Shape.Size maps to null
     * and RESOLUTION_NAME is left out. Text that is not an integer makes Integer.parseInt throw
     * NumberFormatException out of this method.
     */
    public Map<String, Object> buildOptions() {
        Map<String, Object> options = new HashMap<String, Object>();
        Text xField = settingsPanel.getXText();
        Text yField = settingsPanel.getYText();
        if (xField != null && yField != null) {
            // -1 marks an empty field, so the positivity check below rejects it just like zero or
            // a negative entry.
            int sizeX = -1, sizeY = -1;
            String x = xField.getText();
            String y = yField.getText();
            if (!x.isEmpty()) {
                sizeX = Integer.parseInt(x);
            }
            if (!y.isEmpty()) {
                sizeY = Integer.parseInt(y);
            }
            if (sizeX > 0 && sizeY > 0) {
                options.put("Shape.Size", new Dimension(sizeX, sizeY));
                String resolutionName = settingsPanel.getSelectedResolution();
                if (resolutionName != null) {
                    options.put("RESOLUTION_NAME", resolutionName);
                }

            } else {
                options.put("Shape.Size", null);
            }
        }
        if (settingsPanel.getLayoutCombo() != null) {
            Combo generatorsCombo = settingsPanel.getLayoutCombo();
            // Without a selected layout entry no generating type is stored. populateGeneratorCombos
            // selects index 0 as soon as one generator is added.
            int layoutIndex = generatorsCombo.getSelectionIndex();
            String generatingType = layoutIndex < 0 ? null : generatorsCombo.getItem(layoutIndex);
            if (generatingType != null) {
                // The combo's data for the item is the generator Class, which performFinish later
                // instantiates reflectively.
                options.put("GENERATING_TYPE", generatorsCombo.getData(generatingType));
            }
        }
        // VERTICAL_ORIENTATION is stored only when the panel offers the vertical button, and then
        // as an explicit true or false.
        if (settingsPanel.getVerticalButton() != null) {
            if (settingsPanel.getVerticalButton().getSelection()) {
                options.put("VERTICAL_ORIENTATION", true);
            } else {
                options.put("VERTICAL_ORIENTATION", false);
            }
        }

        return options;
    }

    /**
     * Recursively copies a node and its checked descendants. It returns null for a null node, for
     * one without a select button or for an unchecked one, which prunes that whole branch. The
     * copy takes the original's id, name, type, selected flag and specific object, and gains only
     * the children whose own copy is not null.
     */
    private TreeObject copySelectedTree(CommandPanel root) {
        if (root != null && root.getSelectButton() != null && root.getSelectButton().getSelection()) {
            TreeObject object = (TreeObject) root.getUserData();

            TreeObject copyObject = new TreeObject(object.getId(), object.getName(), object.getType());
            copyObject.setSelected(object.isSelected());
            copyObject.setSpecificObject(object.getSpecificObject());

            for (CommandPanel child : root.getChildPanels()) {
                TreeObject copyChild = copySelectedTree(child);
                if (copyChild != null) {
                    copyObject.addChild(copyChild);
                }
            }

            return copyObject;
        }

        return null;
    }

    /**
     * Sets the root header and gathers every container with at least one child under a new root
     * TreeObject with id 0 and type OBJECT_MANAGER. It then builds the panels from that root and
     * collapses the excluded types.
     */
    final void populateTree() {
        setNodeLabel(rootNode, Messages.window_generatorgui_hdrDiscoveredCLU);
        setNodeLabel(rootNode, Messages.window_generatorgui_hdrContainers);

        TreeObject rootObject = new TreeObject(0, "root", ObjectType.OBJECT_MANAGER);
        for (TreeObject container : treeObjects) {
            List<TreeObject> children = container.getChildren();
            if (children != null && !children.isEmpty()) {
                rootObject.addChild(container);
            }
        }

        rootNode.setUserData(rootObject);
        addChildren(rootNode);
        disableExcluded(rootNode);
    }

    /**
     * Turns a node into a plain labelled header: the checkbox carries the text, and any value text
     * or combo is disposed, so the node shows no value editor.
     */
    private void setNodeLabel(CommandPanel node, String text) {
        if (node == null || text == null) {
            return;
        }
        if (node.getSelectButton() != null) {
            node.getSelectButton().setText(text);
        }
        if (node.getValueText() != null) {
            node.getValueText().dispose();
        }
        if (node.getValueCombo() != null) {
            node.getValueCombo().dispose();
        }
    }

    /**
     * A null selected value is ignored, so the node keeps its current check state.
     */
    private void setNodeChecked(CommandPanel node, Boolean selected) {
        if (node == null || selected == null) {
            return;
        }
        if (node.getSelectButton() != null) {
            node.setSelected(selected);
        }
    }

    /**
     * Turns a leaf node into an editable row with a checkbox, value text, a combo of component
     * classes and a settings button. If any argument is null, nothing is configured, not even the
     * header.
     */
    private void configureNode(CommandPanel node, Boolean selected, String text, Map<String, Object> valuesMap) {
        if (node == null || selected == null || text == null || valuesMap == null) {
            return;
        }
        node.createHeader();
        if (node.getSelectButton() != null) {
            node.setSelected(selected);
        }

        if (node.getValueText() != null) {
            node.getValueText().setText(text);
        }
        if (node.getValueCombo() != null && valuesMap != null) {
            Map<ObjectType, Class<?>> defaultValues = DiagramFactory.getInstance().getDefaultValues();
            int currentIndex = 0;
            int defaultIndex = 0;
            // valuesMap is a HashMap, so the combo lists entries in its iteration order, not in
            // insertion order.
            for (String key : valuesMap.keySet()) {
                node.getValueCombo().add(key);
                node.getValueCombo().setData(key, valuesMap.get(key));
                ObjectType type = ((TreeObject) node.getUserData()).getType();
                // Compares Class references: the entry whose class is the factory default for this
                // node's type becomes preselected; if none matches, index 0 stays selected.
                if (valuesMap.get(key) == defaultValues.get(type)) {
                    defaultIndex = currentIndex;
                }
                currentIndex++;
            }
            node.getValueCombo().select(defaultIndex);
        }
        if (node.getEventsButton() != null) {
            node.getEventsButton().setVisible(true);
            node.getEventsButton().addMouseListener(new SettingsListener(this));
        }
    }

    /**
     * Handles a click on a leaf's settings button. It finds the owning CommandPanel as the
     * button's parent or grandparent, instantiates the component class selected in its combo,
     * seeds it with the node's stored commands and opens the properties dialog on it. After the
     * dialog closes, the value of each available event on the sample is written back into the
     * node's commands, so the edits persist in the node. It returns silently when no node, combo
     * or selection is found.
     */
    void onSettingsClicked(MouseEvent e) {
        if (e == null || e.getSource() == null) {
            return;
        }
        if (e.getSource() instanceof Button) {
            Composite parent = ((Button) e.getSource()).getParent();
            if (parent == null) {
                return;
            }
            CommandPanel node = null;
            if (parent instanceof CommandPanel) {
                node = (CommandPanel) parent;
            } else if (parent.getParent() != null && parent.getParent() instanceof CommandPanel) {
                node = (CommandPanel) parent.getParent();
            }
            if (node != null && node.getValueCombo() != null) {
                Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                int i = node.getValueCombo().getSelectionIndex();
                String result = i < 0 ? null : node.getValueCombo().getItem(i);
                if (result == null) {
                    return;
                }
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends ContainerComponent> clazz = (Class<? extends ContainerComponent>) node
                        .getValueCombo().getData(result);
                    // newInstance needs an accessible no-argument constructor; a failure here or
                    // in the dialog is logged and shown as an error.
                    ContainerComponent sample = clazz.newInstance();
                    if (node.getCommands() != null) {
                        for (String key : node.getCommands().keySet()) {
                            sample.setPropertyValue(key, node.getCommands().get(key));
                        }
                    }
                    TreeObject object = new TreeObject(-1, "", ObjectType.DIAGRAM);
                    VisualComponentPropertiesDialog dialog = new VisualComponentPropertiesDialog(shell, object, sample);
                    dialog.open();
                    if (node.getCommands() != null) {
                        for (String name : sample.getAvailableEvents()) {
                            node.getCommands().put(name, sample.getPropertyValue(name));
                        }
                    }
                } catch (Exception ex) {
                    logger.error("Error while setting options for the node", ex);
                    CustomMessageDialog.showError(shell, Messages.common_lblError,
                            Messages.message_errorsettingoptionsfornode_lblMessage);
                }
            }
        }
    }

    /**
     * Adds a panel for a container. A container without children gets no panel, and null is
     * returned so that addChildren does not recurse into it. The node starts checked when its
     * object is selected or its parent is checked, unless the factory lists its type as excluded.
     */
    private CommandPanel addObjectNode(CommandPanel node, TreeObject o) {
        if (!o.hasChildren()) {
            return null;
        }
        CommandPanel newNode = node.addChild(o);
        newNode.setParent(node);
        setNodeLabel(newNode, o.getName());

        Boolean isSelected = (o.isSelected() || node.getSelectButton().getSelection());
        Set<ObjectType> typesToExclude = DiagramFactory.getInstance().getExcludedTypes();
        if (typesToExclude != null) {
            ObjectType type = ((TreeObject) newNode.getUserData()).getType();
            isSelected = isSelected && !typesToExclude.contains(type);
        }

        setNodeChecked(newNode, isSelected);

        return newNode;
    }

    /**
     * Adds a row for a leaf object. Its combo lists each component class the factory allows for
     * the new node, provided the class has a display name, keyed by that name. The label is the
     * type label, a colon and the object name when the type has a label, for example "Input:Door",
     * and otherwise just the name.
     */
    private CommandPanel addComponentNode(CommandPanel node, TreeObject o) {
        CommandPanel newNode = node.addChild(o);

        Map<String, Object> valuesMap = new HashMap<>();
        for (Class clazz : DiagramFactory.getInstance().getComponentClasses(newNode)) {
            String name = (String) VisualComponentUtil.getInstance().getNamesMap().get(clazz);
            if (name != null) {
                valuesMap.put(name, clazz);
            }
        }

        String text = (String) DiagramFactory.getInstance().getTypeLabels().get(o.getType());
        text = (text == null) ? o.getName() : (text + ":" + o.getName());

        // A leaf inherits only its parent's check state, not its own object's selected flag; an
        // excluded type still starts unchecked.
        Boolean isSelected = node.getSelectButton().getSelection();
        Set<ObjectType> typesToExclude = DiagramFactory.getInstance().getExcludedTypes();
        if (typesToExclude != null) {
            ObjectType type = ((TreeObject) newNode.getUserData()).getType();
            isSelected = isSelected && !typesToExclude.contains(type);
        }

        configureNode(newNode, isSelected, text, valuesMap);
        newNode.loadCommands();

        return newNode;
    }

    /**
     * Walks the node's TreeObject children recursively. Container types get a header panel and are
     * descended into, leaf types get a component row, and objects of any other type are skipped.
     */
    private void addChildren(CommandPanel node) {
        for (TreeObject o : ((TreeObject) node.getUserData()).getChildren()) {

            if (DiagramFactory.getInstance().getContainerTypes().contains(o.getType())) {
                CommandPanel newNode = addObjectNode(node, o);
                if (newNode != null) {
                    addChildren(newNode);
                }
            } else if (DiagramFactory.getInstance().getLeafTypes().contains(o.getType())) {
                addComponentNode(node, o);
            }
        }
    }

    /**
     * Collapses each panel whose object type the factory excludes, across the whole subtree; the
     * panels stay in the tree.
     */
    private void disableExcluded(CommandPanel node) {
        Set<ObjectType> typesToExclude = DiagramFactory.getInstance().getExcludedTypes();
        if (typesToExclude.contains(((TreeObject) node.getUserData()).getType())) {
            node.setExpanded(false);
        }
        for (CommandPanel child : node.getChildPanels()) {
            disableExcluded(child);
        }
    }

    /**
     * Fills the resolution combo with a custom entry at index 0 that carries no Dimension, a
     * default 480 x 640 entry at index 1, and then one entry per factory resolution labelled
     * "width x height name". It then fills the layout combo with the display name of each
     * generator class.
     */
    private void populateGeneratorCombos() {
        if (settingsPanel.getResolutionCombo() != null) {
            Map<String, Dimension> resolutions = DiagramFactory.getInstance().getResolutions();
            Combo combo = settingsPanel.getResolutionCombo();
            String comboLabel = Messages.window_generatorgui_comboLblCustom;
            combo.add(comboLabel);
            combo.setData(comboLabel, null);
            // adding default resolution
            comboLabel = Messages.window_generatorgui_comboLblDefault;
            String resolutionName = String.format("%d x %d %s", 480,
                    640,
                    comboLabel);
            combo.add(resolutionName);
            combo.setData(resolutionName, new Dimension(480,
                    640));

            for (String key : resolutions.keySet()) {
                resolutionName = String.format("%d x %d %s", resolutions.get(key).width, resolutions.get(key).height,
                        key);
                combo.add(resolutionName);
                combo.setData(resolutionName, resolutions.get(key));
            }
            // Index 1 is the default entry. Selecting programmatically fires no SWT event, so
            // onResolutionChanged is called by hand to let the panel react to it.
            combo.select(1);
            Event event = new Event();
            event.type = SWT.Selection;
            settingsPanel.onResolutionChanged(event);
        }
        if (settingsPanel.getLayoutCombo() != null) {
            List<Class> generators = DiagramFactory.getInstance().getGenerators();
            Combo combo = settingsPanel.getLayoutCombo();
            Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            for (Class clazz : generators) {
                try {
                    @SuppressWarnings("unchecked")
                    Generator generator = (Generator) clazz.newInstance();
                    if (generator != null) {
                        String key = generator.getDisplayName();
                        combo.add(key);
                        combo.setData(key, clazz);
                        // Selecting 0 again on every add keeps the first generator selected.
                        combo.select(0);
                    }
                } catch (Exception e) {
                    logger.error("Error while preparing settings for the autogenerator GUI.", e);
                    CustomMessageDialog.showError(shell, Messages.common_lblError,
                            Messages.message_errorgeneratorgui_lblMessage);
                }
            }
        }
    }
}
