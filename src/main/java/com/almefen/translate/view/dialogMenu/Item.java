package com.almefen.translate.view.dialogMenu;

/**
 * One item of a {@link CustomDialog} menu: the menu item's id and title.
 */
public class Item {

    /**
     * Fixed once built; made anew from the menu item each time the sheet is shown.
     */
    private final int id;
    private final CharSequence title;

    public Item(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }
}
