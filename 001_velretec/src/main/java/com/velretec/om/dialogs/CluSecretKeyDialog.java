/*
 * Asks for a secret key for each CLU in the given list. Each CLU gets one row showing its serial
 * number and a text field, prefilled from a local properties file when that file has an entry for
 * the serial number. On OK, every field must hold exactly eight characters; otherwise one error
 * line per failing CLU is shown and the dialog stays open. When all fields pass, each non-empty
 * text is stored as that CLU's private key.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.clu.CluItem;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.utils.ui.WidgetFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CluSecretKeyDialog extends CustomTitleDialog {

	private final List<CluItem> cluList;
	/**
	 * Filled by createCustomArea. HashMap iteration order, not row order, decides the order of the
	 * error lines and of the key writes.
	 */
	private final Map<CluItem, Text> keyFields = new HashMap<>();
	/**
	 * Loaded lazily on the first lookup and reused afterwards; it stays null while the file is
	 * absent, so the existence check repeats for every row.
	 */
	private Properties keyProperties = null;
	private static final String KEY_FILE = "key.properties";

	public CluSecretKeyDialog(Shell shell, List<CluItem> cluList) {
		super(shell, WindowId.PROMPT_FOR_CLU_SECRETKEY_WINDOW);
		this.cluList = cluList;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		setTitle(Messages.window_CLUSecretKey_lblEnterCryptKey);
		return contents;
	}

	@Override
	protected void createCustomArea(Composite parent) {
		// Dialog body
		Composite body = new Composite(parent, SWT.NONE);
		body.setLayout(new GridLayout());
		body.setLayoutData(WidgetFactory.createFillBothGridData());

		String info = Messages.message_enterKeyToNewCLU_lblMessage;

		{// message area
			body.setBackgroundMode(SWT.INHERIT_FORCE);
			Label lblInfo = new Label(body, SWT.WRAP);
			GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
			gd.minimumHeight = 40;
			lblInfo.setLayoutData(gd);
			lblInfo.setText(info);
		}

		for (CluItem connection : cluList) {
			Text t = createCluRow(body, connection);
			keyFields.put(connection, t);
		}
	}

	private Text createCluRow(Composite parent, CluItem connection) {
		Composite row = new Composite(parent, SWT.NONE);
		row.setLayout(new GridLayout(2, false));
		row.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label sn = new Label(row, SWT.NONE);
		sn.setLayoutData(new GridData());
		sn.setText(new StringBuilder("SN: ")
				.append(connection.getSerialNumber()).toString());

		Text secret = new Text(row, SWT.BORDER);
		secret.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// check if we have a secret key in some property file
		String key = lookupKey(String.valueOf(connection.getSerialNumber()));
		// An empty string comes back when no key is known, so the field starts blank.
		secret.setText(key);

		return secret;
	}

	private String lookupKey(String serialNumber) {
		if (keyProperties == null) {
			InputStream fis = null;
			try {
				// A relative path, resolved against the process working directory.
				File file = new File(KEY_FILE);
				if (file.exists()) {
					fis = new FileInputStream(file);
					// The object is created before load, so if load throws it stays set and is
					// never reloaded; later lookups see only the entries read before the failure.
					keyProperties = new Properties();
					keyProperties.load(fis);
				}
			} catch (IOException e) {
				// don't care
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}

		}
		if (keyProperties != null) {
			String key = keyProperties.getProperty(serialNumber);
			if (key != null) {
				return key;
			}
		}
		// Returned for a missing file, an unreadable file or an unknown serial number.
		return "";
	}

	@Override
	protected void okPressed() {
		String errors = collectErrors();
		// Returning before super.okPressed keeps the dialog open so the user can correct the
		// fields.
		if (!errors.isEmpty()) {
			MessageBox2.showError(getShell(), Messages.common_lblError, errors);
			return;
		}

		for (Entry<CluItem, Text> el : keyFields.entrySet()) {
			if (!el.getValue().getText().isEmpty()) {
				// String.getBytes uses the platform default charset, so eight non-ASCII characters
				// can produce more than eight bytes.
				el.getKey()
						.getClu()
						.setPrivateKey(el.getValue().getText().getBytes());
			}
		}

		super.okPressed();
	}

	private String collectErrors() {
		StringBuilder sb = new StringBuilder();
		for (Entry<CluItem, Text> el : keyFields.entrySet()) {
			CluItem c = el.getKey();
			String value = el.getValue().getText();
			// An empty field is not skipped: like any value whose length is not 8, for example
			// "abc" (length 3), it adds one line naming the CLU's serial number.
			if (!value.isEmpty()) {
				if (value.length() == 8) {
					continue;
				}
			}
			sb.append(
					MessageFormat.format(
							Messages.message_errorLength_errorMessage,
							new StringBuilder().append(c.getSerialNumber()).toString())).append("\n");
		}

		// trim drops the final newline, so when no field fails the result is empty.
		return sb.toString().trim();
	}
}
