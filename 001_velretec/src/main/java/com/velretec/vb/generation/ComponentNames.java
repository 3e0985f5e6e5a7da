/*
 * Holds the string names of generated interface components; every field is implicitly public
 * static final, so callers and implementers read them as constants.
 */
package com.velretec.vb.generation;

/**
 * Most names end in _Toggle; heating, blind, scene, colorKnob, brightnessSlider, thermometer and
 * thermostatButton do not.
 */
public interface ComponentNames {

	String agdToggle = "AGD_Toggle";
	String socketToggle = "Gniazdko_Toggle";
	String televisionToggle = "Telewizor_Toggle";
	String valveToggle = "Zawor_Toggle";
	String lampToggle = "Lampa_Toggle";
	String doorToggle = "Drzwi_Toggle";
	String gateToggle = "Furtka_Toggle";
	String windowToggle = "Okno_Toggle";
	String lightingToggle = "Oswietlenie_Toggle";
	String audioToggle = "Audio_Toggle";
	String garageGateToggle = "BramaGarazowa_Toggle";
	String driveGateToggle = "BramaWjazdowa_Toggle";
	String heatingToggle = "Ogrzewanie_Toggle";
	String heating = "Ogrzewanie";
	String fanToggle = "Wentylator_Toggle";
	String ledRgbToggle = "LedRGB_Toggle";
	String blind = "Roleta";
	String scene = "Scena";
	String colorKnob = "Pokretlo_Kolor";
	String brightnessSlider = "Suwak_Jasnosc";
	String onOffToggle = "OnOff_Toggle";
	String thermometer = "Termometr";
	String thermostatButton = "Thermostat_button";
	
}
