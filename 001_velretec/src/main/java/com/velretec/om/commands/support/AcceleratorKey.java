package com.velretec.om.commands.support;

import org.eclipse.swt.SWT;

/**
 * Keyboard shortcuts of the menu, toolbar and editor actions, as SWT accelerators (modifier mask
 * plus key). SWT.MOD1 is Ctrl, or Command on macOS.
 */
public enum AcceleratorKey {

    NEW(SWT.MOD1 | 'N'),
    OPEN(SWT.MOD1 | 'O'),
    OPEN_RECENT(SWT.MOD1 | SWT.SHIFT | 'O'),
    SAVE(SWT.MOD1 | 'S'),
    SAVE_AS(SWT.MOD1 | SWT.SHIFT | 'S'),
    BACKUP(SWT.MOD1 | 'B'),
    QUIT(SWT.MOD1 | 'Q'),
    UNDO(SWT.MOD1 | 'Z'),
    REDO(SWT.MOD1 | 'Y'),
    CUT(SWT.MOD1 | 'X'),
    COPY(SWT.MOD1 | 'C'),
    PASTE(SWT.MOD1 | 'V'),
    DELETE(SWT.DEL),
    FIND(SWT.MOD1 | 'F'),
    SELECT_ALL(SWT.MOD1 | 'A'),
    CONTENT_ASSIST(SWT.MOD1 | ' '),
    CONNECTION_DIAGRAM(SWT.MOD1 | 'D'),
    MONITOR(SWT.MOD1 | 'M'),
    HELP(SWT.F1),
    /** Pressed without modifiers: the diagram editors bind it with a state mask of 0. */
    CONTAINER_GRID('G');

    private final int keyCode;

    AcceleratorKey(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getAccelerator() {
        return keyCode;
    }
}
