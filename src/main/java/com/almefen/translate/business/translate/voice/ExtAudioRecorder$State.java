package com.almefen.translate.business.translate.voice;

/**
 * Recorder lifecycle states.
 */
public enum ExtAudioRecorder$State {
    INITIALIZING,        // 录音对象正在初始化
    READY,                // 录音对象准备完毕
    RECORDING,            // 正在录音
    ERROR,                // 发生错误
    STOPPED                // 录音停止
};
