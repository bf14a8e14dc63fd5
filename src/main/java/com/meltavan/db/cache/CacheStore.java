/*
 * Keeps encrypted JSON strings in the cache table, one row per key, so responses and objects can
 * be read back later. save and saveResponse encrypt text with AesCbcWithIntegrity and then insert
 * or update the row; load and loadObject fetch the row and decrypt it, and loadObject also parses
 * the result with Gson. The keys are generated on first use and stored in AppPrefs under
 * sp_cache_key. Every encrypt or decrypt call reads them from there again, so clearing that
 * preference leaves older rows undecryptable.
 */
package com.meltavan.db.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenvira.tlib.rest.resp.BaseResp;
import com.zenvira.tlib.util.aes.AesCbcWithIntegrity;
import com.meltavan.AppPrefs;
import com.meltavan.db.model.Cache;
import com.meltavan.db.model.Cache_Table;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

/**
 * Saving cache
 */
public class CacheStore {
    public static void clear() {
        remove("");
    }

    /**
     * Deletes the row whose key equals the given key; if no row matches, nothing is removed.
     */
    public static void remove(String key) {
        Delete.table(Cache.class, Cache_Table.key.eq(key));
    }

    public static void save(String key, String json) {
        // Null or empty json is ignored, so an existing row for the key keeps its old content.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // If encryption fails, an empty string comes back and is stored, and load then treats that
        // row as absent.
        String encryptedJson = encrypt(json);

        // Reads first so each key keeps one row: key is the table's primary key, so a second
        // insert for the same key would conflict.
        Cache cache = SQLite.select().from(Cache.class).where(Cache_Table.key.eq(key)).querySingle();
        if (cache == null) {
            cache = new Cache();
            cache.key = key;
            cache.content = encryptedJson;
            cache.insert();
        } else {
            cache.content = encryptedJson;
            cache.update();
        }
    }

    public static String load(String key) {
        Cache cache = SQLite.select().from(Cache.class).where(Cache_Table.key.eq(key)).querySingle();
        // A missing row and an empty stored value both count as a cache miss.
        if (cache == null || TextUtils.isEmpty(cache.content)) {
            return null;
        }
        // If decryption fails, the caller gets an empty string rather than null.
        String descryptedJson = decrypt(cache.content);
        return descryptedJson;
    }

    public static void saveResponse(String key, BaseResp resp) {
        // Null or unsuccessful responses are skipped, so a failed request never replaces a
        // previously cached successful one.
        if (resp == null || !resp.isSuccess()) return;

        Gson gson = new Gson();
        // The whole response object is serialized, so loadObject must be given a type that matches
        // the response class.
        String json = gson.toJson(resp);
        String encryptedJson = encrypt(json);

        Cache cache = SQLite.select().from(Cache.class).where(Cache_Table.key.eq(key)).querySingle();
        if (cache == null) {
            cache = new Cache();
            cache.key = key;
            cache.content = encryptedJson;
            cache.insert();
        } else {
            cache.content = encryptedJson;
            cache.update();
        }
    }

    /**
     * T is inferred at the call site and is not checked against type, so the two must agree.
     */
    public static <T> T loadObject(String key, Type type) {
        Cache cache = SQLite.select().from(Cache.class).where(Cache_Table.key.eq(key)).querySingle();
        if (cache == null || TextUtils.isEmpty(cache.content)) {
            return null;
        }

        String descryptedJson = decrypt(cache.content);

        try {
            Gson gson = new Gson();
            T json = gson.fromJson(descryptedJson, type);
            return json;
        } catch (JsonSyntaxException e) {
            return null;
        }

    }

    /**
     * Returns null if key generation or parsing throws, after the stack trace is printed.
     */
    private static AesCbcWithIntegrity.SecretKeys getSecretKeys() {
        AesCbcWithIntegrity.SecretKeys keys = null;

        String keysStr = AppPrefs.getInstance().getString("sp_cache_key", "");
        // On first use, generates keys and saves their string form, so later calls and later app
        // runs reuse the same keys.
        if (TextUtils.isEmpty(keysStr)) {
            try {
                keys = AesCbcWithIntegrity.generateKey();
                AppPrefs.getInstance().putString("sp_cache_key", keys.toString());
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Rebuilds the keys from the string that toString wrote on the generation path.
                keys = AesCbcWithIntegrity.keys(keysStr);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }
        return keys;
    }

    public static String encrypt(String json) {
        try {
            AesCbcWithIntegrity.SecretKeys keys = getSecretKeys();
            AesCbcWithIntegrity.CipherTextIvMac civ = AesCbcWithIntegrity.encrypt(json, keys);
            // Cipher text, IV and MAC are kept together as one string, which decrypt parses back
            // with the CipherTextIvMac constructor.
            return civ.toString();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String decrypt(String json) {
        try {
            AesCbcWithIntegrity.CipherTextIvMac civ = new AesCbcWithIntegrity.CipherTextIvMac(json);
            AesCbcWithIntegrity.SecretKeys keys = getSecretKeys();
            String decryptedCipherText = AesCbcWithIntegrity.decryptString(civ, keys);
            return decryptedCipherText;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


}
