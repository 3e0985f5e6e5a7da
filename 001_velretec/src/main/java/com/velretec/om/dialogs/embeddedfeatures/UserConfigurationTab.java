/*
 * Editor tab that links a module object to a scheme and lists the objects its event commands
 * relate to. The combo offers a placeholder entry when existing commands reference objects, plus
 * the scheme names from SchemeRegistry for this module. The relations panel shows one row per
 * related object, each with a delete button. The owner supplies the event holder and the save
 * callback through the two setters. The package's listeners read and change schemeCombo,
 * relationComposites, eventHolder and addButton directly. saveScheme asks for confirmation when
 * events already carry commands and passes the resulting events to the callback.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.IoDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.scheme.EventSchemeSync;
import com.velretec.om.scheme.SchemeDescriptor;
import com.velretec.om.scheme.SchemeRegistry;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class UserConfigurationTab extends EditorTab implements SelectionListener {
    /**
     * Combo entry that, when saved, keeps the events' own commands and passes a null scheme name.
     * It is compared by equality here and in the listeners.
     */
    final String noSchemeText = Messages.window_interfaceobject_tab_userconfiguration_comboLblUserConfiguration;
    final ModuleObject module;
    /**
     * Rows now shown, each carrying its object as data. getRelatedObjects reads them in display
     * order, and RemoveRelationListener removes rows from this list.
     */
    final List<Composite> relationComposites = new LinkedList<>();
    Combo schemeCombo;
    Composite relationsComposite;
    CommonPanel eventHolder;
    Button addButton;
    private IoDialog callback;
    private static final Logger logger = Logger.getLogger(UserConfigurationTab.class);

    public UserConfigurationTab(DialogContext context) {
        super(context);
        module = (ModuleObject) getContext().getTreeObject().getSpecificObject();
    }

    @Override
    protected void createTab() {
        super.createTab();
        getTabItem().setText(Messages.window_interfaceobject_tab_userconfiguration_tabName);
        setTabImage(ImageLoader.load("icons/om/scheme.png"));
    }

    @Override
    public void createContents(Composite parent) {
        Composite contentComposite = new Composite(parent, SWT.NONE);
        contentComposite.setLayout(new GridLayout(2, true));
        contentComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        Composite wizardComposite = new Composite(contentComposite, SWT.NONE);
        Composite relationsComposite = new Composite(contentComposite, SWT.NONE);
        wizardComposite.setLayout(new GridLayout(2, false));
        relationsComposite.setLayout(new GridLayout(2, false));
        wizardComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        relationsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        WidgetFactory.createLabel(wizardComposite, Messages.window_interfaceobject_tab_userconfiguration_hdrScheme);
        schemeCombo = WidgetFactory.createCombo(wizardComposite, getSchemeItems(), -1, null);
        schemeCombo.setText("");
        // Initial text is the module's saved scheme; otherwise the placeholder when commands
        // already reference objects; otherwise empty.
        if (module.getSchemeName() != null) {
            schemeCombo.setText(module.getSchemeName());
        } else {
            if (!(collectSchemeObjects(false).isEmpty())) {
                schemeCombo.setText(noSchemeText);
            }
        }
        // Only Input modules can change scheme; for any other module object the combo is disabled.
        schemeCombo.setEnabled(module instanceof Input);
        schemeCombo.addSelectionListener(this);
        createRelationsArea(relationsComposite);
        // The add button is placed in parent, below the two-column content rather than inside it.
        Composite addButtonHolder = new Composite(parent, SWT.NONE);
        addButtonHolder.setLayout(new GridLayout());
        addButtonHolder.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));
        addButton = WidgetFactory.createFlatButton(addButtonHolder,
                Messages.common_btnLblAdd,
                new AddSchemeListener(this));
        // Lists the objects referenced by the current commands. Delete buttons are visible only
        // when the module has no scheme name.
        showRelatedObjects(collectSchemeObjects(false), module.getSchemeName() == null);
        // Set after showRelatedObjects, whose pack can fire AddButtonStateListener, so the button
        // always starts disabled.
        addButton.setEnabled(false);
        Image img = ImageLoader.load("icons/om/add16.png");
        addButton.setImage(img);
    }

    /**
     * Assigns the field relationsComposite. The same-named local in createContents is the
     * right-hand cell passed in here as compositeRight.
     */
    private void createRelationsArea(Composite compositeRight) {
        Composite leftHeaderComposite = new Composite(compositeRight, SWT.NONE);
        leftHeaderComposite.setLayout(WidgetFactory.createZeroMarginLayout());
        leftHeaderComposite.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
        WidgetFactory.createLabel(leftHeaderComposite, Messages.window_interfaceobject_tab_userconfiguration_hdrRelationships);
        ScrolledComposite leftComposite = new ScrolledComposite(compositeRight, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        leftComposite.setLayout(new GridLayout());
        leftComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        relationsComposite = new Composite(leftComposite, SWT.NONE);
        relationsComposite.setLayout(WidgetFactory.createZeroMarginLayout());
        leftComposite.setContent(relationsComposite);
        leftComposite.setBackgroundMode(SWT.INHERIT_FORCE);
        // The panel has no children yet, so this height check sees only its empty packed size.
        relationsComposite.pack();
        if (relationsComposite.getSize().y > 100) {
            GridData data = ((GridData) leftComposite.getLayoutData());
            data.heightHint = 100;
        }
        // Resizes of the inner panel, such as those caused by showRelatedObjects, re-evaluate the
        // add button.
        relationsComposite.addControlListener(new AddButtonStateListener(this));
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Combo source = (Combo) e.getSource();
        // With the placeholder, the list shows objects from the current commands, and delete
        // buttons appear only when the module has no scheme. A module that has a scheme uses its
        // custom-scheme commands instead. In both cases add stays disabled.
        if (source.getText().equals(noSchemeText)) {
            if (module.getSchemeName() == null) {
                showRelatedObjects(collectSchemeObjects(false), true);
            } else {
                showRelatedObjects(collectSchemeObjects(true), false);
            }
            addButton.setEnabled(false);
        } else {
            if (source.getText().isEmpty()) {
                addButton.setEnabled(false);
            } else {
                addButton.setEnabled(true);
                // Picking a scheme empties the list, so the chooser opened by AddSchemeListener
                // starts with no related objects.
                showRelatedObjects(new LinkedList<ISpecificTreeObject>(), false);
            }
        }
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {

    }

    final void saveScheme() {
        // True when the holder has no events or every event has an empty command list; only then
        // is no question asked.
        boolean hasNoCommands = true;
        for (Event event : eventHolder.getEvents()) {
            if (!event.getCommands().isEmpty()) {
                hasNoCommands = false;
                break;
            }
        }
        boolean dialogConfirmed = false;
        if (hasNoCommands) {
            dialogConfirmed =  true;
        } else {
            boolean answer = CustomMessageDialog.askYesNo(getContext().getShell(), Messages.common_lblQuestion,
                    Messages.message_applicationscheme_lblPreviousSchemaWillBeRemoved);
            if (answer) {
                dialogConfirmed = true;
            }
        }
        if (dialogConfirmed) {
            List<Event> eventList;
            if (!schemeCombo.getText().equals(noSchemeText)) {
                // For a real scheme, EventSchemeSync combines the module, the current events, the
                // scheme found by name and the objects now listed. Its copyEvents result is saved
                // under the combo text.
                SchemeDescriptor scheme = SchemeRegistry.findSchema(schemeCombo.getText());
                EventSchemeSync sync = new EventSchemeSync(module, eventHolder.getEvents(), scheme, this
                        .getRelatedObjects());
                for (Event event : eventHolder.getEvents()) {
                    if (!event.getCommands().isEmpty()) {
                        eventHolder.setEvents(eventHolder.getEvents());
                        break;
                    }
                }
                eventList = sync.copyEvents();
                callback.save(eventList, schemeCombo.getText());
            } else {
                // For the placeholder: with no custom events, each module event is cloned and
                // given a copy of its custom-scheme commands; otherwise new events carry the name
                // and commands of each custom event.
                eventList = new LinkedList<Event>();
                List<Event> customEvents = eventHolder.getCustomEvents();
                if (customEvents == null) {
                    for (Event event : module.getEvents()) {
                        Event notChangedEvent = event.clone();
                        notChangedEvent.setCommands(new LinkedList<>(
                                notChangedEvent.getCustomSchemeCommands()));
                        eventList.add(notChangedEvent);
                    }
                } else {
                    for (Event event : customEvents) {
                        Event newEvent = new Event(event.getName());
                        newEvent.setCommands(event.getCommands());
                        eventList.add(newEvent);
                    }
                }
                callback.save(eventList, null);
            }
        } else {
            // A declined prompt only clears the relation rows. Nothing is saved.
            showRelatedObjects(new LinkedList<ISpecificTreeObject>(), false);
        }
    }

    /**
     * Returns a new list in row order, so changing it does not affect the rows.
     */
    final List<ISpecificTreeObject> getRelatedObjects() {
        List<ISpecificTreeObject> relatedObjects = new LinkedList<ISpecificTreeObject>();
        for (Composite container : relationComposites) {
            ISpecificTreeObject specObj = (ISpecificTreeObject) container.getData();
            relatedObjects.add(specObj);
        }
        return relatedObjects;
    }

    private Object[] getSchemeItems() {
        List<String> items = new LinkedList<String>();
        // Index 0 is always the placeholder or an empty string, never a scheme. For example, two
        // schemes and no referenced objects give ["", first, second].
        if (!(collectSchemeObjects(false).isEmpty())) {
            items.add(noSchemeText);
        }
        if (items.isEmpty()) {
            items.add("");
        }
        for (SchemeDescriptor schemaDesc : SchemeRegistry.schemasFor(module)) {
            items.add(schemaDesc.getName());
        }
        return items.toArray();
    }

    /**
     * Does nothing before createRelationsArea has run. Otherwise it disposes every old row and
     * builds one row per non-null object. btnVisible sets whether delete buttons show, and
     * read-only mode disables them.
     */
    protected void showRelatedObjects(final List<? extends ISpecificTreeObject> relatedObjects, boolean btnVisible) {
        if (relationsComposite == null) {
            return;
        }
        for (Composite container : relationComposites) {
            container.dispose();
        }
        relationComposites.clear();
        for (ISpecificTreeObject specObject : relatedObjects) {
            // Null entries are logged and skipped, so the row count can be lower than the list
            // size.
            if (specObject == null) {
                logger.debug("Appeared null when creating related objects for schemes.");
                continue;
            }
            Composite container = new Composite(relationsComposite, SWT.NONE);
            container.setLayout(WidgetFactory.createZeroSpacingLayout(2, false));
            container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            container.setData(specObject);
            WidgetFactory.createLabel(container, specObject.getAccessPath() + " ");
            Composite deleteButtonHolder = new Composite(container, SWT.NONE);
            deleteButtonHolder.setLayout(WidgetFactory.createZeroMarginLayout());
            deleteButtonHolder.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));
            ImageButton deleteButton = new ImageButton(deleteButtonHolder,
            		"icons/om/delete16.png",
                    new RemoveRelationListener(this, container));
            GridData gridData = new GridData(SWT.FILL, SWT.DEFAULT, true, false);
            gridData.heightHint = 16;
            deleteButton.setLayoutData(gridData);
            deleteButton.setVisible(btnVisible);
            if (isReadOnly()) {
            	deleteButton.setEnabled(false);
            }
            relationComposites.add(container);
        }
        // pack then layout makes the panel size follow the rows; the pack may also fire
        // AddButtonStateListener.
        relationsComposite.pack();
        relationsComposite.layout(true);
    }

    /**
     * Uses the holder's events when a holder is set and not in its default state; otherwise it
     * uses the module's events, and only there does forceCustomCommands select custom-scheme
     * commands. A command with no object name adds its CLU, and one with a name adds that object
     * inside the CLU. Unresolved targets are skipped, and contains() drops repeats while keeping
     * first-seen order, so two commands on the same CLU add it once.
     */
    private List<ISpecificTreeObject> collectSchemeObjects(boolean forceCustomCommands) {
        List<ISpecificTreeObject> clus = new LinkedList<>();
        List<Event> events = null;
        if (eventHolder != null && !eventHolder.isDefault()) {
            events = eventHolder.getEvents();
        }
        List<String> commands;
        if (events == null) {
            for (Event event : module.getEvents()) {
                commands = (forceCustomCommands) ? event.getCustomSchemeCommands() : event.getCommands();
                for (String commandString : commands) {
                    OMLCommand command = new OMLCommand(commandString);
                    CLU clu = command.getCLU();
                    if (command.getCluObjectName() == null) {
                        if (clu != null && !clus.contains(clu)) {
                            clus.add(clu);
                        }
                    } else {
                        ISpecificTreeObject iobject = (clu == null) ? null
                                : clu.getCluObjectByName(command.getCluObjectName());
                        if (iobject != null && !clus.contains(iobject)) {
                            clus.add(iobject);
                        }
                    }
                }
            }
        } else {
            for (Event event : events) {
                commands = event.getCommands();
                for (String commandString : commands) {
                    OMLCommand command = new OMLCommand(commandString);
                    CLU clu = command.getCLU();
                    if (command.getCluObjectName() == null) {
                        if (clu != null && !clus.contains(clu)) {
                            clus.add(clu);
                        }
                    } else {
                        ISpecificTreeObject iobject = (clu == null) ? null
                                : clu.getCluObjectByName(command.getCluObjectName());
                        if (iobject != null && !clus.contains(iobject)) {
                            clus.add(iobject);
                        }
                    }
                }
            }
        }
        return clus;
    }

    @Override
    public List<String> getItemNames() {
        return new LinkedList<>();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void apply() {
        // do nothing
    }

    /**
     * Adds the placeholder only if it is missing, so repeated calls never duplicate it, and then
     * shows it.
     */
    protected void ensureNoSchemeEntry() {
        boolean found = false;
        for (String entry : schemeCombo.getItems()) {
            if (entry.equals(noSchemeText)) {
                found = true;
                break;
            }
        }
        if (!found) {
            schemeCombo.add(noSchemeText);
        }
        schemeCombo.setText(noSchemeText);
    }

    @Override
    protected void onActivated(boolean activated) {
        // Requires setEventHolder to have been called. On leaving the tab with a non-default
        // holder, the combo is set to the placeholder. setText does not fire widgetSelected, so
        // the list is not rebuilt here.
        super.onActivated(activated);
        if (!activated) {
            if (!eventHolder.isDefault()) {
                schemeCombo.setText("");
                schemeCombo.setText(noSchemeText);
            }
        }
    }

    /**
     * Must be set before saveScheme runs, because both save paths call it.
     */
    public void setCallback(IoDialog callback) {
        this.callback = callback;
    }

    public void setEventHolder(CommonPanel eventHolder) {
        this.eventHolder = eventHolder;
    }
}
