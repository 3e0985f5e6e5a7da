/*
 * Lets the user pick, for an I/O module, either a named scheme or the user configuration entry
 * held in comboLabel. The objects that the module's event commands refer to are shown as removable
 * rows. Each row is a composite whose data is the related object; relatedComposites keeps the rows
 * in display order, and getRelatedObjects reads the objects back. The add, delete and resize
 * listeners in this package work directly on these package-private fields. applyScheme turns the
 * choice into events and hands them to the dialog, so setDialog and setInterfaceObject must be
 * called before it runs and before the tab is deselected.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.IoModulePropertiesDialog;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.schema.Schema;
import com.velretec.om.schema.SchemaLoader;
import com.velretec.om.schema.SchemeEventUpdater;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class SchemeTab extends AbstractCluEditorTab implements SelectionListener
{
	/**
	 * The tab's tree object must be a ModuleObject, because the constructor casts it.
	 */
	final ModuleObject module;
	Combo schemeCombo;
	/**
	 * Holds the rows currently shown in the relations panel; populateRelations rebuilds it and
	 * DeleteRelationListener removes single rows.
	 */
	final List<Composite> relatedComposites = new LinkedList<Composite>();
	private IoModulePropertiesDialog dialog;
	Button addButton;
	Composite relationsComposite;
	ObjectEventsTab interfaceObject;
	/**
	 * The combo entry that stands for the user configuration rather than a named scheme; it is
	 * compared by text throughout.
	 */
	final String comboLabel = Messages.window_interfaceobject_tab_userconfiguration_comboLblUserConfiguration;
	private static final Logger log = Logger.getLogger(SchemeTab.class);

	public SchemeTab(TreeObjectPropertiesDialog dialog)
	{
		super(dialog);
		module = (ModuleObject)getContext().getTreeObject().getSpecificObject();
	}

	@Override
	protected void createTab()
	{
		super.createTab();
		getTabItem().setText(Messages.window_interfaceobject_tab_userconfiguration_tabName);
		setTabImage(ImageLoader.getImageByPath("icons/om/scheme.png"));
	}

	@Override
	public void createContents(Composite parent)
	{
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, true));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Composite schemeRow = new Composite(container, SWT.NONE);
		Composite relationsArea = new Composite(container, SWT.NONE);

		schemeRow.setLayout(new GridLayout(2, false));
		relationsArea.setLayout(new GridLayout(2, false));
		schemeRow.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		relationsArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		WidgetFactory.createLabel(schemeRow, Messages.window_interfaceobject_tab_userconfiguration_hdrScheme);

		// The combo starts at the module's scheme name. Without one, it starts at the user
		// configuration entry if commands already reference objects, and otherwise it stays blank.
		schemeCombo = WidgetFactory.createCombo(schemeRow, getSchemeNames(), SWT.DEFAULT, null);
		schemeCombo.setText("");
		if(module.getSchemeName() != null)
			schemeCombo.setText(module.getSchemeName());
		else if(!collectRelatedObjects(false).isEmpty())
			schemeCombo.setText(comboLabel);

		// Only Input modules may change their scheme.
		schemeCombo.setEnabled(module instanceof Input);
		schemeCombo.addSelectionListener(this);

		createRelationsPanel(relationsArea);

		Composite buttonArea = new Composite(parent, SWT.NONE);
		buttonArea.setLayout(new GridLayout());
		buttonArea.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));
		// The add button must exist before populateRelations packs the panel, because that can
		// fire RelationsResizeListener, which reads addButton.
		addButton = WidgetFactory.createPlainButton(buttonArea, Messages.common_btnLblAdd, new AddRelationListener(this));

		// Delete buttons are shown only when the module has no scheme name.
		populateRelations(collectRelatedObjects(false), module.getSchemeName() == null);

		// The button is disabled after populating so that its initial state does not depend on
		// what the resize listener set.
		addButton.setEnabled(false);
		Image image = ImageLoader.getImageByPath("icons/om/add16.png");
		addButton.setImage(image);
	}

	private void createRelationsPanel(Composite parent)
	{
		Composite titleArea = new Composite(parent, SWT.NONE);
		titleArea.setLayout(WidgetFactory.createZeroMarginGridLayout());
		titleArea.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		WidgetFactory.createLabel(titleArea, Messages.window_interfaceobject_tab_userconfiguration_hdrRelationships);

		// relationsComposite is the scrolled content, and populateRelations adds the rows to it
		// later.
		ScrolledComposite scrolled = new ScrolledComposite(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		scrolled.setLayout(new GridLayout());
		scrolled.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		relationsComposite = new Composite(scrolled, SWT.NONE);
		relationsComposite.setLayout(WidgetFactory.createZeroMarginGridLayout());

		scrolled.setContent(relationsComposite);
		scrolled.setBackgroundMode(SWT.INHERIT_FORCE);
		relationsComposite.pack();

		final Point size = relationsComposite.getSize();

		// If the packed content is taller than 100 pixels, the scrolled area is held at a height
		// hint of 100.
		if (size.y > 100)
		{
			((GridData)scrolled.getLayoutData()).heightHint = 100;
		}

		// The listener is added after the initial pack, so it only sees later resizes.
		relationsComposite.addControlListener(new RelationsResizeListener(this));
	}

	/**
	 * This method acts as SelectionListener for schemeCombo. It handles clicks by electing to show either currently
	 * associated objects or empty list, depending which one is activated.
	 *
	 */
	public void widgetSelected(SelectionEvent e)
	{
		Combo source = ((Combo)e.getSource());
		if(source.getText().equals(comboLabel))	//we need to check if already has scheme name
		{
			// With a scheme name stored, the list shows objects referenced by the custom scheme
			// commands, with delete buttons hidden. Without one, it shows objects from the current
			// commands, with delete buttons shown.
			if(module.getSchemeName() == null)
				populateRelations(collectRelatedObjects(false), true);
			else
				populateRelations(collectRelatedObjects(true), false);
			// Selecting the user configuration entry disables adding.
			addButton.setEnabled(false);
		}
		else
		{
			if(source.getText().isEmpty())
			{
				addButton.setEnabled(false);
			}
			else
			{
				addButton.setEnabled(true);
				// Choosing a named scheme clears the list, so relations are picked afresh for that
				// scheme.
				populateRelations(new LinkedList<ISpecificTreeObject>(), false);
			}
		}
	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	/**
	 * Generate events with list of commands and pass it to dialog.
	 *
	 */
	final void applyScheme()
	{
		boolean containsCommands = false;
		// If any current event already has commands, the user must confirm before continuing.
		for(Event e: interfaceObject.collectCurrentEvents())
		{
			if(!e.getCommands().isEmpty())
			{
				containsCommands = true;
				break;
			}

		}

		if(containsCommands)
		{
			boolean answer = MessageBox2.askYesNo(getContext().getShell(), Messages.common_lblQuestion, 
					Messages.message_applicationscheme_lblPreviousSchemaWillBeRemoved);
			// Declining also clears the relations that AddRelationListener just placed in the
			// list, and no events are sent to the dialog.
			if(!answer)
			{
				populateRelations(new LinkedList<ISpecificTreeObject>(), false);
				return;
			}
		}

		if(!schemeCombo.getText().equals(comboLabel))
		{
			// For a named scheme, the updater builds events from the schema, the current events
			// and the related objects in row order.
			Schema schema = SchemaLoader.findSchema(schemeCombo.getText());
			
			SchemeEventUpdater updater = new SchemeEventUpdater(module, interfaceObject.collectCurrentEvents(), schema,
					getRelatedObjects());

			// When any current event has commands, the current events are saved as custom events
			// before the scheme events are built. The user configuration branch reads those saved
			// events later.
			for(Event e: interfaceObject.collectCurrentEvents())
			{
				if(!e.getCommands().isEmpty())
				{
					interfaceObject.setCustomEvents(interfaceObject.collectCurrentEvents());
					break;
				}
			}
				
			List<Event> list = updater.buildEvents();
			// The scheme name is passed along with the events, while the user configuration branch
			// passes null instead.
			dialog.showEvents(list, schemeCombo.getText());
		}
		else
		{
			List<Event> list = new LinkedList<Event>();
			List<Event> userEvents = interfaceObject.getCustomEvents();
			// With no saved custom events, each module event is cloned and its commands are
			// replaced by a new list of its custom scheme commands. Otherwise each saved event is
			// rebuilt from its name and commands only.
			if(userEvents == null)
			{
				Event e1;
				for(Event e: module.getEvents())
				{
					e1 = e.clone();
					e1.setCommands(new LinkedList<String>(e1.getCustomSchemeCommands()));
					list.add(e1);
				}
			}
			else
			{
				for(Event e: userEvents)
				{
					Event e1 = new Event(e.getName());
					e1.setCommands(e.getCommands());
					list.add(e1);
				}
			}

			dialog.showEvents(list, null);
		}
	}

	/**
	 * Returns the row objects in display order; they are non-null because populateRelations skips
	 * nulls.
	 */
	final List<ISpecificTreeObject> getRelatedObjects()
	{
		List<ISpecificTreeObject> result = new LinkedList<ISpecificTreeObject>();
		for(Composite c: relatedComposites)
		{
			result.add((ISpecificTreeObject)c.getData());
		}

		return result;
	}

	/**
	 * Collect entries for the Scheme combo: the user configuration entry when related objects exist, followed by
	 * the names of all schemes found for this module.
	 *
	 */
	private Object[] getSchemeNames()
	{
		// For example, no related objects and schemes A and B give "", A, B; with related objects,
		// the first entry is comboLabel instead.
		List<String> result = new LinkedList<String>();

		List<ISpecificTreeObject> relatedObjects = collectRelatedObjects(false);
		if(!relatedObjects.isEmpty())
			result.add(comboLabel);
		if(result.isEmpty())
			result.add("");
		for(Schema scheme : SchemaLoader.findSchemasForModule(module))
		{
			result.add(scheme.getName());
		}

		return result.toArray();
	}

	/**
	 * Iterate through given list of ISpecificTreeObjects and fill panel with them.
	 *
	 */
	protected void populateRelations(List<? extends ISpecificTreeObject> relatedObjects, boolean isVisible)
	{
		// Before createContents has run, relationsComposite is still null and this method does
		// nothing.
		if(relationsComposite == null)
			return;

		//first, dispose any already added composites
		for(Composite c: relatedComposites)
		{
			// Disposing a row also disposes its label and its delete button.
			c.dispose();
		}
		relatedComposites.clear();

		//then, populate panel with new objects
		Composite relationComposite;

		for(ISpecificTreeObject object : relatedObjects)
		{
			if(object == null)
			{
				log.debug("Appeared null when creating related objects for schemes.");
				continue;
			}

			relationComposite = new Composite(relationsComposite, SWT.NONE);
			relationComposite.setLayout(WidgetFactory.createCompactGridLayout(2, false));
			relationComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
			// The object stored as the row's data is what getRelatedObjects and
			// DeleteRelationListener read back.
			relationComposite.setData(object);
			WidgetFactory.createLabel(relationComposite, object.getAccessPath() + " ");
			Composite buttonComposite = new Composite(relationComposite, SWT.NONE);
			buttonComposite.setLayout(WidgetFactory.createZeroMarginGridLayout());
			buttonComposite.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));
			// Each delete button is bound to its own row.
			final ImageButton removeRelationship = new ImageButton(buttonComposite, "icons/om/delete16.png", new DeleteRelationListener(this, relationComposite));
			GridData data = new GridData(SWT.FILL, SWT.DEFAULT, true, false);
			data.heightHint = 16;
			removeRelationship.setLayoutData(data);
			// isVisible decides whether rows can be removed, and read-only mode also disables the
			// button.
			removeRelationship.setVisible(isVisible);
			if (isReadOnly())
				removeRelationship.setEnabled(false);

			relatedComposites.add(relationComposite);
		}
		// Repacking lets the scrolled area, and the resize listener, react to the new row count.
		relationsComposite.pack();
		relationsComposite.layout(true);
	}

	/**
	 * Iterate though user defined events and find all CLU targets that might be related to each event.
	 * 
	 * @return related objects to all commands defined in provided events list
	 */
	private List<ISpecificTreeObject> collectRelatedObjects(boolean forModel)
	{
		List<ISpecificTreeObject> result = new LinkedList<ISpecificTreeObject>();

		List<Event> currentEvents = null;
		// Events still being edited in the events tab (set and not yet built) take precedence over
		// the module's stored events; in that case forModel has no effect.
		if(interfaceObject != null && !interfaceObject.isBuilt())
			currentEvents = interfaceObject.collectCurrentEvents();

		if(currentEvents == null)
		{
			ISpecificTreeObject targetObject;
			CLU cluObject;
			for(Event e: module.getEvents())
			{
				// forModel selects the custom scheme commands instead of the regular ones.
				List<String> commandList = forModel ? e.getCustomSchemeCommands() : e.getCommands();
				for(String command: commandList)
				{
					OMLCommand omlCommand = new OMLCommand(command);
					cluObject = omlCommand.getCLU();
					// A command without an object name relates to the CLU itself; a command with
					// one relates to the named object inside that CLU. Unresolved CLUs or objects
					// are skipped, and duplicates are kept once, in first-seen order.
					if(omlCommand.getCluObjectName() == null)
					{
						if(cluObject != null && !result.contains(cluObject))
							result.add(cluObject);
					}
					else if(cluObject != null)
					{
						targetObject = cluObject.getCluObjectByName(omlCommand.getCluObjectName());
						if(targetObject != null && !result.contains(targetObject))
						{
							result.add(targetObject);
						}
					}
				}
			}
		}
		else
		{
			ISpecificTreeObject targetObject;
			CLU cluObject;
			for(Event e: currentEvents)
			{
				List<String> commandList = e.getCommands();
				for(String command: commandList)
				{
					OMLCommand omlCommand = new OMLCommand(command);
					cluObject = omlCommand.getCLU();
					// Resolves these commands the same way as above, but over the current events.
					if(omlCommand.getCluObjectName() == null)
					{
						if(cluObject != null && !result.contains(cluObject))
							result.add(cluObject);
					}
					else if(cluObject != null)
					{
						targetObject = cluObject.getCluObjectByName(omlCommand.getCluObjectName());
						if(targetObject != null && !result.contains(targetObject))
						{
							result.add(targetObject);
						}
					}
				}
			}
		}

		return result;
	}

	@Override
	public List<String> getItemNames()
	{
		return new LinkedList<String>();
	}

	@Override
	public boolean isValid()
	{
		return false;
	}

	@Override
	public void refresh()
	{
	}

	public void setDialog(IoModulePropertiesDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * If we overview already built events, this ensures the combo is set to 'User configuration'
	 */
	protected void resetSchemeCombo()
	{
		boolean schemeContainsProvidedName = false;
		for(String item: schemeCombo.getItems())
		{
			if(item.equals(comboLabel))
			{
				schemeContainsProvidedName = true;
				break;
			}
		}

		// The entry is added only when missing, so repeated calls do not duplicate it.
		if(!schemeContainsProvidedName)
		{
			schemeCombo.add(comboLabel);
		}
		schemeCombo.setText(comboLabel);
	}

	@Override
	protected void onSelectionChanged(boolean isSelected)
	{
		super.onSelectionChanged(isSelected);
		// The combo ends on the user configuration entry, and interfaceObject must already be set
		// here.
		if(!isSelected && !interfaceObject.isBuilt())
		{//Tab was just deselected and events were not built
			schemeCombo.setText("");
			schemeCombo.setText(comboLabel);
		}
	}

	public void setInterfaceObject(ObjectEventsTab interfaceObject)
	{
		this.interfaceObject = interfaceObject;
	}
}
