package com.ixvavel.models;

/**
 * One entry of the main menu: a title, an icon resource and a subtitle.
 */
public class Menu {
    private String name;

    private int icon;

    /**
     * No setters exist, so a Menu never changes after it is constructed.
     */
    private String extra;

    public Menu(String name, int icon, String extra) {
        this.name = name;
        this.icon = icon;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getExtra() {
        return extra;
    }
}
