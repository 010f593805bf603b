/*
 * Habitat tag that can contain child tags of the same type. isHaveChild reports whether children
 * exist. The expand flag holds only list display state and is left out of Java serialization.
 */
package com.mirevio.reslibrary.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 生境标签，一级标签带有子标签
 */
public class HabitatTagEntity implements Serializable {

    private String id;
    private String name;
    private ArrayList<HabitatTagEntity> children;
    /**
     * 列表中子标签是否展开
     */
    private transient boolean expent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<HabitatTagEntity> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<HabitatTagEntity> children) {
        this.children = children;
    }

    /**
     * Both a null list and an empty list give false.
     */
    public boolean isHaveChild() {
        return children != null && children.size() > 0;
    }

    public boolean isExpent() {
        return expent;
    }

    public void setExpent(boolean expent) {
        this.expent = expent;
    }
}
