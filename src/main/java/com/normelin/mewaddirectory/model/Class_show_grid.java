package com.normelin.mewaddirectory.model;

/**
 * Row model for Adapter_grid: a label and the id that goes with it.
 */
public class Class_show_grid {

    String name;
    String id;

    public Class_show_grid(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }
}
