package com.velretec.om.configurations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.velretec.om.mobile.ui.dto.CluDto;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Send to phone (issue 7): the REST data for the phone asks each CLU's connection type. The cloud
 * feature's name is blank in this checkout; a CLU without it is reached locally instead of failing.
 */
class CluCloudSyncTest {

    @Test
    void cluWithoutCloudFeatureIsLocalOnly() {
        CLU clu = new CLU();
        EmbeddedFeature uptime = new EmbeddedFeature();
        uptime.setName("Uptime");
        clu.setEmbeddedFeatures(List.of(uptime));
        assertFalse(CluCloudSync.getInstance().isCloudEnabled(clu));
        assertEquals(CluDto.ConnectionTypeEnum.LOCAL_ONLY, CluCloudSync.getInstance().resolveConnectionType(false, clu));
    }
}
