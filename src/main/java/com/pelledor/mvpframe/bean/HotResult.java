/*
 * Read-only holder of a name, an id kept as a String and an int totalcount; no method here assigns
 * any field.
 */
package com.pelledor.mvpframe.bean;

public class HotResult {

    /**
     * name : 哺乳纲 Mammalia
     * id : 45
     * totalcount : 0
     */


    private String name;
    private String id;
    private int totalcount;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getTotalcount() {
        return totalcount;
    }
}
