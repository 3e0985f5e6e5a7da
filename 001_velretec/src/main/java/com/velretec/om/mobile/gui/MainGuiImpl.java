/*
 * Implements the main GUI operations on top of the SWT composite passed in, whose shell becomes
 * the owner of the dialogs it opens. It opens the command picker for an expression property, hosts
 * a JavaFX dialog inside an SWT dialog window with a light or dark stylesheet, shows a yes/no
 * question, and turns expression values into labels. It also hooks the application shell so that a
 * widget list's context menu closes when the window is minimized or deactivated.
 */
package com.velretec.om.mobile.gui;

import com.velretec.Messages;
import com.velretec.om.core.DarkMode;
import com.velretec.om.dialogs.ButtonDialog;
import com.velretec.om.dialogs.DialogButton;
import com.velretec.om.dialogs.CommandPickerDialog;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.properties.IObjectProperty;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.save.AppContext;

import java.lang.ref.WeakReference;

import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.ListView;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class MainGuiImpl implements IMainGui {

	private Composite parent;

	public MainGuiImpl(Composite parent) {
		this.parent = parent;
	}

	@Override
	public String showExpressionBuilder(IObjectProperty property) {
		TreeObject rootTree = TreeModel.getInstance().getRootTree();
		Object valueObject = property.getValueObject();
		// The resolver is given to the picker as its callback, and its display text is read again
		// after open() returns, so the returned string is whatever the resolver holds at that
		// point rather than the starting text.
		CallTargetResolver callTargetResolver = CallTargetResolver.create(valueObject);
		String displayText = callTargetResolver.getDisplayText();
		// Only non-state values show the access path in the picker.
		boolean isAccessPathVisible = !(valueObject instanceof StateEntity);
		// A state only reads a value, so the picker lists features (read only); an action calls a method.
		CommandPickerDialog pickerDialog = new CommandPickerDialog(null, displayText, valueObject instanceof StateEntity, property.isWidgetValueVisible(), isAccessPathVisible, rootTree);
		pickerDialog.setCallback(callTargetResolver);
		pickerDialog.open();
		return callTargetResolver.getDisplayText();
	}

	@Override
	public ButtonType showModal(Dialog dialog) {
		FxDialogTrayDialog dialogWindow = new FxDialogTrayDialog(parent.getShell(), dialog);
		// The stylesheet is removed in the light case so that a Dialog object shown again after
		// dark mode was switched off does not keep the dark look.
		if (DarkMode.isEnabled()) {
			dialog.getDialogPane().getStylesheets().add("styles/app/app-dark.css");
		} else {
			dialog.getDialogPane().getStylesheets().removeAll("styles/app/app-dark.css");
		}
		// The SWT window is created before it is opened, and the result is read from the JavaFX
		// dialog, not from the SWT window.
		dialogWindow.create();
		dialogWindow.open();
		
		return (ButtonType) dialog.getResult();
	}

	public ButtonType showYesNoDialog(String messageTitle, String messageText) {
		DialogButton[] buttons = { new DialogButton(IDialogConstants.YES_ID, Messages.common_lblYes), new DialogButton(IDialogConstants.NO_ID, Messages.common_lblNo) };
		ButtonDialog yesNoDialog = new ButtonDialog(parent.getShell(), messageTitle, messageText, 300, 200, IDialogConstants.YES_ID,
				IDialogConstants.NO_ID, buttons);
		yesNoDialog.open();
		// Any result other than YES_ID maps to NO.
		if (yesNoDialog.getResult() == IDialogConstants.YES_ID) {
			return ButtonType.YES;
		}

		return ButtonType.NO;
	}

	@Override
	public String getExpressionLabel(Object dtoValue) {
		String result = null;
		// If there is no resolver, or it gives no text, the label falls back to String.valueOf, so
		// a null value becomes the text "null".
		CallTargetResolver callTargetResolver = CallTargetResolver.create(dtoValue);
		if(callTargetResolver != null) {
			result = callTargetResolver.getDisplayText();
		}
		
		if(result==null) {
			return String.valueOf(dtoValue);
		}else {
			return result;
		}
	}

	@Override
	public void closeWidgetListViewMenuItemsOnMinimize(ListView<AbstractWidget> listView) {
		// The listener is attached to the application-wide shell from AppContext, not to this
		// object's parent shell.
		AppContext appContext  = AppContext.getInstance();
		Shell shell = appContext.getShell();
		
		// The weak reference stops the shell listener from keeping the list view alive, and each
		// call adds one more listener to the shell.
		WeakReference<ListView> listRef = new WeakReference<ListView>(listView);
		shell.addShellListener(new ListViewMenuShellListener(listRef));
	}

	

}
