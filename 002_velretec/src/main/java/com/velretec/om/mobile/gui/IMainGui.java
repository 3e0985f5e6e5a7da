/*
 * Main-window services that GUI code calls: the expression builder, modal and yes/no dialogs,
 * expression labels for objects, and closing widget list menu items on minimize.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.properties.IObjectProperty;

import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.ListView;

public interface IMainGui {
	String showExpressionBuilder(IObjectProperty p_componentProperty);

	ButtonType showModal(Dialog dialog);

	ButtonType showYesNoDialog(String p_title, String p_question);

	String getExpressionLabel(Object p_object);

    void closeWidgetListViewMenuItemsOnMinimize(ListView<AbstractWidget> p_widgetListView);
}
