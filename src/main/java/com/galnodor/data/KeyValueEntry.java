/*
 * A string key and value stored as one row; the key is its id, so LocalDatabase files it as
 * "keyvalueentry-" plus the key.
 */
package com.galnodor.data;

public class KeyValueEntry extends CachedModel<KeyValueEntry> {

    public String key;
    public String value;
    public KeyValueEntry(String key, String value) {
        super(KeyValueEntry.class);
        this.key = key;
        this.value = value;
    }

    @Override
    public String getId() {
        return key;
    }

    /**
     * Overwrites both fields and returns this, so calls can be chained.
     */
    public KeyValueEntry setKeyValue(String newKey, String newValue){
        key = newKey;
        value = newValue;
        return this;
    }

    public KeyValueEntry(){
        super(KeyValueEntry.class);
    }
}
