/*
 * A composite for choosing a Wi-Fi network. It shows a table of networks in range with SSID,
 * security and signal columns, a refresh button, and network name and password fields prefilled
 * from the current settings. The table starts with an empty list. The refresh button's
 * WifiScanListener receives the table viewer, while a selection listener, the content provider and
 * a row-height listener each receive this composite. A native wireless library is loaded at class
 * initialization when native support is enabled.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.Messages;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class WiFiNetworkConfigurationComposite extends Composite
{
    /**
     * Package-private, unlike passwordText, so other classes in this package can reach it.
     */
    Text networkNameText;
    private Text passwordText;
    static Logger logger;


    static
    {
	// A failed library load is printed and swallowed, so the class still initializes. A later call
	// to the native method would then throw UnsatisfiedLinkError.
	try {
	    // the native wireless library is only loaded when native support is enabled
	    if(AppContext.isNativeEnabled()){
	    System.loadLibrary("resources/wireless");
	    }
	} catch (UnsatisfiedLinkError e1) {
	    e1.printStackTrace();
	}
		logger = Logger.getLogger(WiFiNetworkConfigurationComposite.class);
	}
	
	/**
	 * Implemented in the native library loaded above; returns a raw List.
	 */
	public static native List getNetworkAdapterInfo();

	public WiFiNetworkConfigurationComposite(Composite parent, int style, String title, String currentSSID, String currentPass)
	{
		super(parent, style);
		this.setLayout(WidgetFactory.createZeroMarginGridLayout());
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Keeps the composite at least 300 pixels tall inside a grid layout.
		gridData.minimumHeight = 300;
		this.setLayoutData(gridData);
		Composite group = new Composite(this, SWT.NONE);
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		WidgetFactory.createLabel(group, title);
		Composite headerComposite = new Composite(group, SWT.NONE);
		headerComposite.setLayout(WidgetFactory.createCompactGridLayout(2, false));
		headerComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		WidgetFactory.createLabel(headerComposite, Messages.message_wifiInRange_lblMessage);
		Composite refreshComposite = new Composite(headerComposite, SWT.NONE);
		refreshComposite.setLayout(WidgetFactory.createCompactGridLayout(1, false));
		refreshComposite.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, true, false));
		Button button = new Button(refreshComposite, SWT.NONE);
		button.setText(Messages.window_wifi_configurator_lblrefreshbutton);
		button.setImage(ImageLoader.getImageByPath("icons/om/refresh.png"));
		TableViewer tableViewer = new TableViewer(group, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		tableViewer.setContentProvider(new NetworkTableContentProvider(this));
		tableViewer.setLabelProvider(new NetworkLabelProvider());
		final Table table = tableViewer.getTable();
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		TableColumn ssidColumn = new TableColumn(table, SWT.NONE);
		ssidColumn.setText("SSID");
		TableColumn securityColumn = new TableColumn(table, SWT.NONE);
		securityColumn.setText(Messages.window_wifi_configurator_tab_viewer_secure);
		TableColumn signalColumn = new TableColumn(table, SWT.NONE);
		signalColumn.setText(Messages.window_wifi_configurator_tab_viewer_signal_power);
		// Before the first layout the table still has zero size, so these thirds come out as zero.
		// The pack() calls below then size the columns to their headers.
		int width = tableViewer.getControl().getSize().x;
		table.getColumn(0).setWidth(width / 3);
		table.getColumn(1).setWidth(width / 3);
		table.getColumn(2).setWidth(width / 3);
		table.setHeaderVisible(true);
		for ( int i = 0, n = 3; i < n; i++ )
			table.getColumn( i ).pack();
		tableViewer.refresh();
		// Row height is adjusted through SWT.MeasureItem events.
		table.addListener(SWT.MeasureItem, new RowHeightListener(this));
		
		String currentNetworkName;
		// Null current values become empty strings, because Text.setText rejects null.
		if(currentSSID != null)
		{
			currentNetworkName = currentSSID;
		}
		else
		{
			currentNetworkName = "";
		}
		String currentPassword;
		if(currentPass != null)
		{
			currentPassword = currentPass;
		}
		else
		{
			currentPassword= "";
		}

		Composite credentialsComposite = new Composite(group, SWT.NONE);
		credentialsComposite.setLayout(new GridLayout(2, false));
		credentialsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		WidgetFactory.createLabel(credentialsComposite, Messages.window_wifi_configurator_lblnetworkName);
		this.networkNameText = new Text(credentialsComposite, SWT.BORDER);
		this.networkNameText.setText(currentNetworkName);
		// Sets a width hint of 150 pixels and leaves the height at its default.
		this.networkNameText.setLayoutData(new GridData(150, -1));
		WidgetFactory.createLabel(credentialsComposite, Messages.common_lblPassword);
		this.passwordText = new Text(credentialsComposite, SWT.BORDER);
		this.passwordText.setText(currentPassword);
		this.passwordText.setLayoutData(new GridData(150, -1));
		
		tableViewer.addSelectionChangedListener(new SsidSelectionListener(this));
		// The table shows no rows until the refresh listener added below supplies data.
		tableViewer.setInput(new LinkedList<String>());
		tableViewer.refresh();
		button.addSelectionListener(new WifiScanListener(this, tableViewer));
		
	}

	/**
	 * Reads the live widget, so it must be called before the composite is disposed.
	 */
	public String getNetworkName(){
		return this.networkNameText.getText();
	}
	
	public String getPassword(){
		return this.passwordText.getText();
	}

}
