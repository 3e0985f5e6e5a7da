/*
 * Creates ids for mobile interface objects. Numeric ids come from a process-wide counter, and
 * widget DTO ids are random eight-character alphanumeric strings that do not clash with the
 * current interface.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.widget.AbstractWidget;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.log4j.Logger;

public class WidgetIdGenerator {
	private static final Logger log = Logger.getLogger(WidgetIdGenerator.class);
	private static final int ID_LENGTH = 8;
	/**
	 * Seeded with the start time in milliseconds, so numeric ids start just above that value and
	 * grow by one per call.
	 */
	private static AtomicLong idCounter = new AtomicLong(System.currentTimeMillis());

	/**
	 * The type argument does not affect the result; all types share one sequence.
	 */
	public static long nextId(Class<?> type) {
		return idCounter.addAndGet(1);
	}

	public static String generateWidgetId(MobileInterfaceEntity mobileInterfaceEntity) {

		String newId = RandomStringUtils.randomAlphanumeric(ID_LENGTH);
		final List<String> existingWidgetsIds = existingWidgetIds(mobileInterfaceEntity);

		// Retries until the id is not among the existing ids; widgets without a DTO id contribute
		// null, which never matches.
		while (existingWidgetsIds.contains(newId)) {
			log.info("Generated widget id already exists, generating a new one...");
			newId = RandomStringUtils.randomAlphanumeric(ID_LENGTH);
		}

		return newId;
	}

	private static List<String> existingWidgetIds(final MobileInterfaceEntity mobileInterfaceEntity) {
		return WidgetCollector.collectWidgets(mobileInterfaceEntity).stream()
				.map(AbstractWidget::getDtoId)
				.collect(Collectors.toList());
	}
}
