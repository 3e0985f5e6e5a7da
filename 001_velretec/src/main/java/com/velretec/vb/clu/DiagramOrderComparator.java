package com.velretec.vb.clu;

import com.velretec.om.model.Diagram;

import java.util.Comparator;

/**
 * Orders the simulator's pages by their page number; missing diagrams go last.
 */
class DiagramOrderComparator implements Comparator<Diagram> {

    final SimulateEditor editor;

    DiagramOrderComparator(SimulateEditor editor) {
        this.editor = editor;
    }

    @Override
    public int compare(Diagram first, Diagram second) {
        if (first == null || second == null) {
            return first == second ? 0 : (first == null ? 1 : -1);
        }
        return Integer.compare(first.getNumber(), second.getNumber());
    }
}
