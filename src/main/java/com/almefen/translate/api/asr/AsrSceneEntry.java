package com.almefen.translate.api.asr;

/**
 * One row of the speech-to-text settings: a scene (fid 0) or a language of scene fid. The checked
 * flag is changed in place by the adapters.
 */
public class AsrSceneEntry {
    public int fid;
    public int id;
    public String name;
    public boolean checked;

    public AsrSceneEntry(int fid, int id, String name, boolean checked) {
        this.fid = fid;
        this.id = id;
        this.name = name;
        this.checked = checked;
    }
}
