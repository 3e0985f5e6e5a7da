/*
 * Builds the events tab of the object properties dialog and shows each event's command list in an
 * EventsPanel. The events come either from the tree object's device events or, when a Component is
 * given, from that component's event properties. createContents must run first: refresh, isValid,
 * getItemNames and collectCurrentEvents return early while the table is null, but the other
 * methods use it directly. showEvents refills the panel and records a scheme name, and a non-null
 * name both shows the edition bar and makes the tab read-only. refresh writes the panel's commands
 * back into the model. The apply methods fill selected events with generated module or CLU
 * commands.
 */
package com.velretec.om.dialogs.tabs;

import com.google.api.client.util.Objects;
import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.methodcall.EventsPanel;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.ConfigChecker;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.model.Component;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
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

public class ObjectEventsTab extends AbstractCluEditorTab {

  /**
   * Set only by the two-argument constructor; null means the tab edits the tree object's device
   * events, otherwise the component's event properties.
   */
  private Component component;
  private EventsPanel eventTable;
  /**
   * Name of the configuration scheme shown in the edition bar; while non-null, isReadOnly returns
   * true.
   */
  private String schemeName;
  private Composite eventsPanel;
  /**
   * Set at the end of createContents; until then setSchemeVisible skips re-laying out the parent.
   */
  private boolean built = false;
  /**
   * Set by restoreScheme; afterwards isValid returns true without comparing any commands.
   */
  private boolean restored = false;
  /**
   * Events given through setCustomEvents; when non-null, restoreScheme and refresh use their
   * commands instead of the Input's own events.
   */
  private List<Event> customEvents;

  public ObjectEventsTab(TreeObjectPropertiesDialog dialog) {
    super(dialog);
  }

  public ObjectEventsTab(TreeObjectPropertiesDialog dialog, Component component) {
    this(dialog);
    this.component = component;
  }

  @Override
  protected void createTab() {
    super.createTab();
    getTabItem().setText(Messages.common_lblEvents);
    setTabImage(ImageLoader.getImageByPath("icons/om/events24.png"));
  }

  @Override
  public void createContents(Composite parent) {
    // In this branch only a message group is built and eventTable stays null, so the null-guarded
    // methods return early.
    if (!hasUnknownInterface()) {
      createGroup(Messages.message_interfacesbaseisnotcompatiblewithproject_lblMessage);
      return;
    }

    List<Event> events = collectEvents();
    // With no visible events the tab shows a notice instead of a table.
    if (events.isEmpty()) {
      createGroup(Messages.window_interfaceobject_tab_events_hdrNoEventsForObject);
      return;
    }

    // The parent must already use a GridLayout, or this cast throws ClassCastException.
    GridLayout grid = (GridLayout) parent.getLayout();
    grid.marginHeight = 1;
    parent.setLayout(grid);
    eventsPanel = createEditionBar(parent);
    // The bar starts hidden; the final showEvents call recomputes its visibility from schemeName.
    setSchemeVisible(false);
    TreeObject treeObject = getContext().getTreeObject();
    ISpecificTreeObject specifiedObject = treeObject.getSpecificObject();
    if (specifiedObject instanceof Input) {
      Input input = (Input) specifiedObject;
      schemeName = input.getSchemeName();
      if (input.isDefinedEventInUse()) {
        setSchemeVisible(true);
      }
    }
    ScrolledComposite scrollTable = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
    scrollTable.setLayout(new GridLayout());
    scrollTable.setLayoutData(new GridData(GridData.FILL_BOTH));
    scrollTable.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");
    // The panel must exist before showEvents, which writes the events into it.
    eventTable = new EventsPanel(scrollTable, SWT.NONE, this);
    showEvents(events, schemeName);
    scrollTable.setContent(eventTable);
    scrollTable.setBackgroundMode(SWT.INHERIT_FORCE);
    scrollTable.setExpandHorizontal(true);
    eventTable.pack();
    // The scroll area is capped at the dialog's preferred height only when the packed table is
    // taller, so short tables keep their natural size.
    if (eventTable.getSize().y > getContext().getPreferredHeight()) {
      GridData layoutData = (GridData) scrollTable.getLayoutData();
      layoutData.heightHint = getContext().getPreferredHeight();
      scrollTable.setLayoutData(layoutData);
    }
    // From here on, setSchemeVisible re-lays out the parent after each change.
    built = true;
  }

  /**
   * Builds a fresh list on each call. A device object gives its visible events. A component gives
   * one event per available event name, holding that property's command when it is not empty.
   */
  private List<Event> collectEvents() {
    if (component == null) {
      return ((IDeviceObject) getContext().getTreeObject().getSpecificObject()).getEvents().stream().filter(Event::isVisible).collect(Collectors.toList());
    } else {
      List<Event> events = new LinkedList<>();
      for (String name : component.getAvailableEvents()) {
        // These three names never get an event row.
        if (name.equals("Source") || name.equals("RemoteAddress") || name.equals("IP")) {
          continue;
        }
        Event event = new Event(name);
        // Every remaining property value must be an OMLCommand, or the cast throws
        // ClassCastException.
        OMLCommand command = (OMLCommand) component.getPropertyValue(name);
        if (!command.getOryginal().isEmpty()) {
          event.addCommand(command.getOryginal());
        }
        // ConfigChecker can reject an event after its command has been added, and a rejected event
        // is dropped.
        if (ConfigChecker.isIgnoredEvent(event)) {
          continue;
        }
        events.add(event);
      }
      return events;
    }
  }

  /**
   * Builds new Event objects from the panel's current commands; the list is empty for a component
   * tab or before the table exists.
   */
  public List<Event> collectCurrentEvents() {
    List<Event> events = new LinkedList<>();
    if (component == null && eventTable != null) {
      for (Map.Entry<String, List<String>> entry : eventTable.getEventCommands().entrySet()) {
        events.add(new Event(entry.getKey(), entry.getValue()));
      }
    }
    return events;
  }

  /**
   * Makes a bordered two-column strip holding an empty label and a right-aligned button that calls
   * restoreScheme.
   */
  private Composite createEditionBar(Composite parent) {
    Color grayColor = ColorConstants.lightGray;
    Composite composite = new Composite(parent, SWT.BORDER);
    composite.setLayout(new GridLayout(2, false));
    composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
    composite.setBackground(grayColor);
    String labelText = Messages.window_common_lblGoToEditionText;
    // updateSchemeLabel sets the text of every Label that is a direct child of this strip.
    WidgetFactory.createLabel(composite, "").setBackground(grayColor);
    Composite linkComposite = new Composite(composite, SWT.NONE);
    linkComposite.setLayout(WidgetFactory.createZeroMarginGridLayout());
    linkComposite.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, true));
    WidgetFactory.createPlainButton(linkComposite, labelText, new EditionLinkListener(this)).setBackground(ColorConstants.green);
    return composite;
  }

  /**
   * Offers a restore only when customEvents is set or some Input event has custom scheme commands.
   * On yes it shows the saved commands, otherwise it keeps the panel's current ones. Both paths
   * pass a null scheme, which hides the bar and lifts read-only.
   */
  final void restoreScheme() {
    restored = true;
    // This cast needs the edited object to be an Input.
    Input input = (Input) getContext().getTreeObject().getSpecificObject();
    boolean restoreScheme = customEvents != null;
    for (Event event : input.getEvents()) {
      if (!event.getCustomSchemeCommands().isEmpty()) {
        restoreScheme = true;
        break;
      }
    }
    // The question is asked only when there is something to restore; otherwise the else branch
    // runs without a prompt.
    if (restoreScheme && MessageBox2.askYesNo(getContext().getShell(), Messages.message_restorationscheme_lblTitle, Messages.message_restorationscheme_lblMessage)) {
      List<Event> events = new LinkedList<>();
      if (customEvents == null) {
        for (Event event : input.getEvents()) {
          Event localEvent = new Event(event.getName());
          localEvent.setCommands(event.getCustomSchemeCommands());
          events.add(localEvent);
        }
      } else {
        for (Event event : customEvents) {
          Event localEvent = new Event(event.getName());
          localEvent.setCommands(event.getCommands());
          events.add(localEvent);
        }
      }
      showEvents(events, null);
    } else {
      List<Event> events = new LinkedList<>();
      Map<String, List<String>> currentCommands = eventTable.getEventCommands();
      for (Event event : input.getEvents()) {
        Event localEvent = new Event(event.getName());
        // Copies the panel's list into a new LinkedList; an Input event name missing from the
        // panel map would make this constructor throw NullPointerException.
        localEvent.setCommands(new LinkedList<>(currentCommands.get(event.getName())));
        events.add(localEvent);
      }
      showEvents(events, null);
    }
  }

  /**
   * Formats the message from the scheme name and the edition button's text.
   */
  private void updateSchemeLabel(String schemeName) {
    String text = String.format(Messages.window_interfaceobject_tab_events_hdrSelectedConfigurationScheme, schemeName, Messages.window_common_lblGoToEditionText);
    for (Control control : eventsPanel.getChildren()) {
      if (control instanceof Label) {
        ((Label) control).setText(text);
      }
    }
  }

  /**
   * A hidden bar gets a 0 by 0 size hint, so it takes no space in the grid.
   */
  private void setSchemeVisible(boolean isVisible) {

    if (isVisible) {
      eventsPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      eventsPanel.setVisible(true);
    } else {
      eventsPanel.setLayoutData(new GridData(0, 0));
      eventsPanel.setVisible(false);
    }
    if (built) {
      eventsPanel.getParent().layout();
    }
  }

  /**
   * The panel must already be built. A null scheme name hides the bar and leaves the label text
   * unchanged.
   */
  public void showEvents(List<Event> events, String currentSchemeName) {
    this.schemeName = currentSchemeName;
    if (currentSchemeName != null) {
      updateSchemeLabel(currentSchemeName);
    }
    setSchemeVisible(currentSchemeName != null);
    eventTable.setEvents(events);
  }

  /**
   * Collects the distinct CLUs and CLU objects named by the current commands. A command without an
   * object name adds its CLU, otherwise the object with that name is looked up on the CLU. The
   * contains checks keep each one once, in first-seen order.
   */
  private List<ISpecificTreeObject> collectCluObjects() {
    List<ISpecificTreeObject> cluObjects = new LinkedList<>();
    for (Event event : collectCurrentEvents()) {
      for (String currentCommand : event.getCommands()) {
        OMLCommand command = new OMLCommand(currentCommand);
        CLU clu = command.getCLU();
        if (command.getCluObjectName() == null) {
          if (clu != null && !cluObjects.contains(clu)) {
            cluObjects.add(clu);
          }
        } else {
          ISpecificTreeObject object = clu.getCluObjectByName(command.getCluObjectName());
          if (object != null && !cluObjects.contains(object)) {
            cluObjects.add(object);
          }
        }

      }
    }
    return cluObjects;
  }

  /**
   * Needs the table to exist, since there is no null check.
   */
  protected void applyFilter(String query) {
    eventTable.applyFilter(query);
  }

  /**
   * Returns one formatted message for each non-blank command that fails OMLCommand's logical
   * check, so two bad commands in one event give two entries. Blank commands are skipped.
   */
  @Override
  public List<String> getItemNames() {
    List<String> incorrectCommands = new LinkedList<>();
    if (eventTable != null) {
      for (Map.Entry<String, List<String>> entry : eventTable.getEventCommands().entrySet()) {
        for (String command : entry.getValue()) {
          if (StringUtils.isNotBlank(command)) {
            if (!new OMLCommand(command).isLogicalValid()) {
              incorrectCommands.add(String.format(Messages.common_lblIncorrectCommandInEvents, entry.getKey(), command));
            }
          }
        }
      }
    }
    return incorrectCommands;
  }

  /**
   * Returns true when any event's commands differ from the stored ones, or after a restore.
   * Returns false when nothing changed or when the table was never built.
   */
  @Override
  public boolean isValid() {
    if (eventTable == null) {
      return false;
    }
    if (restored) {
      return true;
    }
    for (Map.Entry<String, List<String>> entry : eventTable.getEventCommands().entrySet()) {
      List<String> original;
      // For a device object the stored list is the event's commands; for a component it is the
      // property's single command, or an empty list when that command is an empty string.
      if (component == null) {
        original = ((IDeviceObject) getContext().getTreeObject().getSpecificObject()).getEventByName(entry.getKey()).getCommands();
      } else {
        String command = ((OMLCommand) component.getPropertyValue(entry.getKey())).getOryginal();
        original = new LinkedList<>();
        if (!command.isEmpty()) {
          original.add(command);
        }
      }
      List<String> local = entry.getValue();
      // Order is ignored: [a, b] against [b, a] counts as unchanged; duplicate counts are not.
      if (original.size() != local.size() || !original.containsAll(local)
          || local.stream().anyMatch(c -> Collections.frequency(original, c) != Collections.frequency(local, c))) {
        // The first differing event decides, and the remaining entries are not checked.
        return true;
      }
    }
    return false;
  }

  /**
   * Writes the panel back into the model. A device object gets each event's list from the panel. A
   * component property gets the first command only, or an empty command.
   */
  @Override
  public void refresh() {

    if (eventTable == null) {
      return;
    }
    TreeObject treeObject;
    if (component == null) {
      treeObject = getContext().getTreeObject();
      IDeviceObject deviceObject = (IDeviceObject) treeObject.getSpecificObject();
      if (treeObject.getSpecificObject() instanceof Input) {
        Input input = (Input) treeObject.getSpecificObject();
        // For example, a tab scheme "A" against an Input scheme "B", or one side null and the
        // other set, counts as a change. Both null or both equal leaves the custom commands alone.
        if (schemeName != null && !schemeName.equals(input.getSchemeName()) || (input.getSchemeName() != null && !input.getSchemeName().equals(schemeName))) {
          if (customEvents == null) {
            for (Event event : input.getEvents()) {
              event.setCustomSchemeCommands(new LinkedList<>(event.getCommands()));
            }
          } else {
            for (Event event : customEvents) {
              Event local = input.getEventByName(event.getName());
              local.setCustomSchemeCommands(new LinkedList<>(event.getCommands()));
            }
          }
          for (Event event : input.getEvents()) {
            event.clearCommands();
          }
        }
        // Stores the tab's scheme on the Input even when it is null.
        input.setSchemeName(schemeName);
      }
      // Every event is cleared first, so an event missing from the panel ends up with no commands.
      for (Event event : deviceObject.getEvents()) {
        event.clearCommands();
      }
      for (Map.Entry<String, List<String>> entry : eventTable.getEventCommands().entrySet()) {
        // Each panel key must name one of the device object's events.
        deviceObject.getEventByName(entry.getKey()).setCommands(entry.getValue());
      }
    } else {
      for (Map.Entry<String, List<String>> entry : eventTable.getEventCommands().entrySet()) {
        // A component property holds a single command, so for the list [x, y] only x is stored.
        String command = entry.getValue().isEmpty() ? "" : entry.getValue().get(0);
        component.setPropertyValue(entry.getKey(), new OMLCommand(command));
      }
    }
  }

  /**
   * Rebuilds the events from the model, so unsaved panel edits are discarded. onSwitchOn and
   * onSwitchOff call SwitchOn and SwitchOff when the module's interface offers them. onSlide calls
   * SetValue($value$) unless the module type is DOUT. Event names are matched in lower case.
   */
  public void applyModuleEvents(ModuleObject module) {
    List<Event> events = collectEvents();
    for (Event event : events) {
      if ("onswitchon".equals(event.getName().toLowerCase()) && hasModuleMethod(module, "SwitchOn")) {
        addModuleCommand(module, event, "SwitchOn");
      } else if ("onswitchoff".equals(event.getName().toLowerCase()) && hasModuleMethod(module, "SwitchOff")) {
        addModuleCommand(module, event, "SwitchOff");
      } else if ("onslide".equals(event.getName().toLowerCase()) && hasModuleMethod(module, "SetValue") && !module.getTypeName().equalsIgnoreCase("DOUT")) {
        event.clearCommands();
        event.addCommand(module.getClu().getName() + "->" + module.getName() + "->" + "SetValue($value$)");
      }
    }
    showEvents(events, schemeName);
  }

  /**
   * Rebuilds the events from the model and binds only onSlide to the module's
   * SetSaturation($value$), without checking the module's method list.
   */
  public void applySaturationEvents(ModuleObject module) {
    List<Event> events = collectEvents();
    for (Event event : events) {
      if ("onslide".equals(event.getName().toLowerCase())) {
        event.clearCommands();
        event.addCommand(module.getClu().getName() + "->" + module.getName() + "->" + "SetSaturation($value$)");
      }
    }
    showEvents(events, schemeName);
  }

  /**
   * Rebuilds the events from the model and binds only onSlide to the module's SetHue($value$),
   * without checking the module's method list.
   */
  public void applyHueEvents(ModuleObject module) {
    List<Event> events = collectEvents();
    for (Event event : events) {
      if ("onslide".equals(event.getName().toLowerCase())) {
        event.clearCommands();
        event.addCommand(module.getClu().getName() + "->" + module.getName() + "->" + "SetHue($value$)");
      }
    }
    showEvents(events, schemeName);
  }

  /**
   * Binds onSlide to a CLU variable; for a CLU named X and variable v, the command is
   * X->v=$value$.
   */
  public void applyCluSlideEvents(CLU clu, String varName) {
    List<Event> events = collectEvents();
    for (Event event : events) {
      if ("onslide".equals(event.getName().toLowerCase())) {
        event.clearCommands();
        event.addCommand(clu.getName() + "->" + varName + "=$value$");
      }
    }
    showEvents(events, schemeName);
  }

  /**
   * Each parameter is filled with 0. Two parameters build ",0,0", which is trimmed to "0,0",
   * giving CLU->module->method(0,0); no parameters give empty parentheses. Callers check
   * hasModuleMethod first, because a null signature would throw here.
   */
  private void addModuleCommand(ModuleObject module, Event event, String methodName) {
    event.clearCommands();
    int methodParams = findMethodSignature(module, methodName).getParameters().size();
    String params = "";
    if (methodParams > 0) {
      for (int i = 0; i < methodParams; i++) {
        params += ",0";
      }
    }
    // drop the leading comma, if any
    params = params.isEmpty() ? params : params.substring(1, params.length());
    event.addCommand(module.getClu().getName() + "->" + module.getName() + "->" + methodName + "(" + params + ")");
  }

  private boolean hasModuleMethod(ModuleObject module, String methodName) {
    if (findMethodSignature(module, methodName) != null) {
      return true;
    }
    return false;
  }

  /**
   * Searches the module's interface signatures for an exact, case-sensitive name match. Returns
   * the first match, or null when none is found.
   */
  private MethodSignature findMethodSignature(ModuleObject module, String methodName) {
    List<MethodSignature> methodSignatures = CLUIOMInterface.getInstance().getMethodSignatures(module);
    for (MethodSignature methodSignature : methodSignatures) {
      if (Objects.equal(methodSignature.getName(), methodName)) {
        return methodSignature;
      }
    }
    return null;
  }

  /**
   * Stores the list as given; restoreScheme and refresh read it later.
   */
  public void setCustomEvents(List<Event> customEvents) {
    this.customEvents = customEvents;
  }

  public List<Event> getCustomEvents() {
    return customEvents;
  }

  @Override
  protected void onSelectionChanged(boolean visible) {
    super.onSelectionChanged(visible);
  }

  /**
   * The tab is read-only while a scheme name is set, as well as whenever the parent says so.
   */
  @Override
  public boolean isReadOnly() {
    if (super.isReadOnly()) {
      return true;
    }
    if (schemeName != null) {
      return true;
    }
    return false;
  }

  /**
   * Returns 4 for a device object tab and 1 for a component tab.
   */
  public int getLayoutStyle() {
    return (component == null) ? 4 : 1;
  }

  public Component getComponent() {
    return component;
  }
}
