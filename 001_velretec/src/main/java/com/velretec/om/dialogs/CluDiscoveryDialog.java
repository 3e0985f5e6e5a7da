/*
 * Shows progress for a discovery run in a reshaped progress dialog: an empty window title, then a
 * white 65-pixel strip at the top painted with a title and subtitle. Below the strip, the
 * inherited progress contents are built into their own composite. The message area holds a fixed
 * wrapped explanatory text, and the inherited subtask label is replaced by a label for the
 * message. The cluDiscovery flag picks the header strings and decides whether the banner
 * registered for WindowId.NEW_PROJECT is shown.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BannerRegistry;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.utils.ui.WidgetFactory;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for CLU Discovery
 */
public class CluDiscoveryDialog extends ProgressDialog
{
   private static final int LABEL_HEIGHT_HINT = 65;
   private static final int LABEL_WIDTH = 470;
   private Label label;
   private final boolean cluDiscovery;

   public CluDiscoveryDialog(Shell parent, boolean cluDiscovery)
   {
      super(parent,  Messages.common_lblCLUDiscovery);

      this.cluDiscovery = cluDiscovery;
   }

   @Override
   protected void configureShell(Shell newShell)
   {
      super.configureShell(newShell);
      newShell.setText("");
   }

   @Override
   protected Control createDialogArea(Composite parent)
   {
      super.createDialogArea(parent);
    
      // The inherited subtask label is disposed, and messageLabel is created anew from the
      // inherited message text, appended at the end of parent.
      subTaskLabel.dispose();
      messageLabel = WidgetFactory.createLabel(parent, message);
      
      messageLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      
      return parent;
   }
   
   @Override
   protected Control createMessageArea(Composite parent)
   {
      GridLayout pageLayout = new GridLayout();
      // Sets the parent's layout to 17-pixel vertical spacing and a 5-pixel left margin.
      pageLayout.verticalSpacing = 17;    
      pageLayout.marginLeft = 5;
      parent.setLayout(pageLayout);
      
      if(cluDiscovery)
      {
         BannerRegistry.getBanner(WindowId.NEW_PROJECT).show();
      }

      String text = Messages.window_discoveryprogressdialog_descCheckConfigurationModule;
      label = new Label(parent, SWT.WRAP);
      label.setText(text);
      // A 470-pixel width hint lets the SWT.WRAP label break its text into lines at that width.
      GridData data = new GridData(LABEL_WIDTH, SWT.DEFAULT);
      label.setLayoutData(data);
      
      // The Eclipse 4 CSS engine reads this key to apply the discoveryWindowMessage class to the
      // label.
      label.setData("org.eclipse.e4.ui.css.CssClassName", "discoveryWindowMessage");
      return parent;
   }
   
   @Override
   protected Control createContents(Composite parent)
   {
      //title
      String title = cluDiscovery ? Messages.window_discovery_hdrCLUDiscovery : Messages.window_discovery; 
      //Sub title
      String subTitle = cluDiscovery ? Messages.window_discovery_hdrCLUDiscoveryStep6 : Messages.common_lblCLUDiscovery;
      
      parent.setLayout(WidgetFactory.createZeroMarginGridLayout());
      
      Composite titleArea = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout(2, false);
	  layout.marginHeight = 0;
	  layout.marginLeft = 15;
	  titleArea.setLayout(layout);
	  GridData data = new GridData(GridData.FILL_HORIZONTAL);
	  data.heightHint = LABEL_HEIGHT_HINT;  
      
	  titleArea.setLayoutData(data);
      titleArea.setBackground(ColorConstants.white);

      titleArea.addPaintListener(new CluDiscoveryPaintListener(this, title, subTitle));
      
      Composite contents = new Composite(parent, SWT.NONE);
      contents.setLayout(new GridLayout());
      // The inherited contents are built inside the inner composite, below the title strip, and
      // that composite is returned.
      super.createContents(contents);
      
      return contents;
   }
   
   @Override
   public boolean close()
   {
      return super.close();
   }
}
