package com.velretec.om.mobile.gui.list;

import com.velretec.om.mobile.gui.SelectedObject;
import com.velretec.om.mobile.gui.SelectionManager;
import com.velretec.om.mobile.gui.panel.ISelectableNode;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.Pane;

/**
 * List cell that shows only a panel built by the list's panel factory and reports its selection to
 * the SelectionManager, if one is set.
 */
public class MygrentonListCell<T> extends ListCell<T> implements ISelectableNode {

	public static final int WIDGET_PREF_WIDTH = 400;
	
	public static final int WIDGET_PREF_HEIGHT = 70;
	
	private ListCellData<T> listCellData;
	
	public MygrentonListCell(ListCellData<T> p_listCellData) {
		listCellData = p_listCellData;
		
		// Only the graphic is ever shown; the text is never set, so a click never opens a text
		// label for editing.
		setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
		setAlignment(Pos.CENTER);
	}
	
	@Override
	public void commitEdit(T newValue)
	{
		super.commitEdit(newValue);
		
		// jezeli w ListCell ustawimy tekst to w trybie edycji powstaje Label z tekstem
		// i jak na niego klikniemy to przechodzi do trybu edycji, natomiast jezeli ustawimy
		// Node wtedy jest tylko Node i przy kliknieciu nie wchodzi w tryb edycji
		
		// po zakonczeniu edycji musimy przywrocic u uzywanego PanelFactory fabryczny obwiazek pomiedzy 
		// output node a jego model (ListCell)  
		ListCellData.IPanelFactory panelFactory = listCellData.getPanelFactory();
		Node objectPanel = panelFactory.getPanel(this);
		setGraphic(objectPanel);	
		
		SelectionManager selectionManager = listCellData.getSelectionManager();
		if (selectionManager != null) {
			// po edycji zaznacz wezel
			SelectedObject selectedObject = new SelectedObject<T>();
			selectedObject.setValue(getItem());
			
			// After an edit the cell is always reported as selected, whatever its previous state.
			selectionManager.setObjectSelected(selectedObject, this, true);
		}
	}
	
	@Override
	protected void updateItem(T item, boolean empty) {
		super.updateItem(item, empty);
		
		// An empty or null item still gets a blank Pane, so the cell never has a null graphic.
		if (empty == false && item != null) {
			
			ListCellData.IPanelFactory panelFactory = listCellData.getPanelFactory();
			Node panel = panelFactory.getPanel(this);
		
	    	// node na ktorym zdarzenia pracuja jako ListCell 
	    	// ustawiamy panel widget
	    	setGraphic(panel);
		} else {
	    	// node na ktorym zdarzenia pracuja jako ListCell 
	        // ustaw pusty panel 
	    	setGraphic(new Pane());
	    }	
	}
	
	
	@Override
	public void updateSelected(boolean selected) {
		super.updateSelected(selected);
		
		SelectionManager selectionManager = listCellData.getSelectionManager();
		// Only editable data gets a listener that commits value changes; otherwise the manager
		// receives a null object.
		if (selectionManager != null && listCellData.isEditable()) {
			SelectedObject selectedObject = new SelectedObject<T>();
			selectedObject.setValue(getItem());
			selectedObject.addListener(new PropertyChangeListener<T>());
			selectionManager.setObjectSelected(selectedObject, this, selected);
		} else if (selectionManager != null) {
			selectionManager.setObjectSelected(null, this, selected);
		}
	}
	
	/**
	 * Only deselection is handled here: select(-1) clears the list's selection. Passing true does
	 * nothing.
	 */
	@Override
	public void setSelected(boolean select) {
		
		if (select == false) {
			
			ListView listView = getListView();
			if (listView != null) {
				listView.getSelectionModel().select(-1);
			}	
		}
	}
	
	@Override
	public Object getNodeId() {
		// All cells of one ListView share this id; it is null while the cell is not attached to a
		// list.
		return getListView();
	}
	
	public ListCellData<T> getListCellData() {
		return listCellData;
	}
	
	/**
	 * Commits a changed value the same way as commitEdit, but without re-selecting the cell.
	 */
	class PropertyChangeListener<S> implements ChangeListener<S> {
		
		@Override
		public void changed(ObservableValue<? extends S> observable,
										S oldValue, S newValue) {

			// zachowuje postepowanie identyczne jak przy przycisnieciu
			// Enter
			
			MygrentonListCell.super.commitEdit((T)newValue);
		    
			// po zakonczeniu edycji musimy przywrocic u uzywanego PanelFactory fabryczny obwiazek pomiedzy 
			// output node a jego model (ListCell)  
			ListCellData.IPanelFactory panelFactory = listCellData.getPanelFactory();
			Node objectPanel = panelFactory.getPanel(MygrentonListCell.this);
			setGraphic(objectPanel);
		}
	}
}
