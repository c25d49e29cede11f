package com.almefen.translate.api.asr;

/**
 * One row of the speech-recognition pickers: a scene (fid 0, id = the scene's key) or a language of
 * a scene (fid = the scene's id, id = the recognition language id, e.g. 1537 普通话).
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
