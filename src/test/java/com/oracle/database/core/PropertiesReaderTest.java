/*
 * Checks that PropertiesReader returns values from config.properties on the test class path, and
 * null for an absent key. It also checks that it gives null when the file can't be found at all.
 * For that last case a second copy of the class is loaded through a loader with no parent, so the
 * file is not visible to it.
 */
package com.oracle.database.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class PropertiesReaderTest {

    @Test
    public void readsKeysOfConfigPropertiesAndNullForAnAbsentKey() {
        PropertiesReader reader = new PropertiesReader();
        assertEquals("org.h2.Driver", reader.getDataBaseKey("driver"));
        assertEquals("jdbc:h2:mem:backend;MODE=Oracle;DB_CLOSE_DELAY=-1", reader.getDataBaseKey("database"));
        assertNull(reader.getDataBaseKey("noSuchKey"));
    }

    @Test
    public void givesNullWhenConfigPropertiesIsAbsent() throws Exception {
        // Loads PropertiesReader again through a class loader that sees no config.properties.
        ClassLoader bare = new ClassLoader(null) {
            // Defines the requested class from the bytes of PropertiesReader.class, read through
            // the normal loader.
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                try (InputStream in = PropertiesReader.class.getResourceAsStream("PropertiesReader.class")) {
                    byte[] b = in.readAllBytes();
                    return defineClass(name, b, 0, b.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        // Reflection is needed because this copy is a different Class from the imported
        // PropertiesReader and can't be cast to it.
        Class<?> type = bare.loadClass(PropertiesReader.class.getName());
        Object reader = type.getDeclaredConstructor().newInstance();
        assertNull(type.getMethod("getDataBaseKey", String.class).invoke(reader, "driver"));
    }
}
