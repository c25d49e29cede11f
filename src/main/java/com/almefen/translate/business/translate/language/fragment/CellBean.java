/*
 * One row of the language list, either a language row with its entity and selection flag, or a row
 * holding only a section string; cellType tells the two apart.
 */
package com.almefen.translate.business.translate.language.fragment;

import com.almefen.translate.business.translate.api.entity.LanguageEntity;

public class CellBean {

    public int cellType;
    public LanguageEntity languageEntity;
    public String section;

    /**
     * Set only through the first constructor; the click handler in LanguageFragment also flips it.
     */
    public boolean selected = false;

    public CellBean(int type, LanguageEntity languageEntity, boolean selected) {
        this.cellType = type;
        this.languageEntity = languageEntity;
        this.selected = selected;
    }

    /**
     * Used for non-language rows; for example, matchSearch builds a type 0 row with a title and a
     * type 2 row with an empty string.
     */
    public CellBean(int type, String section) {
        this.cellType = type;
        this.section = section;
    }
}
