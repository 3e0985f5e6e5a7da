/*
 * Replaces the centre of the default label panel with an interface name that can be switched into
 * a text field for editing. A click hides the label and shows and focuses the field. Enter or
 * focus loss beautifies the typed text and stores it through the label setter only when the
 * facade's set of existing interface names lacks it. Otherwise a modal alert may be shown and the
 * old text is restored, and Escape always restores it. The label and the field share one
 * StackPane, and doNameChange or setLabelAndVisibility keep exactly one of them visible.
 */
package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.NameUtils;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.Event;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

public class InterfaceNameLabelPanel extends DefaultLabelPanel {

	public InterfaceNameLabelPanel(DefaultLabel defaultLabel, IDataFacade p_dataFacade) {

		super(defaultLabel, p_dataFacade);
	}

	@Override
	protected Pane createCenterPanel() {

		DefaultLabel.LabelSetter labelSetter = defaultLabel.getLabelSetter();
		DefaultLabel.LabelGetter labelGetter = defaultLabel.getLabelGetter();

		// Create labelText panel(label and textField)
		Node node;
		if (defaultLabel.isEditable()) {
			// A Hyperlink makes the editable name look clickable; the click handler is attached
			// only in this case.
			node = new Hyperlink();
		} else {
			node = new Label();
		}
		((Labeled) node).setId("label");
		((Labeled) node).setWrapText(false);
		((Labeled) node).setAlignment(Pos.CENTER);
		((Labeled) node).setText(labelGetter.get());

		TextField editTextField = new TextField();
		editTextField.setId("label-edited");
		editTextField.textProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue) {
				// Setting the truncated text fires this listener again with length equal to the
				// limit, so it stops. For example, with a limit of 5, "abcdef" becomes "abcde"; a
				// limit of -1 disables the check.
				if (defaultLabel.getMaxLength() > -1 && editTextField.getText().length() > defaultLabel.getMaxLength()) {
					String s = editTextField.getText().substring(0, defaultLabel.getMaxLength());
					editTextField.setText(s);
				}
			}
		});

		// Consuming the request suppresses the text field's context menu.
		editTextField.addEventFilter(ContextMenuEvent.CONTEXT_MENU_REQUESTED, (event) -> {
			event.consume();
		});

		editTextField.setText(labelGetter.get());
		editTextField.setVisible(false);
		editTextField.focusedProperty().addListener((observable, oldValue, newValue) -> {
			// On focus lost while the field still holds an edit: Enter and Escape hide the field
			// first, and an alert over the dialog takes the window's focus.
			if (newValue == false && editTextField.isVisible() && editTextField.getScene().getWindow().isFocused()) {
				String labelTextLocal = editTextField.getText();

				labelTextLocal = NameUtils.beautify(labelTextLocal);

				// The check uses the beautified text. An unchanged name, which the set holds as this
				// interface's own, is kept without the alert.
				Set<String> existingInterfaceNames = dataFacade.getExistingInterfaceNames();

				if (existingInterfaceNames != null) {
					if (!existingInterfaceNames.contains(labelTextLocal)) {
						doNameChange((Labeled) node, editTextField, labelSetter, labelTextLocal);
					} else if (!labelTextLocal.equals(((Labeled) node).getText())) {
						showInterfaceNameAlreadyExisting();
						setLabelAndVisibility((Labeled) node, editTextField);
					}
				} else {
					// Without a name set, nothing is stored and the edit is discarded.
					setLabelAndVisibility((Labeled) node, editTextField);
				}
			}

			// This runs on every focus loss, after the branch above. After a successful change the
			// label already holds the new name, so the reset keeps it.
			if (!(Boolean) observable.getValue()) {
				setLabelAndVisibility((Labeled) node, editTextField);
			}
		});

		editTextField.setOnKeyPressed(event -> {
			if (event.getCode().equals(KeyCode.ENTER)) {
				String labelTextLocal = editTextField.getText();

				labelTextLocal = NameUtils.beautify(labelTextLocal);

				Set<String> existingInterfaceNames = dataFacade.getExistingInterfaceNames();

				if (existingInterfaceNames != null) {
					if (!existingInterfaceNames.contains(labelTextLocal)) {
						doNameChange((Labeled) node, editTextField, labelSetter, labelTextLocal);
					} else {
						// Unlike focus loss, Enter shows the alert for any name found in the set,
						// including the label's current one.
						showInterfaceNameAlreadyExisting();
						setLabelAndVisibility((Labeled) node, editTextField);
					}
				} else {
					setLabelAndVisibility((Labeled) node, editTextField);
				}

			} else if (event.getCode().equals(KeyCode.ESCAPE)) {

				setLabelAndVisibility((Labeled) node, editTextField);
			}
		});

		if (defaultLabel.isEditable()) {
			((Labeled) node).setOnMouseClicked(event -> {
				// Editing always starts from the label's current text, so earlier unsaved input is
				// dropped.
				editTextField.setText(((Labeled) node).getText());
				((Labeled) node).setVisible(false);
				editTextField.setVisible(true);
				editTextField.requestFocus();

				// The click is re-fired on this panel so that handlers on it still receive the
				// click.
				Event.fireEvent(this, event);
			});
		}

		StackPane labelPanel = new StackPane();
		labelPanel.getChildren().add(node);
		labelPanel.getChildren().add(editTextField);
		// Only the label is pinned left; the text field keeps the StackPane's default alignment.
		StackPane.setAlignment(node, Pos.CENTER_LEFT);

		BorderPane centerPane = new BorderPane();
		centerPane.setCenter(labelPanel);
		return centerPane;
	}

	private void showInterfaceNameAlreadyExisting() {
		// show error
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle(Messages.getString("interface_name_error"));
		alert.setHeaderText(null);
		alert.setContentText(Messages.getString("name_already_in_use"));

		dataFacade.getGui().showModal(alert);
	}

	private void doNameChange(Labeled label, TextField editTextField, DefaultLabel.LabelSetter labelSetter,
	    String labelTextLocal) {
		// The label is updated before the setter writes the model. The field's text is resynced
		// later by the focus-loss reset.
		label.setText(labelTextLocal);
		labelSetter.set(labelTextLocal);
		label.setVisible(true);
		editTextField.setVisible(false);
	}

	private void setLabelAndVisibility(Labeled label, TextField editTextField) {
		// Copying the label back into the field discards whatever was typed.
		editTextField.setText(label.getText());
		label.setVisible(true);
		editTextField.setVisible(false);
	}
}
