/*
 * Builds unique names and labels for objects on a CLU and rebuilds an object's embedded features
 * and events from its interface description. Each generator retries until its candidate is free:
 * generateObjectName checks only IO names through getIoByNameOnClu, while the label generators use
 * isNameAlreadyUsed, which also rejects feature, script and periphery names and reserved words.
 * The rebuild replaces both lists but carries user settings over from matching old entries.
 */
package com.velretec.om.model.util;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.EventEntry;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.validation.ReservedWords;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;

public class DeviceObjects {

	private static final String CLU_PREFIX = "CLU";

	private static final String DEFAULT_PREFIX = "OBJ";

	private static int PREFIX_MAX_LENGTH = 3;

	private static final String UNDERLINE = "_";

	private static final String IO_PREFIX = "x";

	/**
	 * A positive id gives, for example, "CLU42"; zero or a negative id falls back to the current
	 * time in milliseconds.
	 */
	public static String generateCluName(long id) {
		if (id > 0) {
			return CLU_PREFIX + String.valueOf(id);
		}
		return CLU_PREFIX + System.currentTimeMillis();
	}

    /**
     * The prefix plus four random digits, so base "lamp" gives "LAM" + "0371" = "LAM0371", retried
     * while an IO on the CLU already has that name.
     */
    public static String generateObjectName(CLU clu, String baseName) {
        String objectName;
        do {
            objectName = getPrefix(baseName) + generateRandomId();
        } while (clu.getIoByNameOnClu(objectName) != null);

        return objectName;
    }

    private static String generateRandomId() {
        return RandomStringUtils.random(4, false, true);
    }

    /**
     * Null gives OBJ; longer names are cut to three characters and stripped of underscores, so
     * "a_bc" becomes "AB"; short names are kept whole, underscores included, and then upper-cased.
     */
    private static String getPrefix(String prefix) {
        String result = DEFAULT_PREFIX;
        if (prefix != null) {
            if (prefix.length() > PREFIX_MAX_LENGTH) {
                result = prefix.substring(0, PREFIX_MAX_LENGTH).replaceAll(UNDERLINE, "");
            } else {
                result = prefix;
            }
        }
        return result.toUpperCase();
    }

    /**
     * The zero-based index is shown from 1 with two digits: index 0, serial 123 and name DOUT give
     * "x123_DOUT_01", then "x123_DOUT_01_1", "_2" and so on while the label is taken.
     */
    public static String generateObjectLabel(CLU clu, ModuleDevice module, String objectName, int index) {
        String idxStr = String.format("%02d", index + 1);
        String label = IO_PREFIX + module.getSerialNumber() + UNDERLINE + objectName + UNDERLINE + idxStr;
        int idx = 1;
        while (isNameAlreadyUsed(clu, label)) {
            label = IO_PREFIX + module.getSerialNumber() + UNDERLINE + objectName + UNDERLINE + idxStr + UNDERLINE
                    + idx;
            idx++;
        }
        return label;
    }

    public static String generateUnknownObjectLabel(CLU clu, ModuleDevice module, String objectName) {
        int idx = 1;
        String label;
        // Unlike generateObjectLabel, this always appends a number, starting with "???_123_DOUT1".
        do {
            label = "???" + UNDERLINE + module.getSerialNumber() + UNDERLINE + objectName + idx;
            idx++;
        } while (isNameAlreadyUsed(clu, label));

        return label;
    }

    public static boolean isNameAlreadyUsed(CLU clu, String nameToCheck) {
        if (clu.getEmbeddedFeatureByName(nameToCheck) != null) {
            return true;
        }
        if (clu.getDefinedFeatureByName(nameToCheck) != null) {
            return true;
        }
        if (clu.getScriptByName(nameToCheck) != null) {
            return true;
        }
        if (clu.getPeripheryByName(nameToCheck) != null) {
            return true;
        }
        if (clu.getIoByName(nameToCheck) != null) {
            return true;
        }
        if (ReservedWords.isReservedWord(nameToCheck)) {
            return true;
        }

        return false;
    }

    public static void updateFeaturesAndEvents(IDeviceObject object) {
        updateFeaturesAndEvents(object, CLUIOMInterface.getInstance().getInterface(object));
    }

    public static void updateFeaturesAndEvents(IDeviceObject object, IfInterface ifInterface) {
        if (object == null || ifInterface == null) {
            object.setEvents(List.of());
            object.setEmbeddedFeatures(List.of());
            return;
        }

        List<EmbeddedFeature> embeddedFeatures = new ArrayList<>();

        for (IfFeature feature : ifInterface.getFeatures()) {
            EmbeddedFeature embeddedFeature = feature.toEmbeddedFeature();
            // An old entry is matched by index first and by name second, so a feature that keeps
            // its index but changes its name still keeps its init value; features absent from the
            // interface are dropped.
            EmbeddedFeature oldFeature = object.getEmbeddedFeatureByIndex(feature.getIndex());
            if (oldFeature == null) {
                oldFeature = object.getEmbeddedFeatureByName(feature.getName());
            }
            if (oldFeature != null) {
                embeddedFeature.setInitValue(oldFeature.getInitValue());
            }
            embeddedFeatures.add(embeddedFeature);
        }
        object.setEmbeddedFeatures(embeddedFeatures);

        List<Event> events = new ArrayList<>();
        for (EventEntry eventEntry : ifInterface.getEvents()) {
            Event event = eventEntry.toEvent();
            Event oldEvent = object.getEventByIndex(eventEntry.getIndex());
            if (oldEvent == null) {
                oldEvent = object.getEventByName(eventEntry.getName());
            }
            // Only commands and custom scheme commands carry over; every other event field comes
            // from the interface entry.
            if (oldEvent != null) {
                event.setCommands(oldEvent.getCommands());
                event.setCustomSchemeCommands(oldEvent.getCustomSchemeCommands());
            }
            events.add(event);
        }
        object.setEvents(events);
    }

}
