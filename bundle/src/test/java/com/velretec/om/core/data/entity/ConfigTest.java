/*
 * Checks on an in-memory HSQLDB database that a Config saved with one device object and one
 * virtual object loads them back into separate sets.
 */
package com.velretec.om.core.data.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.jupiter.api.Test;

class ConfigTest {

	@Test
	void deviceAndVirtualObjectsLoadApart() {
		// the mapping DataContext uses, on an in-memory database
		try (SessionFactory factory = new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:configtest")
				.setProperty("hibernate.connection.username", "SA")
				.setProperty("hibernate.hbm2ddl.auto", "update")
				.addAnnotatedClass(Project.class).addAnnotatedClass(Device.class)
				.addAnnotatedClass(Config.class).addAnnotatedClass(DeviceObject.class)
				.buildSessionFactory()) {
			Config config = new Config();
			DeviceObject io = new DeviceObject();
			io.setName("io");
			// Only the device object points back to the config; the virtual one is held in the
			// virtual set alone.
			io.setConfig(config);
			DeviceObject virtual = new DeviceObject();
			virtual.setName("virtual");
			config.setDeviceObjects(new HashSet<>(Set.of(io)));
			config.setVirtualObjects(new HashSet<>(Set.of(virtual)));
			Serializable id;
			try (Session session = factory.openSession()) {
				session.beginTransaction();
				id = session.save(config);
				session.getTransaction().commit();
			}
			// A new session makes get load from the database instead of returning the object
			// cached by the session that saved it.
			try (Session session = factory.openSession()) {
				Config loaded = session.get(Config.class, id);
				assertEquals("io", loaded.getDeviceObjects().iterator().next().getName());
				assertEquals("virtual", loaded.getVirtualObjects().iterator().next().getName());
				// A size of one shows that the device object did not also land in the virtual set
				// on load.
				assertEquals(1, loaded.getVirtualObjects().size());
			}
		}
	}
}
