package com.velretec.om.model.tree.edit;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.FocusCellHighlighter;

/**
 *  Just dummy, there is no real functional gain
 */
public class TreeFocusCellHighlighter extends FocusCellHighlighter {
    /**
     * Creates a new instance of this highlighter and attaches it to the provided <code>viewer</code>
     *
     * @param viewer the viewer to attach the focus cell manager
     */
    public TreeFocusCellHighlighter(ColumnViewer viewer) {
        // Adds no highlighting of its own; all behavior comes from FocusCellHighlighter.
        super(viewer);
    }
}
