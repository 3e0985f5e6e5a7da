package com.velretec.om.view.feature.table;

import com.velretec.om.core.validate.VerificationResult;

import java.util.function.BiFunction;

import javafx.scene.control.TableCell;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.util.StringConverter;

/**
 * Editable text cell that commits when Enter is pressed and also when the text field loses focus
 * (a plain TextFieldTableCell drops the edit then). The text is checked first: a value the
 * validator rejects is not committed; the field stays open, marked, with the errors as tooltip.
 * Escape cancels.
 *
 * @param <S> type of the table rows
 * @param <T> type of the cell value
 */
public class AcceptOnExitTableCell<S, T> extends TableCell<S, T> {

    /** Converter for String cells: the text is the value. */
    public static final StringConverter<String> IDENTITY_CONVERTER = new StringConverter<String>() {
        @Override
        public String toString(String object) {
            return object;
        }

        @Override
        public String fromString(String string) {
            return string;
        }
    };

    private static final String INVALID_STYLE = "-fx-border-color: red;";

    private final StringConverter<T> converter;
    private final BiFunction<String, S, VerificationResult> validator;
    private TextField textField;

    public AcceptOnExitTableCell(StringConverter<T> converter, BiFunction<String, S, VerificationResult> validator) {
        this.converter = converter;
        this.validator = validator;
    }

    @Override
    public void startEdit() {
        if (!isEditable() || !getTableView().isEditable() || !getTableColumn().isEditable()) {
            return;
        }
        super.startEdit();
        if (textField == null) {
            textField = createTextField();
        }
        textField.setText(converter.toString(getItem()));
        textField.setStyle(null);
        textField.setTooltip(null);
        setText(null);
        setGraphic(textField);
        textField.selectAll();
        textField.requestFocus();
    }

    @Override
    public void cancelEdit() {
        super.cancelEdit();
        setText(converter.toString(getItem()));
        setGraphic(null);
    }

    @Override
    protected void updateItem(T item, boolean empty) {
        super.updateItem(item, empty);
        if (empty) {
            setText(null);
            setGraphic(null);
        } else if (isEditing() && textField != null) {
            textField.setText(converter.toString(item));
            setText(null);
            setGraphic(textField);
        } else {
            setText(converter.toString(item));
            setGraphic(null);
        }
    }

    private TextField createTextField() {
        TextField field = new TextField();
        field.setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.ENTER) {
                tryCommit(field.getText());
                event.consume();
            } else if (event.getCode() == KeyCode.ESCAPE) {
                cancelEdit();
                event.consume();
            }
        });
        field.focusedProperty().addListener((observable, wasFocused, focused) -> {
            if (!focused && isEditing()) {
                tryCommit(field.getText());
            }
        });
        return field;
    }

    private void tryCommit(String text) {
        S row = getTableRow() == null ? null : getTableRow().getItem();
        VerificationResult result = validator == null ? null : validator.apply(text, row);
        if (result == null || result.isCorrect()) {
            commitEdit(converter.fromString(text));
        } else {
            textField.setStyle(INVALID_STYLE);
            textField.setTooltip(new Tooltip(String.join("\n", result.getErrors())));
        }
    }
}
