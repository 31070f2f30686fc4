/*
 * Wraps one SnappyDB store as a process-wide singleton and files each model under its lowercased
 * class simple name, a dash and its id. Callers reach it through getInstance or openDatabase,
 * which open the store on first use. All reads, writes and deletes go through the static handle.
 * The per-class prefix lets getAll, countAll, removeAll and getKeysIterator treat one type's rows
 * as a group. Store errors are printed and become null, false, 0 or a partial list instead of
 * being thrown.
 */
package com.galnodor.data;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.KeyIterator;
import com.snappydb.SnappydbException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class LocalDatabase implements Serializable {

    public static LocalDatabase instance;
    /**
     * Static, so every instance shares it. Only the constructor assigns it; destroyDatabase clears it.
     */
    private static DB database;

    /**
     * Opens the store named "db" plus the package name into the shared static handle; a failure is
     * only printed.
     */
    private LocalDatabase(Context c){

        try {
            database = DBFactory.open(c, "db" + c.getPackageName());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the store and drops both static references, so the next getInstance or openDatabase
     * opens a fresh store; nothing happens when none is open.
     */
    public static void destroyDatabase(){
        try {
            if(database != null) {
                database.destroy();
                database = null;
                instance = null;
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the handle rather than instance, so after destroyDatabase it reopens the store and
     * replaces instance too.
     */
    public static DB openDatabase(Context c){
        if(database == null){
            instance = new LocalDatabase(c);
        }
        return database;
    }
    /**
     * Example: KeyValueEntry.class and "abc" give "keyvalueentry-abc", the same format
     * buildModelKey writes and the bulk methods search by prefix.
     */
    private String buildKey(Class type, String key){
        return type.getSimpleName().toLowerCase(Locale.getDefault()) + "-" + key;
    }
    public static LocalDatabase getInstance(Context c){
        if(instance == null){
            instance = new LocalDatabase(c);
        }
        return instance;
    }
    private <T> String buildModelKey(Class<T> type, T model){
        return type.getSimpleName().toLowerCase(Locale.getDefault()) + "-" + ((CachedModel)model).getId();
    }
    /**
     * If a read fails partway, the rows loaded before it are returned.
     */
    public <T> ArrayList<T> getAll(Class<T> type){
        ArrayList<T> result = new ArrayList<>();
        try {
            String[] keys = database.findKeys(type.getSimpleName().toLowerCase() + "-");
            for(String key : keys){
                result.add(database.getObject(key, type));
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public <T> int countAll( Class<T> type){
        try {
            return database.countKeys(type.getSimpleName().toLowerCase() + "-");
        } catch(Exception e){
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Returns false when the key is absent or the store fails.
     */
    public <T> boolean removeById(Class<T> type, String id){
        String key = buildKey(type, id);
        try {
            if(!database.exists(key)) {
                return false;
            }
            database.del(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Builds the key from the model's own modelClass and id, matching what saveModel wrote.
     */
    public <T> boolean removeModel(T model){
        String key = buildModelKey(((CachedModel) model).modelClass, model);
        try {
            if(!database.exists(key)) {
                return false;
            }
            database.del(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public <T> Boolean removeAll(Class<T> type){
        KeyIterator itr = null;
        try {
            String prefix = type.getSimpleName().toLowerCase() + "-";
            // Reads one key per step and deletes it before the next. It stops at the first key
            // outside the prefix, and the method returns false when the store fails.
            itr = database.findKeysIterator(prefix);
            while(itr.hasNext()){
                String[] next = itr.next(1);
                String keyToRemove = next[0];
                if (!keyToRemove.startsWith(prefix)) {
                    break;
                }
                database.del(keyToRemove);
            }
            itr.close();
        } catch (SnappydbException e) {
            if (itr != null) itr.close();
            e.printStackTrace();
            return false;
        }
        return true;
    }
    public <T> T getById(Class<T> type, String id){
        String key = buildKey(type, id);
        T result = null;
        try {
            result = database.getObject(key, type);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Uses the key exactly as given, with no type prefix added, so it can read rows written by
     * saveArray.
     */
    public <T> T getByKey(Class<T> type, String key){
        T result = null;
        try {
            result = database.getObject(key, type);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return result;
    }
    public DB getDatabase(){
        return database;
    }
    /**
     * Returns null when the store call fails; the iterator is left open for the caller to close.
     */
    public <T> KeyIterator getKeysIterator(Class<T> type){
        KeyIterator itr = null;
        try {
            itr = database.findKeysIterator(type.getSimpleName().toLowerCase() + "-");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return itr;
    }
    public <T> void saveModel(T model){
        String key = buildModelKey(((CachedModel) model).modelClass, model);
        try {
            database.put(key, model);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stored under the raw key with no type prefix, so the bulk methods skip it unless the key
     * happens to begin with a type's prefix.
     */
    public <T> void saveArray(String key, T[] array){
        try {
            database.put(key, array);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Both steps use the model's current id, so only the row under that id is replaced; when
     * removeModel finds no row, saveModel still writes it.
     */
    public <T> void replaceModel(T model){
        removeModel(model);
        saveModel(model);
    }

    private LocalDatabase() {}
}
