/*
 * Maps each visual component class to its localized display label taken from the Messages
 * constants. One instance is created eagerly and returned by getInstance. Each getNamesMap call
 * builds a new six-entry map, so changing a returned map does not affect later calls.
 */
package com.velretec.vb.model;

import com.velretec.Messages;

import java.util.HashMap;
import java.util.Map;

/**
 * Util class for component.
 */
public class VisualComponentUtil {

	// singleton
	private final static VisualComponentUtil instance = new VisualComponentUtil();

	public static VisualComponentUtil getInstance() {
		return instance;
	}

	/**
	 * Private, so the static field holds the only instance.
	 */
	private VisualComponentUtil() {

	}

	/**
	 * Gets names of visual components.
	 * 
	 * @return map containing sets <Component Class types, String>.
	 */
	public Map<Class<?>, String> getNamesMap() {
		// A HashMap has no fixed iteration order, so walking it will not follow the order of the
		// put calls below.
		Map<Class<?>, String> visualNamesMap = new HashMap<Class<?>, String>();
		visualNamesMap.put(Gauge.class,
				Messages.window_generatorgui_comboLblGauge);
		visualNamesMap.put(Slider.class,
				Messages.window_generatorgui_comboLblSlider);
		visualNamesMap.put(Button.class,
				Messages.window_generatorgui_comboLblButton);
		visualNamesMap.put(DiStateButton.class,
				Messages.window_generatorgui_comboLblDistateButton);
		visualNamesMap.put(TextLabel.class,
				Messages.window_generatorgui_comboLblText);
		visualNamesMap.put(RadioButton.class,
				Messages.window_generatorgui_comboLblRadio);

		return visualNamesMap;
	}
}
