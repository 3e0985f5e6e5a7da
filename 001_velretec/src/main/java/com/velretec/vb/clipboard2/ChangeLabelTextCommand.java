package com.velretec.vb.clipboard2;

import com.velretec.vb.model.TextLabel;

import org.eclipse.gef.commands.Command;

/**
 * Changes the text of a Label object.
 */
public class ChangeLabelTextCommand extends Command {

  private String newText;
  private String oldText;
  private final TextLabel label;

  /**
   * Constructor
   * @param label the label to modify
   * @param newText the new text for the label
   */
  public ChangeLabelTextCommand(TextLabel label, String newText) {
    this.label = label;
    // Null text is stored as an empty string.
    if (newText != null) {
      this.newText = newText;
    } else {
      this.newText = "";
    }
  }
  
  @Override
  public void execute() {
    // The old text is read at execute time, so undo restores what the label showed just before.
    this.oldText = this.label.getText();
    this.label.setText(this.newText);
  }
  
  @Override
  public void undo() {
    this.label.setText(this.oldText);
  }

}
