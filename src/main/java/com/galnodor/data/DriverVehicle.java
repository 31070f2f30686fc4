/*
 * A driver's vehicle details stored as one row, where the key field is its id, so LocalDatabase
 * files it as "drivervehicle-" followed by the key.
 */
package com.galnodor.data;

public class DriverVehicle extends CachedModel<DriverVehicle> {


    public String key;
    public String model;
    public String name;
    public String plate;

    /**
     * Sets the key at once so getId has a value; saveDriverVehicle builds vehicles with this
     * constructor.
     */
    public DriverVehicle(Class<DriverVehicle> model, String key){
        super(DriverVehicle.class);
        setKey(key);
    }
    @Override
    public String getId(){
        return key;
    }
    /**
     * The no-argument form still sets modelClass, which LocalDatabase reads to build the storage
     * key on save or removal.
     */
    public DriverVehicle() {
        super(DriverVehicle.class);
    }

    public String getKey() {
        return key;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getPlate() {
        return plate;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setModel(String modelo) {
        this.model = modelo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlate(String placa) {
        this.plate = placa;
    }
}
