/*
 * Builds a small in-memory object graph: a project with one device that has a child device, two
 * configs, a device object with typed attributes, labels, a location and one child device object.
 * It saves the project in one transaction, then opens a second session and queries projects,
 * configs and device objects. Both sides of each link are set by hand, for example
 * device1.setProject and project.setCluDevices. What is written beyond the project itself depends
 * on the cascade settings in the entity mappings. Errors in either phase are printed and not
 * rethrown, so the program ends normally.
 */
package com.velretec.om.core.data;

import com.velretec.om.core.data.entity.Config;
import com.velretec.om.core.data.entity.Device;
import com.velretec.om.core.data.entity.DeviceObject;
import com.velretec.om.core.data.entity.Project;
import com.velretec.om.core.data.entity.attribute.Attribute;
import com.velretec.om.core.data.entity.attribute.BooleanAttribute;
import com.velretec.om.core.data.entity.attribute.DoubleAttribute;
import com.velretec.om.core.data.entity.attribute.FloatAttribute;
import com.velretec.om.core.data.entity.attribute.IntegerAttribute;
import com.velretec.om.core.data.entity.attribute.LongAttribute;
import com.velretec.om.core.data.entity.attribute.StringAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class HibernateTestApp {

    public static void main(String args[]) {

        // Create some new Java objects on which to persist:
        Project project = new Project("projekt", "to jest moj projekt");
        // Device ids are set by hand: 100 for the parent and 101 for the child.
        Device device1child = new Device(); device1child.setId(101L);
        device1child.setHwType(1L);
        device1child.setHwVersion(1L);
        Device device1 = new Device(); device1.setId(100L);
        device1.setHwType(1L);
        device1.setHwVersion(1L);


        // Associate the objects in memory:
        device1.setProject(project);
        device1.setChildDevices(new HashSet<>(Arrays.asList(device1child)));
        project.setCluDevices(new HashSet<>(Arrays.asList(device1)));


        Config config1 = new Config();
        config1.setFwApiVersion(1L);
        config1.setDevice(device1);
        // Both configs point to device1, but only config1 becomes its current config; config2 is
        // reachable only through setConfigs.
        Config config2 = new Config();
        config2.setFwApiVersion(2L);

        config2.setDevice(device1);

        device1.setCurrentConfig(config1);

        device1.setConfigs(new HashSet<>(Arrays.asList(config1, config2)));

        DeviceObject deviceObject1 = new DeviceObject();
        deviceObject1.setConfig(config1);

        // The list holds seven entries: one attribute of each typed subclass plus a second string
        // attribute.
        List<Attribute> attributes = new ArrayList<>();
        attributes.add(new StringAttribute("one", "xyz"));
        attributes.add(new StringAttribute("two", "xyz"));
        attributes.add(new LongAttribute("long", 1L));
        attributes.add(new IntegerAttribute("int", 1));
        attributes.add(new DoubleAttribute("double", 1.));
        attributes.add(new FloatAttribute("float", 1.f));
        attributes.add(new BooleanAttribute("boolean", false));


        deviceObject1.setAttributes(attributes);
        deviceObject1.setLabels(Arrays.asList("to", "jtest", "lista", "labelek"));
        deviceObject1.setLocation((Arrays.asList("dom1", "pietro", "salon")));

        DeviceObject deviceObject2 = new DeviceObject();
        // The parent and child link between device objects is set on both sides; deviceObject2
        // gets no config of its own.
        deviceObject2.setParentDeviceObject(deviceObject1);

        deviceObject1.setChildDeviceObjects(new HashSet<>(Arrays.asList(deviceObject2)));

        config1.setDeviceObjects(new HashSet<>(Arrays.asList(deviceObject1)));

        Transaction transaction = null;
        // try-with-resources closes the session even when the commit fails. The inner catch rolls
        // back and rethrows, so the outer catch reports the error.
        try (Session session = new DataContext().getOrmSessionFactory().openSession()) {
            try {
                // Begin a unit of work
                transaction = session.beginTransaction();
                session.save(project);

                // Commit work
                transaction.commit();
            } catch (Exception e) {
                if (transaction != null) {
                    transaction.rollback();
                }
                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        transaction = null;
        try (Session session = new DataContext().getOrmSessionFactory().openSession()) {
            // The query results are discarded; the queries only exercise loading of the saved
            // entities.
            session.createQuery("from Project", Project.class).list();
            session.createQuery("from Config", Config.class).list();
            session.createQuery("from DeviceObject", DeviceObject.class).list();
            System.out.println();
        } catch (Exception e) {
            if (transaction != null) {
                transaction.rollback();
            }
            e.printStackTrace();
        }
    }

}
