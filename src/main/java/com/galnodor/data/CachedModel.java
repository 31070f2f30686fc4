/*
 * Base for stored models: keeps the model's class and requires its string id.
 */
package com.galnodor.data;

abstract public class CachedModel<T> {

    public transient Class<T> modelClass;

    public CachedModel(Class<T> model){
        modelClass = model;
    }
    abstract public String getId();

}
