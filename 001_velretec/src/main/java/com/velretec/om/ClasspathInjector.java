package com.velretec.om;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.log4j.Logger;
import org.eclipse.osgi.internal.framework.EquinoxConfiguration;
import org.eclipse.osgi.internal.loader.ModuleClassLoader;
import org.eclipse.osgi.internal.loader.classpath.ClasspathEntry;
import org.eclipse.osgi.internal.loader.classpath.ClasspathManager;
import org.eclipse.osgi.storage.bundlefile.ZipBundleFile;

/**
 * Appends a jar to a bundle's class path at runtime by rewriting private Equinox loader state
 * through reflection.
 */
public final class ClasspathInjector {

    private static Logger logger = Logger.getLogger(ClasspathInjector.class);

    /**
     * This method should be used to force inject external library (.jar/lib.) to application class path.
     * The method uses low level access and reflection to be able to achieve that.
     * 
     * @param clazz
     *            class to be used as context of an operation
     * @param library
     *            external library file to be added
     */
    public static void addToClasspath(Class<?> clazz, File library) {

        try {

            // The class must be loaded by an Equinox ModuleClassLoader. Any other loader throws
            // ClassCastException, which is not caught here.
            ModuleClassLoader loader = (ModuleClassLoader) clazz.getClassLoader();
            ClasspathManager manager = loader.getClasspathManager();
            Method configGetter = ModuleClassLoader.class.getDeclaredMethod("getConfiguration"); //$NON-NLS-1$
            configGetter.setAccessible(true);

            EquinoxConfiguration configuration = (EquinoxConfiguration) configGetter.invoke(loader);

            Field entriesField = ClasspathManager.class.getDeclaredField("entries"); //$NON-NLS-1$
            entriesField.setAccessible(true);
            ClasspathEntry[] currentEntries = (ClasspathEntry[]) entriesField.get(manager);

            // remove final
            Field modifiersField = Field.class.getDeclaredField("modifiers"); //$NON-NLS-1$
            modifiersField.setAccessible(true);
            // Clears the final flag on the field object so the set() below can replace the array.
            modifiersField.setInt(entriesField, entriesField.getModifiers() & ~Modifier.FINAL);

            ZipBundleFile zipFile = new ZipBundleFile(library, null, null, configuration.getDebug(), false);

            //Let's create new class path entry
            ClasspathEntry newEntry = new ClasspathEntry(zipFile, currentEntries[0].getDomain(), manager.getGeneration());

            ClasspathEntry[] newEntries = new ClasspathEntry[currentEntries.length + 1];
            // The library is appended last. For example, 3 entries become 4, with the library at
            // index 3, so classes in existing entries still take precedence.
            System.arraycopy(currentEntries, 0, newEntries, 0, currentEntries.length);
            newEntries[currentEntries.length] = newEntry;

            entriesField.set(manager, newEntries);

            logger.info("Library added classpath: " + library);
        } catch (IOException | ReflectiveOperationException e) {
            // Reflection and I/O failures are only logged. The class path is then left unchanged
            // and the caller is not told.
            logger.error(String.format("Error during adding library %s to classpath", library), e);
        }
    }
}
