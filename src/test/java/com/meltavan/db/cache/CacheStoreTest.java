/*
 * Checks CacheStore's save, load and remove on one key, and that the content column of the DBFlow
 * Cache row does not hold the plain value. A second save to the same key replaces the first, and
 * load returns null after remove.
 */
package com.meltavan.db.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.meltavan.db.model.Cache;
import com.meltavan.db.model.Cache_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {

    @Test
    public void savesLoadsOverwritesAndRemovesAnEncryptedEntry() {
        CacheStore.save("OilList", "[{\"id\":1,\"name\":\"92#\"}]");
        assertEquals("[{\"id\":1,\"name\":\"92#\"}]", CacheStore.load("OilList"));

        CacheStore.save("OilList", "[{\"id\":2,\"name\":\"95#\"}]");
        assertEquals("[{\"id\":2,\"name\":\"95#\"}]", CacheStore.load("OilList"));
        // Reads the raw row directly: the value's text is absent there while load still returns
        // it, so content is changed on save and restored on load.
        String stored = SQLite.select().from(Cache.class).where(Cache_Table.key.eq("OilList")).querySingle().content;
        assertFalse(stored.contains("95#"));

        CacheStore.remove("OilList");
        assertNull(CacheStore.load("OilList"));
    }
}
