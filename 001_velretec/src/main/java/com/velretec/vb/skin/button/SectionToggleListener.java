/*
 * Switches the page between its static and animated editors when the type combo changes. The
 * matching section is shown with default layout data, and the other is hidden with a zero height
 * hint so it takes no space. Packing pageContent and the scrolled area, then laying out the outer
 * parent, lets the page fit the new height.
 */
package com.velretec.vb.skin.button;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;

/** pokazuje / chowa sekcje obrazkow stanow lub animacji */
class SectionToggleListener implements SelectionListener {

  final ButtonSkinPage owner;

  SectionToggleListener(final ButtonSkinPage owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    GridData gd = new GridData();

    if (!owner.isAnimated()) {
      owner.stateSection.setVisible(true);
      owner.stateSection.setLayoutData(new GridData());
      // Hiding alone would still reserve space, so the height hint is set to 0 as well.
      gd.heightHint = 0;
      owner.imageSection.setVisible(false);
      owner.imageSection.setLayoutData(gd);
    } else {
      owner.imageSection.setVisible(true);
      owner.imageSection.setLayoutData(new GridData());
      gd.heightHint = 0;
      owner.stateSection.setVisible(false);
      owner.stateSection.setLayoutData(gd);
    }

    // update scrollArea
    owner.pageContent.pack();
    owner.pageContent.getParent().pack();
    owner.pageContent.getParent().getParent().layout();
  };

  @Override
  public void widgetDefaultSelected(final SelectionEvent e) {};
}
