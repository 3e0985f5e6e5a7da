/*
 * When the link is clicked, opens a FeatureSelectDialog for the feature, starting from the value
 * captured when the link was made. Afterwards it shows the chosen path in the link and marks the
 * editor changed.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.dialogs.FeatureSelectDialog;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Link;

class TableLinkListener extends SelectionAdapter {
    final FeatureValueEditor owner;
    private final String currentValue;
    private final Link valueLink;

    TableLinkListener(FeatureValueEditor owner, String currentValue, Link valueLink) {
        this.owner = owner;
        // This is fixed at creation, so every reopening of the dialog starts from the original
        // value, not from the last pick.
        this.currentValue = currentValue;
        this.valueLink = valueLink;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        FeatureSelectDialog dialog = new FeatureSelectDialog(AppContext
                .getInstance().getShell(), owner.feature.getName(), currentValue, owner.clu);
        dialog.open();
        // readValue later cuts three characters from the front and four from the end of this text
        // to rebuild the key, so the text must stay wrapped in exactly <a> and </a>.
        valueLink.setText("<a>" + owner.stripValueSuffix(dialog.getSelectedPath()) + "</a>");
        valueLink.pack();
        owner.changed = true;

    }
}
