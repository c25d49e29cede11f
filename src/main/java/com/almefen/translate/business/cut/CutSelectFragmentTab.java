/*
 * Pairs a tab's title with the folder type handed to its CutSelectFragment.
 */
package com.almefen.translate.business.cut;

public class CutSelectFragmentTab {

    public String folderType;
    public String title;

    public CutSelectFragmentTab(String folderType, String title) {
        this.folderType = folderType;
        this.title = title;
    }
}
