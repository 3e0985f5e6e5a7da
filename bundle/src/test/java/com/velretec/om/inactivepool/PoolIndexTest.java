/*
 * Checks that looking up the CLUs for a newer CLU type returns the pooled CLUs of both stored
 * types while the per-type pools kept in the PoolIndex stay unchanged.
 */
package com.velretec.om.inactivepool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.model.CLU;

import org.junit.jupiter.api.Test;

/** Looking up pooled CLUs of a type that also draws on the pools of older types. */
class PoolIndexTest {

	/**
	 * Builds a one-element pool whose CLU carries the given serial in its name and serial number,
	 * so pools are told apart by their counts alone.
	 */
	private static ObjectSet<CLU> pool(String serial) {
		CLU clu = new CLU("CLU_" + serial, "127.0.0.2", null);
		clu.setSerialNumberHex(serial);
		ObjectSet<CLU> set = new ObjectSet<>();
		set.add(clu);
		return set;
	}

	@Test
	void aLookupLeavesTheStoredPoolsAsTheyWere() {
		PoolIndex index = new PoolIndex();
		CluKey newest = new CluKey(ModelType.CLUZ_2_0.hwType, ModelType.CLUZ_2_0.fwType);
		index.putClu(newest, pool("a1"));
		index.putClu(new CluKey(ModelType.CLUZ_1_0.hwType, ModelType.CLUZ_1_0.fwType), pool("b2"));

		// Two items come back, one from each stored pool, yet the pool stored under the newer key
		// still holds only its own one: the lookup builds its result without adding to the stored
		// set.
		assertEquals(2, index.getClus(newest).getItems().size());
		assertEquals(1, index.getCluPools().get(newest).getItems().size());
	}
}
