package com.velretec.om.structure;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.service.NewProject;
import com.velretec.om.model.service.ObjectManagerModel;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Smart diagram: the project's links are compiled from every CLU and its virtual objects. */
class CluRegistryTest {

	/** A thermostat whose Control holds a short value that names nothing is only left unlinked. */
	@Test
	void shortUnresolvedControlValueDoesNotStopTheRebuild(@TempDir Path dir) throws Exception {
		NewProject.open(dir);
		CLU clu = new CLU("CLU_th", "127.0.0.2");
		HardwarePeripheryCLU thermostat = new HardwarePeripheryCLU();
		thermostat.setName("Th1");
		thermostat.setClu(clu);
		EmbeddedFeature control = new EmbeddedFeature();
		control.setName("Control");
		control.setInitValue("x");
		thermostat.addFeature(control);
		clu.addPeriphery(thermostat);
		ObjectManagerModel.getInstance().addPeriphery(thermostat, ObjectManagerModel.getInstance().addCLU(clu));

		CluRegistry.getInstance().rebuild();
		assertNotNull(CluRegistry.getInstance().findCluByNameOrIp("CLU_th").findPeriphery("Th1"));
	}
}
