package com.norrolin.ppclinkads.sample.android.data;

/**
 * One row of the sample menu: a type number for the click switch, a name and a sub name shown
 * beside it.
 */
public class ObjectMenu {
    private int type;
    private String name;
    private String subName;

    public ObjectMenu(int type, String name, String subName) {
        this.type = type;
        this.name = name;
        this.subName = subName;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
