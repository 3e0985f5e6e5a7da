/*
 * Implements the main GUI interface for JavaFX. Modal dialogs are themed and owned by the window
 * given to the constructor, and yes/no prompts and expression labels are delegated to helper
 * classes. The expression builder returns null.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.core.DarkMode;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.properties.IObjectProperty;
import com.velretec.om.utils.DialogUtils;

import java.util.Optional;

import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.ListView;
import javafx.stage.Window;

public class FxGui implements IMainGui{
	private Window parentWindow;

    public FxGui(Window p_parentWindow) {
    	parentWindow = p_parentWindow;
    }

    @Override
    public String showExpressionBuilder(IObjectProperty p_componentProperty) {
    	return null;
    }
    
    @Override
    public ButtonType showModal(Dialog dialog) {
    	ButtonType buttonType = null;
    	if(dialog != null){
    		// When dark mode is on, the dark stylesheet is added only if absent; when off, every
    		// copy is removed. A reused dialog therefore follows the current mode.
    		if(DarkMode.isEnabled()){
                if(!dialog.getDialogPane().getStylesheets().contains("styles/app/main-panel-dark.css")){
                    dialog.getDialogPane().getStylesheets().add("styles/app/main-panel-dark.css");
                }
           }else {
               dialog.getDialogPane().getStylesheets().removeAll("styles/app/main-panel-dark.css");
           }
    		
    		// The owner is set once, before the first showAndWait, so the dialog stays tied to the parent window.
    		if(dialog.getOwner() == null){
    			dialog.initOwner(parentWindow);
    		}
    		Optional result = dialog.showAndWait();
    		if(result != null && result.isPresent()){
    			buttonType = (ButtonType)result.get();
    		}
    	}
        return buttonType;
    }
    
    @Override
	public ButtonType showYesNoDialog(String title, String question) {
    	return DialogUtils.showYesNoDialog(title, question);
    }
    
    @Override
	public String getExpressionLabel(Object p_object) {
    	return ExpressionHelper.getExpression(p_object);
    }

    @Override
    public void closeWidgetListViewMenuItemsOnMinimize(ListView<AbstractWidget> widgetListView) {
        // do nothing
    }
}
