/*
 * Pairs the source and target language for one translation type; LanguageSelectManager changes
 * both fields in place.
 */
package com.almefen.translate.business.translate.language;

import com.almefen.translate.business.translate.api.entity.LanguageEntity;

import java.io.Serializable;

public class SelectedLanguageEntity implements Serializable {

    public LanguageEntity src;
    public LanguageEntity target;

    public SelectedLanguageEntity(LanguageEntity src, LanguageEntity target){
        this.src = src;
        this.target = target;
    }

}
