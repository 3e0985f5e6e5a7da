/*
 * Fills in missing values on every widget that WidgetCollector finds in one interface entity. Each
 * method collects the widgets afresh and changes only null values. Contact sensor reverse-state
 * flags, on single sensors and on both halves of double sensors, become false. Widgets without a
 * DTO id get a new one.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetContactSensor;
import com.velretec.om.mobile.entity.widget.WidgetContactSensorDouble;

import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * Sets default values on MobileInterfaceEntity widgets.
 */
public class WidgetDefaults {

	private static final Logger logger = Logger.getLogger(WidgetDefaults.class);

	private final MobileInterfaceEntity entity;

	public WidgetDefaults(MobileInterfaceEntity entity) {
		// A null entity fails at once with this message instead of failing later inside the
		// collector.
		Objects.requireNonNull(entity, "MobileInterfaceEntity can't be null");
		this.entity = entity;
	}

	public void applyContactSensorDefaults() {
		List<AbstractWidget> widgets = WidgetCollector.collectWidgets(entity);

		widgets.stream().filter(widget -> widget instanceof WidgetContactSensor)
				.map(widget -> (WidgetContactSensor) widget).forEach(sensor -> {
					if (sensor.getReverseState() == null) {
						sensor.setReverseState(false);
					}

				});

		// A double sensor keeps a separate reverse-state flag on its left and right components, so
		// each one is defaulted on its own.
		widgets.stream().filter(widget -> widget instanceof WidgetContactSensorDouble)
				.map(widget -> (WidgetContactSensorDouble) widget).forEach(wcsd -> {
					if (wcsd.getComponentLeft().getReverseState() == null) {
						wcsd.getComponentLeft().setReverseState(false);
					}

					if (wcsd.getComponentRight().getReverseState() == null) {
						wcsd.getComponentRight().setReverseState(false);
					}
				});

	}

	public void assignDtoIds() {
		List<AbstractWidget> widgets = WidgetCollector.collectWidgets(entity);
		widgets.forEach(widget -> {
			// Existing ids are kept, so calling this again once every widget has an id changes
			// nothing.
			if (widget.getDtoId() == null) {
				widget.setDtoId(WidgetIdGenerator.generateWidgetId(entity));
			}
		});
	}

}
