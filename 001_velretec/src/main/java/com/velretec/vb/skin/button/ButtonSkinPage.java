/*
 * Builds a wizard page that edits a button or toggle-button skin. It holds a name field, a static
 * or animated mode choice, a section of per-state image choosers or an animation frame list, text
 * parameters, a preview canvas and a table of device types. The skin's concrete type fixes
 * stateful in the constructor, and that flag decides which casts, state names and text properties
 * are used. Package-private fields are read and written directly by the paint, mouse and selection
 * listeners and by AnimationJob, which advances frameIndex over images. Methods that read the
 * widgets need createControl to have run first.
 */
package com.velretec.vb.skin.button;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.DeviceTypeGroup;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.utils.ColorCache;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.skin.ButtonControl;
import com.velretec.vb.skin.SkinControl;
import com.velretec.vb.skin.ToggleButtonSkinControl;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.properties.model.SkinTextProperties;
import com.velretec.vb.properties.model.TextAlign;
import com.velretec.vb.skin2.FileListComposite;
import com.velretec.vb.skin2.SkinImageChooser;
import com.velretec.vb.skin2.TextParametersComposite;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ButtonSkinPage extends WizardPage implements ChangeListener {

  private static final String TEXT_LABEL = "Text";

  Composite pageContent;

  private final List<SkinImageChooser> skinParts = new ArrayList<SkinImageChooser>();

  private ScrolledComposite scrolledArea;

  Composite stateSection;

  Composite imageSection;

  Canvas previewCanvas;

  /**
   * State whose image the static preview shows; findImage only finds it when it equals one of the
   * chooser names set in createStateSection.
   */
  String currentState = "normal";

  /**
   * Toggle position that the mouse listener alternates; it starts true to match the StateOn that
   * createStateSection selects for toggles.
   */
  boolean stateOn = true;

  private Text nameField;

  private final SkinControl skin;

  private Combo typeCombo;

  /**
   * Decoded frames from the frame list, owned by this page: loadImages disposes them before
   * reloading, and dispose releases them at the end.
   */
  final List<Image> images = new LinkedList<Image>();

  private FileListComposite imageListEditor;

  /**
   * Index into images drawn in animated mode; loadImages resets it to 0 and AnimationJob moves it
   * only within 0 to size-1.
   */
  int frameIndex;

  final AnimationJob animationJob = new AnimationJob(this);

  private SkinTextProperties textProperties;

  private Table typeTable;

  /**
   * True for toggle skins; every cast of skin in this class is chosen by this flag.
   */
  final boolean stateful;

  final static Logger LOG = Logger.getLogger(ButtonSkinPage.class);

  /**
   * The skin must be a ToggleButtonSkinControl or a ButtonControl; any other type fails the cast
   * below with ClassCastException.
   */
  public ButtonSkinPage(final String pageName, final SkinControl skin) {
    super(pageName);
    this.skin = skin;
    stateful = skin instanceof ToggleButtonSkinControl;
    if (!stateful) {
      textProperties = ((ButtonControl) skin).getTextProperties();
    } else {
      textProperties = ((ToggleButtonSkinControl) skin).getTextProperties();
    }
  }

  @Override
  public void createControl(final Composite parent) {
    // Resizes the whole dialog shell, not just this page.
    parent.getShell().setSize(650, 610);

    // utworzenie scroll-area
    scrolledArea = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
    // panel zawierajacy kontrolki strony
    pageContent = new Composite(scrolledArea, SWT.NONE);
    

    scrolledArea.setContent(pageContent);

    GridLayout layout = new GridLayout();
    layout.horizontalSpacing = 7;
    layout.numColumns = 1;
    pageContent.setLayout(layout);

    // nazwa stanu
    Composite topPanel = new Composite(pageContent, SWT.NONE);
    topPanel.setLayout(new GridLayout(2, false));
    WidgetFactory.createLabel(topPanel, Messages.common_lblName + ":");
    nameField = WidgetFactory.createText(topPanel, "", true);
    GridData gd = new GridData();
    gd.widthHint = 200;
    nameField.setLayoutData(gd);
    // The name can only be edited when the skin has no name yet, and the name checks in
    // isPageValid and getValidationMessage run only in that case.
    setSkinName(skin.getName());
    nameField.setEnabled(skin.getName().isEmpty());

    typeCombo = new Combo(pageContent, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.SIMPLE);
    typeCombo.add(Messages.window_buttonskincreator_comboLblStatic);
    typeCombo.add(Messages.window_buttonskincreator_comboLblAnimation);
    boolean animated = stateful ? ((ToggleButtonSkinControl) skin).isAnimation()
        : ((ButtonControl) skin).isAnimated();
    // Index 1 is the animation entry; isAnimated tests this same index.
    typeCombo.select(animated ? 1 : 0);
    typeCombo.addSelectionListener(new SectionToggleListener(this));

    // utworzenie scrolowanej sekcji, gdzie jest obrazek
    createStateSection();
    createImageSection();

    Composite previewGroup = new Composite(pageContent, SWT.NONE);
    previewGroup.setLayout(new GridLayout(2, false));
    previewGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

    // parametry tekstu
    TextParametersComposite parametersComposite = new TextParametersComposite(previewGroup, textProperties);
    // Registering the page sends every text parameter edit to stateChanged, which reloads and
    // redraws the preview.
    parametersComposite.setChangeListener(this);

    // podglad obrazka
    createPreviewSection(previewGroup);
    populateTypeTable();

    // first layout
    pageContent.layout();

    // then recompute size and layout witdh parent
    pageContent.setSize(pageContent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    scrolledArea.setLayout(layout);

    scrolledArea.layout();
    parent.layout();
    setControl(scrolledArea);

    // Completeness is set once here and is not tied to isPageValid.
    setPageComplete(true);

    // first rendering
    loadImages();
  }

  private void createPreviewSection(final Composite parent) {


    Composite previewContainer = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout(1, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    layout.horizontalSpacing = 0;
    previewContainer.setLayout(layout);

    WidgetFactory.createLabel(previewContainer, Messages.window_skincreator_hdrPreview);
    
    // element z podgladem
    previewCanvas = new Canvas(previewContainer, SWT.BORDER);
    // Painting goes through drawPreview, and presses change the shown state or start the
    // animation.
    previewCanvas.addPaintListener(new PreviewPaintListener(this));
    previewCanvas.addMouseListener(new PreviewMouseListener(this));

    // kontener musi narysowac swoja zawartosc
    previewCanvas.layout();
    // Sizes the canvas from the state images, which already exist because createStateSection ran
    // first.
    updatePreviewSize();

  }

  /**
   * Adds one checkable row per type key across all groups, and stores the Integer key as row data
   * for getSelectedTypes. A row starts checked when the skin already lists that key. A key that
   * appears in two groups gets two rows.
   */
  private void populateTypeTable() {
    WidgetFactory.createLabel(pageContent, Messages.window_skincreator_hdrSelectType);
    typeTable = new Table(pageContent, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    for (DeviceTypeGroup map : CLUIOMInterface.getInstance().getSourceReceiverTypes()) {
      for (Map.Entry<Integer, String> entry : map.getTypes().entrySet()) {
        TableItem item = new TableItem(typeTable, 0);
        item.setText(entry.getValue());
        item.setData(entry.getKey());
        if (skin.getSourceReceivers().contains(entry.getKey())) {
          item.setChecked(true);
        }
      }
    }
  }

  /**
   * 
   * Sekcja ze skinem danego stanu: onClick / Active.
   * 
   */
  private void createStateSection() {

    // glowna sekcja ze stanami (oncklick / active)
    stateSection = new Composite(pageContent, SWT.NONE);
    // In animated mode a 0x0 GridData makes this section take no space.
    boolean animation = stateful ? ((ToggleButtonSkinControl) skin).isAnimation()
        : ((ButtonControl) skin).isAnimated();
    if (animation) {
      stateSection.setLayoutData(new GridData(0, 0));
    }

    // Chooser names double as state keys: findImage, getStateMap and setStateMap all match on
    // them.
    if (stateful) {
      skinParts.add(new SkinImageChooser(stateSection, skin.getName(), "StateOn",
          ((ToggleButtonSkinControl) skin).getStates().get("StateOn")));

      skinParts.add(new SkinImageChooser(stateSection, skin.getName(), "StateOff",
          ((ToggleButtonSkinControl) skin).getStates().get("StateOff")));
      currentState = "StateOn";
    } else {

      skinParts.add(new SkinImageChooser(stateSection, skin.getName(), "normal",
          ((ButtonControl) skin).getStateImages().get("normal")));

      skinParts.add(new SkinImageChooser(stateSection, skin.getName(), "onClick",
          ((ButtonControl) skin).getStateImages().get("onClick")));
      currentState = "normal";
    }

    // czestkowe sekcje ze stanami
    stateSection.setLayout(new GridLayout());
  }

  private void createImageSection() {

    imageSection = new Composite(pageContent, SWT.NONE);
    boolean animation = stateful ? ((ToggleButtonSkinControl) skin).isAnimation()
        : ((ButtonControl) skin).isAnimated();
    // Collapsed to 0x0 in static mode, mirroring the state section.
    if (!animation) {
      imageSection.setLayoutData(new GridData(0, 0));
    }

    imageListEditor = new FileListComposite(imageSection, this);
    List<String> paths = null;
    // In static mode the frame list is seeded from the values of the state image map, in that
    // map's iteration order. In animated mode it uses the skin's frame list.
    if (stateful) {
      if (!((ToggleButtonSkinControl) skin).isAnimation()) {
        paths = new LinkedList<String>();
        for (Map.Entry<String, String> entry : ((ToggleButtonSkinControl) skin).getStates().entrySet()) {
          paths.add(entry.getValue());
        }
      } else {
        paths = ((ToggleButtonSkinControl) skin).getImages();
      }
    } else {
      if (!((ButtonControl) skin).isAnimated()) {
        paths = new LinkedList<String>();
        for (Map.Entry<String, String> entry : ((ButtonControl) skin).getStateImages().entrySet()) {
          paths.add(entry.getValue());
        }
      } else {
        paths = ((ButtonControl) skin).getImages();
      }
    }
    imageListEditor.setFiles(paths);
    imageSection.setLayout(new GridLayout());
  }

  /**
   * Liczy szerokosc i wysokosc elementu do rysowania, na podstawie obrazkow
   * stanow.
   * 
   * */
  final void updatePreviewSize() {

    // 48x48 is the minimum size, and each dimension grows to the largest state image. For example,
    // images of 40x60 and 50x30 give 50x60.
    int width = 48;
    int height = 48;

    for (SkinImageChooser file : skinParts) {
      // Choosers without an image are skipped, so with no images the size stays 48x48.
      if (file.getImage() == null) {
        continue;
      }
      Rectangle bounds = file.getImage().getBounds();
      int imageWidth = bounds.width;
      int imageHeight = bounds.height;
      if (width < imageWidth) {
        width = imageWidth;
      }
      if (height < imageHeight) {
        height = imageHeight;
      }
    }

    previewCanvas.setLayoutData(new GridData(width, height));

    // update size of preview group witch includes a preview
    int levels = 3;
    Composite c = previewCanvas.getParent();

    // Packs the canvas container, then the preview group, then pageContent, so the new size hint
    // reaches each enclosing composite in turn.
    for (int i = 0; i < levels; i++) {
      c.pack();
      c = c.getParent();
    }

  }

  /**
   * rysuje podglad elementu
   * 
   * @param gc
   */
  void drawPreview(final GC gc) {

    Image image = null;
    // Static mode draws the current state's image, and animated mode draws the frame at
    // frameIndex. An empty frame list or an unknown state draws nothing.
    if (!isAnimated()) {
      image = findImage(currentState);
    } else {
      image = images.isEmpty() ? null : images.get(frameIndex);
    }

    if (image == null) {
      return;
    }

    // wysokosc i szerkosc obszaru
    int margin = 4;
    int widght = image.getBounds().width;
    int height = image.getBounds().height;

    // The canvas is made 4 px larger than the image, and the image is then stretched over the full
    // canvas bounds.
    previewCanvas.setSize(widght + margin, height + margin);
    // rysuj obrazek
    gc.drawImage(image, 0, 0, widght, height, 0, 0, previewCanvas.getBounds().width,
        previewCanvas.getBounds().height);

    gc.setFont(textProperties.getFontProperties().getFont());
    gc.setForeground(ColorCache.getColorFromRgb(textProperties.getFontProperties().getColor()));

    // wyrownaj etykiete
    Point stringExtent = gc.stringExtent(TEXT_LABEL);
    int x = textProperties.getPosition().x;
    // Centres the text vertically on the position: y 30 with a 14 px text height draws at y 23.
    int y = textProperties.getPosition().y - stringExtent.y / 2;
    if (textProperties.getAlign() == TextAlign.LEFT) {
      x += 0;
    } else if (textProperties.getAlign() == TextAlign.CENTER) {
      // CENTER moves the start left by half the text width and RIGHT by the full width, so x 50
      // with 40 px of text starts at 30 or 10.
      x -= stringExtent.x / 2;
    } else if (textProperties.getAlign() == TextAlign.RIGHT) {
      x -= stringExtent.x;
    }

    // rysuj etykiete
    gc.drawText(TEXT_LABEL, x, y, true);

  }

  /**
   * Finds the image of the state with the given name.
   * 
   * @param state
   * @return
   */
  private Image findImage(final String state) {
    // Returns the first chooser whose name equals the state, or null when none matches.
    for (SkinImageChooser file : skinParts) {
      if (state.equals(file.getName())) {
        return file.getImage();
      }
    }
    return null;
  }

  /**
   * Zwraca hasha stanow skina
   */
  public Map<String, String> getStateMap() {
    // One entry per chooser, keyed by its state name, holding its file path.
    Map<String, String> stateMap = new HashMap<String, String>();
    for (SkinImageChooser file : skinParts) {
      stateMap.put(file.getName(), file.getFile());
    }

    return stateMap;
  }

  /**
   * Przypisuje obrazki do kontrolek stanow
   */
  public void setStateMap(final Map<String, String> stateMap) {
    for (SkinImageChooser file : skinParts) {
      // A state missing from the map passes null to its chooser.
      file.setFile(stateMap.get(file.getName()));
    }
  }

  /**
   * Zwraca sciezki do obrazkow
   * 
   * @return
   */
  public List<String> getStateValues() {
    // Animated mode returns the frame list; static mode returns the chooser files in chooser
    // order, which is normal, onClick or StateOn, StateOff.
    if (isAnimated()) {
      return getImagePaths();
    } else {
      List<String> paths = new LinkedList<String>();
      for (SkinImageChooser file : skinParts) {
        paths.add(file.getFile());
      }
      return paths;
    }

  }

  /**
   * Sets the animation frames of the edited skin; the image section lists them when it is built.
   */
  public void setImages(final List<String> paths) {
    if (stateful) {
      ((ToggleButtonSkinControl) skin).setImages(paths);
    } else {
      ((ButtonControl) skin).setImages(paths);
    }
  }

  public List<String> getImagePaths() {
    return imageListEditor.getFiles();
  }

  /**
   * Zwraca typy sterownikow dla ktorych chcemy utworzyc skina
   * 
   */
  public List<Integer> getSelectedTypes() {
    // Returns the keys of the checked rows in table order, as stored by populateTypeTable.
    List<Integer> list = new LinkedList<Integer>();
    for (TableItem item : typeTable.getItems()) {
      if (item.getChecked()) {
        list.add((Integer) item.getData());
      }
    }
    return list;
  }

  /**
   * Weryfikacja strony.
   * 
   * @return false jezeli strona nie spelnia wymagan formalnych
   */
  public boolean isPageValid() {
    // The name is checked only when it is editable, that is, for a new skin.
    if (nameField.isEnabled()) {
      if (getSkinName().isEmpty()) {
        return false;
      }
      // The trimmed name is written back so later getSkinName calls see it. The empty test runs
      // before trimming, so an all-space name passes that test, becomes empty here and then fails
      // the pattern checks.
      String name = nameField.getText().trim();
      nameField.setText(name);

      if (!SkinManager.isNameAvailable(name)) {
        return false;
      }

      if (name != null) {

        if (name.matches("^[0-9].*")) { // start of name cant starts with digit
          return false;
        }

        // Rejects names such as "__" that consist only of underscores.
        if (name.matches("^[_]+$")) { // name cant be only underscore char
          return false;
        }

        // String.matches requires the whole name to match, so "ab-c" fails.
        if (!name.matches("^[A-Za-z_][A-Za-z0-9_]*")) {// accepted chars
          return false;
        }

      }

    }

    // Static mode needs a file for every state, and animated mode needs at least one frame path.
    if (!isAnimated()) {
      for (SkinImageChooser file : skinParts) {
        if (file.getFile().isEmpty()) {
          return false;
        }
      }
    } else {

      if (getImagePaths().isEmpty()) {
        return false;
      }

    }
    return true;
  }

  public String getValidationMessage() {

    // Applies the same rules as isPageValid, but returns the message of the first failing rule.
    // The pattern rules run before the availability check, and they test the untrimmed text.
    if (nameField.isEnabled()) {
      if (getSkinName().isEmpty()) {
        return Messages.common_lblNameNotEntered;
      }
      if (getSkinName().matches("^[0-9].*")) {
        return Messages.common_lblNameCantStartsWithNumber; // start of name cant starts with digit
      }
      if (getSkinName().matches("^[_]+$")) {
        return Messages.common_lblOnlyUnderscoreCharInName; // name cant be only underscore char
      }
      if (!getSkinName().matches("^[A-Za-z_][A-Za-z0-9_]*")) { // accepted chars
        return Messages.common_lblDisallowedCharInName;
      }
      if (!SkinManager.isNameAvailable(getSkinName())) {
        return Messages.common_lblErrorExistingNameObject;
      }
    }

    if (!isAnimated()) {
      for (SkinImageChooser file : skinParts) {
        if (file.getFile().isEmpty()) {
          // Names the empty state in quotes, for example 'onClick'.
          return new StringBuilder().append(
              com.velretec.Messages.message_nopathtographicfile_lblMessage).append('\'').append(file.getName()).append(
              '\'').toString();
        }
      }
    } else if (getImagePaths().isEmpty()) {
      return com.velretec.Messages.message_nopathtographicfile_lblMessage;
    }
    // Null means every rule passed.
    return null;
  }

  public String getSkinName() {
    return nameField.getText();
  }

  public void setSkinName(final String name) {
    nameField.setText(name);
  }

  @Override
  public void stateChanged(final ChangeEvent e) {
    // Runs on each text parameter change; it reloads the frames before redrawing.
    loadImages();
    previewCanvas.redraw();
  }

  private void loadImages() {
    // Old frames are disposed before the list is cleared, because SWT images hold native resources
    // that are only released by dispose.
    frameIndex = 0;
    for (Image old : images) {
      old.dispose();
    }
    images.clear();

    StringBuilder notExitingFiles = new StringBuilder();

    // create new images
    for (String filePath : imageListEditor.getFiles()) {
      File f = new File(filePath);
      String path = filePath;
      try {
        // A path that does not exist as given is tried under skins and then the skin name in the
        // home manager path. For example, "a.png" for skin "Btn" becomes .../skins/Btn/a.png.
        if (!f.exists()) {
          path = AppSettings.getHomeManagerPath().append("skins").append(getSkinName()).append(path).toOSString();
        }
        FileInputStream in = new FileInputStream(path);
        try {
          // The stream is closed in finally whether decoding succeeds or throws.
          images.add(new Image(PlatformUI.getWorkbench().getDisplay(), in));
        } finally {
          try {
            in.close();
          } catch (IOException e) {
            LOG.warn("Cannot close image file " + path, e);
          }
        }

      } catch (FileNotFoundException e) {
        // Missing files are collected so that one dialog lists them all.
        notExitingFiles.append(path).append('\n');
      }
    }

    if (notExitingFiles.length() != 0) {
      CustomMessageDialog.showMessageOnActiveShell(Messages.message_notfoundimages_lblTitle,
          com.velretec.Messages.message_notfoundimages_lblMessages + notExitingFiles.toString());
    }

    // set size of preview area
    if (images.size() > 0) {
      // The canvas takes the first frame's size plus 4 px, matching drawPreview's margin.
      Rectangle bounds = images.get(0).getBounds();
      previewCanvas.setSize(bounds.width + 4, bounds.height + 4);
    }

  }

  /**
   * Sprawdza czy zaznaczono tryb animowany.
   * 
   * @return true jezeli zaznaczono tryb animowany. Faslse w pozostalych
   *         przypadkach.
   */
  public boolean isAnimated() {
    // Index 1 is the animation entry, added second in createControl.
    if (typeCombo.getSelectionIndex() == 1) {
      return true;
    }
    return false;
  }

  @Override
  public void dispose() {
    // Pending animation steps are cancelled before the frames they index are disposed.
    animationJob.cancel();
    for (Image image : images) {
      image.dispose();
    }
    images.clear();
    super.dispose();
  }
}
