/*
 * Builds the JavaFX panel that shows one widget in a list cell, choosing the panel class from the
 * widget's runtime type. The single static method reads the widget from the cell, and the editable
 * flag and data facade from the cell's list-cell data. It hands all three to the chosen panel's
 * constructor, so every panel receives the same cell and service. Branches are tested top to
 * bottom and the first instanceof match decides. Any widget type not listed falls through to a
 * default panel, and an empty cell yields null.
 */
package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetAudioRemoteControl;
import com.velretec.om.mobile.entity.widget.WidgetContactSensor;
import com.velretec.om.mobile.entity.widget.WidgetContactSensorDouble;
import com.velretec.om.mobile.entity.widget.WidgetCoolMaster;
import com.velretec.om.mobile.entity.widget.WidgetDimmerV2;
import com.velretec.om.mobile.entity.widget.WidgetEventScheduler;
import com.velretec.om.mobile.entity.widget.WidgetHeader;
import com.velretec.om.mobile.entity.widget.WidgetMultisensor;
import com.velretec.om.mobile.entity.widget.WidgetOnOff;
import com.velretec.om.mobile.entity.widget.WidgetOnOffDouble;
import com.velretec.om.mobile.entity.widget.WidgetRollerShutterV3;
import com.velretec.om.mobile.entity.widget.WidgetScene;
import com.velretec.om.mobile.entity.widget.WidgetSceneDouble;
import com.velretec.om.mobile.entity.widget.WidgetScheduler;
import com.velretec.om.mobile.entity.widget.WidgetSlider;
import com.velretec.om.mobile.entity.widget.WidgetText;
import com.velretec.om.mobile.entity.widget.WidgetTvRemoteControl;
import com.velretec.om.mobile.entity.widget.WidgetValueDouble;
import com.velretec.om.mobile.entity.widget.WidgetValueV2;
import com.velretec.om.mobile.gui.list.ListCellData;
import com.velretec.om.mobile.gui.list.MygrentonListCell;
import com.velretec.om.mobile.service.IDataFacade;

import javafx.scene.layout.Pane;

/**
 * Factory for creating widget panels
 *
 */
public class WidgetPanelFactory {
    
    /**
     * Gets widget panel based on widget type
     *
     * @param p_listCell - list cell which stores widget
     * @return widget panel
     */
    public static Pane getInstance(MygrentonListCell<AbstractWidget> p_listCell) {
        // getItem is null for an empty cell; that case skips every branch and the method returns
        // null, so callers must handle a null pane.
        AbstractWidget widget = p_listCell.getItem();
        // The list-cell data is read before the widget null check, so it must be present even when
        // the cell holds no item; the editable flag and data facade for every panel come from
        // here.
        ListCellData<AbstractWidget> listCellData = p_listCell.getListCellData();
        IDataFacade dataFacade = listCellData.getDataFacade();
        Pane widgetPanel = null;
        
        if (widget != null) {
            if (widget instanceof WidgetScene) {
                widgetPanel = new SceneWidgetPanel(p_listCell, listCellData.isEditable(), dataFacade);
            } else if (widget instanceof WidgetSceneDouble) {
                widgetPanel = new SceneWidgetPanel(p_listCell, listCellData.isEditable(), dataFacade);
            } else if (widget instanceof WidgetHeader) {
                // Headers are the only type built with false as the third constructor argument;
                // the fallback default panel at the end passes true.
                widgetPanel = new DefaultWidgetPanel(p_listCell, listCellData.isEditable(), false, dataFacade);
            } else if (widget instanceof WidgetOnOff) {
                widgetPanel = new OnOffWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetOnOffDouble) {
                widgetPanel = new OnOffWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetText) {
                // Text widgets pass their own icon-visibility value instead of a fixed true, so
                // this panel's third argument follows the widget's setting.
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(),
                        ((WidgetText) widget).getIconVisible(), dataFacade);
            } else if (widget instanceof WidgetScheduler) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetEventScheduler) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetRollerShutterV3) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetValueV2) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetValueDouble) {
                // The double-value widget gets its own panel class rather than the shared custom
                // panel used for the single-value type above.
                widgetPanel = new CustomDoubleValueWidgetPanel(p_listCell, listCellData.isEditable(), true,
                        dataFacade);
            } else if (widget instanceof WidgetMultisensor) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetTvRemoteControl) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetAudioRemoteControl) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetContactSensor) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetContactSensorDouble) {
                // The double contact sensor likewise gets a dedicated panel class, while the
                // single contact sensor above uses the shared custom panel.
                widgetPanel = new CustomContactSensorDoubleWidgetPanel(p_listCell, listCellData.isEditable(), true,
                        dataFacade);
            } else if (widget instanceof WidgetSlider) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else if (widget instanceof WidgetDimmerV2) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            }else if (widget instanceof WidgetCoolMaster) {
                widgetPanel = new CustomWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            } else {
                // Any non-null widget not matched above gets the default panel with true as the
                // third argument, so a widget class without its own branch still renders.
                widgetPanel = new DefaultWidgetPanel(p_listCell, listCellData.isEditable(), true, dataFacade);
            }
        }
        
        return widgetPanel;
    }
}
