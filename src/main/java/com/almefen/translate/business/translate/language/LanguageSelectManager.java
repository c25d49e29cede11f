/*
 * Holds, for each translation type (1 text, 2 voice), the current source and target pair and a
 * recent list. Both are loaded from SPUtils when the singleton is built and saved back after each
 * change. It also builds the CellBean lists for the picker: a header cell of type 0 followed by
 * language cells of type 1, each flagged when its code matches the current selection. Voice
 * languages come from initVoiceList, so that must run before voice lists are built.
 */
package com.almefen.translate.business.translate.language;

import com.almefen.translate.MainApplication;
import com.almefen.translate.business.translate.api.entity.LanguageEntity;
import com.almefen.translate.business.translate.language.fragment.CellBean;
import com.almefen.translate.business.translate.utils.SPUtils;
import com.almefen.translate.business.translate.voice.VoiceLanguages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageSelectManager {

    /**
     * Created eagerly when the class loads, and the constructor reads stored data through
     * MainApplication.getContext(), so that context must be ready before first access.
     */
    public static final LanguageSelectManager mInstance = new LanguageSelectManager();

    /**
     * May be null; getLanguageCellBean treats a null list as empty, which gives type 1 an empty
     * picker.
     */
    public List<LanguageEntity> mTextLanguages;  //文本支持翻译语种
    /**
     * Null until initVoiceList runs.
     */
    public List<LanguageEntity> mVoiceLanguages;  //语音支持翻译语种

    /**
     * 翻译语种选择数据
     */
    public Map<Integer, SelectedLanguageEntity> mSelectedLanguageMap = new HashMap<>();

    /**
     * 最近翻译语种列表数据 1文本 2语音
     */
    public Map<Integer, RecentSelectedLanguageEntity> mRecentSelectedLanguage = new HashMap<>();


    /**
     * A stored map replaces the default only when it is non-empty; otherwise keys 1 and 2 both get
     * English to Simplified Chinese, with a different display name for the target.
     */
    public LanguageSelectManager() {
        //获取本地保存的语言选择数据
        Map<Integer, SelectedLanguageEntity> localMap = SPUtils.getLanguageSelectInfo(MainApplication.getContext());
        if (localMap != null && !localMap.isEmpty()) {
            mSelectedLanguageMap = localMap;
        } else {
            //默认选择：源语言-英语，目标语言-中文
            mSelectedLanguageMap.put(1, new SelectedLanguageEntity(new LanguageEntity("en", "英语"),
                    new LanguageEntity("zh-CHS", "中文(简体)")));

            mSelectedLanguageMap.put(2, new SelectedLanguageEntity(new LanguageEntity("en", "英语"),
                    new LanguageEntity("zh-CHS", "简体中文")));
        }

        //获取本地保存的最近使用语言列表
        Map<Integer, RecentSelectedLanguageEntity> localRecentMap = SPUtils.getRecentLanguageSelectInfo(MainApplication.getContext());
        if (localRecentMap != null && !localRecentMap.isEmpty()) {
            mRecentSelectedLanguage = localRecentMap;
        } else {
            // The two empty entries make sure the add methods find an entry for keys 1 and 2.
            mRecentSelectedLanguage.put(1, new RecentSelectedLanguageEntity());
            mRecentSelectedLanguage.put(2, new RecentSelectedLanguageEntity());
        }
    }

    public static LanguageSelectManager getInstance() {
        return mInstance;
    }

    /**
     * 获取当前语种选择数据
     *
     * @return 键为翻译类型 1文本 2语音
     */
    public Map<Integer, SelectedLanguageEntity> getSelectedLanguage() {
        // Returns the live map, so caller edits change what the next save writes.
        return mSelectedLanguageMap;
    }

    /**
     * 设置当前选择的源语言和目标语言数据
     *
     * @param type   1文本 2语音
     * @param src    源语种
     * @param target 目标语种
     */
    public void setSelectedLanguage(int type, LanguageEntity src, LanguageEntity target) {
        // A type with no entry is ignored; otherwise the entry is changed in place and the whole
        // map is saved.
        if (mSelectedLanguageMap.get(type) != null) {
            mSelectedLanguageMap.get(type).src = src;
            mSelectedLanguageMap.get(type).target = target;
            SPUtils.saveLanguageSelectInfo(MainApplication.getContext(), mSelectedLanguageMap);
        }
    }

    public void addSrcRecentLanguage(int type, LanguageEntity src){
        RecentSelectedLanguageEntity entity = mRecentSelectedLanguage.get(type);
        if (entity != null){
            // A duplicate is ignored by the entity, yet the map is still saved on every call that
            // finds an entry.
            entity.addSrcRecent(src);

            SPUtils.saveRecentLanguageSelectInfo(MainApplication.getContext(), mRecentSelectedLanguage);
        }
    }

    public void addTargetRecentLanguage(int type, LanguageEntity target){
        RecentSelectedLanguageEntity entity = mRecentSelectedLanguage.get(type);
        if (entity != null){
            entity.addTargetRecent(target);

            SPUtils.saveRecentLanguageSelectInfo(MainApplication.getContext(), mRecentSelectedLanguage);
        }
    }

    /**
     * 组装最近使用语种列表数据
     *
     * @param type  1 文本 2语音
     * @param label 1: 源语种 2：目标语种
     * @return 最近语种数据
     */
    public List<CellBean> assembleRecentCellDataSource(int type, int label) {
        // The header cell is added only when at least one recent exists; for example, 3 recents
        // give 4 cells, and none give an empty list.
        List<CellBean> cellList = new ArrayList<>();
        List<CellBean> recentLanguageCellBeanList = getRecentLanguageCellBean(type, label);
        if (recentLanguageCellBeanList != null && !recentLanguageCellBeanList.isEmpty()) {
            cellList.add(new CellBean(0, "最近使用"));
            cellList.addAll(recentLanguageCellBeanList);
        }
        return cellList;
    }

    /**
     * 组装语种列表数据
     *
     * @param type  1 文本 2语音
     * @param label 1: 源语种 2：目标语种
     * @return 列表数据
     */
    public List<CellBean> assembleCellDataSource(int type, int label) {
        // A type other than 1 or 2 gives an empty list. The header shows the count, so 12
        // languages give a header reading "全部12种语言" plus 12 cells, 13 in all.
        List<CellBean> cellList = new ArrayList<>();
        if (type == 1) {
            List<CellBean> languageCellBeanList = getLanguageCellBean(mTextLanguages, type, label);
            if (languageCellBeanList != null && !languageCellBeanList.isEmpty()) {
                cellList.add(new CellBean(0, "全部" + languageCellBeanList.size()+ "种语言"));
                cellList.addAll(languageCellBeanList);
            }
        } else if (type == 2) {
            List<CellBean> languageCellBeanList = getLanguageCellBean(mVoiceLanguages, type, label);
            if (languageCellBeanList != null && !languageCellBeanList.isEmpty()) {
                cellList.add(new CellBean(0, "全部" + languageCellBeanList.size() + "种语言"));
                cellList.addAll(languageCellBeanList);
            }
        }
        return cellList;
    }


    /**
     * 翻译最近使用语言转换为标记数据
     *
     * @param type  1文本 2语音
     * @param label 1：源语言 2：目标语言
     * @return 标记数据列表
     */
    public final List<CellBean> getRecentLanguageCellBean(int type, int label) {
        RecentSelectedLanguageEntity recentSelectedLanguageEntity = mRecentSelectedLanguage.get(type);
        // Returns null, not an empty list, when there is no entry or no recents;
        // assembleRecentCellDataSource handles both.
        if (recentSelectedLanguageEntity == null) return null;

        List<LanguageEntity> recentList = recentSelectedLanguageEntity.getRecentList(label);
        if (recentList == null || recentList.isEmpty()) return null;

        //获取到当前选择的语言
        SelectedLanguageEntity selectedLanguage = mSelectedLanguageMap.get(type);

        List<CellBean> cellBeanList = new ArrayList<>();

        for (LanguageEntity languageEntity : recentList) {
            if (languageEntity == null) continue;

            // Label 1 compares language codes with the selected source and any other label with
            // the selected target; a null selection or null name leaves the cell unselected.
            boolean isSelected = false;
            if (selectedLanguage != null) {
                if (label == 1) {
                    if (selectedLanguage.src != null && selectedLanguage.src.name != null) {
                        isSelected = selectedLanguage.src.language.equals(languageEntity.language);
                    }
                } else {
                    if (selectedLanguage.target != null && selectedLanguage.target.name != null) {
                        isSelected = selectedLanguage.target.language.equals(languageEntity.language);
                    }
                }
            }

            // Null entries were skipped above, so every cell holds a language.
            cellBeanList.add(new CellBean(1, languageEntity, isSelected));
        }

        return cellBeanList;
    }


    /**
     * 翻译语种转换为标记数据
     *
     * @param srcLanguageList 语种列表
     * @param type            1文本 2语音
     * @param label           1：源语言 2：目标语言
     * @return 标记数据列表
     */
    public final List<CellBean> getLanguageCellBean(List<LanguageEntity> srcLanguageList, int type, int label) {
        List<CellBean> cellBeanList = new ArrayList<>();
        // A null source list yields an empty list, so the callers' size header is skipped.
        if (srcLanguageList == null) return cellBeanList;

        //获取到当前选择的语言
        SelectedLanguageEntity selectedLanguage = mSelectedLanguageMap.get(type);

        for (LanguageEntity languageEntity : srcLanguageList) {
            if (languageEntity == null) continue;

            boolean isSelected = false;
            if (selectedLanguage != null) {
                if (label == 1) {
                    if (selectedLanguage.src != null && selectedLanguage.src.name != null) {
                        isSelected = selectedLanguage.src.language.equals(languageEntity.language);
                    }
                } else {
                    if (selectedLanguage.target != null && selectedLanguage.target.name != null) {
                        isSelected = selectedLanguage.target.language.equals(languageEntity.language);
                    }
                }
            }

            cellBeanList.add(new CellBean(1, languageEntity, isSelected));
        }
        return cellBeanList;
    }

    public void initVoiceList() {
        // A plain assignment, so this field and VoiceLanguages.languagesList share one list
        // object.
        mVoiceLanguages = VoiceLanguages.languagesList;
    }
}
