/*
 * Flattens the widgets of all pages of a mobile interface into one list in page order, skipping
 * pages whose widget list is null; the page list itself must not be null.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.entity.widget.AbstractWidget;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class WidgetCollector {
	public static List<AbstractWidget> collectWidgets(final MobileInterfaceEntity mobileInterfaceEntity) {
		return mobileInterfaceEntity.getPages().stream()
				.map(PageEntity::getWidgets)
				.filter(Objects::nonNull)
				.flatMap(List<AbstractWidget>::stream)
				.collect(Collectors.toList());
	}
}
