/*
 * Builds fixed, in-memory content for a purchase-option screen. It makes a list of feature
 * entries, each an icon resource with a label, and a list of ten review entries, each an avatar
 * resource, a display name, review text and one or two tags. The constructor fills both lists
 * once, features first. Callers read them through the public fields or the review getter. Nothing
 * is loaded from outside, and both lists are shared by reference, so any caller edit is seen by
 * every other reader.
 */
package com.almefen.translate.business.purchase.model;

import com.almefen.translate.R;
import com.almefen.translate.business.purchase.bean.EvaluationInfo;
import com.almefen.translate.business.purchase.bean.FeatureInfo;

import java.util.ArrayList;
import java.util.List;

public class OptionModel {
    /**
     * Public and mutable, with no getter of its own, so readers use the field directly.
     */
    public List<FeatureInfo> mFeatureLists = new ArrayList<>();
    public List<EvaluationInfo> mEvaluationInfoLists = new ArrayList<>();

    /**
     * Each new instance builds its own copies of both lists. The two fills are independent, so
     * their order only decides which list is filled first.
     */
    public OptionModel(){
        initFeatureLists();
        initEvaluationLists();
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes show up in this model
     * too.
     */
    public List<EvaluationInfo> getmEvaluationInfoLists() {
        return mEvaluationInfoLists;
    }

    /**
     * Appends without clearing, so calling it again after the constructor leaves twenty entries,
     * with each review present twice.
     */
    public final void initEvaluationLists() {
        // Each review gets its own fresh tag list, so editing one review's tags leaves the others
        // unchanged.
        List<EvaluationInfo.TagInfo> tagListOne = new ArrayList<>();
        // In every review the first tag uses the "#FA6400"/"#FBF2E3" colour pair and any second
        // tag uses the "#2096FF"/"#EBF4FF" pair. Reviews two, five and six carry one tag, and the
        // other seven carry two.
        tagListOne.add(new EvaluationInfo.TagInfo("#FA6400", "#FBF2E3", "录音转文字"));
        tagListOne.add(new EvaluationInfo.TagInfo("#2096FF", "#EBF4FF", "工作神器"));
        // Avatar resources run from avatar1 to avatar10 in list order, so each entry's position
        // matches its image number.
        mEvaluationInfoLists.add(new EvaluationInfo(R.mipmap.avatar1, "晨光微露", "简直是办公神器，光说话就能让录音转换成文字形式，提高了日常工作的效率，太好了。", tagListOne));
        List<EvaluationInfo.TagInfo> tagListTwo = new ArrayList<>();
        tagListTwo.add(new EvaluationInfo.TagInfo("#FA6400", "#FBF2E3", "音频转文字"));
        mEvaluationInfoLists.add(new EvaluationInfo(R.mipmap.avatar2, "130****0001", "平常手头大量的录音音频文件也可以轻松转换为文字了，再也不用边听边打字了，赞！", tagListTwo));
        List<EvaluationInfo.TagInfo> tagListThree = new ArrayList<>();
        tagListThree.add(new EvaluationInfo.TagInfo("#FA6400", "#FBF2E3", "会议纪要"));
        tagListThree.add(new EvaluationInfo.TagInfo("#2096FF", "#EBF4FF", "一键转换"));
        mEvaluationInfoLists.add(new EvaluationInfo(R.mipmap.avatar3, "夏日清风", "作为一名秘书，录音转文字办公神器极大的帮助了我，会议内容和老板纪要只需要录下来就可以转文字了，而且音频工具还能一键剪辑，很强大。", tagListThree));
        List<EvaluationInfo.TagInfo> tagListFour = new ArrayList<>();
        tagListFour.add(new EvaluationInfo.TagInfo("#FA6400", "#FBF2E3", "课堂神器"));
        tagListFour.add(new EvaluationInfo.TagInfo("#2096FF", "#EBF4FF", "录音转笔记"));
        mEvaluationInfoLists.add(new EvaluationInfo(R.mipmap.avatar4, "云上漫步", "我和我的同学们都在用这款app，课堂内容多的时候，直接用手机就可以将课上的录音转换为文字笔记，省去了自己记的时间和精力。", tagListFour));
        List<EvaluationInfo.TagInfo> tagListFive = new ArrayList<>();
        tagListFive.add(new EvaluationInfo.TagInfo("#FA6400", "#FBF2E3", "语音翻译"));
        mEvaluationInfoLists.add(new EvaluationInfo(R.mipmap.avatar5, "130****0002", "录音还能当语音翻译用！平常接待的外国客户也可以用这款app交流，交流的内容可以轻松转为文字作为纪要，工作轻松多了。", tagListFive));
        List<EvaluationInfo.TagInfo> tagListSix = new ArrayList<>();
        tagListSix.add(new EvaluationInfo.TagInfo("#FA6400", "#FBF2E3", "录音转文档"));
        mEvaluationInfoLists.add(new EvaluationInfo(R.mipmap.avatar6, "橙子汽水", "日常跑业务的时候，客户需要的内容很多，用录音转文字办公神器可以轻松的把客户需求转换成不同格式的文档。", tagListSix));
        List<EvaluationInfo.TagInfo> tagListSeven = new ArrayList<>();
        tagListSeven.add(new EvaluationInfo.TagInfo("#FA6400", "#FBF2E3", "写作助手"));
        tagListSeven.add(new EvaluationInfo.TagInfo("#2096FF", "#EBF4FF", "灵感记录"));
        mEvaluationInfoLists.add(new EvaluationInfo(R.mipmap.avatar7, "130****0003", "很实用，平常来了灵感的时候来不及记下来，通过录音转文字可以快速将自己的想法记录成文字，再也不会错过任何一个好的灵感。", tagListSeven));
        List<EvaluationInfo.TagInfo> tagListEignt = new ArrayList<>();
        tagListEignt.add(new EvaluationInfo.TagInfo("#FA6400", "#FBF2E3", "日常小帮手"));
        tagListEignt.add(new EvaluationInfo.TagInfo("#2096FF", "#EBF4FF", "语音转文字"));
        mEvaluationInfoLists.add(new EvaluationInfo(R.mipmap.avatar8, "山间小溪", "我是一名家庭主妇，平常要买的杂七杂八的日常用品非常多，每次购物总是忘。现在在家里提前说下来就能自动生成一个购物清单了，直观又方便。", tagListEignt));
        List<EvaluationInfo.TagInfo> tagListNine = new ArrayList<>();
        tagListNine.add(new EvaluationInfo.TagInfo("#FA6400", "#FBF2E3", "音频合并"));
        tagListNine.add(new EvaluationInfo.TagInfo("#2096FF", "#EBF4FF", "音频编辑"));
        mEvaluationInfoLists.add(new EvaluationInfo(R.mipmap.avatar9, "月下听雨", "手机里非常多的音频资料不是很好整理，每一个不清楚具体的内容，现在可以通过这个app，把所有音频都合并一起，再一键转文字，好用极了。", tagListNine));
        List<EvaluationInfo.TagInfo> tagListTen = new ArrayList<>();
        tagListTen.add(new EvaluationInfo.TagInfo("#FA6400", "#FBF2E3", "速度快"));
        tagListTen.add(new EvaluationInfo.TagInfo("#2096FF", "#EBF4FF", "实时转文字"));
        mEvaluationInfoLists.add(new EvaluationInfo(R.mipmap.avatar10, "130****0004", "很好用，录音转文字实时的，非常快，推荐大家试一下，经常能用得到。", tagListTen));
    }

    /**
     * Appends five entries in display order. Like the review fill, it does not clear first, so a
     * second call doubles the list to ten.
     */
    public final void initFeatureLists() {
        mFeatureLists.add(new FeatureInfo(R.mipmap.ic_feature_trans, "解锁所有翻译功能"));
        mFeatureLists.add(new FeatureInfo(R.mipmap.ic_feature_afsr, "导入外部音频"));
        mFeatureLists.add(new FeatureInfo(R.mipmap.ic_feature_voice_translate, "语音翻译"));
        mFeatureLists.add(new FeatureInfo(R.mipmap.ic_feature_tts, "文字转语音"));
        mFeatureLists.add(new FeatureInfo(R.mipmap.ic_feature_voice_tools, "音频工具"));
    }
}
