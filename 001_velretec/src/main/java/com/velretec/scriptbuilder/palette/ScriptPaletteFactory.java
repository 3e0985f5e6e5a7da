/*
 * Builds the GEF palette for the script editor: a tools group with panning selection, marquee
 * selection and a link tool, then a drawer of script block entries. create calls the two private
 * builders and adds their containers to the root in that order, so the tools sit above the
 * components. Each block entry pairs its model class with a SimpleFactory for that class and with
 * small and large icons loaded through ImageLoader. The link tool takes its connection type from
 * LinkCreationFactory instead of from a created object.
 */
package com.velretec.scriptbuilder.palette;

import com.velretec.Messages;
import com.velretec.om.utils.ImageLoader;
import com.velretec.scriptbuilder.model.ScriptAction;
import com.velretec.scriptbuilder.model.ScriptComment;
import com.velretec.scriptbuilder.model.ScriptCondition;
import com.velretec.scriptbuilder.model.ScriptFunction;
import com.velretec.scriptbuilder.model.ScriptVariableOperation;
import com.velretec.visual.base.palette.ComponentToolEntry;

import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PanningSelectionToolEntry;
import org.eclipse.gef.requests.SimpleFactory;

/**
 * Has only static members and is used through create.
 */
public class ScriptPaletteFactory {
	/**
	 * Create the PaletteRoot in two parts:
	 * 
	 * <pre>
	 *   1) Tools and links to the top 
	 *   2) Components on the bottom 
	 * </pre>
	 */
	public static PaletteRoot create() {
		PaletteRoot palette = new PaletteRoot();
		// The toolbar builder takes the root itself because it registers the selection tool as the
		// palette's default entry.
		palette.add(createToolbar(palette));
		palette.add(createComponentsDrawer());

		return palette;
	}

	/**
	 * Create the "Components" drawer with entries for the script blocks.
	 * 
	 * @return the newly created "Components" drawer
	 */
	private static PaletteContainer createComponentsDrawer() {
		PaletteDrawer drawer = new PaletteDrawer(Messages.window_scriptpalette_lblComponents);
		// Both drawer icon slots use the same 16-pixel image, while each block entry supplies
		// separate 16 and 24 pixel icons.
		drawer.setSmallIcon(ImageLoader.getImageDescriptor("icons/vb/components16.png"));
		drawer.setLargeIcon(ImageLoader.getImageDescriptor("icons/vb/components16.png"));

		// Each entry uses one message for both label and description, and its SimpleFactory
		// creates a new instance of the model class when the block is dropped.
		drawer.add(new ComponentToolEntry(Messages.window_scriptpalette_lblCondition, Messages.window_scriptpalette_lblCondition,
				ScriptCondition.class, new SimpleFactory(ScriptCondition.class), ImageLoader.getImageDescriptor("icons/vb/decision16.png"), ImageLoader
						.getImageDescriptor("icons/vb/decision24.png")));

		drawer.add(new ComponentToolEntry(Messages.window_scriptpalette_lblAction, Messages.window_scriptpalette_lblAction,
				ScriptAction.class, new SimpleFactory(ScriptAction.class), ImageLoader.getImageDescriptor("icons/vb/action16.png"), ImageLoader
						.getImageDescriptor("icons/vb/action24.png")));

		drawer.add(new ComponentToolEntry(Messages.window_scriptpalette_lblFunctionBlock, Messages.window_scriptpalette_lblFunctionBlock,
				ScriptFunction.class, new SimpleFactory(ScriptFunction.class), ImageLoader.getImageDescriptor("icons/vb/function16.png"),
				ImageLoader.getImageDescriptor("icons/vb/function24.png")));

		drawer.add(new ComponentToolEntry(Messages.window_scriptpalette_lblOperationsOnVariables, Messages.window_scriptpalette_lblOperationsOnVariables,
				ScriptVariableOperation.class, new SimpleFactory(ScriptVariableOperation.class), ImageLoader
						.getImageDescriptor("icons/vb/variableop16.png"), ImageLoader.getImageDescriptor("icons/vb/variableop24.png")));

		// Comment blocks are offered like the other blocks, though ScriptCodeGenerator skips
		// ScriptComment components when it emits code.
		drawer.add(new ComponentToolEntry(Messages.window_scriptpalette_lblScriptComment, Messages.window_scriptpalette_lblScriptComment,
				ScriptComment.class, new SimpleFactory(ScriptComment.class), ImageLoader.getImageDescriptor("icons/vb/comment16.png"), ImageLoader
						.getImageDescriptor("icons/vb/comment24.png")));

		return drawer;
	}

	/**
	 * Create the "Tools" group.
	 * 
	 * @param root
	 *            the parent of the new group
	 * @return the newly created "Tools" toolbar
	 */
	private static PaletteContainer createToolbar(PaletteRoot root) {
		// toolbar is always open
		PaletteGroup toolbar = new PaletteGroup(Messages.window_scriptpalette_lblName);

		// Add a selection tool to the group
		PanningSelectionToolEntry tool = new PanningSelectionToolEntry(Messages.window_scriptpalette_tooltipCursorSelection,
				Messages.window_scriptpalette_tooltipCursorSelection);
		toolbar.add(tool);
		// GEF uses the default entry when no other tool is chosen, so panning selection is the
		// editor's starting tool.
		root.setDefaultEntry(tool);

		// Add a marquee tool to the group
		toolbar.add(new MarqueeToolEntry(Messages.window_scriptpalette_tooltipRectangularSelection, Messages.window_scriptpalette_tooltipRectangularSelection));

		// Add (solid) connection tool
		toolbar.add(new ConnectionCreationToolEntry(Messages.window_scriptpalette_tooltipLink, Messages.window_scriptpalette_tooltipLink, new LinkCreationFactory(), ImageLoader
				.getImageDescriptor("icons/vb/connection_s16.gif"), ImageLoader.getImageDescriptor("icons/vb/connection_s24.gif")));

		return toolbar;
	}
}
