/*
 * Shows each virtual object of the push type from the project's CLU devices as a table row with a
 * checkbox, name and CLU serial number. The rows are kept in step with the mobile interface's
 * stored push notification list. loadContent builds the rows and ticks each one whose CLU id and
 * object id appear in the stored list, or ticks every row when no list is stored. One
 * SelectionListener is shared by all rows and rewrites the stored list whenever any checkbox
 * changes.
 */
package com.velretec.om.mobile.gui.interfacesettings;

import com.velretec.cloud.dto.CluDeviceDto;
import com.velretec.cloud.dto.VirtualObjectDto;
import com.velretec.om.core.IAppContext;
import com.velretec.om.mobile.entity.DeviceObjectEntity;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;

public class PushNotificationsTable extends TableView<PushNotificationsTable.PushObjectGui> {

  private IDataFacade dataFacade;
  private IAppContext projectContext;

  /**
   * Only virtual objects whose type equals this string become rows; Objects.equals lets a null
   * type fail to match instead of throwing.
   */
  private static final String PUSH_TYPE_ID = "PUSH-49-1";

  public PushNotificationsTable(IDataFacade dataFacade, IAppContext projectContext) {
    this.dataFacade = dataFacade;
    this.projectContext = projectContext;
    initGui();
  }

  private void initGui() {
    TableColumn<PushObjectGui, Boolean> columnSelection =
        new TableColumn<>(Messages.getString("column_selection"));
    // The checkbox is bound to the row's own property, so ticking a cell sets the row's selected
    // value and fires the shared SelectionListener.
    columnSelection.setCellValueFactory(
        cellData -> cellData.getValue().getSelectedProperty());
    columnSelection.setCellFactory(column -> new CheckBoxTableCell<>());
    columnSelection.setMaxWidth(4.294967296E10);

    TableColumn<PushObjectGui, String> columnCluId =
        new TableColumn<>(Messages.getString("column_clu_serial_number"));
    columnCluId.setCellValueFactory(
        cellData -> new SimpleStringProperty(String.valueOf(cellData.getValue().getCluId())));
    columnCluId.setMaxWidth(9.663676416E10);

    TableColumn<PushObjectGui, String> columnObjectName =
        new TableColumn<>(Messages.getString("column_object_name"));
    columnObjectName.setCellValueFactory(
        cellData -> new SimpleStringProperty(cellData.getValue().getObjectName()));
    columnObjectName.setMaxWidth(7.516192768E10);

    // Columns show in the order checkbox, name, serial number, which is not the order they are
    // built in.
    getColumns().add(columnSelection);
    getColumns().add(columnObjectName);
    getColumns().add(columnCluId);

    setColumnResizePolicy(CONSTRAINED_RESIZE_POLICY);

    setPlaceholder(new Label(Messages.getString("no_push_objects")));
    // A CheckBoxTableCell only lets the user toggle it when the table is editable.
    setEditable(true);
    setPrefHeight(200);
  }

  public void loadContent() {
    // The stored list is read once here, and the checker keeps its own key set; later ticks
    // replace the stored list but not this set.
    SelectionChecker selectionChecker =
        new SelectionChecker(dataFacade.getMobileInterfaceEntity().getPushNotifications());

    List<PushObjectGui> result = new ArrayList<>();
    SelectionListener selectionListener = new SelectionListener();

    for (CluDeviceDto clu : projectContext.getProjectDto().getCluDevices()) {
      for (VirtualObjectDto virtualObjectDto : clu.getVirtualObjects()) {
        if (Objects.equals(PUSH_TYPE_ID, virtualObjectDto.getType())) {
          PushObjectGui pushObject = new PushObjectGui();
          pushObject.setCluId(clu.getSerialNumber());
          pushObject.setObjectId(virtualObjectDto.getId());
          pushObject.setObjectName(virtualObjectDto.getName());
          pushObject.setTypeName(virtualObjectDto.getType());
          // The value is set before the listener is attached, so filling the table does not
          // rewrite the stored list. Attaching first would fire a write built from the previous
          // items for every preselected row.
          pushObject.setSelected(selectionChecker.isSelected(pushObject));
          pushObject.getSelectedProperty().addListener(selectionListener);
          result.add(pushObject);
        }
      }
    }
    this.setItems(FXCollections.observableArrayList(result));
  }

  /**
   * Decides whether a row starts ticked by matching a CLU id/object id key against the stored
   * entries. A null stored list means nothing was ever saved, so every row is selected; an empty
   * list selects none.
   */
  class SelectionChecker {
    private Set<String> existPushObjectKeys;

    public SelectionChecker(List<DeviceObjectEntity> p_existPushObjects) {
      if (p_existPushObjects != null) {
        this.existPushObjectKeys = new HashSet<String>();
        for (DeviceObjectEntity existPush : p_existPushObjects) {
          this.existPushObjectKeys.add(createKey(existPush.getCluId(), existPush.getObjectId()));
        }
      }
      else {
        this.existPushObjectKeys = null;
      }
    }

    public boolean isSelected(PushObjectGui p_pushObjectGui) {
      if (existPushObjectKeys == null) {
        return true; //Select all
      }
      return this.existPushObjectKeys.contains(
          createKey(p_pushObjectGui.getCluId(), p_pushObjectGui.getObjectId()));
    }

    private String createKey(Long cluId, String objectId) {
      // Example: CLU 123 and object abc give 123/abc. A null CLU id gives null/abc, and both sides
      // build their keys the same way, so they still compare.
      return cluId + "/" + objectId;
    }
  }

  /**
   * Ignores which row changed and its old and new values. Each call rebuilds the list from every
   * ticked row, in table order, and replaces the stored list. With nothing ticked it stores an
   * empty list rather than null, so a later load ticks nothing.
   */
  class SelectionListener implements ChangeListener<Boolean> {

    @Override
    public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
      ArrayList<DeviceObjectEntity> deviceEntities = new ArrayList<DeviceObjectEntity>();
      ObservableList<PushObjectGui> pushObjects = getItems();
      for (PushObjectGui pushObject : pushObjects) {
        if (pushObject.isSelected()) {
          DeviceObjectEntity deviceEntity = new DeviceObjectEntity();
          deviceEntity.setCluId(pushObject.getCluId());
          deviceEntity.setObjectId(pushObject.getObjectId());
          deviceEntity.setObjectType(pushObject.getTypeName());
          deviceEntities.add(deviceEntity);
        }
      }
      dataFacade.getMobileInterfaceEntity().setPushNotifications(deviceEntities);
    }
  }

  /**
   * Row model in which only selected is observable; the other values are copied in by loadContent
   * and copied back out by SelectionListener.
   */
  class PushObjectGui {
    private SimpleBooleanProperty selected;
    private Long cluId;
    private String objectId;
    private String objectName;
    private String typeName;

    public PushObjectGui() {
      selected = new SimpleBooleanProperty();
    }

    public void setSelected(boolean selected) {
      this.selected.set(selected);
    }

    public boolean isSelected() {
      return selected.get();
    }

    public SimpleBooleanProperty getSelectedProperty() {
      return selected;
    }

    public void setCluId(Long cluId) {
      this.cluId = cluId;
    }

    public Long getCluId() {
      return cluId;
    }

    public void setObjectId(String objectId) {
      this.objectId = objectId;
    }

    public String getObjectId() {
      return objectId;
    }

    public void setObjectName(String objectName) {
      this.objectName = objectName;
    }

    public String getObjectName() {
      return objectName;
    }

    public void setTypeName(String typeName) {
      this.typeName = typeName;
    }

    public String getTypeName() {
      return typeName;
    }

  }

}
