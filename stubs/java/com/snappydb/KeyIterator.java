package com.snappydb;

import java.util.Arrays;

/** Stand-in for SnappyDB's KeyIterator (see DB): walks a sorted list of keys in batches. */
public class KeyIterator {
    private final String[] keys;
    private int position;

    KeyIterator(String[] keys) {
        this.keys = keys;
    }

    public boolean hasNext() {
        return position < keys.length;
    }

    public String[] next(int max) {
        int end = Math.min(keys.length, position + max);
        String[] batch = Arrays.copyOfRange(keys, position, end);
        position = end;
        return batch;
    }

    public void close() {
        position = keys.length;
    }
}
