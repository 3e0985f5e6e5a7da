/*
 * Builds the modal dialog for the interface settings: name and icon, theme, light and dark logos,
 * a cloud-block flag and a push-notification table. initGui lays these out as rows 0 to 5 of a
 * grid. Each row writes its edits straight into the facade's interface entity, or into the project
 * files through InterfaceSettings. Most edits also call dataChanged. Because every change is
 * applied as it happens, the dialog offers only a close button and has no apply step. The logo
 * rows call back into InterfaceSettings to load, replace, check and revert images, and the theme
 * row keeps the combo's colour in step with its selection.
 */
package com.velretec.om.mobile.gui.interfacesettings;

import com.velretec.om.core.DarkMode;
import com.velretec.om.core.IAppContext;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.FieldsTool;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.icon.Theme;
import com.velretec.om.mobile.gui.icon.ThemeListCell;
import com.velretec.om.mobile.gui.interfacesettings.InterfaceSettings.LogoType;
import com.velretec.om.mobile.gui.panel.widget.InterfaceNameLabel;
import com.velretec.om.mobile.gui.properties.Editor;
import com.velretec.om.mobile.service.IDataFacade;

import java.io.File;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;

import org.apache.log4j.Logger;

/**
 * Dialog where user can edit the settings of the mobile interface.
 */
public class InterfaceSettingsDialog extends Dialog
{
	private FileChooser fileChooser;
	private InterfaceSettings interfaceSettings;
	/**
	 * Static, so every instance of this dialog shares it. The file chooser reopens in the folder
	 * last picked from, even in a new dialog.
	 */
	private static File lastUsedDirectory;
	private IDataFacade dataFacade;
	private IAppContext projectContext;
	/**
	 * Bound to the theme combo's value in createThemePanel. Its only job is to trigger the
	 * restyling listener.
	 */
	private Property<Theme> themeProperty = new SimpleObjectProperty<Theme>();

	private static final Logger logger = Logger.getLogger(InterfaceSettingsDialog.class);

	/**
	 * Instantiates a new interface settings dialog.
	 *
	 * @param p_interfaceSettings the interface settings
	 */
	public InterfaceSettingsDialog(InterfaceSettings p_interfaceSettings, IDataFacade dataFacade, IAppContext p_projectContext)
	{
		interfaceSettings = p_interfaceSettings;
		this.dataFacade = dataFacade;
		this.projectContext = p_projectContext;
		initGui();
	}

	/**
	 * Inits the gui.
	 */
	private void initGui()
	{
		// The stylesheet is chosen once, when the dialog is built, so switching dark mode later
		// does not restyle an open dialog.
		if (DarkMode.isEnabled())
		{
			getDialogPane().getStylesheets().add("styles/my-velretec/settings-dark.css");
		}
		else
		{
			getDialogPane().getStylesheets().add("styles/my-velretec/settings.css");
		}

		fileChooser = new FileChooser();
		fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("PNG", "*.png"));

		this.setTitle(Messages.getString("interface_settings"));

		// Columns 0 and 2 grow to take spare width, and column 1 has a fixed 200-pixel layout.
		GridPane gridPane = new GridPane();
		gridPane.setHgap(10);
		gridPane.setVgap(20);
		ColumnConstraints col1 = new ColumnConstraints();
		col1.setHgrow(Priority.ALWAYS);
		ColumnConstraints col2 = new ColumnConstraints(200);
		ColumnConstraints col3 = new ColumnConstraints();
		col3.setHgrow(Priority.ALWAYS);
		gridPane.getColumnConstraints().addAll(col1, col2, col3);

		createNameAndIconPanel(gridPane, 0);
		createThemePanel(gridPane, 1);
		// The stored logo path decides only how the image pane is first sized (see
		// createLogoPanel). The image itself is always looked up through InterfaceSettings.
		createLogoPanel(gridPane, LogoType.LOGO_LIGHT, 2, "background-light-image", dataFacade.getMobileInterfaceEntity().getLightLogoPath());
		createLogoPanel(gridPane, LogoType.LOGO_DARK, 3, "background-dark-image", dataFacade.getMobileInterfaceEntity().getDarkLogoPath());
		createBlockCloudPanel(gridPane, 4);
		createPushNotificationsPanel(gridPane, 5);

		this.getDialogPane().setContent(gridPane);

		// A close button is enough, because each control has already saved its change by the time
		// the dialog closes.
		ButtonType buttonCancel = new ButtonType(Messages.getString("close"), ButtonBar.ButtonData.CANCEL_CLOSE);
		this.getDialogPane().getButtonTypes().add(buttonCancel);
	}

	private void createNameAndIconPanel(GridPane gridPane, int rowIndex)
	{
		Label nameAndIconlabel = new Label();
		nameAndIconlabel.setText(Messages.getString("name_icon"));

		MobileInterfaceEntity mobileInterface = dataFacade.getMobileInterfaceEntity();

		InterfaceNameLabel defaultLabel = new InterfaceNameLabel(dataFacade);
		defaultLabel.setImageEditorType(Editor.IMAGE_INTERFACE);
		// The label widget reads and writes the entity through these getter and setter lambdas.
		// Each write also calls dataChanged, so edits count as changes as they are made.
		defaultLabel.setImageGetter(() -> mobileInterface.getIcon());
		defaultLabel.setImageSetter(image ->
		{
			mobileInterface.setIcon(image);
			dataFacade.dataChanged();
		});
		defaultLabel.setLabelGetter(() -> mobileInterface.getLabel());
		defaultLabel.setLabelSetter(label ->
		{
			mobileInterface.setLabel(label);
			dataFacade.dataChanged();
		});
		// The text limit is read from the entity's label property, so the field cannot hold more
		// than the entity allows.
		defaultLabel.setMaxLength(FieldsTool.getMaxPropertyLength(MobileInterfaceEntity.class, "label"));
		Pane nameAndIconPanel = defaultLabel.getPanel();
		nameAndIconPanel.setPrefSize(100, 50);

		gridPane.add(nameAndIconlabel, 0, rowIndex, 1, 1);
		gridPane.add(nameAndIconPanel, 1, rowIndex, 1, 1);
	}

	private void createThemePanel(GridPane gridPane, int rowIndex)
	{
		Label themeLabel = new Label();
		themeLabel.setText(Messages.getString("theme"));

		// The combo lists every Theme constant, and its list cells are drawn by ThemeListCell.
		ComboBox<Theme> themeComboBox = new ComboBox<Theme>(FXCollections.observableArrayList(Theme.values()));
		themeComboBox.setMaxWidth(Double.MAX_VALUE);
		themeComboBox.setCellFactory(listView -> new ThemeListCell());

		themeComboBox.getSelectionModel().select(interfaceSettings.getTheme());

		// The theme is saved both on action and on focus loss, so the current selection is stored
		// however the combo is left; a pick (the action) marks the interface changed.
		themeComboBox.setOnAction(event ->
		{
			Theme selectedTheme = themeComboBox.getSelectionModel().getSelectedItem();
			interfaceSettings.setTheme(selectedTheme);
			dataFacade.dataChanged();
		});

		// Leaving the combo stores the current selection again. Unlike the action handler, it does
		// not call dataChanged.
		themeComboBox.focusedProperty()
				.addListener((observable, oldValue, newValue) ->
				{
					if (!newValue)
					{
						Theme selectedTheme = themeComboBox.getSelectionModel().getSelectedItem();
						interfaceSettings.setTheme(selectedTheme);
					}
				});

		// The combo starts with the colour of the stored theme, and the themeProperty listener
		// below updates it on each new selection.
		themeComboBox.setStyle(ThemeListCell.getStyle(interfaceSettings.getTheme().getColorHex()));
		themeComboBox.setPrefWidth(150);

		// Because of the binding, every change of the combo's value reaches the restyling
		// listener.
		themeProperty.bind(themeComboBox.valueProperty());
		themeProperty.addListener(new ChangeListener()
		{
			@Override
			public void changed(ObservableValue observable, Object oldValue, Object newValue)
			{
				if (newValue != null)
				{
					// The new value is turned back into a Theme through its string form and
					// valueOf before its colour is read.
					Theme theme = Theme.valueOf(String.valueOf(newValue));
					themeComboBox.setStyle(ThemeListCell.getStyle(theme.getColorHex()));
				}
			}
		});

		gridPane.add(themeLabel, 0, rowIndex, 1, 1);
		gridPane.add(themeComboBox, 1, rowIndex, 1, 1);
	}

	/**
	 * pathToFile only matters for the first sizing of the pane. The style argument is used as the
	 * pane's CSS id.
	 */
	private void createLogoPanel(GridPane gridPane, LogoType p_logoType, int rowIndex, String style, String pathToFile)
	{
		Label logoLabel = new Label();
		logoLabel.setText(interfaceSettings.getLabel(p_logoType));

		ImageView logoImage = new ImageView();
		Image image = interfaceSettings.getLogoImage(p_logoType);
		logoImage.setImage(image);

		Pane logoImagePane = new Pane();
		// If a custom logo path is stored, the pane is capped at the loaded image's size;
		// otherwise it asks for the 150x50 logo box.
		if (pathToFile != null)
			logoImagePane.setMaxSize(image.getWidth(), image.getHeight());
		else
			logoImagePane.setPrefSize(InterfaceSettings.LOGO_WIDTH, InterfaceSettings.LOGO_HEIGHT);
		logoImagePane.setId(style);

		logoImagePane.getChildren().add(logoImage);

		Button changeButton = new Button();
		changeButton.setMaxWidth(Double.MAX_VALUE);
		changeButton.setText(Messages.getString("logo_change"));
		changeButton.setOnAction(event ->
		{
			// The image is reloaded even if the file choice was cancelled. In that case the same
			// logo is shown again.
			setLogoFromFile(p_logoType);
			Image newImage = interfaceSettings.getLogoImage(p_logoType);
			logoImage.setImage(newImage);
			// The pane is capped at the new image's size. A 300x100 source loads as 150x50, so the
			// cap becomes 150x50.
			logoImagePane.setMaxSize(newImage.getWidth(), newImage.getHeight());
		});

		Button revertToDefaultButton = new Button(Messages.getString("revert"));
		revertToDefaultButton.setMaxWidth(Double.MAX_VALUE);
		revertToDefaultButton.setOnAction(event ->
		{
			// Reverting deletes the project copy and clears the stored path. The image that
			// follows comes from the configuration file or the built-in logo.
			interfaceSettings.revertLogoToDefault(p_logoType);
			dataFacade.dataChanged();
			logoImage.setImage(interfaceSettings.getLogoImage(p_logoType));
			// The cap is widened to 300x100 and the pane asks for the default 150x50 again,
			// undoing the tight cap set when a custom logo was loaded.
			logoImagePane.setMaxSize(300, 100);
			logoImagePane.setPrefSize(InterfaceSettings.LOGO_WIDTH, InterfaceSettings.LOGO_HEIGHT);
		});

		VBox buttonPanel = new VBox();
		buttonPanel.setSpacing(10);
		buttonPanel.getChildren().addAll(changeButton, revertToDefaultButton);

		gridPane.add(logoLabel, 0, rowIndex, 1, 1);
		gridPane.add(logoImagePane, 1, rowIndex, 1, 1);
		gridPane.add(buttonPanel, 3, rowIndex, 1, 1);
	}

	private void createBlockCloudPanel(GridPane gridPane, int rowIndex)
	{
		Label blockCloudLabel = new Label();
		blockCloudLabel.setText(Messages.getString("blockCloud"));

		MobileInterfaceEntity mobileInterface = dataFacade.getMobileInterfaceEntity();
		CheckBox blockCloudCheckBox = new CheckBox();
		// The box starts from the entity's stored block-cloud flag.
		blockCloudCheckBox.setSelected(mobileInterface.isBlockCloud());

		blockCloudCheckBox.selectedProperty().addListener((observable,
				oldValue, newValue) ->
				{
					// Each toggle is written straight to the entity and marks the interface changed.
					mobileInterface.setBlockCloud(newValue);
					dataFacade.dataChanged();
				});

		gridPane.add(blockCloudLabel, 0, rowIndex, 1, 1);
		gridPane.add(blockCloudCheckBox, 1, rowIndex, 1, 1);
		// An empty HBox sits in column 2 of this row.
		gridPane.add(new HBox(), 2, rowIndex, 1, 1);
	}

	private void createPushNotificationsPanel(GridPane gridPane, int rowIndex)
	{
		Label pushNotificationsLabel = new Label();
		pushNotificationsLabel.setText(Messages.getString("push_notification_objects"));
		gridPane.add(pushNotificationsLabel, 0, rowIndex, 1, 1);

		// The table fills in its rows with loadContent before it is placed. It then spans three
		// columns from column 1.
		PushNotificationsTable pushTableView = new PushNotificationsTable(dataFacade, projectContext);
		pushTableView.loadContent();
		gridPane.add(pushTableView, 1, rowIndex, 3, 1);
	}

	/**
	 * Sets the logo from file.
	 */
	private void setLogoFromFile(LogoType p_logoType)
	{
		MobileInterfaceEntity mobileInterface = dataFacade.getMobileInterfaceEntity();

		try
		{
			// The first time, lastUsedDirectory is null, so the chooser opens in its default
			// folder.
			fileChooser.setInitialDirectory(lastUsedDirectory);
			if (p_logoType == LogoType.LOGO_DARK)
				fileChooser.setTitle(Messages.getString("logo_dark_mode"));
			else
				fileChooser.setTitle(Messages.getString("logo_light_mode"));

			// showOpenDialog returns null when the user cancels, and nothing is then changed.
			File sourceFile = fileChooser.showOpenDialog(this.getOwner());

			if (sourceFile != null)
			{
				// The source file's path is stored on the entity before its contents are copied
				// into the project.
				if(p_logoType.equals(LogoType.LOGO_LIGHT))
				{
					mobileInterface.setLightLogoPath(sourceFile.getPath());
				}
				else if (p_logoType.equals(LogoType.LOGO_DARK))
				{
					mobileInterface.setDarkLogoPath(sourceFile.getPath());
				}
				interfaceSettings.setLogoFromFile(p_logoType, sourceFile);	
				// The folder is remembered only after the copy has succeeded, since an exception
				// skips this line.
				lastUsedDirectory = sourceFile.getParentFile(); // save directory
				dataFacade.dataChanged();
			}
		} catch (Exception e)
		{
			// Any failure, such as an unreadable or missing file, is shown to the user as an error
			// alert with the exception's message.
			Alert alert = new Alert(Alert.AlertType.ERROR, e.getMessage(), ButtonType.OK);
			alert.setTitle(Messages.getString("logo_loading"));
			interfaceSettings.getDataFacade().getGui().showModal(alert);
		}
	}
}
