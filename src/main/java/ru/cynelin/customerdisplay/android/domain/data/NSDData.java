/*
 * NSD name and type pair from the nsd section of the connect data.
 */
package ru.cynelin.customerdisplay.android.domain.data;

public class NSDData {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
