package com.snappydb;

/** Stand-in for SnappyDB's exception (see DB). */
public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }
}
