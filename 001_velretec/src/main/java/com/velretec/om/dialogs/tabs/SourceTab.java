/*
 * Edits the "Source" and "Source sync time" properties of one visual component inside a properties
 * dialog. createContents picks a panel by component type: a thermostat combo, a statistic combo,
 * or a command list for the other components that take a source, while other components get only a
 * notice. setDirty2 watches the first command in the list, may offer a skin that matches the new
 * source and passes the source feature's index range to the parameters tab. commandChanged lets
 * the events tab rebuild its events for the picked source. isValid reports whether the edited
 * source differs from the stored one, and refresh writes it back to the component.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.DeviceTypeGroup;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.VisualComponentPropertiesDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.methodcall.CommandChangeListener;
import com.velretec.om.dialogs.methodcall.CommandListComposite;
import com.velretec.om.eventparam.ParamTypeTextField;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.skin.ButtonControl;
import com.velretec.vb.helpers.NameValidator;
import com.velretec.vb.model.BeaconComponent;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.LinkButton;
import com.velretec.vb.model.Slider;
import com.velretec.vb.model.StatisticButton;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.panel.VBPanel;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class SourceTab extends AbstractCluEditorTab implements CommandChangeListener {
	/**
	 * Shared with subclasses, which read and write its "Source" property themselves.
	 */
	protected VisualBaseComponent component;

	private CommandListComposite commandList;
	private Button syncCheckbox;
	private Button asyncCheckbox;
	private ParamTypeTextField customInput;
	/**
	 * Last first command handled by setDirty2; starting empty makes the first non-empty command
	 * count as a change.
	 */
	private String previousSource = "";
	/**
	 * Receives the min and max of the source feature's indexes from setDirty2; while null, no
	 * range is sent.
	 */
	ParametersTab listener;
	/**
	 * Receives event updates from commandChanged; while null that method returns at once.
	 */
	ObjectEventsTab changeListener;
	private Combo thermostatCombo;
	private Combo statisticCombo;
	/**
	 * True only inside a VisualComponentPropertiesDialog; it decides whether DiStateButton and
	 * Slider sources get the SourceCommandEditor.
	 */
	private boolean dialogSupportsPicker;

	private final static Logger logger = Logger.getLogger(SourceTab.class);

	public SourceTab(TreeObjectPropertiesDialog context, VisualBaseComponent component) {
		super(context);
		if (context instanceof VisualComponentPropertiesDialog)
			this.dialogSupportsPicker = true;
		this.component = component;
	}

	@Override
	protected void createTab() {
		super.createTab();
		getTabItem().setText(Messages.window_visualbuilder_tab_source_tabName);
		setTabImage(ImageLoader.getImageByPath("icons/om/feed24.png"));
	}

	@Override
	public void createContents(Composite parent) {
		// Components that take no source get only a header and no widgets, so the other methods
		// check isSourceApplicable again before touching any field.
		if (!isSourceApplicable()) {
			createGroup(Messages.window_visualbuilder_tab_source_hdrThisObjectNotRequireSource);
			return;
		}
		if (component instanceof ThermostatButton) {
			createThermostatPanel(parent);
		} else if (component instanceof StatisticButton) {
			createStatisticPanel(parent);
		} else {
			createObjectPanel(parent);
		}
		// A stored sync time of "1" means immediate; any other value selects the custom delay.
		updateSyncState(((String) component.getPropertyValue("Source sync time")).equals("1"));

	}

	private void createStatisticPanel(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		WidgetFactory.createLabel(container, Messages.window_visualbuilder_tab_source_tabName).setLayoutData(
				WidgetFactory.createGridDataWithWidth(110));
		List<String> sourceTemplate = new LinkedList<String>();
		// Collects the access paths of modules that are not removed and whose StatisticState
		// feature has a positive initial value: "0" excludes a module, "3" includes it. A
		// non-numeric value makes Integer.valueOf throw NumberFormatException.
		for (ModuleObject object : ObjectManagerModel.getInstance().getAllModuleObjects()) {
			if (!object.isRemoved() && object.getEmbeddedFeatureByName("StatisticState") != null && StringUtils .isNotEmpty(object .getEmbeddedFeatureByName("StatisticState").getInitValue())) {
				int stateNum = Integer.valueOf(object.getEmbeddedFeatureByName("StatisticState").getInitValue());
				if (stateNum > 0) {
					sourceTemplate.add(object.getAccessPath());
				}
			}
		}
		String[] source = sourceTemplate.toArray(new String[sourceTemplate.size()]);
		OMLCommand value = (OMLCommand) component.getPropertyValue("Source");
		statisticCombo = WidgetFactory.createCombo(container, source, SWT.NONE, null);
		String selectEntry = value .toString();
		// indexOf gives -1 when the stored source is not listed. SWT ignores an out-of-range index
		// in select, so the combo then shows nothing and isValid reports no change.
		int selectionIndex = sourceTemplate.indexOf(selectEntry);
		statisticCombo.select(selectionIndex);
	}

	private void createThermostatPanel(Composite parent) {
		WidgetFactory.createLabel(parent, StringUtils.EMPTY);
		
		Event event = new Event(Messages.window_visualbuilder_tab_source_tabName);
		OMLCommand source = (OMLCommand) component.getPropertyValue("Source");
		if (!source.getOryginal().isEmpty()) {
			event.addCommand(ObjectManagerModel.getInstance().getPeripheryByAccessPath(
						source.getOryginal()).getEmbeddedFeatureByName("Source").getInitValue());
		}
		
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		WidgetFactory.createLabel(container, Messages.window_visualbuilder_tab_source_tabName).setLayoutData(
				WidgetFactory.createGridDataWithWidth(110));

		// Each thermostat periphery is listed by access path, and the stored source string is
		// matched against these paths to preselect one.
		List<PeripheryCLU> thermostats = ObjectManagerModel.getInstance().getAllPeripheryByType(PeripheryObjects.THERMOSTAT);
		List<String> thermostatTemplate = new LinkedList<String>();
		for (PeripheryCLU cluObject : thermostats) {
			thermostatTemplate.add(cluObject.getAccessPath());
		}
		String[] thermostatNames = thermostatTemplate.toArray(new String[thermostatTemplate.size()]);

		String value = ((OMLCommand) component.getPropertyValue("Source")).toString();
		thermostatCombo = WidgetFactory.createCombo(container, thermostatNames, SWT.NONE, null);
		int selectionIndex = thermostatTemplate.indexOf(value);
		thermostatCombo.select(selectionIndex);
	}

	private void createObjectPanel(Composite parent) {
		WidgetFactory.createLabel(parent, StringUtils.EMPTY);

		Event event = new Event(Messages.window_visualbuilder_tab_source_tabName);
		OMLCommand source = (OMLCommand) component.getPropertyValue("Source");
		// Seeds the command list with the stored source command so that editing starts from it.
		if (!source.getOryginal().isEmpty()) {
			event.addCommand(source.getOryginal());
		}
		TreeObject treeObject = getContext().getTreeObject();
		commandList = new CommandListComposite(parent, true, false, false, event, 1);
		commandList.setTreeObject(treeObject);
		// Registering this tab as the list's CommandChangeListener lets the list report command
		// changes to it.
		commandList.setChangeListener(this);

		// The picker editor is installed only for DiStateButton and Slider, and only when the
		// dialog supports it.
		if (component instanceof DiStateButton || component instanceof Slider) {
			if (dialogSupportsPicker)
				commandList.setEditor(new SourceCommandEditor(this));
		}

		// An empty source still gets one blank row to fill in.
		if (source.getOryginal().isEmpty()) {
			commandList.addItem();
		}
	}

	/**
	 * Does nothing until the sync checkboxes exist. An immediate sync ticks the sync box, unticks
	 * the async box and disables the custom delay input; a delayed sync does the reverse.
	 */
	private void updateSyncState(boolean immediate) {
		if (syncCheckbox == null) {
			return;
		}
		if (immediate) {
			syncCheckbox.setSelection(true);
			asyncCheckbox.setSelection(false);
			customInput.setEnabled(false);
		} else {
			syncCheckbox.setSelection(false);
			asyncCheckbox.setSelection(true);
			customInput.setEnabled(true);
		}
	}

	private String getSyncTime() {
		// "1" is the immediate marker that createContents reads back, and it is also returned when
		// there are no checkboxes.
		if (syncCheckbox == null || syncCheckbox.getSelection()) {
			return "1";
		} else {
			return customInput.getValue();
		}
	}

	public void setListener(ParametersTab listener) {
		this.listener = listener;
	}

	@Override
	public void setDirty2(boolean state) {
		// Only the first command in the list counts as the source.
		List<String> commands = commandList.getCommandNames();
		// The skin and range logic runs only when the first command differs from the last one
		// handled, so repeated notifications with the same command reach only the base call.
		if (!commands.isEmpty() && !previousSource.equals(commands.get(0))) {
			OMLCommand cmd = new OMLCommand(previousSource);
			previousSource = commands.get(0);
			OMLCommand omlCommand = new OMLCommand(commands.get(0));
			ISpecificTreeObject clu = omlCommand.getCLUObject();

			// the source object changed: offer the skin matching its receiver type
			if (cmd.getCLUObject() != clu) {
				if (clu != null) {
					if (clu instanceof ModuleObject) {
						ModuleObject mobj = (ModuleObject) clu;
						// A receiver type ID of zero or less skips the skin offer. Otherwise the
						// first button control whose type equals the component's skin type name is
						// chosen.
						if (mobj.getSourceReceiverTypeID() > 0) {
							List<ButtonControl> controls = NameValidator
									.getButtonControls(mobj
											.getSourceReceiverTypeID());
							ButtonControl control = null;
							for (ButtonControl buttonControl : controls) {
								if (buttonControl.getType()
										.equals(((ContainerComponent) component)
												.getSkinTypeName())) {
									control = buttonControl;
									break;
								}
							}

							if (control != null) {
								// The table maps receiver type IDs to display values, and the
								// question is asked only when this module's ID has a value.
								DeviceTypeGroup table = CLUIOMInterface
										.getInstance()
										.findSourceReceiverType(mobj.getTypeName());
								if (table != null) {
									String value = table.getValues()
											.get(mobj.getSourceReceiverTypeID());
									if (value != null) {
										Shell shell = getShell();
										String msg = String
												.format(Messages.message_doyousetskin_lblConfirmSetSkin,
														value);
										// Because && short-circuits, the yes/no question appears
										// only in a VisualComponentPropertiesDialog, and the
										// control's skin is applied only on yes.
										if (getContext() instanceof VisualComponentPropertiesDialog
												&& MessageBox2
												.askYesNo(
														shell,
														Messages.message_doyousetskin_lblTitle,
														msg)) {
											((VisualComponentPropertiesDialog) getContext())
													.applySkin(control
															.getName());
										}
									}
								}
							}
						}
					}
				}
			}

			if (omlCommand.getFeatureName() != null) {
				try {
					IfFeature feature = null;
					// A non-null object that is not a PeripheryCLU is taken as a ModuleObject and
					// gets its feature from the module's interface; in every other case the CLU
					// type supplies the feature.
					if (omlCommand.getCLUObject() != null
							&& !(omlCommand.getCLUObject() instanceof PeripheryCLU)) {
						ModuleObject moduleObj = (ModuleObject) omlCommand
								.getCLUObject();
						feature = CLUIOMInterface.getInstance()
								.getModuleObjectInterface(moduleObj)
								.getFeatureByName(omlCommand
										.getFeatureName());
					} else {
						PeripheryCLU peripheryCLU = (PeripheryCLU) omlCommand
								.getCLUObject();

						CLU name = omlCommand.getCLU();
						IfCluType cluType = null;
						try {
							cluType = CLUIOMInterface.getInstance()
									.getClu(name);
							// With no object the feature belongs to the CLU itself; with a
							// periphery it comes from the CLU's virtual object of that periphery's
							// type name.
							if (peripheryCLU == null) {
								try {
									feature = cluType.getCluInterface()
											.getFeatureByName(
													omlCommand
															.getFeatureName());
								} catch (UnsupportedNameInInterfacesBase un) {
									logger.error(
											"Trying grabbing information about min and max value for CLU feature witch is not declared in interfaces base. "
													+ "Error for " + un.getName(), un);
								}
							} else {
								feature = cluType.getVirtualObjectByName(
										peripheryCLU.getTypeName())
										.getFeatureByName(
												omlCommand.getFeatureName());
							}
						} catch (UnsupportedCLUException e) {
							// An unsupported CLU leaves feature null, so no range is sent.
							logger.warn(
									"Can't grabbing information about min and max value for embedded feature unsupported CLU. ",
									e);
						}
					}

					if (feature != null) {
						List<Integer> indexes = feature.getIndexes();
						if (indexes != null && !indexes.isEmpty()) {
							// The first and last entries form the range: indexes [0, 1, ..., 100]
							// send min 0 and max 100. A null or empty list sends nothing.
							Integer min = indexes.get(0);
							Integer max = indexes.get(indexes.size() - 1);

							if (listener != null) {
								listener.setMinMaxValues(min, max);
							}
						}
					}
				} catch (UnsupportedNameInInterfacesBase un) {
					logger.error(
							"Trying grabbing information about min and max value for embedded feature witch is not declared in interfaces base. "
									+ "Error for " + un.getName(), un);
				}

			}
		}

		// The base class state is updated on every call, whether or not the source changed.
		super.setDirty2(state);
	}

	@Override
	public List<String> getItemNames() {
		List<String> list = new LinkedList<String>();

		if (!isSourceApplicable()) {
			return list;
		}

		// The custom delay is checked only while its input is enabled, that is while a delayed
		// sync is selected.
		if (customInput != null && customInput.isEnabled()) {
			if (!customInput.isValid()) {
				list.add(customInput.getErrorMessage());
			}
		}

		return list;
	}

	@Override
	public boolean isValid() {
		// Returns whether there is a change to write; a component that takes no source never has
		// one.
		if (!isSourceApplicable()) {
			return false;
		}

		OMLCommand value = (OMLCommand) component.getPropertyValue("Source");

		if (component instanceof ThermostatButton) {
			// No selection, or reselecting the stored value, counts as unchanged.
			if (thermostatCombo.getSelectionIndex() < 0
					|| thermostatCombo.getItem(thermostatCombo.getSelectionIndex()).equals(value.toString())) {
				return false;
			}
			return true;
		}
		if (component instanceof StatisticButton) {
			if (statisticCombo.getSelectionIndex() < 0
					|| statisticCombo.getItem(statisticCombo.getSelectionIndex()).equals(value.toString())) {
				return false;
			}
			return true;
		}
		List<String> list = commandList.getCommandNames();
		// A mismatch in emptiness is a change: a stored "" with the list ["X"] gives true, and so
		// does a stored command with a cleared list.
		if (list.isEmpty() != value.getOryginal().isEmpty()) {
			return true;
		}
		// When both sides have a source, only the first command is compared with the stored one.
		if (!list.isEmpty() && !list.get(0).equals(value.getOryginal())) {
			return true;
		}
		return false;
	}

	@Override
	public void refresh() {
		if (!isSourceApplicable()) {
			return;
		}

		// Without the sync checkboxes there is no edited sync time, so the stored one is kept.
		if (syncCheckbox != null)
			component.setPropertyValue("Source sync time", getSyncTime());
		String value = "";
		if (component instanceof ThermostatButton) {
			// With no entry selected the stored source stays, as isValid reports no change.
			if (thermostatCombo.getSelectionIndex() < 0) {
				return;
			}
			value = thermostatCombo.getItem(thermostatCombo.getSelectionIndex());
		} else if (component instanceof StatisticButton) {
			if (statisticCombo.getSelectionIndex() < 0) {
				return;
			}
			value = statisticCombo.getItem(statisticCombo.getSelectionIndex());
		} else if (!commandList.getCommandNames().isEmpty()) {
			// With an empty list the value stays "", so the stored source is cleared.
			value = commandList.getCommandNames().get(0);
		}
		component.setPropertyValue("Source", new OMLCommand(value));
	}

	/**
	 * A source picked in the command picker: the events tab takes the events matching the new source (a module's
	 * switch/value methods, its saturation or hue for such a selection, or a CLU variable for the slide value).
	 */
	@Override
	public void commandChanged(String selection, String rootName) {
		if (changeListener == null || commandList.getCommandNames().isEmpty()) {
			return;
		}
		// The object comes from the list's first command, not from selection, which only chooses
		// between saturation, hue and plain module events. "Saturation" is tested first, so a
		// selection that contains both words gets saturation events.
		OMLCommand omlCommand = new OMLCommand(commandList.getCommandNames().get(0));
		ISpecificTreeObject object = omlCommand.getCLUObject();
		if (object instanceof ModuleObject) {
			ModuleObject module = (ModuleObject) object;
			if (selection != null && selection.contains("Saturation")) {
				changeListener.applySaturationEvents(module);
			} else if (selection != null && selection.contains("Hue")) {
				changeListener.applyHueEvents(module);
			} else {
				changeListener.applyModuleEvents(module);
			}
		} else if (object == null && omlCommand.getCLU() != null && omlCommand.getFeatureName() != null) {
			changeListener.applyCluSlideEvents(omlCommand.getCLU(), omlCommand.getFeatureName());
		}
	}

	public void setChangeListener(ObjectEventsTab listener) {
		changeListener = listener;
	}

	private boolean isSourceApplicable() {
		// A source applies to every component except LinkButton, Container, BeaconComponent,
		// VBPanel and any vb.model.Button other than DiStateButton.
		return !(component instanceof LinkButton) && !(component instanceof Container) &&
				( !(component instanceof com.velretec.vb.model.Button) || (component instanceof DiStateButton) ) && !(component instanceof BeaconComponent) &&
				!(component instanceof VBPanel);
	}
}
