package com.velretec.om.mediameasurement.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.mediameasurement.db.model.Measurement;
import com.velretec.om.mediameasurement.db.model.Module;
import com.velretec.om.mediameasurement.sync.model.SyncModel;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Values the cloud lacks: the header's bits and the values read back pair up. */
class SyncUtilsTest {

    @Test
    void valueAtTheSyncQuarterKeepsItsBit() {
        // eight quarters before the sync's quarter, and one stamped at that quarter
        long end = SyncUtils.calculateStartTime2();
        long start = end - 8 * 900000L;
        Module module = new Module("0000ABCD", 1, 3, 1);
        List<Measurement> values = List.of(new Measurement(start, 1f, 0), new Measurement(end, 2f, 0));
        SyncModel model = SyncUtils.generateSyncModelLackingInCloud(module, start, values);
        List<Measurement> back = SyncUtils.parseMeasurements(model, module);
        assertEquals(end, back.get(1).getTimestamp());
        assertEquals(2f, back.get(1).getValue());
    }
}
