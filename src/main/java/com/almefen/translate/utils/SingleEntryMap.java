/*
 * A String-to-String HashMap that starts with one entry, mapping the given key to itself.
 */
package com.almefen.translate.utils;

import java.util.HashMap;

class SingleEntryMap extends HashMap<String, String> {
    public ReportHelper reportHelper;
    public final String key;

    public SingleEntryMap(ReportHelper helper, String key) {
        super();
        this.key = key;
        put(key, key);
    }
}
