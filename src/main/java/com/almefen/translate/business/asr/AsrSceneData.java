/*
 * Holds a fixed catalogue of ASR scenes and, for each scene id, its language entries, as static
 * mutable lists that the adapters share. The static block creates six scenes with ids 1 to 6 and
 * maps each id to a list whose entries carry that id as their fid. Scene 1 offers four languages,
 * and every other scene offers only id 1537. The adapters change the checked flags in place, and
 * initChecked puts them back to the state the static block creates.
 */
package com.almefen.translate.business.asr;

import com.almefen.translate.api.asr.AsrSceneEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsrSceneData {

    /**
     * These are static and change in place, so every caller works with the same entry objects for
     * as long as the class is loaded.
     */
    public static List<AsrSceneEntry> asrSceneList = new ArrayList<>();
    public static Map<Integer, List<AsrSceneEntry>> sceneLanguageMap = new HashMap<>();

    static {
        // Scenes use fid 0 and ids 1 to 6. Their first entry is the only one that starts checked.
        asrSceneList.add(new AsrSceneEntry(0, 1, "通用场景", true));
        asrSceneList.add(new AsrSceneEntry(0, 2, "教育在线", false));
        asrSceneList.add(new AsrSceneEntry(0, 3, "医疗/质检", false));
        asrSceneList.add(new AsrSceneEntry(0, 4, "会议演讲", false));
        asrSceneList.add(new AsrSceneEntry(0, 5, "新闻媒体", false));
        asrSceneList.add(new AsrSceneEntry(0, 6, "娱乐视频", false));

        List<AsrSceneEntry> sceneEntryList1 = new ArrayList<>();
        // Only this language entry starts checked, so scenes 2 to 6 begin with no checked
        // language, and no icon shows for them until a tap.
        sceneEntryList1.add(new AsrSceneEntry(1, 1537, "普通话", true));
        sceneEntryList1.add(new AsrSceneEntry(1, 1737, "英语", false));
        sceneEntryList1.add(new AsrSceneEntry(1, 1637, "粤语", false));
        sceneEntryList1.add(new AsrSceneEntry(1, 1837, "四川话", false));

        List<AsrSceneEntry> sceneEntryList2 = new ArrayList<>();
        sceneEntryList2.add(new AsrSceneEntry(2, 1537, "普通话", false));

        List<AsrSceneEntry> sceneEntryList3 = new ArrayList<>();
        sceneEntryList3.add(new AsrSceneEntry(3, 1537, "普通话", false));

        List<AsrSceneEntry> sceneEntryList4 = new ArrayList<>();
        sceneEntryList4.add(new AsrSceneEntry(4, 1537, "普通话", false));

        List<AsrSceneEntry> sceneEntryList5 = new ArrayList<>();
        sceneEntryList5.add(new AsrSceneEntry(5, 1537, "普通话", false));

        List<AsrSceneEntry> sceneEntryList6 = new ArrayList<>();
        sceneEntryList6.add(new AsrSceneEntry(6, 1537, "普通话", false));

        // Each key equals the fid of the entries in its list, which is the value the language
        // adapter compares with getSceneID().
        sceneLanguageMap.put(1, sceneEntryList1);
        sceneLanguageMap.put(2, sceneEntryList2);
        sceneLanguageMap.put(3, sceneEntryList3);
        sceneLanguageMap.put(4, sceneEntryList4);
        sceneLanguageMap.put(5, sceneEntryList5);
        sceneLanguageMap.put(6, sceneEntryList6);
    }

    /**
     * Restores the default selection: the first scene, and in the language lists only the entry
     * with fid 1 and id 1537. All other flags are cleared.
     */
    public static void initChecked() {
        for (int i = 0; i < asrSceneList.size(); i++) {
            AsrSceneEntry asrSceneEntry = asrSceneList.get(i);
            // The check is by index, not id, so it relies on the scene with id 1 being added
            // first.
            if (i == 0) {
                asrSceneEntry.checked = true;
            } else {
                asrSceneEntry.checked = false;
            }
        }

        // Each key comes from the map itself, so get always returns one of the lists put in by the
        // static block.
        for (int key : sceneLanguageMap.keySet()) {
            List<AsrSceneEntry> asrSceneEntryList = sceneLanguageMap.get(key);
            for (AsrSceneEntry asrSceneEntry : asrSceneEntryList) {
                if (asrSceneEntry.fid == 1 && asrSceneEntry.id == 1537) {
                    asrSceneEntry.checked = true;
                } else {
                    asrSceneEntry.checked = false;
                }
            }
        }
    }
}
