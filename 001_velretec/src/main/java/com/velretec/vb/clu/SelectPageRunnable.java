package com.velretec.vb.clu;

/**
 * Marks the loaded page in the simulator's page strip; run on the display thread.
 */
class SelectPageRunnable implements Runnable {

    final PageLoader loader;
    private final int index;

    SelectPageRunnable(PageLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }

    @Override
    public void run() {
        loader.editor.pageMenu.selectPage(index);
    }
}
