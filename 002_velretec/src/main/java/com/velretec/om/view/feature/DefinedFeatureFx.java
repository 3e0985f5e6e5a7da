/*
 * Holds one editable defined-feature row as JavaFX properties plus a type ComboBox. A change of
 * the persist flag or the selected type reruns ValueValidator on the start value. The row then
 * stores the correctness flag and error messages, and re-sets the start value so that its
 * listeners fire. newInstance copies a row field by field, and equals and hashCode compare only
 * the name, start value, type and persist flag.
 */
package com.velretec.om.view.feature;

import com.velretec.om.core.validate.VerificationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;

import org.apache.commons.lang3.StringUtils;

/**
 * JavaFx specific class. Represents single row of defined feature in table.
 */
public class DefinedFeatureFx {

    /**
     * revalidateDefinedFeature clears and refills this list in place, while setErrors swaps the
     * list reference itself.
     */
    private List<String> errors = new ArrayList<>();
    private String name = "";
    private SimpleStringProperty currentValue = new SimpleStringProperty("");
    private SimpleStringProperty startValue = new SimpleStringProperty("");
    /**
     * Feature type. Show possible values to signalize UI and ease users selection.
     */
    private ComboBox<ParamTypeFx> type;
    private SimpleBooleanProperty correct = new SimpleBooleanProperty(true);
    private BooleanProperty persist;
    /**
     * System.nanoTime values only order rows within one JVM run and are not wall-clock times.
     * newInstance copies this value, so a copy keeps the source's time.
     */
    private Long creationTime = generateTime();

    /**
     * The ComboBox is built before persist is assigned, but its listener is attached after
     * select(null). No revalidation runs here, which matters because revalidation calls isPersist
     * and would fail while persist is still null.
     */
    public DefinedFeatureFx() {
        // create type combobox and ability to choose different value from others
        createComboBox(null);

        // revalidate feature on checkbox change
        persist = new SimpleBooleanProperty(false);
        persist.addListener((observable, oldValue, newValue) -> {
            revalidateDefinedFeature(this);
        });
    }

    public static void revalidateDefinedFeature(DefinedFeatureFx featureToBeChecked) {
        // Validation looks at the start value, type and persist flag, and never at the current
        // value.
        VerificationResult verificationResult = ValueValidator.validateWithResult(
                featureToBeChecked.getStartValue(),
                featureToBeChecked.getType().getValue(),
                featureToBeChecked.isPersist());

        // pass results to model
        featureToBeChecked.setCorrect(verificationResult.isCorrect());
        // remove all errors
        featureToBeChecked.getErrors().clear();
        // add error messages to errors list
        featureToBeChecked.getErrors().addAll(verificationResult.getErrors());

        // re-set start value through null so that its listeners are notified
        String startVal = featureToBeChecked.startValue.getValue();
        // A property notifies only when its value changes, so passing through null forces
        // listeners to see the unchanged start value again. For example, "5" becomes null and then
        // "5" again, which gives two notifications.
        featureToBeChecked.setStartValue(null);
        featureToBeChecked.setStartValue(startVal);
    }

    public static DefinedFeatureFx newInstance(DefinedFeatureFx from) {
        DefinedFeatureFx newFeature = new DefinedFeatureFx();
        newFeature.setName(from.getName());
        // The errors list is copied, not shared. The revalidation that setPersist or setType may
        // trigger below clears and refills only the new feature's list.
        newFeature.setErrors(new ArrayList<>(from.getErrors()));
        newFeature.setStartValue(from.getStartValue());
        newFeature.setCorrect(from.isCorrect());
        newFeature.setCurrentValue(from.getCurrentValue());
        newFeature.setCreationTime(from.getCreationTime());
        // If the source's persist is true, this change from false fires revalidation, which
        // overwrites the copied correct flag and errors.
        newFeature.setPersist(from.isPersist());
        // Type is set last, so any revalidation it fires sees the persist flag already copied. It
        // fires only when the type differs from the null selection made in the constructor.
        newFeature.setType(from.getType().getValue());
        return newFeature;
    }

    public static Long generateTime() {
        return System.nanoTime();
    }

    @Override
    public int hashCode() {
        // It uses the same four fields as equals, so rows that differ only in current value,
        // errors, correctness or creation time count as equal.
        return Objects.hash(name, getStartValue(), type.getValue(), isPersist());
    }

    /**
     * Checks particular attributes to be equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final DefinedFeatureFx other = (DefinedFeatureFx) obj;
        // ParamTypeFx has values(), so it is an enum, and == compares the selected constants
        // directly.
        return this.name.equals(other.getName())
                && StringUtils.equals(this.getStartValue(), other.getStartValue())
                && this.type.getValue() == other.getType().getValue()
                && this.isPersist() == other.isPersist();
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(final List<String> errors) {
        this.errors = errors;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getCurrentValue() {
        return currentValue.get();
    }

    public SimpleStringProperty currentValueProperty() {
        return currentValue;
    }

    public void setCurrentValue(final String currentValue) {
        this.currentValue.set(currentValue);
    }

    public String getStartValue() {
        return startValue.get();
    }

    public SimpleStringProperty startValueProperty() {
        return startValue;
    }

    public void setStartValue(final String startValue) {
        this.startValue.set(startValue);
    }

    public ComboBox<ParamTypeFx> getType() {
        return type;
    }

    public void setType(final ParamTypeFx type) {
        // Selecting a different value fires the ComboBox value listener and so revalidates this
        // row.
        this.type.getSelectionModel().select(type);
    }

    /**
     * Recreate combobox, keeping the currently selected value.
     */
    public void recreateComboBox() {
        // The field is replaced by a new ComboBox, so a ComboBox obtained earlier from getType no
        // longer affects this row.
        createComboBox(type.getValue());
    }

    private void createComboBox(final ParamTypeFx typeToSelect) {
        this.type = new ComboBox<>(FXCollections.observableArrayList(ParamTypeFx.values()));
        this.type.getSelectionModel().select(typeToSelect);
        this.type.valueProperty().addListener((observable, oldValue, newValue) -> {
            // revalidate feature after type value change
            revalidateDefinedFeature(this);
        });
    }

    public boolean isCorrect() {
        return correct.get();
    }

    public SimpleBooleanProperty correctProperty() {
        return correct;
    }

    public void setCorrect(final boolean correct) {
        this.correct.set(correct);
    }

    public boolean isPersist() {
        return persist.get();
    }

    public BooleanProperty persistProperty() {
        return persist;
    }

    public void setPersist(final boolean persist) {
        this.persist.set(persist);
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(final Long creationTime) {
        this.creationTime = creationTime;
    }

    @Override
    public String toString() {
        // The type, correct and persist entries print the ComboBox and property objects
        // themselves, not just their values.
        return "DefinedFeatureFx("
                + "errors=" + getErrors()
                + ", name=" + getName()
                + ", currentValue=" + getCurrentValue()
                + ", startValue=" + getStartValue()
                + ", type=" + getType()
                + ", correct=" + correct
                + ", persist=" + persist
                + ", creationTime=" + getCreationTime() + ")";
    }

}
