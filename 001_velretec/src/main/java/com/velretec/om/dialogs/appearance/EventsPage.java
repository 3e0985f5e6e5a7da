/*
 * Lists the events of the object the dialog is editing and lets the user assign command strings to
 * each event. The object is either a device tree object or, when a diagram component is given,
 * that component's event properties. createContent loads the events and builds an optional header
 * with a link. It then places an EventsTable in a scrolled area. showEvents is the shared path
 * that pushes an event list and a scheme name into the table and the header. The bind methods
 * rebuild the list from the model and prefill commands for a chosen output before showing it.
 * applyChanges, isModified, getValidationErrors and requiresSave all read the table's event map
 * together with the schemeName, schemeRestored and customSchemeEvents fields.
 */
package com.velretec.om.dialogs.appearance;

import com.google.api.client.util.Objects;
import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.dialogs.BaseDialogPage;
import com.velretec.om.dialogs.TabbedPropertiesDialog;
import com.velretec.om.dialogs.appearance.table.EventsTable;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.model.Component;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Strona okna dla przypisywania komend danym zdarzeniom.
 */
public class EventsPage extends BaseDialogPage
{
	/**
	 * When null, the page works on the dialog's tree object cast to IDeviceObject. When set,
	 * events come from this component's properties, and applyChanges keeps only one command per
	 * event.
	 */
	private Component component;

	/**
	 * Komponent do wyświetlenia eventów
	 */
	private EventsTable eventsTable;

	/**
	 * w przypadku modułu wejściowego z uśrednianiem przechowywuje jego schemat
	 */
	private String schemeName;

	/**
	 * Komponent z linkiem dla przenoszenia do okna wyboru zadanego schematu
	 */
	private Composite headerComposite;

	/**
	 * flaga wskazująca czy taka strona jest gotowa
	 */
	private boolean ready = false;

	/**
	 * flaga informująca czy schemat komend dla danego wejścia został przywrócony
	 */
	private boolean schemeRestored = false;

	/**
	 * Eventy dla schematu w przypadku zmiany schematu
	 */
	private List<Event> customSchemeEvents;

	/**
	 * Leaves component null, so loadEvents, isModified and applyChanges take the device-object
	 * path.
	 */
	public EventsPage(TabbedPropertiesDialog dialog)
	{
		super(dialog);
	}

	/**
	 * konstruktor zdarzeń dla komponentów diagramu
	 * @param dialog
	 * @param component
	 */
	public EventsPage(TabbedPropertiesDialog dialog, Component component)
	{
		this(dialog);
		this.component = component;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.velretec.om.dialogs.BaseDialogPage#initTitleAndIcon()
	 */
	@Override protected void initTitleAndIcon()
	{
		super.initTitleAndIcon();
		this.getTitleLabel().setText(Messages.common_lblEvents);
		this.setIcon(ImageLoader.getImage("icons/om/events24.png"));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.velretec.om.dialogs.BaseDialogPage#createContent(org.eclipse.swt.widgets.Composite)
	 */
	@Override public void createContent(Composite parent)
	{
		// On either early return, eventsTable stays null. getEvents2, getValidationErrors,
		// isModified and applyChanges then return empty, false or nothing, and the model is left
		// untouched.
		if (!this.isCompatible())
		{
			// enkapsulacja danych dla bazy komplilowanej z późniejsza wersją projektanta
			this.showMessage(Messages.message_interfacesbaseisnotcompatiblewithproject_lblMessage);
			return;
		}

		List<Event> events = this.loadEvents();
		if (events.isEmpty())
		{
			this.showMessage(Messages.window_interfaceobject_tab_events_hdrNoEventsForObject);
			return;
		}

		// The cast requires that the parent already uses a GridLayout.
		GridLayout gridLayout = (GridLayout) parent.getLayout();
		gridLayout.marginHeight = 1;
		parent.setLayout(gridLayout);

		// The header must exist before setHeaderVisible, which dereferences it. Because ready is
		// still false, hiding it here triggers no relayout.
		this.headerComposite = this.createEditionHeader(parent);
		this.setHeaderVisible(false);

		ISpecificTreeObject specificObject = this.getDialog().getTreeObject().getSpecificObject();

		// Header visibility set here is recomputed by the showEvents call below, which shows the
		// header only when schemeName is not null.
		if (specificObject instanceof Input)
		{
			Input input = (Input) specificObject;
			this.schemeName = input.getSchemeName();

			if (input.isDefinedEventInUse())
			{
				this.setHeaderVisible(true);
			}
		}

		ScrolledComposite scrool = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrool.setLayout(new GridLayout());
		scrool.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrool.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");

		// The table has to exist before showEvents, because showEvents calls
		// eventsTable.setEvents.
		this.eventsTable = new EventsTable(scrool, 0, this);
		this.showEvents(events, this.schemeName);

		scrool.setContent(this.eventsTable);
		scrool.setBackgroundMode(SWT.INHERIT_FORCE);
		scrool.setExpandHorizontal(true);

		// pack gives the table its natural size. If that is taller than the dialog's preferred
		// height, the heightHint caps the scrolled area so its scroll bars take over.
		this.eventsTable.pack();
		if (this.eventsTable.getSize().y > this.getDialog().getPreferredHeight())
		{
			// ograniczenie wysokości do preferowanej wysokości okna
			GridData gd = (GridData) scrool.getLayoutData();
			gd.heightHint = this.getDialog().getPreferredHeight();
			scrool.setLayoutData(gd);
		}

		// Set last, so header toggles made while building skip parent.layout(). Later toggles
		// trigger a relayout.
		this.ready = true;
	}

	/**
	 * Device path: returns the device's own visible Event instances, filtered but not copied.
	 * Component path: builds a new Event for each available event name, except "Source",
	 * "RemoteAddress" and "IP". Each is seeded with the property's original command text when that
	 * text is non-empty, and events rejected by TreeObjectRules.shouldSkipEvent are dropped. Every
	 * call reads the model, not the table.
	 */
	private List<Event> loadEvents()
	{
		if (this.component == null)
		{
			IDeviceObject deviceObject = (IDeviceObject) this.getDialog().getTreeObject().getSpecificObject();
			return deviceObject.getEvents().stream() //
					.filter(e -> e.isVisible()) //
					.collect(Collectors.toList());
		}

		List<Event> events = new LinkedList<>();
		for (String prop : this.component.getAvailableEvents())
		{
			if (prop.equals("Source") || prop.equals("RemoteAddress") || prop.equals("IP"))
			{
				continue;
			}

			Event event = new Event(prop);

			// Every available event property is expected to hold an OMLCommand; any other value
			// type fails this cast.
			OMLCommand oml = (OMLCommand) this.component.getPropertyValue(prop);
			if (!oml.getOryginal().isEmpty())
			{
				event.addCommand(oml.getOryginal());
			}

			if (TreeObjectRules.shouldSkipEvent(event))
			{
				continue;
			}

			events.add(event);
		}
		return events;
	}

	/**
	 * aktualnie wybrane eventy (komendy)
	 */
	public List<Event> getEvents2()
	{
		// Builds a fresh Event for each entry of the table's map. The result is empty for
		// component pages or before the table is built.
		List<Event> events = new LinkedList<>();
		if (this.component == null && this.eventsTable != null)
		{
			for (Entry<String, List<String>> pair : this.eventsTable.getEventsMap().entrySet())
			{
				events.add(new Event(pair.getKey(), pair.getValue()));
			}
		} else
		{
			return events;
		}

		return events;
	}

	/**
	 * Two-column grid. On the left is an empty label that updateSchemeLabel later fills; on the
	 * right is a right-aligned link whose listener receives this page.
	 */
	private Composite createEditionHeader(Composite parent)
	{
		Color gray = ColorConstants.lightGray;

		Composite headerComposite = new Composite(parent, SWT.BORDER);
		headerComposite.setLayout(new GridLayout(2, false));
		headerComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		headerComposite.setBackground(gray);

		String lblGotoScheme = Messages.window_common_lblGoToEditionText;
		WidgetFactory.createLabel(headerComposite, "").setBackground(gray);

		Composite comp = new Composite(headerComposite, SWT.NONE);
		comp.setLayout(WidgetFactory.createGridLayout());
		comp.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, true));

		WidgetFactory.createLink(comp, lblGotoScheme, new EditionLinkListener(this))
				.setBackground(ColorConstants.green);
		return headerComposite;
	}

	/**
	 * Po potwierdzeniu przywraca własne komendy zdarzeń wejścia (bez schematu), w przeciwnym razie pokazuje bieżące
	 * komendy bez schematu.
	 */
	final void restoreSchemeCommands()
	{
		// Set before anything else, so isModified reports true from now on, whichever branch runs.
		this.schemeRestored = true;

		Input input = (Input) this.getDialog().getTreeObject().getSpecificObject();
		boolean show = false;

		// Confirmation is offered only when there is something to restore: pending
		// customSchemeEvents, or an input event with non-empty custom scheme commands.
		if (this.customSchemeEvents != null)
		{
			show = true;
		}
		for (Event event : input.getEvents())
		{
			if (!event.getCustomSchemeCommands().isEmpty())
			{
				show = true;
				break;
			}
		}

		if (show && MessageBox2.confirm(this.getDialog().getShell(),
				Messages.message_restorationscheme_lblTitle,
				Messages.message_restorationscheme_lblMessage))
		{
			List<Event> events = new LinkedList<>();

			// Pending customSchemeEvents take precedence over the custom scheme commands stored on
			// the input's events.
			if (this.customSchemeEvents == null)
			{
				for (Event event : input.getEvents())
				{
					Event copied = new Event(event.getName());
					copied.setCommands(event.getCustomSchemeCommands());
					events.add(copied);
				}
			} else
			{
				for (Event event : this.customSchemeEvents)
				{
					Event copied = new Event(event.getName());
					copied.setCommands(event.getCommands());
					events.add(copied);
				}
			}

			// Passing null clears schemeName and hides the header. applyChanges will then see a
			// scheme change whenever the input had a scheme name.
			this.showEvents(events, null);
			return;
		}

		// Without restoring, the table keeps its current commands, in the input's event order.
		// Input events with no key in the table map are dropped.
		List<Event> events = new LinkedList<>();
		Map<String, List<String>> current = this.eventsTable.getEventsMap();
		for (Event event : input.getEvents())
		{
			if (!current.containsKey(event.getName()))
			{
				continue;
			}
			Event copied = new Event(event.getName());
			// Each restored event gets a copy of the list currently held in the table's map.
			copied.setCommands(new LinkedList<>(current.get(event.getName())));
			events.add(copied);
		}
		this.showEvents(events, null);
	}

	/**
	 * w formacie String.format(lblBase,schemeName,lblGotoScheme);
	 *
	 * @param schemeName
	 *            - nazwa wybranego schematu
	 */
	private void updateSchemeLabel(String schemeName)
	{
		// The text is formatted with the scheme name and the link text, then set on every direct
		// Label child of the header. Only the left label qualifies, because the link sits in a
		// nested composite.
		String lblGotoScheme = Messages.window_common_lblGoToEditionText;

		String text = String
				.format(Messages.window_interfaceobject_tab_events_hdrSelectedConfigurationScheme, schemeName,
						lblGotoScheme);
		for (Control control : this.headerComposite.getChildren())
		{
			if (control instanceof Label)
			{
				((Label) control).setText(text);
			}
		}

	}

	/**
	 * Ustawienie widoczności labela w zależności czy bieżąca konfiguracja modułu zawiera ustawienia schematu
	 */
	private void setHeaderVisible(boolean visible)
	{
		// A GridData with zero width and height hints makes the hidden header take no space,
		// instead of leaving a blank gap.
		if (visible)
		{
			this.headerComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			this.headerComposite.setVisible(true);
		} else
		{
			this.headerComposite.setLayoutData(new GridData(0, 0));
			this.headerComposite.setVisible(false);
		}

		if (this.ready)
		{
			this.headerComposite.getParent().layout();
		}
	}

	/**
	 * ustawia wskazane eventy dla układu
	 */
	public void showEvents(List<Event> events, String schemeName)
	{
		// Always overwrites the stored scheme, so a null argument clears it. The header is shown
		// exactly when a scheme name is given.
		this.schemeName = schemeName;
		if (schemeName != null)
		{
			this.updateSchemeLabel(schemeName);
		}
		this.setHeaderVisible(schemeName != null);
		this.eventsTable.setEvents(events);
	}

	/**
	 * Parses each command currently in the table. A command with no object name contributes its
	 * CLU; otherwise the named object is looked up on that CLU. The contains checks keep each
	 * object once, in first-seen order.
	 */
	private List<ISpecificTreeObject> getReferencedObjects()
	{
		List<ISpecificTreeObject> list = new LinkedList<>();
		for (Event event : this.getEvents2())
		{
			for (String command : event.getCommands())
			{
				OMLCommand oml = new OMLCommand(command);
				CLU clu = oml.getCLU();

				if (oml.getCluObjectName() == null)
				{
					if (clu != null && !list.contains(clu))
					{
						list.add(clu);
					}
				} else
				{
					ISpecificTreeObject o = clu.getCluObjectByName(oml.getCluObjectName());
					if (o != null && !list.contains(o))
					{
						list.add(o);
					}
				}
			}

		}

		return list;
	}

	protected void applyFilter(String filter)
	{
		this.eventsTable.setFilter(filter);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.velretec.om.dialogs.BaseDialogPage#getValidationErrors()
	 */
	@Override public List<String> getValidationErrors()
	{
		// Blank commands are ignored. Each non-blank command failing isLogicalValid adds one
		// message naming its event and the command. An empty result means the page is valid.
		List<String> erros = new LinkedList<>();

		if (this.eventsTable != null)
		{
			for (Entry<String, List<String>> eventCommands : this.eventsTable.getEventsMap().entrySet())
			{
				for (String command : eventCommands.getValue())
				{
					if (StringUtils.isNotBlank(command) && !new OMLCommand(command).isLogicalValid())
					{
						erros.add(String
								.format(Messages.common_lblIncorrectCommandInEvents, eventCommands.getKey(), command));
					}
				}
			}
		}
		return erros;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.velretec.om.dialogs.BaseDialogPage#isModified()
	 */
	@Override public boolean isModified()
	{
		if (this.eventsTable == null)
		{
			return false;
		}

		// A scheme restore counts as a change even if the visible commands look the same.
		if (this.schemeRestored)
		{
			return true;
		}

		for (Entry<String, List<String>> pair : this.eventsTable.getEventsMap().entrySet())
		{
			List<String> previous;
			// Device path: stored commands come from the event of the same name. Component path: a
			// list of zero or one item built from the property's original text.
			if (this.component == null)
			{
				IDeviceObject deviceObject = (IDeviceObject) this.getDialog().getTreeObject().getSpecificObject();
				previous = deviceObject.getEventByName(pair.getKey()).getCommands();
			} else
			{
				String prev = ((OMLCommand) this.component.getPropertyValue(pair.getKey())).getOryginal();
				previous = new LinkedList<>();
				if (!prev.isEmpty())
				{
					previous.add(prev);
				}
			}
			List<String> current = pair.getValue();

			// The comparison ignores order but not counts. [a,b] against [b,a] passes all three
			// checks and is unchanged. [a,a,b] against [a,b,b] passes the size and containsAll
			// checks, but b occurs once versus twice, so it counts as modified.
			if (previous.size() != current.size())
			{
				return true;
			} else if (!previous.containsAll(current))
			{
				return true;
			} else if (current.stream()
					.anyMatch(c -> Collections.frequency(previous, c) != Collections.frequency(current, c)))
			{
				return true;
			}
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.velretec.om.dialogs.BaseDialogPage#applyChanges()
	 */
	@Override public void applyChanges()
	{
		if (this.eventsTable == null)
		{
			return;
		}

		if (this.component == null)
		{
			TreeObject to = this.getDialog().getTreeObject();
			IDeviceObject deviceObject = (IDeviceObject) to.getSpecificObject();

			// na razie mamy uśrednianie na liście dostępnych obiektów
			if (to.getSpecificObject() instanceof Input)
			{
				Input input = (Input) to.getSpecificObject();
				// True when the names differ and at least one is non-null. For example, stored "X"
				// with the page's schemeName null makes the second clause true; both null makes
				// both clauses false.
				if (this.schemeName != null && !this.schemeName.equals(input.getSchemeName()) || //
						(input.getSchemeName() != null && !input.getSchemeName().equals(this.schemeName)))
				{
					// Before the commands are cleared, they are saved as custom scheme commands so
					// restoreSchemeCommands can offer them later. Pending customSchemeEvents
					// replace the saved values, matched by event name.
					if (this.customSchemeEvents == null)
					{
						for (Event event : input.getEvents())
						{
							event.setCustomSchemeCommands(new LinkedList<>(event.getCommands()));
						}
					} else
					{
						for (Event event : this.customSchemeEvents)
						{
							input.getEventByName(event.getName())
									.setCustomSchemeCommands(new LinkedList<>(event.getCommands()));
						}
					}

					// wyczyść obecnie ustawione eventy, (czyli de facto noewm)
					// i po wstaw je do tych co zostały wczyszczone
					for (Event event : input.getEvents())
					{
						event.clearCommands();
					}

				}

				// Runs for every Input, so the page's scheme, possibly null, always replaces the
				// stored one.
				input.setSchemeName(this.schemeName);
			}

			// najpierw wyczyść
			for (Event event : deviceObject.getEvents())
			{
				// Clearing all device events first means any event missing from the table map ends
				// up with no commands. Each map key must name an existing event, or
				// getEventByName's result is dereferenced as null.
				event.clearCommands();
			}

			for (Entry<String, List<String>> eventCommands : this.eventsTable.getEventsMap().entrySet())
			{
				deviceObject.getEventByName(eventCommands.getKey()).setCommands(eventCommands.getValue());
			}

			return;
		}

		// na razie jedna komenda
		for (Entry<String, List<String>> eventCommands : this.eventsTable.getEventsMap().entrySet())
		{
			// Only the first command of each event is stored. An empty list becomes an empty
			// OMLCommand, which loadEvents reads back as an event with no command.
			String command = eventCommands.getValue().isEmpty() ? "" : eventCommands.getValue().get(0);
			this.component.setPropertyValue(eventCommands.getKey(), new OMLCommand(command));
		}

	}

	/**
	 * eventy do inicjalizacji zdarzeń dla obiektów wyjściowych
	 */
	public void bindModuleEvents(ModuleObject out)
	{
		// tu propwaidłowe dostaniesz eventy, wiec nie dodawaj do nich w ciemno
		List<Event> events = this.loadEvents();
		for (Event event : events)
		{
			// Event names are matched case-insensitively. Switch events get a call with zero
			// arguments only when the module's interface lists that method. onslide gets
			// "CLU->module->SetValue($value$)" unless the module type is DOUT. Other events keep
			// the commands loaded from the model, and any unsaved table edits are replaced.
			if ("onswitchon".equals(event.getName().toLowerCase()) && this.hasMethod(out, "SwitchOn"))
			{
				this.addCommandWithDefaultArgs(out, event, "SwitchOn");
			} else if ("onswitchoff".equals(event.getName().toLowerCase()) && this.hasMethod(out, "SwitchOff"))
			{
				this.addCommandWithDefaultArgs(out, event, "SwitchOff");
			} else if ("onslide".equals(event.getName().toLowerCase()) && this.hasMethod(out, "SetValue")
					&& !out.getTypeName().equalsIgnoreCase("DOUT"))
			{
				event.clearCommands();

				event.addCommand(
						out.getClu().getName() + "->" + out.getName() + "->" +
								"SetValue($value$)");
			}

		}

		// Keeps the current scheme name, so the header stays as it is.
		this.showEvents(events, this.schemeName);
	}

	/**
	 * Replaces only onslide commands, with a SetSaturation call on the given module. Unlike
	 * bindModuleEvents, it does no method check.
	 */
	public void bindSaturationEvents(ModuleObject out)
	{
		List<Event> events = this.loadEvents();

		for (Event event : events)
		{
			if ("onslide".equals(event.getName().toLowerCase()))
			{
				event.clearCommands();
				event.addCommand(
						out.getClu().getName() + "->" + out.getName() + "->" +
								"SetSaturation($value$)");
			}
		}

		this.showEvents(events, this.schemeName);
	}

	/**
	 * Same as bindSaturationEvents, but it writes a SetHue call.
	 */
	public void bindHueEvents(ModuleObject out)
	{
		List<Event> events = this.loadEvents();
		for (Event event : events)
		{
			if ("onslide".equals(event.getName().toLowerCase()))
			{
				event.clearCommands();
				event.addCommand(
						out.getClu().getName() + "->" + out.getName() + "->" +
								"SetHue($value$)");
			}
		}

		this.showEvents(events, this.schemeName);
	}

	/**
	 * Metoda dla zdarzeń przesuwania. Tworzy komendy CLU->nazwa=$value$ dla zdarzenia onslide
	 *
	 * @param clu
	 *            - sterownik
	 * @param moduleName
	 *            - nazwa, której przypisywana jest wartość
	 */
	public void bindSlideEvents(CLU clu, String moduleName)
	{
		// Produces an assignment rather than a method call. For CLU "C" and name "v", the command
		// is "C->v=$value$".
		List<Event> events = this.loadEvents();

		for (Event event : events)
		{
			if ("onslide".equals(event.getName().toLowerCase()))
			{
				event.clearCommands();
				event.addCommand(clu.getName() + "->" + moduleName + "=$value$");
			}
		}

		this.showEvents(events, this.schemeName);
	}

	private void addCommandWithDefaultArgs(ModuleObject module, Event event, String methodName)
	{
		event.clearCommands();
		// Called only after hasMethod succeeded, so the signature is not null here. With two
		// parameters, params becomes ",0,0", then "0,0" after dropping the first comma, giving
		// "C->M->SwitchOn(0,0)". With zero parameters the call is "SwitchOn()".
		int count = findMethodSignature(module, methodName).getParameters().size();
		String params = "";
		if (count > 0)
		{
			for (int i = 0; i < count; i++)
			{
				params += ",0";
			}
		}
		// pominięcie pierwszego przecinka
		params = params.isEmpty() ? params : params.substring(1, params.length());

		event.addCommand(
				module.getClu().getName() + "->" + module.getName() + "->" +
						methodName + "(" + params + ")");

	}

	private boolean hasMethod(ModuleObject moduleObject, String name)
	{
		if (findMethodSignature(moduleObject, name) != null)
		{
			return true;
		}

		return false;
	}

	private MethodSignature findMethodSignature(ModuleObject module, String name)
	{
		// Returns the first signature whose name equals the given one, in the order
		// CLUIOMInterface lists them for this module, or null if none matches. Objects.equal also
		// tolerates a null signature name.
		CLUIOMInterface iom = CLUIOMInterface.getInstance();

		for (MethodSignature signature : iom.getMethodSignatures(module))
		{
			if (Objects.equal(signature.getName(), name))
			{
				return signature;
			}
		}
		return null;
	}

	public void setCustomSchemeEvents(List<Event> events)
	{
		// A non-null list makes restoreSchemeCommands and applyChanges use these events instead of
		// the input's stored custom scheme commands.
		this.customSchemeEvents = events;
	}

	public List<Event> getCustomSchemeEvents()
	{
		return this.customSchemeEvents;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.velretec.om.dialogs.BaseDialogPage#setActive(boolean)
	 */
	@Override protected void setActive(boolean active)
	{
		super.setActive(active);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.velretec.om.dialogs.BaseDialogPage#requiresSave()
	 */
	@Override public boolean requiresSave()
	{
		if (super.requiresSave())
		{
			return true;
		}

		// Any selected scheme forces a save, even when nothing else reports a change.
		if (this.schemeName != null)
		{
			return true;
		}

		return false;
	}

	public int getGridSpan()
	{
		// Device-object pages span four grid columns; component pages span one.
		return this.component == null ? 4 : 1;
	}

	public Component getComponent()
	{
		return this.component;
	}

}
