/*
 * Dialog for editing the text of a script comment in the visual script editor. The text box starts
 * from the comment's expression. OK sends the new text to the component as a SetPropertyCommand
 * through the editor's command executor. Cancel after a create request removes the component that
 * was just added to the diagram.
 */
package com.velretec.om.scripts.wizards;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.editors.CommandExecutor;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.scriptbuilder.command.SetPropertyCommand;
import com.velretec.scriptbuilder.editor.VisualScriptEditor;
import com.velretec.scriptbuilder.model.ScriptComment;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.gef.Request;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ScriptCommentDialog extends CustomTitleDialog {
	
	private static final int DEFAULT_WIDTH = 350;
	
	private Text text;
	private final ScriptComment comment;
	private final VisualBaseComponent component;
	private final CommandExecutor editor;	//< editor used as command executor
	
	private final Request request;		//< request to create new component
	
	/**
	 * editor must be an AbstractVisualEditor that also implements CommandExecutor. request decides on
	 * Cancel whether the component is removed again.
	 */
	public ScriptCommentDialog(Shell parentShell, ScriptComment comment, VisualBaseComponent component, AbstractVisualEditor editor, Request request) {
		super(parentShell, WindowId.SCRIPT_COMMENT);
		this.component = component;
		// The field is typed as CommandExecutor, so this assignment compiles only because
		// AbstractVisualEditor is one.
		this.editor = editor;
		this.comment = comment;
		this.request = request;
		
		setTitle(Messages.window_scriptpalette_lblScriptComment);
		setPreferredWidth(DEFAULT_WIDTH);
	}

	@Override
	protected void createCustomArea(Composite parent) {
		super.createCustomArea(parent);
		// main container
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(WidgetFactory.createZeroMarginGridLayout());
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		// text expression
		text = new Text(container, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		// The layout data set below decides the final size once the container is laid out.
		text.setBounds(10, 10, 200, 200);
		text.setSize(200, 200);
		text.setText(comment.getExpression());
		text.setEnabled(true);
		text.setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	@Override
	protected void okPressed() {
		final String expression = text.getText();
		
		{
			// The text goes to the component's "Script.Expression" property through a command, not
			// straight into comment.
			SetPropertyCommand c = new SetPropertyCommand(component, "Script.Expression", expression);	
			editor.executeCommand(c);
		}
		
		// The dialog closes only after the command has been executed.
		super.okPressed();
	}

	@Override
	protected void cancelPressed() {
		// checking is cancel create component
		if ("reqCreate".equals(request.getType()) && (editor instanceof VisualScriptEditor)){
			// this component is just created but is not needed. have to remove from editor
			VisualScriptEditor vse = (VisualScriptEditor)editor;
			// Only a create request in a VisualScriptEditor removes the component; any other
			// request leaves it in the diagram.
			vse.getDiagram().removeChild(component);
		}
		super.cancelPressed();
	}
	
}
