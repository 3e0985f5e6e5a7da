/*
 * Bundles the settings a list hands to each MygrentonListCell: the factory that builds a cell's
 * Node, an editable flag, a selection manager and a data facade. It is a plain holder, so each
 * value stays null or false until its setter is called.
 */
package com.velretec.om.mobile.gui.list;

import com.velretec.om.mobile.gui.SelectionManager;
import com.velretec.om.mobile.service.IDataFacade;

import javafx.scene.Node;

/**
 * Class is used to provide additional information for cell used in MygrentonListCell
 */
public class ListCellData<T> {

    private IPanelFactory<T> panelFactory;
    private boolean editable;
    private SelectionManager selectionManager;
    private IDataFacade dataFacade;

    /**
     * The factory is accepted as a raw type, so its element type is not checked against T here.
     */
    public void setPanelFactory(IPanelFactory panelFactory) {
        this.panelFactory = panelFactory;
    }

    public IPanelFactory getPanelFactory() {
        return panelFactory;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setSelectionManager(SelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    public SelectionManager getSelectionManager() {
        return selectionManager;
    }

    public void setDataFacade(IDataFacade dataFacade) {
        this.dataFacade = dataFacade;
    }

    public IDataFacade getDataFacade() {
        return dataFacade;
    }

    public interface IPanelFactory<T> {

        /**
         * The cell itself is passed in, so the factory can build the node from that cell's state.
         */
        Node getPanel(MygrentonListCell<T> cell);

    }
}
