package com.almefen.translate.business.translate.api.entity;

import java.io.Serializable;

/**
 * A translation language: its code for the speech services and its Chinese name. Stored with Gson in
 * the language preferences.
 */
public class LanguageEntity implements Serializable {

    /**
     * The code handed to the speech services.
     */
    public String language;
    /**
     * The name shown in the language lists.
     */
    public String name;

    public LanguageEntity(String language, String name) {
        this.language = language;
        this.name = name;
    }
}
