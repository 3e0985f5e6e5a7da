/*
 * Static helpers for a pane of defined features: name checks that add a localized message to a
 * caller's error set when a supplied list already holds the name, ignoring case, plus error
 * formatting and modal dialogs. Every dialog runs through showBlockingDialog, which passes true to
 * the caller's blockUI consumer before the dialog opens and false after it closes, even if it
 * throws. canRemoveSelectedFeatures runs a removal check on each selected table row and joins the
 * failures into one string, where an empty string means no failure.
 */
package com.velretec.om.view.feature;

import com.velretec.om.app.Messages;
import com.velretec.om.core.component.ValidatingTextInputDialog;
import com.velretec.om.core.validate.VerificationResult;
import com.velretec.om.mobile.gui.GuiUtil;
import com.velretec.om.utils.DialogUtils;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableView;
import javafx.stage.Modality;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class DefinedFeaturesPaneHelper {

	private static final Logger log = Logger.getLogger(DefinedFeaturesPaneHelper.class);

	private DefinedFeaturesPaneHelper() {
		// Throwing here stops instances being made, even through reflection.
		throw new AssertionError("Instantiating utility class.");
	}

	public static void validateNameUnique(Supplier<List<DefinedFeatureFx>> definedFeaturesSupplayer, String name, Set<String> errors) {
		// Names are read once per call; a null name reaches equalsIgnoreCase, which treats two
		// nulls as equal.
		List<String> list = definedFeaturesSupplayer.get().stream().map(DefinedFeatureFx::getName).collect(Collectors.toList());
		validate(() -> list, name, errors, "defined_feature_pane_validate_error_name_already_exists");
	}

	public static void validateEmbendedFeatureUnique(Supplier<List<String>> embendedFeaturesSupplayer, String name, Set<String> errors) {
		// Embedded-feature clashes use the same message key as restricted-name clashes, so the
		// user sees the same text for both.
		validate(embendedFeaturesSupplayer, name, errors, "defined_feature_pane_validate_error_name_already_exists_restricted");
	}

	public static void validateScriptParamUnique(Supplier<List<String>> scriptParamsNamesSupplayer, String name, Set<String> errors) {
		validate(scriptParamsNamesSupplayer, name, errors, "defined_feature_pane_validate_error_name_already_exists_script");
	}


	public static void validateRestrictedNamesAndWords(Supplier<List<String>> restrictedNamesSupplayer, String name, Set<String> errors) {
		validate(restrictedNamesSupplayer, name, errors, "defined_feature_pane_validate_error_name_already_exists_restricted");
	}

	private static void validate(Supplier<List<String>> supplayer, String name, Set<String> errors, String errorKey) {
		// Stops at the first case-insensitive match, so one call adds at most one message; errors
		// is a Set, so repeating a key adds nothing new. Example: list ["Speed"] with name "speed"
		// matches and adds the message.
		supplayer.get().stream()
				.filter(s -> StringUtils.equalsIgnoreCase(s, name))
				.findFirst()
				.ifPresent(s -> errors.add(Messages.Companion.getString(errorKey)));
	}

	/**
	 * Builds the name, then one line per error, each ending in a newline: name "a" with errors
	 * ["x","y"] gives "a\nx\ny\n".
	 */
	public static String getFormattedErrors(DefinedFeatureFx df) {
		StringBuilder sb = new StringBuilder();
		sb.append(df.getName());
		sb.append("\n");
		df.getErrors().forEach(s -> {
			sb.append(s);
			sb.append("\n");
		});
		return sb.toString();
	}

	/**
	 * The block request comes before the dialog, and finally sends the unblock request whether the
	 * action returns or throws.
	 */
	private static <T> T showBlockingDialog(Supplier<T> dialogAcion, Consumer<Boolean> blockUI) {
		try {
			blockExternalUI(blockUI);
			return dialogAcion.get();
		} finally {
			unblockExternalUI(blockUI);
		}
	}

	/**
	 * blockUI receives the block and unblock flags. The alert is application-modal.
	 */
	public static void showRemoveErrorAlert(String msg, Consumer<Boolean> blockUI) {
		Alert alert = new Alert(Alert.AlertType.WARNING);
		alert.setTitle(Messages.Companion.getString("defined_feature_pane_dialog_remove_title"));
		// A null header text leaves the alert without a header area.
		alert.setHeaderText(null);

		String content = Messages.Companion.getString("defined_feature_pane_dialog_remove_content") + "\n\n" + msg;
		alert.setContentText(content);
		alert.initModality(Modality.APPLICATION_MODAL);
		GuiUtil.applyDarkModeIfEnabled(alert.getDialogPane());
		GuiUtil.addOmLogoIcon(alert.getDialogPane());

		// The result of showAndWait is dropped; the method only waits until the alert is closed.
		showBlockingDialog(alert::showAndWait, blockUI);
	}

	public static ButtonType showEraseDialog(Consumer<Boolean> blockUI) {
		String title = Messages.Companion.getString("defined_feature_pane_dialog_erase_title");
		String question = Messages.Companion.getString("defined_feature_pane_dialog_erase_question");
		return showBlockingDialog(() -> DialogUtils.showYesNoDialog(title, question), blockUI);
	}

	public static Optional<String> showAddFeatureDialog(Function<String, VerificationResult> validation, Consumer<Boolean> blockUI) {
		ValidatingTextInputDialog addDialog = new ValidatingTextInputDialog();
		addDialog.setTitle(Messages.Companion.getString("defined_feature_pane_dialog_new_title"));
		addDialog.setHeaderText(Messages.Companion.getString("defined_feature_pane_dialog_new_label"));
		addDialog.setValidation(validation);

		// The Optional comes straight from the dialog's showAndWait, with the validation function
		// already attached to the dialog.
		return showBlockingDialog(addDialog::showAndWait, blockUI);
	}

	public static String canRemoveSelectedFeatures(TableView<DefinedFeatureFx> fxDefinedFeatures,
			Function<String, VerificationResult> checkRemovalFunction) {
		// Each selected name goes through checkRemovalFunction; only failing results add their
		// errors, one per line. With nothing selected or no failures the result is "".
		StringBuilder sb = new StringBuilder();
		fxDefinedFeatures.getSelectionModel()
				.getSelectedItems()
				.stream()
				.map(DefinedFeatureFx::getName)
				.map(checkRemovalFunction)
				.filter(r -> !r.isCorrect())
				.forEach(vr -> vr.getErrors().forEach(s -> {
					sb.append(s);
					sb.append("\n");
				}));
		return sb.toString();
	}

	private static void blockExternalUI(Consumer<Boolean> blockUI) {
		log.trace("Send block UI request");
		// true asks the caller to block its UI; unblockExternalUI sends false.
		blockUI.accept(true);
	}

	private static void unblockExternalUI(Consumer<Boolean> blockUI) {
		log.trace("Send unblock UI request");
		blockUI.accept(false);
	}

}
