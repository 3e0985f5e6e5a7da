/*
 * Builds one node of a tree made of nested composites. Each panel has a check box and a collapse
 * button; once children are added, it also has a label and a body composite holding the child
 * panels. A check box change pushes the state down to all descendants through applySelection, then
 * refreshSelection sets each ancestor from whether any descendant is checked. setExpanded shows or
 * hides the body and lays out every enclosing composite again, while buildHeader adds an optional
 * row whose combo reloads the commands map on selection.
 */
package com.velretec.om.ui.tree;

import com.velretec.Messages;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.FontFactory;
import com.velretec.vb.processors.CommandRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/*
 * The tree node.
 * 
 */
public class CollapsiblePanel extends Composite
{
	/**
	 * The font used for the component
	 */
	private static final Font		monoFont;
	/**
	 * A single bold monospaced font is created once for the class and shared by every panel's
	 * collapse button.
	 */
	static
	{
		monoFont = FontFactory.getFont("Courier New", 8, SWT.BOLD);
	};
	/**
	 * Checkbox button
	 */
	private Button							checkBox			= null;
	/**
	 * Collapse [+] or [-] button
	 */
	private Button							collapseButton		= null;
	/**
	 * Events button
	 */
	private Button							eventsButton		= null;
	/**
	 * Editable text field
	 */
	private Text								valueText			= null;
	/**
	 * Combo box
	 */
	private Combo							combo				= null;
	/**
	 * Label
	 */
	private Label							label				= null;
	/**
	 * Header
	 */
	private Composite						header				= null;
	/**
	 * Content
	 */
	private Composite						body				= null;
	/**
	 * Children collection
	 */
	private final List<CollapsiblePanel>	children			= new ArrayList<CollapsiblePanel>();
	/**
	 * Parent
	 */
	private CollapsiblePanel				parent				= null;
	/**
	 * Node data
	 */
	private Object							nodeData			= null;
	/**
	 * Key => command pairs
	 */
	private final Map<String, Object>		commands			= new HashMap<String, Object>();
	/**
	 * Collapse sign
	 */
	private final String					collapseSign		= "-";
	/**
	 * Expand sign
	 */
	private final String					expandSign			= "+";

	/**
	 * Node renderer.
	 * 
	 * @param composite Composite host
	 * @param style SWT Style
	 */
	protected CollapsiblePanel(final Composite composite, final int style)
	{
		super(composite, style);

		// Three columns: the collapse button, then the check box spanning the other two.
		final GridLayout layout = new GridLayout(3, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		this.setLayout(layout);

		final GridData r2Layout = new GridData(GridData.FILL_HORIZONTAL);
		r2Layout.grabExcessHorizontalSpace = true;
		this.setLayoutData(r2Layout);

		collapseButton = new Button(this, SWT.PUSH);
		collapseButton.setText(collapseSign);
		collapseButton.addMouseListener(new CollapseMouseListener(this));
		collapseButton.setFont(monoFont);
		// The collapse button stays out of the layout until addChild replaces its GridData, so
		// leaves reserve no space for it.
		r2Layout.exclude = true;
		r2Layout.horizontalSpan = 0;
		collapseButton.setLayoutData(r2Layout);

		checkBox = new Button(this, SWT.CHECK);
		checkBox.addSelectionListener(new CheckSelectionListener(this));
		final GridData buttonLayout = new GridData(GridData.FILL_HORIZONTAL);
		buttonLayout.horizontalSpan = 2;
		checkBox.setLayoutData(buttonLayout);
	}

	private void onCheckChanged(final SelectionEvent event)
	{
		// Checking a node opens it so its newly checked descendants are visible; unchecking leaves
		// it as it is.
		if (checkBox.getSelection())
		{
			setExpanded(true);
		}
		setEnabledState(checkBox.getSelection());

		for (final CollapsiblePanel cp : children)
		{
			if (cp.getCheckBox() != null)
			{
				cp.setEnabledState(checkBox.getSelection());
			}
			cp.applySelection(checkBox.getSelection());
		}
		// After the subtree is set, the ancestors are recomputed so each reflects whether anything
		// below it is checked.
		if (parent != null)
		{
			parent.refreshSelection();
		}
	}

	private Boolean hasSelectedDescendant()
	{
		for (final CollapsiblePanel cp : children)
		{
			// The search is depth first and stops at the first checked panel. An unchecked panel
			// that has a checked descendant is itself checked and enabled on the way back.
			if (cp.getCheckBox() != null && cp.getCheckBox().getSelection())
			{
				return true;
			}
			else if (cp.hasSelectedDescendant())
			{
				cp.setEnabledState(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets every descendant, but not this panel, to the given state.
	 */
	public void applySelection(final Boolean selected)
	{
		for (final CollapsiblePanel cp : children)
		{
			if (cp.getCheckBox() != null)
			{
				cp.setEnabledState(selected);
			}
			cp.applySelection(selected);
		}
	}

	protected void loadCommands()
	{
		final Map<String, Object> cmdList = CommandRegistry.getInstance().getCommands(this);
		if (cmdList != null)
		{
			for (final String key : cmdList.keySet())
			{
				Object cmdObject = new OMLCommand("");
				// An entry whose text matches that of an empty command is stored as a new empty
				// command, and any other entry as the registry's own object; every value is cast
				// to OMLCommand. Existing keys are overwritten and other keys are kept, while a
				// null map changes nothing.
				if (((OMLCommand) cmdList.get(key)).toString().equals(new OMLCommand("").toString()))
				{
					cmdObject = new OMLCommand("");
				}
				else
				{
					cmdObject = cmdList.get(key);
				}
				this.getCommands().put(key, cmdObject);
			}
		}
	}

	protected void buildHeader()
	{
		// Six equal columns: the text field spans three, the combo two and the events button one,
		// and the button starts hidden.
		header = new Composite(this, SWT.None);
		final GridLayout layout = new GridLayout(6, true);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;

		header.setLayout(layout);

		final GridData headerLayout = new GridData(GridData.FILL_HORIZONTAL);
		header.setLayoutData(headerLayout);

		valueText = new Text(header, SWT.BORDER | SWT.SINGLE);
		final GridData valueTextLayout = new GridData(GridData.FILL_HORIZONTAL);
		valueTextLayout.horizontalSpan = 3;
		valueText.setLayoutData(valueTextLayout);

		combo = new Combo(header, SWT.READ_ONLY | SWT.DROP_DOWN);
		final GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		combo.setLayoutData(layoutData);
		combo.addListener(SWT.Selection, new ExpandClickListener(this));

		eventsButton = new Button(header, SWT.PUSH);
		eventsButton.setText(Messages.common_lblEvents);
		eventsButton.setVisible(false);

		// Clearing the check box's layout data drops its two-column span.
		this.checkBox.setLayoutData(null);
	}

	private void onCollapseClick(MouseEvent paramMouseEvent)
	{
		// Toggles from the body's current visibility; a panel without children has no body and
		// ignores the click.
		if (body != null)
		{
			this.setExpanded(!body.isVisible());
		}
	}

	protected void setExpanded(final Boolean isExpanded)
	{
		if (body != null)
		{
			// Hidden parts are also excluded from the grid so they take no space. The label is
			// created together with body in addChild, so it is not null here.
			body.setVisible(isExpanded);
			if (body.getLayoutData() instanceof GridData)
			{
				((GridData) body.getLayoutData()).exclude = !isExpanded;
			}
			if (label.getLayoutData() instanceof GridData)
			{
				((GridData) label.getLayoutData()).exclude = !isExpanded;
			}
			if (isExpanded)
			{
				collapseButton.setText(collapseSign);
			}
			else
			{
				collapseButton.setText(expandSign);
			}

			this.layout();
			// Every enclosing composite up to the top is laid out again so the size change
			// propagates.
			Composite c = this.getParent();
			while (c != null)
			{
				c.layout();
				c = c.getParent();
			}
		}
		// Runs only for nodes with a grandparent panel. The parent's SWT parent is the
		// grandparent's body, and that body's parent is the grandparent panel, so the composite
		// packed is the one hosting the grandparent.
		if (isExpanded && parent != null && parent.getParentPanel() != null)
		{
			parent.getParent().getParent().getParent().pack();
		}
	}

	public void setEnabledState(final Boolean enabledState)
	{
		if (checkBox != null && !checkBox.isDisposed())
		{
			checkBox.setSelection(enabledState);
		}

		if (valueText != null && !valueText.isDisposed())
		{
			valueText.setEnabled(enabledState);
		}

		if (combo != null && !combo.isDisposed())
		{
			combo.setEnabled(enabledState);
		}

		if (eventsButton != null && !combo.isDisposed())
		{
			eventsButton.setEnabled(enabledState);
		}
	}

	protected void refreshSelection()
	{
		if (this.checkBox != null)
		{
			// A panel with a check box is checked and enabled only while some descendant is
			// checked; the walk then continues to the root.
			this.setEnabledState(this.hasSelectedDescendant());
		}
		if (this.parent != null)
		{
			this.parent.refreshSelection();
		}
	}

	protected CollapsiblePanel addChild(final Object data)
	{
		// Null data adds nothing and returns null.
		if (data == null)
		{
			return null;
		}
		// The first child creates the label and the indented body and puts the collapse button
		// back into the layout; later children reuse them.
		if (body == null)
		{
			final GridData collapseButtonLayout = new GridData();
			collapseButtonLayout.exclude = false;
			this.collapseButton.setLayoutData(collapseButtonLayout);

			label = new Label(this, SWT.NONE);
			final GridData labelNewLayout = new GridData();
			this.label.setLayoutData(labelNewLayout);

			body = new Composite(this, SWT.None);
			final GridLayout bodyLayout = new GridLayout(1, false);
			bodyLayout.marginRight = 0;
			bodyLayout.marginLeft = 5;
			bodyLayout.marginHeight = 0;
			bodyLayout.verticalSpacing = 2;
			body.setLayout(bodyLayout);

			final GridData bodyNewLayout = new GridData(GridData.FILL_HORIZONTAL);
			this.body.setLayoutData(bodyNewLayout);
		}
		// Children are SWT children of body, while the parent and children fields hold the logical
		// tree links.
		final CollapsiblePanel node = new CollapsiblePanel(body, SWT.None);
		final GridData nodeNewLayout = new GridData(GridData.FILL_HORIZONTAL);
		node.setLayoutData(nodeNewLayout);
		node.setParentPanel(this);

		this.getChildPanels().add(node);
		node.setNodeData(data);
		return node;
	}

	public Button getCheckBox()
	{
		return checkBox;
	}

	public Button getCollapseButton()
	{
		return collapseButton;
	}

	public Text getValueText()
	{
		return valueText;
	}

	public Combo getCombo()
	{
		return combo;
	}

	public Composite getBody()
	{
		return body;
	}

	public CollapsiblePanel getParentPanel()
	{
		return parent;
	}

	public void setParentPanel(final CollapsiblePanel parent)
	{
		this.parent = parent;
	}

	public Object getNodeData()
	{
		return nodeData;
	}

	public Button getEventsButton()
	{
		return eventsButton;
	}

	public void setNodeData(final Object nodeData)
	{
		this.nodeData = nodeData;
	}

	public List<CollapsiblePanel> getChildPanels()
	{
		return children;
	}

	public Map<String, Object> getCommands()
	{
		return commands;
	}

	public Boolean isSelected()
	{
		// A panel without a usable check box counts as unselected.
		if (checkBox == null || checkBox.isDisposed())
		{
			return false;
		}

		return checkBox.getSelection();
	}
}
