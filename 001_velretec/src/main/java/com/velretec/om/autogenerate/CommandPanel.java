/*
 * Shows one node of a checkable tree: a check button, a toggle button that appears once the panel
 * has children, and optional value editors added by createHeader. addChild creates child panels
 * inside a children area that is built on first use, and links each child back through a logical
 * parent that is separate from SWT's widget parent. A click on the check button flows down through
 * setChildrenSelected to every descendant and up through updateSelection, which checks each
 * ancestor when some descendant is checked. The toggle button collapses or expands the children
 * area and re-lays out every enclosing composite. loadCommands fills the command map from the
 * diagram factory when the value combo changes.
 */
package com.velretec.om.autogenerate;

import com.velretec.Messages;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.FontCache;
import com.velretec.vb.generation.DiagramFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CommandPanel extends Composite {
    /**
     * Bold monospace font shared by every panel's toggle button, fetched once when the class
     * loads.
     */
    private static final Font monoFont;

    private Button selectButton = null;
    private Button toggleButton = null;
    private Button eventsButton = null;
    private Text valueText = null;
    private Combo valueCombo = null;
    private Label label = null;
    private Composite headerComposite = null;
    private Composite childrenComposite = null;

    /**
     * Direct child panels in insertion order; together with parent they form the tree that
     * selection walks down and up.
     */
    private final List<CommandPanel> children = new ArrayList<CommandPanel>();
    private CommandPanel parent = null;

    private Object userData = null;
    /**
     * Filled by loadCommands under the factory's keys; nothing here removes entries, so a reload
     * overwrites matching keys and keeps the rest.
     */
    private final Map<String, Object> commands = new HashMap<String, Object>();

    private final String collapseSymbol = "-";
    private final String expandSymbol = "+";

    static {
        monoFont = FontCache.getFont("Courier New", 8, SWT.BOLD);
    }

    protected CommandPanel(final Composite parentComposite, final int style) {
        super(parentComposite, style);

        // Three columns, so the toggle button and a check button spanning two columns fill the
        // first row.
        final GridLayout layout = new GridLayout(3, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.verticalSpacing = 0;
        setLayout(layout);

        final GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.grabExcessHorizontalSpace = true;
        setLayoutData(data);

        toggleButton = new Button(this, SWT.PUSH);
        toggleButton.setText(collapseSymbol);
        toggleButton.addMouseListener(new CollapseMouseListener(this));
        toggleButton.setFont(monoFont);

        // The toggle button stays out of the layout until addChild gives it fresh layout data, so
        // a panel without children shows only its check button.
        data.exclude = true;
        data.horizontalSpan = 0;
        toggleButton.setLayoutData(data);

        selectButton = new Button(this, SWT.CHECK);
        selectButton.addSelectionListener(new ToggleSelectionAdapter(this));

        final GridData selectButtonData = new GridData(GridData.FILL_HORIZONTAL);
        selectButtonData.horizontalSpan = 2;
        selectButton.setLayoutData(selectButtonData);
    }

    /**
     * Checking a panel expands it, applies the new state to its own widgets and to every
     * descendant, then asks each ancestor to recompute its state from its children. For example,
     * unchecking the only checked leaf under a parent also unchecks that parent, and the change
     * continues upward.
     */
    void onSelectionChanged(final SelectionEvent e) {
        if (this.selectButton.getSelection()) {
            setExpanded(true);
        }

        setSelected(this.selectButton.getSelection());

        for (final CommandPanel aChild : this.children) {
            if (aChild.getSelectButton() != null) {
                aChild.setSelected(this.selectButton.getSelection());
            }
            aChild.setChildrenSelected(this.selectButton.getSelection());
        }

        if (this.parent != null) {
            this.parent.updateSelection();
        }
    }

    /**
     * Depth-first search for a checked descendant that stops at the first hit, so later siblings
     * are not visited. As a side effect it checks any intermediate child found to hold a checked
     * descendant, so a middle level shows as checked when a grandchild is checked.
     */
    private Boolean anyChildSelected() {
        for (final CommandPanel aChild : this.children) {
            if ((aChild.getSelectButton() != null)
                    && aChild.getSelectButton().getSelection()) {
                return true;
            }

            if (aChild.anyChildSelected()) {
                aChild.setSelected(true);
                return true;
            }
        }

        return false;
    }

    /**
     * Pushes the state recursively to every descendant; a child without a check button is skipped
     * itself, but its subtree is still set.
     */
    public void setChildrenSelected(final Boolean selected) {
        for (final CommandPanel aChild : this.children) {
            if (aChild.getSelectButton() != null) {
                aChild.setSelected(selected);
            }

            aChild.setChildrenSelected(selected);
        }
    }

    /**
     * Copies each entry of the factory's map for this panel into commands. An entry whose text
     * equals that of an empty OMLCommand is stored as a new empty command rather than as the
     * factory's object. A null map leaves commands unchanged.
     */
    protected void loadCommands() {
        final Map<String, OMLCommand> commandsMap = DiagramFactory.getInstance().getPanelCommands(this);

        if (commandsMap != null) {
            final Set<String> keySet = commandsMap.keySet();

            for (final String key : keySet) {
                OMLCommand command = new OMLCommand("");

                if (commandsMap.get(key).toString()
                        .equals(new OMLCommand("").toString())) {
                    command = new OMLCommand("");
                }
                else {
                    command = commandsMap.get(key);
                }

                getCommands().put(key, command);
            }
        }
    }

    /**
     * Adds value editors beside the check button in a six-column header of equal-width columns:
     * the text takes three columns, the combo two and the hidden events button one. Until this
     * runs those widgets are null, and setSelected skips them.
     */
    protected void createHeader() {
        this.headerComposite = new Composite(this, SWT.NONE);

        final GridLayout layout = new GridLayout(6, true);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.verticalSpacing = 0;
        this.headerComposite.setLayout(layout);
        final GridData data = new GridData(GridData.FILL_HORIZONTAL);
        this.headerComposite.setLayoutData(data);

        this.valueText = new Text(this.headerComposite, SWT.SINGLE | SWT.BORDER);
        final GridData textLayoutData = new GridData(GridData.FILL_HORIZONTAL);
        textLayoutData.horizontalSpan = 3;
        this.valueText.setLayoutData(textLayoutData);

        this.valueCombo = new Combo(this.headerComposite, SWT.READ_ONLY | SWT.DROP_DOWN);
        final GridData comboLayoutData = new GridData(GridData.FILL_HORIZONTAL);
        comboLayoutData.horizontalSpan = 2;
        this.valueCombo.setLayoutData(comboLayoutData);
        this.valueCombo.addListener(SWT.Selection, new CommandLoadListener(this));

        this.eventsButton = new Button(this.headerComposite, SWT.PUSH);
        this.eventsButton.setText(Messages.common_lblEvents);
        this.eventsButton.setVisible(false);

        // With its layout data cleared, the check button falls back to a default single cell,
        // which leaves room for the header in the same row.
        this.selectButton.setLayoutData(null);
    }

    /**
     * Flips the visibility of the children area. A panel without children has no such area, so the
     * click does nothing.
     */
    void onToggleClicked(final MouseEvent event) {
        if (this.childrenComposite != null) {
            setExpanded(!this.childrenComposite.isVisible());
        }
    }

    /**
     * Shows or hides the children area and its label and also excludes them from the layout, so a
     * collapsed panel takes no space. The symbol switches between - and +. Each ancestor composite
     * is laid out again because the panel's height has changed.
     */
    protected void setExpanded(final Boolean expanded) {
        if (this.childrenComposite != null) {
            this.childrenComposite.setVisible(expanded);
            if (this.childrenComposite.getLayoutData() instanceof GridData) {
                ((GridData) this.childrenComposite.getLayoutData()).exclude = !expanded;
            }
            if (this.label.getLayoutData() instanceof GridData) {
                ((GridData) this.label.getLayoutData()).exclude = !expanded;
            }

            if (expanded) {
                this.toggleButton.setText(this.collapseSymbol);
            }
            else {
                this.toggleButton.setText(this.expandSymbol);
            }
            layout();
            Composite parent = this.getParent();

            while (parent != null) {
                parent.layout();
                parent = parent.getParent();
            }
        }

        // When a panel at depth two or deeper is expanded, the composite three widget levels above
        // its parent panel is packed to its preferred size.
        if (expanded && (this.parent != null)
                && (this.parent.getParentNode() != null)) {
            this.parent.getParent().getParent().getParent().pack();
        }
    }

    /**
     * Checks or unchecks the panel and enables its header editors only while it is checked. Each
     * widget is touched only when it exists, so this also works before createHeader has run.
     */
    public void setSelected(final Boolean selected) {
        if ((this.selectButton != null) && !this.selectButton.isDisposed()) {
            this.selectButton.setSelection(selected);
        }
        if ((this.valueText != null) && !this.valueText.isDisposed()) {
            this.valueText.setEnabled(selected);
        }
        if ((this.valueCombo != null) && !this.valueCombo.isDisposed()) {
            this.valueCombo.setEnabled(selected);
        }
        if ((this.eventsButton != null) && !this.valueCombo.isDisposed()) {
            this.eventsButton.setEnabled(selected);
        }
    }

    /**
     * Recomputes this panel's state from its descendants, then does the same for each ancestor up
     * to the root.
     */
    protected void updateSelection() {
        if (this.selectButton != null) {
            setSelected(anyChildSelected());
        }

        if (this.parent != null) {
            this.parent.updateSelection();
        }
    }

    /**
     * Returns null for a null argument. The first call builds the children area: it brings the
     * toggle button into the layout, adds a label beside it and adds a one-column composite
     * indented by 5 pixels. Each new child panel is appended to children and gets the argument as
     * its user data.
     */
    protected CommandPanel addChild(final Object newChild) {
        if (newChild == null) {
            return null;
        }

        if (this.childrenComposite == null) {
            final GridData toggleButtonLayoutData = new GridData();
            toggleButtonLayoutData.exclude = false;
            this.toggleButton.setLayoutData(toggleButtonLayoutData);

            this.label = new Label(this, SWT.NONE);
            final GridData labelLayoutData = new GridData();
            this.label.setLayoutData(labelLayoutData);

            this.childrenComposite = new Composite(this, SWT.NONE);

            final GridLayout layout = new GridLayout(1, false);
            layout.marginRight = 0;
            layout.marginLeft = 5;
            layout.marginHeight = 0;
            layout.verticalSpacing = 2;

            this.childrenComposite.setLayout(layout);

            final GridData data = new GridData(GridData.FILL_HORIZONTAL);
            this.childrenComposite.setLayoutData(data);
        }

        // Child panels sit inside childrenComposite, so their SWT parent is that composite and not
        // the logical parent set below.
        final CommandPanel childComponent = new CommandPanel(this.childrenComposite, SWT.NONE);

        final GridData childLayoutData = new GridData(GridData.FILL_HORIZONTAL);
        childComponent.setLayoutData(childLayoutData);
        childComponent.setParent(this);

        getChildPanels().add(childComponent);

        childComponent.setUserData(newChild);
        return childComponent;
    }

    public Button getSelectButton() {
        return this.selectButton;
    }

    public Button getToggleButton() {
        return this.toggleButton;
    }

    public Text getValueText() {
        return this.valueText;
    }

    public Combo getValueCombo() {
        return this.valueCombo;
    }

    public Composite getChildrenComposite() {
        return this.childrenComposite;
    }

    /**
     * Returns the logical parent panel, unlike SWT's getParent, which returns the enclosing
     * composite.
     */
    public CommandPanel getParentNode() {
        return this.parent;
    }

    /**
     * For a CommandPanel argument, this overload is chosen over SWT's reparenting setParent. It
     * only stores the link and does not move the widget.
     */
    public void setParent(final CommandPanel parent) {
        this.parent = parent;
    }

    public Object getUserData() {
        return this.userData;
    }

    public Button getEventsButton() {
        return this.eventsButton;
    }

    public void setUserData(final Object userData) {
        this.userData = userData;
    }

    /**
     * Returns the live list, so changes made by a caller alter the tree that this panel walks.
     */
    public List<CommandPanel> getChildPanels() {
        return this.children;
    }

    public Map<String, Object> getCommands() {
        return this.commands;
    }

    /**
     * Returns false when the check button is missing or disposed.
     */
    public Boolean isSelected() {
        if ((this.selectButton != null) && !this.selectButton.isDisposed()) {
            return this.selectButton.getSelection();
        }

        return false;
    }
}
