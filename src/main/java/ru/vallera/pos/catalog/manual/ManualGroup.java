/*
 * Tree node holding an id, a display name, an image file name, a parent link and a list of child
 * nodes. The addChildGroups methods and setChildGroups set each child's parent to this node as
 * they append it. getChildGroups returns the list itself, so callers adding to it directly skip
 * that step.
 */
package ru.vallera.pos.catalog.manual;

import java.util.ArrayList;
import java.util.List;

public class ManualGroup {

    protected String id;
    protected ManualGroup parent;
    protected String name;
    protected String imageName;
    protected List<ManualGroup> childGroups;

    public ManualGroup(String id) {
        // Fixes the default name here; the two-argument constructor then derives the image name
        // from it.
        this(id, "Выберите товар");
    }

    public ManualGroup(String id, String name) {
        // The image name is the name plus ".png", e.g. "Tea" gives "Tea.png".
        this(id, name, name + ".png");
    }

    public ManualGroup(String id, String name, String imageName) {
        childGroups = new ArrayList<>();
        setImageName(imageName);
        this.name = name;
        setId(id);
    }

    public ManualGroup getParent() {
        return parent;
    }

    public void setParent(ManualGroup parent) {
        this.parent = parent;
    }

    public List<ManualGroup> getChildGroups() {
        return childGroups;
    }

    public void setChildGroups(List<ManualGroup> childGroups) {
        // Appends rather than replaces. It goes through addChildGroups, so a subclass override of
        // that method also applies here.
        addChildGroups(childGroups);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addChildGroups(List<ManualGroup> groups) {
        for(ManualGroup g : groups){
            g.setParent(this);
            this.childGroups.add(g);
        }
    }

    public void addChildGroups(ManualGroup... groups) {
        for(ManualGroup g : groups){
            g.setParent(this);
            this.childGroups.add(g);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
