/*
 * Serializable holder for the voice mode, speed, volume and tone that TtsVoiceSettingDialog reads
 * and updates in place.
 */
package com.almefen.translate.business.tts;

import java.io.Serializable;

public class VoiceSettingInfo implements Serializable {
    public int mode;
    public int speed;
    public int volume;
    public int tone;

    public VoiceSettingInfo(int mode, int speed, int volume, int tone) {
        this.mode = mode;
        this.speed = speed;
        this.volume = volume;
        this.tone = tone;
    }

}
