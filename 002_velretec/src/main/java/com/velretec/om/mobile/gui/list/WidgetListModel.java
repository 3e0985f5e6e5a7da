/*
 * Wraps one page's widgets in an observable list for a list view and writes every change straight
 * back to the page entity. After each add or remove it tells the data facade that data changed. It
 * also caps a page at 30 widgets and fills in missing ids.
 */
package com.velretec.om.mobile.gui.list;

import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.ListCell;

public class WidgetListModel implements IListModel<AbstractWidget> {

  private static final int MAX_WIDGET_COUNT = 30;
  private PageEntity pageEntity;
  private ObservableList<AbstractWidget> widgetsList;
  private IDataFacade dataFacade;

  public WidgetListModel(ListCell<PageEntity> p_listCell, IDataFacade p_dataFacade) {
    this.pageEntity = p_listCell.getItem();
    this.dataFacade = p_dataFacade;
    List<AbstractWidget> widgets = this.pageEntity.getWidgets();
    if (widgets != null) {
      widgetsList = FXCollections.observableArrayList(this.pageEntity.getWidgets());
    }
    else {
      widgetsList = FXCollections.observableArrayList();
    }
    if (widgetsList != null && this.pageEntity != null) {
      // On any change the whole observable list is copied back to the page. Using clear and addAll
      // keeps the page holding the same list object. A new copy is set only when the page has no
      // list, and later changes then take the first path.
      widgetsList.addListener((ListChangeListener<AbstractWidget>) event -> {
        List<AbstractWidget> widgetList = this.pageEntity.getWidgets();
        if (widgetList != null) {
          widgetList.clear();
          widgetList.addAll(widgetsList);
        }
        else {
          this.pageEntity.setWidgets(new ArrayList<>(widgetsList));
        }
      });
    }
  }

  public ObservableList<AbstractWidget> getWidgetsList() {
    return widgetsList;
  }

  public PageEntity getPage() {
    return pageEntity;
  }

  @Override
  public int getIndex(AbstractWidget item) {
    return widgetsList.indexOf(item);
  }

  @Override
  public int getSize() {
    return widgetsList.size();
  }

  @Override
  public void add(int index, AbstractWidget item) {
    // An index from 0 up to size inclusive inserts at that position, where size means the end; any
    // other index, such as -1, appends instead of throwing.
    if (index >= 0 && index <= widgetsList.size()) {
      widgetsList.add(index, item);
    }
    else {
      widgetsList.add(item);
    }
    dataFacade.dataChanged();
  }

  @Override
  public void add(AbstractWidget p_widget) {
    widgetsList.add(p_widget);
    dataFacade.dataChanged();
  }

  @Override
  public void assignId(AbstractWidget item) {
    // Only null ids are filled, so a widget that already has ids keeps them when assigned again.
    if (item.getId() == null) {
      item.setId(this.dataFacade.createId(AbstractWidget.class));
    }
    if (item.getDtoId() == null) {
      item.setDtoId(this.dataFacade.createWidgetDtoId());
    }
  }

  @Override
  public void remove(AbstractWidget p_widget) {
    widgetsList.remove(p_widget);
    dataFacade.dataChanged();
  }

  @Override
  public boolean canAdd() {
    return widgetsList.size() < MAX_WIDGET_COUNT;
  }

  public boolean canAdd(List<AbstractWidget> p_newWidgets) {
    // Counts the whole batch: with 28 widgets present, adding 2 makes 30 and is allowed, but
    // adding 3 is not. The single-item canAdd refuses once 30 are present.
    return (widgetsList.size() + p_newWidgets.size()) <= MAX_WIDGET_COUNT;
  }

}
