package com.velretec.vb.skin.button;

//TODO: if next frame has different size, resize the preview

class RedrawTask implements Runnable {

  final AnimationJob job;

  RedrawTask(final AnimationJob job) {
    this.job = job;
  }

  @Override
  public void run() {
    // Runs on the UI thread; redraw only queues a paint, which calls drawPreview.
    job.owner.previewCanvas.redraw();
  }
}
