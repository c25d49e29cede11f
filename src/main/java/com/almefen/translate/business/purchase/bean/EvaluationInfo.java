/*
 * Holds one user review for the review list: the reviewer's name, an avatar drawable resource id,
 * the review text and a list of tags. The constructor sets the values once and the adapter's
 * holder reads them, while TagInfo carries the tag text that is joined into one line.
 */
package com.almefen.translate.business.purchase.bean;

import java.util.List;

public class EvaluationInfo {
    public String userName;
    public int userAvatar;
    public String userEvaluation;
    public List<EvaluationInfo.TagInfo> mTagInfos;

    public int getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEvaluation() {
        return userEvaluation;
    }

    public List<TagInfo> getmTagInfos() {
        return mTagInfos;
    }


    public EvaluationInfo(int icon, String name, String evaluation, List<TagInfo> tagInfo){
        userAvatar = icon;
        userName = name;
        userEvaluation = evaluation;
        mTagInfos = tagInfo;

    }
    public static class TagInfo{
        public String tag;

        public TagInfo(String tagDescription, String star, String tag){
            this.tag = tag;
        }

        public String getTag(){
            return tag;
        }
    }
}
