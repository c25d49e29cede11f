/*
 * Holds process-wide, mutable tables of speech-recognition scenes and the languages each scene
 * offers, filled once by the static block when the class first loads.
 */
package com.almefen.translate.business.edit;

import com.almefen.translate.api.asr.AsrSceneEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageData {

    /**
     * 场景列表
     */
    public static List<AsrSceneEntry> asrSceneList = new ArrayList<>();

    /**
     * 场景类型对应的语言列表
     */
    public static Map<Integer, List<AsrSceneEntry>> sceneLanguageMap = new HashMap<>();

    static {
        //初始化场景列表
        asrSceneList.add(new AsrSceneEntry(0, 1, "常用语言", true));

        //初始化场景类型对应的语言列表
        List<AsrSceneEntry> sceneLanguageList = new ArrayList<>();
        sceneLanguageList.add(new AsrSceneEntry(1, 1537, "普通话", true));
        sceneLanguageList.add(new AsrSceneEntry(1, 1737, "英语", false));
        // Only key 1 is filled, so a lookup with any other key gets null from the map.
        sceneLanguageMap.put(1, sceneLanguageList);
    }

}
