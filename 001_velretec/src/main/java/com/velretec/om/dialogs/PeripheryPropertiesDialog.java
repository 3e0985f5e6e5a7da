/*
 * Shows the properties of one periphery of a CLU, with info, common and properties panels.
 * Depending on the periphery type, it adds a calendar, scheduler or thermostat panel whose
 * mediator links it to the properties panel. A timer started when the contents are built polls the
 * CLU's activity and recolours the title, which is red while the CLU is inactive. On OK the
 * calendar or scheduler mediator writes its settings before the base handling runs, and a
 * thermostat whose Control or Source changed marks matching visual pages dirty. The title image is
 * disposed once the dialog has closed.
 */
package com.velretec.om.dialogs;

import com.velretec.om.commands.features.CluUsageChecker;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.embeddedfeatures.CalendarPanel;
import com.velretec.om.dialogs.embeddedfeatures.CommonPanel;
import com.velretec.om.dialogs.embeddedfeatures.EmbeddedFeaturesTab;
import com.velretec.om.dialogs.embeddedfeatures.PeripheryInfoPanel;
import com.velretec.om.dialogs.embeddedfeatures.SchedulerModel;
import com.velretec.om.dialogs.schedulemediator.CronMediator;
import com.velretec.om.dialogs.schedulemediator.SchedulerMediator;
import com.velretec.om.dialogs.schedulemediator.SchedulerMediatorDefault;
import com.velretec.om.dialogs.schedulemediator.SchedulerMediatorExtended;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.TreeObject;
import com.velretec.vb.model.VisualBuilderUtils;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog for a single periphery
 * 
 */
public class PeripheryPropertiesDialog extends DialogContext {

  /**
   * Title colour used while the periphery's CLU is inactive.
   */
  private static final Color inactiveColor = ColorConstants.red;

  /**
   * Package-visible so that PeripheryActivityTimer can read the CLU's activity state.
   */
  final PeripheryCLU periphery;
  private CommonPanel commonPanel;
  private EmbeddedFeaturesTab propertiesPanel;
  private CalendarPanel calendarPanel;
  private CronMediator calendarHandler;
  private SchedulerMediator schedulerHandler;
  /**
   * Created from the type's window image and owned by this dialog, which disposes it after a
   * successful close.
   */
  private Image titleImage;

  public PeripheryPropertiesDialog(Shell parentShell, TreeObject object) {
    super(parentShell, object, WindowId.PERIPHERY_PROPERTY);

    periphery = (PeripheryCLU) object.getSpecificObject();
  }

  @Override
  public boolean close() {
    // If the base close is refused, the title image stays in use and is not disposed.
    boolean success = super.close();
    if (success) {
      if (titleImage != null) {
        titleImage.dispose();
      }
      return true;
    } else {
      return false;
    }
  }

  @Override
  protected void createCustomArea(Composite parent) {
    addPanel(new com.velretec.om.dialogs.properties.PeripheryPropertiesDialog(parent, this));
    super.createCustomArea(parent);

    // When the type has no window image, the default title image is kept.
    ImageData titleImageData = CluUsageChecker.loadWindowImage(periphery.getTypeName());
    if (titleImageData != null) {
      titleImage = new Image(PlatformUI.getWorkbench().getDisplay(), titleImageData);
      setTitleImage(titleImage);
    }

    createInfoPanel();
    createCommonPanel();
    createPropertiesPanel();

    // The type name is compared case-insensitively with each enum name, and the first match picks
    // the extra panel; other types get none.
    if (PeripheryObjects.CALENDAR.name().equalsIgnoreCase(periphery.getTypeName())) {
      createCalendarPanel();
      // The mediator is wired to both panels and registered as the properties panel's listener,
      // then applied once at opening.
      calendarHandler = new CronMediator(calendarPanel, propertiesPanel);

      calendarHandler.setModel(calendarPanel);
      calendarHandler.setValues(propertiesPanel);
      propertiesPanel.setListener(calendarHandler);
      calendarHandler.apply();
    } else if (PeripheryObjects.SCHEDULER.name().equalsIgnoreCase(periphery.getTypeName())) {
      // createSchedulerPanel sets schedulerHandler, so it must run before that handler is
      // registered as the listener.
      createSchedulerPanel();

      propertiesPanel.setListener(schedulerHandler);
      schedulerHandler.apply();
    } else if (PeripheryObjects.THERMOSTAT.name().equalsIgnoreCase(periphery.getTypeName())) {
      // Wired like the scheduler but with the extended mediator, and after the first apply the
      // settings are also saved at once.
      createThermostatPanel();

      propertiesPanel.setListener(schedulerHandler);
      schedulerHandler.apply();
      schedulerHandler.save();
    }
    // The first activity check runs 500 ms after the contents are built.
    startActivityTimer();
  }

  private void createInfoPanel() {
    PeripheryInfoPanel infoPanel = new PeripheryInfoPanel(this, periphery);
    addPanel(infoPanel);
  }

  private void createCommonPanel() {
    commonPanel = new CommonPanel(this);
    addPanel(commonPanel);
  }

  private void createPropertiesPanel() {
    propertiesPanel = new EmbeddedFeaturesTab(this);
    propertiesPanel.setPeriphery(periphery);

    addPanel(propertiesPanel);
  }

  private void createCalendarPanel() {
    calendarPanel = new CalendarPanel(this);
    addPanel(calendarPanel);
  }

  private void createSchedulerPanel() {
    SchedulerModel model = new SchedulerModel(this, false, periphery);
    schedulerHandler = new SchedulerMediatorDefault(model, propertiesPanel);
    model.setMediator(schedulerHandler);
    addPanel(model);
  }

  private void createThermostatPanel() {
    SchedulerModel model = new SchedulerModel(this, true, periphery);
    schedulerHandler = new SchedulerMediatorExtended(model, propertiesPanel);
    model.setMediator(schedulerHandler);

    addPanel(model);
  }

  private void startActivityTimer() {
    PeripheryActivityTimer task = new PeripheryActivityTimer(this);
    Display.getCurrent().timerExec(500, task);
  }

  @Override
  protected Color getTitleColor() {
    // While the CLU is active the base colour is used; refreshTitleColor treats a null result as
    // the banner foreground.
    if (periphery.getClu().isActive()) {
      return super.getTitleColor();
    } else {
      return inactiveColor;
    }
  }

  /**
   * Colours the title labels again, as createContents does at opening; PeripheryActivityTimer calls
   * this when the CLU turns inactive or active, and without a title colour the banner's own comes
   * back.
   */
  void refreshTitleColor() {
    colorTitleLabels(getTitleColor() != null ? getTitleColor()
        : JFaceColors.getBannerForeground(getShell().getDisplay()));
  }

  @Override
  protected void okPressed() {
    // When the calendar panel is showing, its edits are saved; otherwise the properties are
    // applied through the mediator.
    if (calendarHandler != null) {
      // save calendar settings on the model layer
      if (getActivePanel() == calendarPanel) {
        calendarHandler.save();
      } else {
        calendarHandler.apply();
      }
    }

    if (schedulerHandler != null) {
      // Scheduler and thermostat settings are applied and then saved, whichever panel is active.
      schedulerHandler.apply();
      schedulerHandler.save();
    }

    if ("Thermostat".equals(periphery.getTypeName())) {
      // Only a change to Control or Source in the properties panel marks pages dirty.
      if (propertiesPanel.getChangedValues().containsKey("Control") //$NON-NLS-1$
          || propertiesPanel.getChangedValues().containsKey("Source")) {
        // The thermostat is identified as CLU name, "->", periphery name; a CLU named A with
        // periphery T gives "A->T".
        String clu = periphery.getClu().getName() + "->" + periphery.getName(); //$NON-NLS-1$
        VisualBuilderUtils.markPageAsDirtyIfContainsThermostatWithName(clu);
      }
    }

    super.okPressed();
  }


  @Override
  public void widgetSelected(SelectionEvent e) {
    // Saves only when a calendar exists and its panel is the active one when the event arrives,
    // and before the base selection handling runs.
    if (calendarHandler != null && getActivePanel() == calendarPanel) {
      // update calendar settings in model layer
      calendarHandler.save();
    }

    super.widgetSelected(e);
  }
}
