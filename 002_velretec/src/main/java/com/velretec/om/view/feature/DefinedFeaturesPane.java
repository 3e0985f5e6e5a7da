/*
 * Shows the user's defined features in an editable table backed by the observable list data, and
 * keeps that table in step with dataSupplier. The constructor sets up three background Services
 * and loads the FXML; initialize then builds the cells and bindings on the injected controls, and
 * init fills the table from the supplier. Whether any of the Services is running drives the
 * button, icon, text and progress states. Their success and failure callbacks write current values
 * and storage usage back onto the rows and the usage label. hasChanged compares the table against
 * the list given at init, and getData and getErrors report the rows back to the caller.
 */
package com.velretec.om.view.feature;

import com.velretec.om.app.Messages;
import com.velretec.om.core.validate.VerificationResult;
import com.velretec.om.mobile.gui.GuiUtil;
import com.velretec.om.utils.FXMLUtils;
import com.velretec.om.utils.ThreadUtils;
import com.velretec.om.view.feature.table.AcceptOnExitTableCell;

import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.binding.StringBinding;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.MultipleSelectionModel;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Panel for editing features created by the user.
 */
public class DefinedFeaturesPane extends AnchorPane implements Initializable {

	private static final Logger log = Logger.getLogger(DefinedFeaturesPane.class);

	/**
	 * Defaults for every row created by onClickAdd: empty start value, STRING type and persist
	 * off.
	 */
	private static final String NEW_FEATURE_START_VALUE = "";

	private static final ParamTypeFx NEW_FEATURE_TYPE = ParamTypeFx.STRING;

	private static final boolean NEW_FEATURE_PERSIST = false;

	/**
	 * Placeholder shown in the current-value column for a null or empty value, and in the usage
	 * label when no percentage is known.
	 */
	public static final String NO_DATA = "-";

	private final DefinedFeaturePaneDataSupplyer dataSupplier;

	/**
	 * These instances are read once in createBindings, so replacing one through its setter
	 * afterwards leaves taskRunning watching the old Service.
	 */
	private GetDataService getDataService = new GetDataService();

	private GetStorageUsageService getStorageUsageService = new GetStorageUsageService();

	private EraseStorageService eraseStorageService = new EraseStorageService();

	/**
	 * Replaced in initialize, so anything added to this first list before then never reaches the
	 * table.
	 */
	private ObservableList<DefinedFeatureFx> data = FXCollections.observableArrayList();

	/**
	 * Kept only as the baseline hasChanged compares the table against.
	 */
	private List<DefinedFeatureFx> initialFeatures = new ArrayList<>();

	/**
	 * Read once from the supplier in initialize; it shows or hides the persist column, the memory
	 * box and the erase button, and it decides whether GetStorageUsageTask asks for usage at all.
	 */
	private SimpleBooleanProperty persistancySupported;

	/**
	 * True while any of the three Services runs; onClickRef reads it to choose between stopping
	 * and refreshing.
	 */
	private BooleanBinding taskRunning;

	@FXML
	public Image fxImgRef;

	@FXML
	public Image fxImgStop;

	@FXML
	public ImageView fxIvRefresh;

	@FXML
	public Tooltip fxTltRef;

	@FXML
	public ContextMenu fxMenu;

	@FXML
	public HBox fxMemoryUsed;

	@FXML
	public Label fxLblRefreshing;

	@FXML
	public ProgressIndicator fxProgres;

	@FXML
	public Pane pnlBtnDel;

	@FXML
	public Label fxLblMemPercent;

	@FXML
	public MenuItem fxMiDel;

	@FXML
	public Button fxBtnAdd;

	@FXML
	public Button fxBtnDel;

	@FXML
	public Button fxBtnRef;

	@FXML
	public Button fxBtnErase;

	@FXML
	public HBox fxButtons;

	@FXML
	public TableView<DefinedFeatureFx> fxDefinedFeatures;

	@FXML
	public TableColumn<DefinedFeatureFx, String> fxColName;

	@FXML
	public TableColumn<DefinedFeatureFx, String> fxColCurrent;

	@FXML
	public TableColumn<DefinedFeatureFx, String> fxColStart;

	@FXML
	public TableColumn<DefinedFeatureFx, ComboBox<ParamTypeFx>> fxColType;

	@FXML
	public TableColumn<DefinedFeatureFx, Boolean> fxColPersist;

	public DefinedFeaturesPane(DefinedFeaturePaneDataSupplyer dataSupplier) {

		this.dataSupplier = dataSupplier;

		getDataService.setExecutor(ThreadUtils.createExecutorWithNamePattern(
				"GetDataService-%d"
		));

		getStorageUsageService.setExecutor(ThreadUtils.createExecutorWithNamePattern(
				"GetStorageUseService-%d"
		));

		eraseStorageService.setExecutor(ThreadUtils.createExecutorWithNamePattern(
				"EraseStorageService-%d"
		));

		// Loaded last because initialize uses dataSupplier, and createBindings uses the three
		// Services, and both must already be set.
		FXMLUtils.loadFxml(this, "/fxml/feature/DefinedFeaturesPane.fxml");
	}

	public void init() {
		// Must run after initialize, because initialize swaps data for a new list and rows added
		// earlier would be lost.
		setInitialFeatures(dataSupplier.getInitialDefinedFeatures());
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		GuiUtil.applyDarkModeIfEnabled(this);

		persistancySupported = new SimpleBooleanProperty(dataSupplier.getPersistancy());

		fxDefinedFeatures.setOnMouseClicked(event -> {

			// A right click focuses the table, asks the supplier to take focus as well, and opens
			// the context menu at the pointer.
			if (event.getButton() == MouseButton.SECONDARY) {

				fxDefinedFeatures.requestFocus();

				dataSupplier.requestFocus();

				fxMenu.show(fxDefinedFeatures, event.getScreenX(), event.getScreenY());
			}
		});

		// The extractor makes the list fire an update when any row's persist property changes,
		// such as a ticked checkbox, not only when rows are added or removed.
		data = FXCollections.observableArrayList(df -> new Observable[]{df.persistProperty()});

		fxColName.setCellValueFactory(new PropertyValueFactory<>("name"));
		fxColCurrent.setCellValueFactory(new PropertyValueFactory<>("currentValue"));
		fxColCurrent.setCellFactory(column -> new TableCell<DefinedFeatureFx, String>() {
			@Override
			protected void updateItem(String item, boolean empty) {
				super.updateItem(item, empty);
				// Rows holding data show "-" for a null or empty current value, which is what
				// GetDataTask leaves before refilling; blank filler rows show no text.
				if (!empty) {
					if (StringUtils.isEmpty(item)) {
						setText(NO_DATA);
					} else {
						setText(item);
					}
				} else {
					setText(null);
				}
			}
		});
		fxColStart.setCellValueFactory(new PropertyValueFactory<>("startValue"));
		// Start values are edited as text and checked with ValueValidator.validateWithResult.
		fxColStart.setCellFactory(column -> new AcceptOnExitTableCell<>(
				AcceptOnExitTableCell.IDENTITY_CONVERTER,
				ValueValidator::validateWithResult
		));
		// A committed start value is stored and the row checked again, so its errors follow the new value.
		fxColStart.setOnEditCommit(e -> {
			e.getRowValue().setStartValue(e.getNewValue());
			DefinedFeatureFx.revalidateDefinedFeature(e.getRowValue());
		});

		fxColType.setCellValueFactory(new PropertyValueFactory<>("type"));
		// The cells of this column hold ComboBoxes, so sorting compares the value each combo
		// currently has selected.
		fxColType.setComparator(Comparator.comparing(ComboBoxBase::getValue));

		fxColPersist.setCellValueFactory(new PropertyValueFactory<>("persist"));
		fxColPersist.setCellFactory(CheckBoxTableCell.forTableColumn(fxColPersist));
		fxColPersist.visibleProperty().bind(persistancySupported);

		fxDefinedFeatures.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		fxDefinedFeatures.setItems(data);
		// Any scroll over the table cancels the edit in progress.
		fxDefinedFeatures.addEventFilter(ScrollEvent.ANY, s -> fxDefinedFeatures.edit(-1, null));
		fxDefinedFeatures.setOnSort(s ->
				data.forEach(DefinedFeatureFx::recreateComboBox)
		);

		createBindings();
	}

	private void createBindings() {

		taskRunning = getDataService
				.runningProperty()
				.or(getStorageUsageService.runningProperty())
				.or(eraseStorageService.runningProperty());

		// While a task runs, the refresh button's text, its tooltip and its icon switch to the
		// stop form, matching the cancel branch in onClickRef.
		StringBinding refreshTxt = Bindings.createStringBinding(
				() -> taskRunning.get()
						? Messages.Companion.getString("defined_feature_pane_btn_refresh_stop")
						: Messages.Companion.getString("defined_feature_pane_btn_refresh"),
				taskRunning
		);

		fxIvRefresh.imageProperty().bind(Bindings.createObjectBinding(() -> taskRunning.get()
				? fxImgStop
				: fxImgRef,
				taskRunning
		));

		fxBtnRef.textProperty().bind(refreshTxt);
		fxTltRef.textProperty().bind(refreshTxt);

		fxMemoryUsed.disableProperty().bind(taskRunning);
		fxMemoryUsed.visibleProperty().bind(persistancySupported);

		// Despite its name, this is true when no row is selected, so delete stays disabled until a
		// selection exists.
		BooleanBinding isAnyRowSelected =
				fxDefinedFeatures.getSelectionModel().selectedItemProperty().isNull();

		fxBtnAdd.disableProperty().bind(taskRunning);
		// The toolbar delete also waits for running tasks, while the context-menu delete depends
		// only on the selection.
		fxBtnDel.disableProperty().bind(taskRunning.or(isAnyRowSelected));
		fxBtnErase.disableProperty().bind(taskRunning);
		fxBtnErase.visibleProperty().bind(persistancySupported);

		fxMiDel.disableProperty().bind(isAnyRowSelected);

		fxProgres.visibleProperty().bind(taskRunning);
		fxLblRefreshing.visibleProperty().bind(taskRunning);
	}

	public void focusChangeAction(boolean state) {

		// Gaining focus moves it to the table and losing it hides the context menu; Optional skips
		// either step when that control is null.
		log.trace("Focus trigged manualy. State: [" + state + "]");

		if (state) {

			Optional.ofNullable(fxDefinedFeatures).ifPresent(Node::requestFocus);
		} else {
			Optional.ofNullable(fxMenu).ifPresent(ContextMenu::hide);
		}
	}

	public void setInitialFeatures(List<DefinedFeatureFx> initialFeatures) {

		// Each call appends rows and never clears them, so calling this twice doubles the rows
		// while the baseline holds only the second list.
		this.initialFeatures = initialFeatures;

		// The table holds the results of DefinedFeatureFx.newInstance, so hasChanged matches these
		// against the baseline through DefinedFeatureFx equality.
		data.addAll(initialFeatures.stream().map(DefinedFeatureFx::newInstance).collect(Collectors.toList()));
	}

	public List<DefinedFeatureFx> getData() {

		// Returns a new list in creation-time order, whatever column the user has sorted the table
		// by.
		return data.stream().sorted(Comparator.comparing(DefinedFeatureFx::getCreationTime)).collect(Collectors.toList());
	}

	public List<String> getErrors() {

		// One formatted error string per incorrect row; the list is empty when every row is
		// correct.
		return data
				.stream()
				.filter(df -> !df.isCorrect())
				.map(DefinedFeaturesPaneHelper::getFormattedErrors)
				.collect(Collectors.toList());
	}

	private VerificationResult validateName(String s) {

		log.trace("validateName: [" + s + "]");

		// The syntax check runs first, and the uniqueness and restricted-word checks run only when
		// it passes, each adding to the same errors list.
		VerificationResult result = NameValidator.validateWithResult(s);

		if (result.isCorrect()) {

			DefinedFeaturesPaneHelper.validateNameUnique(() -> data, s, result.getErrors());

			DefinedFeaturesPaneHelper.validateEmbendedFeatureUnique(
					dataSupplier::getEmbendedFeatures,
					s,
					result.getErrors()
			);

			DefinedFeaturesPaneHelper.validateScriptParamUnique(
					dataSupplier::getScriptParamsNames,
					s,
					result.getErrors()
			);

			DefinedFeaturesPaneHelper.validateRestrictedNamesAndWords(
					dataSupplier::getRestrictedNamesAndWords,
					s,
					result.getErrors()
			);
		}

		// Correctness is worked out again from the errors list. For example, a well-formed name
		// already used by a row is correct after NameValidator but becomes incorrect here once
		// validateNameUnique adds its error.
		result.setCorrect(result.getErrors().isEmpty());

		return result;
	}


	@FXML
	public void onClickAdd(ActionEvent actionEvent) {

		// The dialog validates each name with validateName and uses blockUI; an empty result means
		// it was cancelled and nothing is added.
		DefinedFeaturesPaneHelper
				.showAddFeatureDialog(this::validateName, dataSupplier::blockUI)
				.ifPresent(name -> {
					DefinedFeatureFx definedFeatureFx = new DefinedFeatureFx();
					definedFeatureFx.setName(name);
					definedFeatureFx.setStartValue(NEW_FEATURE_START_VALUE);
					definedFeatureFx.setType(NEW_FEATURE_TYPE);
					definedFeatureFx.setPersist(NEW_FEATURE_PERSIST);
					// The creation time is what getData orders rows by.
					definedFeatureFx.setCreationTime(DefinedFeatureFx.generateTime());
					data.add(definedFeatureFx);

					scrollToFeature(definedFeatureFx);
				});
	}

    private void scrollToFeature(DefinedFeatureFx definedFeatureFx) {

		// Deferred to the FX queue so it runs after the table has taken in the new row; clearing
		// first leaves exactly one row selected.
		Platform.runLater(() -> {

			fxDefinedFeatures.requestFocus();
			fxDefinedFeatures.scrollTo(definedFeatureFx);
			fxDefinedFeatures.getSelectionModel().clearSelection();
			fxDefinedFeatures.getSelectionModel().selectLast();

			fxDefinedFeatures.refresh();
		});
	}

	@FXML
	public void onClickDel(ActionEvent actionEvent) {

		// A non-empty message from the removal check blocks the delete and is shown in an alert;
		// an empty or null message lets every selected row be removed.
		String result = DefinedFeaturesPaneHelper.canRemoveSelectedFeatures(
				fxDefinedFeatures,
				dataSupplier::checkRemoval
		);

		if (StringUtils.isNotEmpty(result)) {

			DefinedFeaturesPaneHelper.showRemoveErrorAlert(result, dataSupplier::blockUI);

		} else {

			Optional.of(fxDefinedFeatures)
					.map(TableView::getSelectionModel)
					.map(MultipleSelectionModel::getSelectedItems)
					.ifPresent(si -> {
						data.removeAll(si);
						fxDefinedFeatures.refresh();
					});
		}
	}

	public void onClickRef(ActionEvent actionEvent) {

		// While any task runs, including an erase, the button asks the supplier to cancel the
		// download instead of cancelling the Services.
		if (taskRunning.get()) {

			dataSupplier.cancelDownload();
		} else {

			// restart cancels any running instance and starts a fresh task, so values and usage
			// are fetched again together.
			getDataService.restart();
			getStorageUsageService.restart();
		}
	}

	public void onClickErase(ActionEvent actionEvent) {

		// Erasing starts only on an explicit YES; its success then refreshes the usage figure.
		if (ButtonType.YES == DefinedFeaturesPaneHelper.showEraseDialog(dataSupplier::blockUI)) {
			eraseStorageService.restart();
		}
	}

	public boolean hasChanged() {

		boolean result;

		// A size difference alone means a change. With equal sizes, a missing initial row means a
		// change: three initial rows, with one deleted and one added, still gives three rows, but
		// the deleted one is absent, so the result is true.
		if (initialFeatures.size() != data.size()) {

			result = true;
		} else {

			result = initialFeatures.stream().anyMatch(element ->
					!fxDefinedFeatures.getItems().contains(element)
			);
		}

		log.debug("Changes in defined features: " + result);

		return result;
	}

	//======================================================================
	// Setters

	public void setGetDataService(GetDataService getDataService) {

		this.getDataService = getDataService;
	}

	public void setGetStorageUsageService(GetStorageUsageService getStorageUsageService) {

		this.getStorageUsageService = getStorageUsageService;
	}

	public void setEraseStorageService(EraseStorageService eraseStorageService) {

		this.eraseStorageService = eraseStorageService;
	}

	public void setData(ObservableList<DefinedFeatureFx> data) {

		this.data = data;
	}

	public void setPersistancySupported(SimpleBooleanProperty persistancySupported) {

		this.persistancySupported = persistancySupported;
	}

	public void setTaskRunning(BooleanBinding taskRunning) {

		this.taskRunning = taskRunning;
	}

	public void setFxImgRef(Image fxImgRef) {

		this.fxImgRef = fxImgRef;
	}

	public void setFxImgStop(Image fxImgStop) {

		this.fxImgStop = fxImgStop;
	}

	public void setFxIvRefresh(ImageView fxIvRefresh) {

		this.fxIvRefresh = fxIvRefresh;
	}

	public void setFxTltRef(Tooltip fxTltRef) {

		this.fxTltRef = fxTltRef;
	}

	public void setFxMenu(ContextMenu fxMenu) {

		this.fxMenu = fxMenu;
	}

	public void setFxMemoryUsed(HBox fxMemoryUsed) {

		this.fxMemoryUsed = fxMemoryUsed;
	}

	public void setFxLblRefreshing(Label fxLblRefreshing) {

		this.fxLblRefreshing = fxLblRefreshing;
	}

	public void setFxProgres(ProgressIndicator fxProgres) {

		this.fxProgres = fxProgres;
	}

	public void setPnlBtnDel(Pane pnlBtnDel) {

		this.pnlBtnDel = pnlBtnDel;
	}

	public void setFxLblMemPercent(Label fxLblMemPercent) {

		this.fxLblMemPercent = fxLblMemPercent;
	}

	public void setFxMiDel(MenuItem fxMiDel) {

		this.fxMiDel = fxMiDel;
	}

	public void setFxBtnAdd(Button fxBtnAdd) {

		this.fxBtnAdd = fxBtnAdd;
	}

	public void setFxBtnDel(Button fxBtnDel) {

		this.fxBtnDel = fxBtnDel;
	}

	public void setFxBtnRef(Button fxBtnRef) {

		this.fxBtnRef = fxBtnRef;
	}

	public void setFxBtnErase(Button fxBtnErase) {

		this.fxBtnErase = fxBtnErase;
	}

	public void setFxButtons(HBox fxButtons) {

		this.fxButtons = fxButtons;
	}

	public void setFxDefinedFeatures(TableView<DefinedFeatureFx> fxDefinedFeatures) {

		this.fxDefinedFeatures = fxDefinedFeatures;
	}

	public void setFxColName(TableColumn<DefinedFeatureFx, String> fxColName) {

		this.fxColName = fxColName;
	}

	public void setFxColCurrent(TableColumn<DefinedFeatureFx, String> fxColCurrent) {

		this.fxColCurrent = fxColCurrent;
	}

	public void setFxColStart(TableColumn<DefinedFeatureFx, String> fxColStart) {

		this.fxColStart = fxColStart;
	}

	public void setFxColType(TableColumn<DefinedFeatureFx, ComboBox<ParamTypeFx>> fxColType) {

		this.fxColType = fxColType;
	}

	public void setFxColPersist(TableColumn<DefinedFeatureFx, Boolean> fxColPersist) {

		this.fxColPersist = fxColPersist;
	}

	//======================================================================
	// Background services

	private class GetDataService extends Service<List<DefinedFeatureFx>> {

		@Override
		protected Task<List<DefinedFeatureFx>> createTask() {

			return new GetDataTask();
		}
	}

	private class GetDataTask extends Task<List<DefinedFeatureFx>> {

		@Override
		protected List<DefinedFeatureFx> call() {

			log.debug("Call for user features.");

			// Runs on the Service's executor thread; succeeded and failed run on the FX thread,
			// where they may touch the rows.
			return dataSupplier.getDefinedFeatures();
		}

		@Override
		protected void succeeded() {

			log.debug("Refreshing values with -");

			// Every value is cleared first, so rows the supplier no longer returns show "-"
			// instead of a stale value.
			data.forEach(df -> df.setCurrentValue(null));

			log.debug("Refreshing values with actual values");

			// Results are matched to rows by name, and only the first row with that name is
			// updated.
			getValue().forEach(df ->
					data
							.stream()
							.filter(d -> d.getName().equals(df.getName()))
							.findFirst()
							.ifPresent(t -> {
								// Setting null first makes the property fire a change even when
								// the fetched value equals the old one.
								t.setCurrentValue(null);
								t.setCurrentValue(df.getCurrentValue());
							})
			);
		}

		@Override
		protected void failed() {

			log.debug("Call for user features fatal error");

			data.forEach(d -> d.setCurrentValue(null));

			// A failed fetch clears both the current values and the usage label.
			fxLblMemPercent.setText(NO_DATA);
		}
	}

	private class GetStorageUsageService extends Service<Integer> {

		@Override
		protected Task<Integer> createTask() {

			return new GetStorageUsageTask();
		}
	}

	private class GetStorageUsageTask extends Task<Integer> {

		@Override
		protected Integer call() {

			// Without persistence the supplier is not asked, and -1 marks that no usage is known.
			if (Boolean.TRUE.equals(persistancySupported.getValue())) {

				log.debug("Call for storage usage");

				return dataSupplier.getMemoryUsage();
			}

			log.debug("Call for storage usage not possible. Persistancy not supported.");

			return -1;
		}

		@Override
		protected void succeeded() {

			// Non-negative usage is shown as a percentage, for example 42 becomes "42%"; -1 or any
			// other negative value becomes "-".
			String value = Optional.of(getValue())
					.filter(u -> u > -1)
					.map(String::valueOf)
					.map(s -> s + "%")
					.orElse(NO_DATA);
			fxLblMemPercent.setText(value);
		}

		@Override
		protected void failed() {

			fxLblMemPercent.setText(NO_DATA);
		}
	}

	private class EraseStorageService extends Service<Void> {

		@Override
		protected Task<Void> createTask() {

			return new EraseStorageTask();
		}
	}

	private class EraseStorageTask extends Task<Void> {

		@Override
		protected Void call() {

			log.warn("Erasing storage on CLU");

			dataSupplier.eraseStorage();

			return null;
		}

		@Override
		protected void succeeded() {

			// After an erase, the usage is fetched again so the label shows the new figure.
			getStorageUsageService.restart();
		}
	}
}
