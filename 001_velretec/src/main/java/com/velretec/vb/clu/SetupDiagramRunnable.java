package com.velretec.vb.clu;

/**
 * Prepares the simulator before a page is read, on the display thread: the page strip is shown
 * only for a page that has a menu.
 */
class SetupDiagramRunnable implements Runnable {

    final SimulateEditor editor;
    private final boolean readMenu;

    SetupDiagramRunnable(SimulateEditor editor, boolean readMenu) {
        this.editor = editor;
        this.readMenu = readMenu;
    }

    @Override
    public void run() {
        editor.pageMenu.setVisible(readMenu);
        editor.pageMenu.getParent().layout();
    }
}
