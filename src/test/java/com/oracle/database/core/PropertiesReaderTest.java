package com.oracle.database.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PropertiesReaderTest {

    @Test
    public void readsKeysOfConfigPropertiesAndNullForAnAbsentKey() {
        PropertiesReader reader = new PropertiesReader();
        assertEquals("org.h2.Driver", reader.getDataBaseKey("driver"));
        assertEquals("jdbc:h2:mem:backend;MODE=Oracle;DB_CLOSE_DELAY=-1", reader.getDataBaseKey("database"));
        assertNull(reader.getDataBaseKey("noSuchKey"));
    }
}
