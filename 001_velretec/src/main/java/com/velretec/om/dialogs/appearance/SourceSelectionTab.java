/*
 * Lets the user choose which statistic access paths feed a component's "Source" property, showing
 * one check button per path from TreeObjectRules. The property is stored as an OMLCommand whose
 * text is the chosen paths joined by "|". createControl splits that text to preselect buttons, and
 * joinSources rebuilds it for validate, hasChanges and save. selectedSources is the state shared
 * with the SourceSelectionAction that each button receives.
 */
package com.velretec.om.dialogs.appearance;

import com.velretec.Messages;
import com.velretec.om.dialogs.TabbedPropertiesDialog;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class SourceSelectionTab extends ComponentTab {

    /**
     * Keeps insertion order, and joinSources concatenates the paths in that order.
     */
    final List<String> selectedSources = new LinkedList<>();

    public SourceSelectionTab(TabbedPropertiesDialog dialog, VisualBaseComponent component) {
        super(dialog, component);
    }

    @Override
    public void createControl(Composite parent) {
        ScrolledComposite scrollComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrollComposite.setExpandHorizontal(true);
        scrollComposite.setExpandVertical(true);
        scrollComposite.setLayout(new GridLayout());
        scrollComposite.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");
        scrollComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

        Composite composite = new Composite(scrollComposite, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

        String source = ((OMLCommand) component.getPropertyValue("Source")).toString();

        // The regex escapes the pipe, so "a|b" yields a and b, while an empty source yields a
        // single empty entry.
        final String[] statsAccessPaths = source.split("\\|");

        selectedSources.addAll(Arrays.asList(statsAccessPaths));
        for (String accessPath : TreeObjectRules.getStatisticAccessPaths()) {
            Composite parentComposite = new Composite(composite, SWT.NONE);
            parentComposite.setLayout(new GridLayout(1, false));
            parentComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

            Button button = WidgetFactory.createCheckButton(parentComposite, accessPath, new SourceSelectionAction(this));
            button.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, true, false));

            WidgetFactory.createSeparator(parentComposite, 1);

            // A button is checked only when its label exactly matches one of the stored paths.
            if (selectedSources.contains(button.getText())) {
                button.setSelection(true);
            }

        }
        scrollComposite.setContent(composite);
        // With vertical expansion on, this minimum size makes scrollbars appear once the area is
        // smaller than the full checkbox list.
        scrollComposite.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        scrollComposite.setBackgroundMode(SWT.INHERIT_FORCE);

        parent.setBackgroundMode(SWT.INHERIT_FORCE);
    }

    @Override
    public List<String> validate() {
        List<String> errors = new LinkedList<>();
        String sources = joinSources();
        // With no path selected the joined string is empty, and an error is reported.
        if ("".equals(sources)) {
            errors.add(Messages.statistics_panel_source_tab_no_objects_selected);
        }
        return errors;
    }

    @Override
    public boolean hasChanges() {
        boolean value = false;
        OMLCommand source = (OMLCommand) component.getPropertyValue("Source");
        String sourceString = source.getOryginal();
        String currentSource = joinSources();
        // Compared as plain strings, so the same paths in another order, such as "b|a" against
        // "a|b", count as a change.
        if (!currentSource.equals(sourceString)) {
            value = true;
        }
        return value;
    }

    /**
     * Puts "|" between entries but not before the first; for example, [a, b, c] gives "a|b|c".
     * Empty entries add nothing while the result is still empty.
     */
    private String joinSources() {
        String sources = "";
        for (String string : selectedSources) {
            sources += sources.isEmpty() ? string : "|" + string;
        }
        return sources;
    }

    @Override
    public void save() {
        String sources = joinSources();
        // Stores a new OMLCommand built from the joined text.
        component.setPropertyValue("Source", new OMLCommand(sources));
    }
}
