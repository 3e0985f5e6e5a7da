package com.velretec.om.model.tree.edit;

import org.eclipse.ui.dialogs.PatternFilter;

/**
 * The filter of the tree in {@link FilteredTreeObject}
 */
public class TreePatternFilter extends PatternFilter {

    public TreePatternFilter(boolean includeLeadingWildcard) {
        // With true, a pattern matches anywhere in a label, not only at its start.
        setIncludeLeadingWildcard(includeLeadingWildcard);
    }

}
