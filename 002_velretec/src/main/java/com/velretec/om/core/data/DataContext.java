package com.velretec.om.core.data;

import com.velretec.om.core.data.entity.Config;
import com.velretec.om.core.data.entity.Device;
import com.velretec.om.core.data.entity.DeviceObject;
import com.velretec.om.core.data.entity.Project;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * The local device database: an embedded HSQLDB file database (data/omp, the one
 * DatabaseManagerApp opens) mapped with Hibernate. The session factory is built on first use and
 * rebuilt after refresh.
 */
public class DataContext implements IDataContext {

	static final String URL = "jdbc:hsqldb:file:data/omp";

	private SessionFactory sessionFactory;

	@Override
	public synchronized void refresh() {
		close();
	}

	@Override
	public synchronized SessionFactory getOrmSessionFactory() {
		if (sessionFactory == null) {
			sessionFactory = new Configuration()
					.setProperty("hibernate.connection.driver_class", "org.hsqldb.jdbc.JDBCDriver")
					.setProperty("hibernate.connection.url", URL)
					.setProperty("hibernate.connection.username", "SA")
					.setProperty("hibernate.connection.password", "")
					.setProperty("hibernate.dialect", "org.hibernate.dialect.HSQLDialect")
					.setProperty("hibernate.hbm2ddl.auto", "update")
					.addAnnotatedClass(Project.class).addAnnotatedClass(Device.class)
					.addAnnotatedClass(Config.class).addAnnotatedClass(DeviceObject.class)
					.buildSessionFactory();
		}
		return sessionFactory;
	}

	public synchronized void close() {
		if (sessionFactory != null) {
			sessionFactory.close();
			sessionFactory = null;
		}
	}
}
