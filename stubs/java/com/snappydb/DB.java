/*
 * Keeps each key as one file in the store's folder, named by the URL-encoded key and holding the
 * value as Gson JSON; findKeys decodes the file names, keeps those with the prefix and sorts them,
 * and countKeys and findKeysIterator reuse that list.
 */
package com.snappydb;

import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for SnappyDB's key-value store, whose native library only loads on a device. It keeps
 * the same calls and keeps the data on disk: one file a key in the store's folder, holding the
 * value as JSON.
 */
public class DB {
    private static final Gson GSON = new Gson();
    private final File folder;

    DB(File folder) {
        this.folder = folder;
    }

    private File file(String key) {
        return new File(folder, URLEncoder.encode(key, StandardCharsets.UTF_8));
    }

    public void put(String key, Object value) throws SnappydbException {
        try {
            Files.write(file(key).toPath(), GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new SnappydbException(e.toString());
        }
    }

    public <T> T getObject(String key, Class<T> type) throws SnappydbException {
        File file = file(key);
        if (!file.isFile()) {
            throw new SnappydbException("Key not found: " + key);
        }
        try {
            return GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new SnappydbException(e.toString());
        }
    }

    public boolean exists(String key) throws SnappydbException {
        return file(key).isFile();
    }

    public void del(String key) throws SnappydbException {
        if (!file(key).delete()) {
            throw new SnappydbException("Key not found: " + key);
        }
    }

    public String[] findKeys(String prefix) throws SnappydbException {
        List<String> keys = new ArrayList<>();
        String[] names = folder.list();
        if (names != null) {
            for (String name : names) {
                String key = URLDecoder.decode(name, StandardCharsets.UTF_8);
                if (key.startsWith(prefix)) {
                    keys.add(key);
                }
            }
        }
        Collections.sort(keys);
        return keys.toArray(new String[0]);
    }

    public int countKeys(String prefix) throws SnappydbException {
        return findKeys(prefix).length;
    }

    public KeyIterator findKeysIterator(String prefix) throws SnappydbException {
        return new KeyIterator(findKeys(prefix));
    }

    public void destroy() throws SnappydbException {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.delete();
    }
}
