/*
 * Group whose children are kept sorted by name on every insertion path. Each added group goes in
 * front of the first existing child that does not sort before it, and setChildGroups sorts the
 * incoming list before appending.
 */
package ru.vallera.pos.catalog.manual;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ManualSortGroup extends ManualGroup{
    
    /**
     * Compares names with String.compareTo. A null group or null name sorts last: comparing a
     * null-named group with one named "A" returns 1.
     */
    private Comparator<ManualGroup> groupComparatorByName = new Comparator<ManualGroup>() {

        @Override
        public int compare(ManualGroup o1, ManualGroup o2) {
            if(o1 == null || o1.getName() == null)
                return 1;
            else if(o2 == null || o2.getName() == null)
                return -1;
            else
               return o1.getName().compareTo(o2.getName());
        }
    };

    public ManualSortGroup(String id, String name, String imagename) {
        super(id, name, imagename);
    }

    // вставка каждой группы на место, сохраняющее порядок по имени
    @Override
    public void addChildGroups(ManualGroup... groups) {
        for(ManualGroup g : groups){
            int index = 0;
            // The linear scan stops at the first child that g is not greater than, so a group with
            // an equal name goes before the existing one; with n children each insertion is O(n).
            while (index < this.childGroups.size() && groupComparatorByName.compare(g, this.childGroups.get(index))>0)
                index++;
            this.childGroups.add(index, g);
            g.setParent(this);
        }
    }

    @Override
    public void addChildGroups(List<ManualGroup> list) {
        for (ManualGroup g : list) {
            int index = 0;
            while (index < this.childGroups.size() && groupComparatorByName.compare(g, this.childGroups.get(index)) > 0)
                index++;
            this.childGroups.add(index, g);
            g.setParent(this);
        }
    }

    @Override
    public void setChildGroups(List<ManualGroup> childGroups) {
        // Sorts the caller's list in place; the inherited setChildGroups then inserts each item
        // through the overridden addChildGroups.
        Collections.sort(childGroups, this.groupComparatorByName);
        super.setChildGroups(childGroups);
    }
    
    
}
