package com.almefen.translate.business.translate.api.entity;

import java.io.Serializable;

/**
 * <p>explain：录音列表实体类</p>
 *
 **/
public class AudioRecord implements Serializable {

    /*
     * 1左边:显示为原文
     * 2右边:显示为译文
     * */
    public final static int LEFT_SIDE = 1;
    public final static int RIGHT_SIDE = 2;

    /**
     * Holds one recognition result pair; whichSide takes LEFT_SIDE or RIGHT_SIDE and decides
     * whether the bubble shows the source text or the translation.
     */
    public String id; //sessionId，唯一标记
    public String fromRecord; //原文
    public String toRecord; //译文
    public String fromLanguage; //原语言
    public String toLanguage; //译文语言
    public String speakUrl; //译音 语音播放
    public int whichSide; // 该录音显示在左边(1)还是右边(2)

}
