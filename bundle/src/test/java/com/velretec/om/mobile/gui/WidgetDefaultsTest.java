/*
 * Checks that WidgetDefaults.applyContactSensorDefaults sets the reverse state to FALSE only where
 * it is unset, on single contact-sensor widgets and on each side of a double sensor, and keeps
 * values already TRUE. Both a page with widgets and a page whose widgets were never set are handed
 * to it, and the call must get through both.
 */
package com.velretec.om.mobile.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetContactSensor;
import com.velretec.om.mobile.entity.widget.WidgetContactSensorDouble;
import com.velretec.om.mobile.entity.widget.objects.WidgetComponentContactSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class WidgetDefaultsTest {

	@Test
	void projectOpenFillsOnlyMissingReverseStates() {
		WidgetContactSensor unset = new WidgetContactSensor();
		WidgetContactSensor reversed = new WidgetContactSensor();
		reversed.setReverseState(true);
		// The pair has an unset left component and a right one already TRUE, so both outcomes
		// occur inside one double widget.
		WidgetContactSensorDouble pair = new WidgetContactSensorDouble();
		pair.setComponentLeft(new WidgetComponentContactSensor());
		WidgetComponentContactSensor right = new WidgetComponentContactSensor();
		right.setReverseState(true);
		pair.setComponentRight(right);

		PageEntity page = new PageEntity();
		page.setWidgets(new ArrayList<AbstractWidget>(Arrays.asList(unset, reversed, pair)));
		// A page that never had setWidgets called, put after the filled page to show the pass gets
		// past it without failing.
		PageEntity emptyPage = new PageEntity();
		MobileInterfaceEntity entity = new MobileInterfaceEntity();
		List<PageEntity> pages = new ArrayList<>(Arrays.asList(page, emptyPage));
		entity.setPages(pages);

		new WidgetDefaults(entity).applyContactSensorDefaults();

		// Null became FALSE, while each value set to TRUE before the call is still TRUE
		// afterwards.
		assertEquals(Boolean.FALSE, unset.getReverseState());
		assertEquals(Boolean.TRUE, reversed.getReverseState());
		assertEquals(Boolean.FALSE, pair.getComponentLeft().getReverseState());
		assertEquals(Boolean.TRUE, pair.getComponentRight().getReverseState());
	}
}
