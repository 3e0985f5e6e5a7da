/*
 * Lists an interface's pages as editable rows and writes the edits back into their diagrams.
 * createContents sorts the context tree object's children by diagram number and builds one
 * DiagramSettingsPanel per page under a header row. It records each page in three places: rows
 * (display order), the model root (pages still listed) and originalPageNames (names at opening).
 * The rows get this panel and call movePanelUp, movePanelDown and removePanel on it. apply then
 * stores every row's values and renumbers the diagrams from zero in row order.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.featureeditor.DiagramSettingsPanel;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Pages panel of an interface: one DiagramSettingsPanel row per page, in page-number order (the
 * gen-1 counterpart of appearance.PagesTab). Rows removed here are deleted by the dialog on close.
 */
public class PagesPanel extends EditorTab {
	private final DiagramContainer diagramContainer;
	private final List<DiagramSettingsPanel> rows = new LinkedList<DiagramSettingsPanel>();
	/**
	 * Filled only in createContents and never shrunk, so it still names the pages the interface
	 * had when the panel was built.
	 */
	private final List<String> originalPageNames = new LinkedList<String>();
	/** Holds the tree objects of the current rows as children. */
	private final PagesModel model = new PagesModel();
	private SkinPanel skinPanel;
	private Composite content;

	/** Root whose children are the pages currently listed. */
	public static class PagesModel {
		private final TreeObject root = new TreeObject();

		public TreeObject getRoot() {
			return root;
		}
	}

	public PagesPanel(DialogContext context, DiagramContainer diagramContainer) {
		super(context);
		this.diagramContainer = diagramContainer;
	}

	@Override
	protected void createTab() {
		super.createTab();
		getTabItem().setText(Messages.window_objectinterface_pages_tabName);
		setTabImage(ImageLoader.getImageByPath("icons/om/pages24.png")); //$NON-NLS-1$
	}

	@Override
	public void createContents(Composite parent) {
		ScrolledComposite scrolled = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolled.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		content = new Composite(scrolled, SWT.NONE);
		// Eight columns: name, menu, icon, background, scale, rotation, order, remove.
		content.setLayout(new GridLayout(8, false));
		WidgetFactory.createLabel(content, Messages.common_lblName);
		WidgetFactory.createLabel(content, Messages.window_objectinterface_pages_hdrLevelZero);
		WidgetFactory.createLabel(content, Messages.window_objectinterface_pages_hdrIcon);
		WidgetFactory.createLabel(content, Messages.window_objectinterface_pages_hdrPageBackground);
		WidgetFactory.createLabel(content, Messages.window_objectinterface_pages_hdrScaleBackground);
		WidgetFactory.createLabel(content, Messages.window_objectinterface_pages_hdrTurnoverBackground);
		WidgetFactory.createLabel(content, Messages.window_objectinterface_pages_hdrOrder);
		WidgetFactory.createLabel(content, Messages.window_objectinterface_pages_hdrRemove);

		// A copy is sorted, so the tree object's own child order is left untouched. Every child
		// must hold a Diagram or the comparator's casts throw. For numbers 2, 0, 1 the rows come
		// out as pages 0, 1, 2.
		List<TreeObject> pages = new LinkedList<TreeObject>(getContext().getTreeObject().getChildren());
		pages.sort((a, b) -> Integer.compare(((Diagram) a.getSpecificObject()).getNumber(),
				((Diagram) b.getSpecificObject()).getNumber()));
		for (TreeObject page : pages) {
			originalPageNames.add(page.getName());
			rows.add(new DiagramSettingsPanel(this, content, page, null));
			model.getRoot().addChildNoChangeParent(page);
		}
		// Runs after all rows exist, because each row's down button depends on the final row
		// count.
		updateMoveButtons();
		scrolled.setContent(content);
		scrolled.setBackgroundMode(SWT.INHERIT_FORCE);
		scrolled.setExpandHorizontal(true);
		content.pack();
	}

	private void updateMoveButtons() {
		// The ends lose one direction: with three rows, row 0 can only go down, row 2 only up, and
		// row 1 both ways.
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).setUpEnabled(i > 0);
			rows.get(i).setDownEnabled(i < rows.size() - 1);
		}
	}

	/** Row values are swapped, so the widgets stay where they are. */
	public void movePanelUp(DiagramSettingsPanel panel) {
		int index = rows.indexOf(panel);
		// A panel not in the list gives -1 and the top row gives 0; both leave the rows unchanged
		// and the tab clean.
		if (index > 0) {
			rows.get(index - 1).copyFrom(panel);
			setDirty(true);
		}
	}

	public void movePanelDown(DiagramSettingsPanel panel) {
		int index = rows.indexOf(panel);
		if (index >= 0 && index < rows.size() - 1) {
			rows.get(index + 1).copyFrom(panel);
			setDirty(true);
		}
	}

	/** The row's widgets are already disposed; the page itself goes when the dialog closes. */
	public void removePanel(DiagramSettingsPanel panel) {
		rows.remove(panel);
		// The page leaves the model when its diagram is the removed row's diagram (same object),
		// so getPageNames no longer reports it.
		model.getRoot().getChildren().removeIf(page -> page.getSpecificObject() == panel.getDiagram());
		updateMoveButtons();
		setDirty(true);
	}

	public Composite getContent() {
		return content;
	}

	public DiagramContainer getSettings() {
		return diagramContainer;
	}

	public PagesModel getModel() {
		return model;
	}

	public void setSkinPanel(SkinPanel skinPanel) {
		this.skinPanel = skinPanel;
	}

	public void focusFirstPage() {
		if (!rows.isEmpty()) {
			rows.get(0).focusName();
		}
	}

	/** Names of the pages listed now; the dialog keeps exactly these. */
	public List<String> getPageNames() {
		List<String> names = new LinkedList<String>();
		for (TreeObject page : model.getRoot().getChildren()) {
			names.add(page.getName());
		}
		return names;
	}

	public List<String> getOriginalPageNames() {
		return originalPageNames;
	}

	/** Editors are opened for an interface that had no pages when the dialog opened. */
	public boolean shouldOpenEditors() {
		// True only when the interface started without pages and at least one is listed now.
		return originalPageNames.isEmpty() && model.getRoot().hasChildren();
	}

	public void refresh() {
		if (content != null && !content.isDisposed()) {
			content.layout(true);
		}
	}

	@Override
	public boolean isValid() {
		int i = 0;
		for (DiagramSettingsPanel row : rows) {
			// Answers true at the first row that was edited or whose diagram number differs from
			// its position. For numbers 0, 2 the second row, at position 1, answers true. An empty
			// list gives false.
			if (row.isModified() || row.getDiagram().getNumber() != i) {
				return true;
			}
			++i;
		}
		return false;
	}

	/** Writes each row into its diagram; numbers follow row order. */
	@Override
	public void apply() {
		int i = 0;
		boolean scaleChanged = false;
		for (DiagramSettingsPanel row : rows) {
			Diagram diagram = row.getDiagram();
			diagram.setMenuOnPage(row.isMenuOnPage());
			diagram.setIconName(row.getIconName());
			diagram.setBackgroundFileName(row.getBackgroundFileName());
			diagram.setRotateBackgroundAngle(row.getRotation());
			// Scale is compared first, so that only a real change triggers the editor refresh
			// after the loop.
			if (diagram.isScaleBackground() != row.isScaleBackground()) {
				diagram.setScaleBackground(row.isScaleBackground());
				scaleChanged = true;
			}
			// Three rows get 0, 1, 2 whatever numbers they had, which also closes the gaps that
			// removed rows leave.
			diagram.setNumber(i++);
		}
		if (scaleChanged) {
			WorkbenchHelper.refreshAllEditors();
		}
		setDirty(false);
	}

	@Override
	public List<String> getItemNames() {
		return new LinkedList<String>();
	}
}
