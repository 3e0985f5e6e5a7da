/*
 * Exposes a refresh operation and the Hibernate SessionFactory used for ORM access.
 */
package com.velretec.om.core.data;

import org.hibernate.SessionFactory;

public interface IDataContext {

	void refresh();

	SessionFactory getOrmSessionFactory();
}
