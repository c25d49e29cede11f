/*
 * Keeps two recent-language lists, one for source and one for target, each capped at 5 entries
 * with the oldest at the head. An entry whose language code is already present is ignored and not
 * moved to the end. Label 1 selects the source list and any other label selects the target list.
 */
package com.almefen.translate.business.translate.language;

import com.almefen.translate.business.translate.api.entity.LanguageEntity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class RecentSelectedLanguageEntity implements Serializable {

    private LinkedList<LanguageEntity> srcRecent = new LinkedList<>();
    private LinkedList<LanguageEntity> targetRecent = new LinkedList<>();

    public void addSrcRecent(LanguageEntity entity) {
        for (LanguageEntity languageEntity : srcRecent) {
            // Entries with a null code never match; an incoming entity with a null code is
            // therefore always appended.
            if (languageEntity.language != null && languageEntity.language.equals(entity.language)) {
                return;
            }
        }

        // At 5 entries the head is removed first; for example, a sixth new code drops the oldest
        // and the size stays at 5.
        if (srcRecent.size() >= 5) {
            srcRecent.removeFirst();
        }
        srcRecent.addLast(entity);
    }

    public void addTargetRecent(LanguageEntity entity) {
        for (LanguageEntity languageEntity : targetRecent) {
            if (languageEntity.language != null && languageEntity.language.equals(entity.language)) {
                return;
            }
        }

        if (targetRecent.size() >= 5) {
            targetRecent.removeFirst();
        }
        targetRecent.addLast(entity);
    }

    public void addRecent(int label, LanguageEntity entity) {
        if (1 == label) {
            addSrcRecent(entity);
        } else {
            addTargetRecent(entity);
        }
    }

    /**
     * Returns the live list, not a copy, so callers that change it change the stored recents.
     */
    public List<LanguageEntity> getRecentList(int label) {
        if (label == 1) {
            return getSrcRecentList();
        } else {
            return getTargetRecentList();
        }
    }

    public List<LanguageEntity> getSrcRecentList() {
        return srcRecent;
    }

    public List<LanguageEntity> getTargetRecentList() {
        return targetRecent;
    }
}
