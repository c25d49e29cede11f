/*
 * Holds the parameters for one audio recording session: input source, channel mask, sample rate,
 * PCM encoding and an optional buffer size. Eight presets cover 8 kHz, 16 kHz, 22 kHz and 44.1
 * kHz, each in mono and stereo, all from the microphone at 16-bit PCM. The fields are private and
 * have no setters, so a config never changes once it is built. channelCount and bitsPerSample turn
 * the Android constants into plain numbers. For DEFAULT that gives 1 × 16 bits, so 2 bytes per
 * frame, and 44100 frames per second, so 88200 bytes per second.
 */
package com.youdao.audio.recorder;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public class AudioRecordConfig {

    /**
     * Every preset is built with the four-argument constructor, so each one reports a buffer size
     * of -1.
     */
    public static final AudioRecordConfig DEFAULT = new AudioRecordConfig(
            MediaRecorder.AudioSource.MIC, //音频源
            AudioFormat.CHANNEL_IN_MONO, //输入声道  MONO单声道 STEREO双声道（虚拟）
            44100, // 采样频率
            AudioFormat.ENCODING_PCM_16BIT // 采样精度
    );
    public static final AudioRecordConfig SAMPLE_8K_16BIT = new AudioRecordConfig(
            MediaRecorder.AudioSource.MIC, //音频源
            AudioFormat.CHANNEL_IN_MONO, //输入声道  MONO单声道 STEREO双声道（虚拟）
            8000, // 采样频率
            AudioFormat.ENCODING_PCM_16BIT // 采样精度
    );
    public static final AudioRecordConfig SAMPLE_16K_16BIT = new AudioRecordConfig(
            MediaRecorder.AudioSource.MIC, //音频源
            AudioFormat.CHANNEL_IN_MONO, //输入声道  MONO单声道 STEREO双声道（虚拟）
            16000, // 采样频率
            AudioFormat.ENCODING_PCM_16BIT // 采样精度
    );
    /**
     * The rate is 22000 Hz exactly as written, so sizes worked out from it use 22000, not 22050.
     */
    public static final AudioRecordConfig SAMPLE_22K_16BIT = new AudioRecordConfig(
            MediaRecorder.AudioSource.MIC, //音频源
            AudioFormat.CHANNEL_IN_MONO, //输入声道  MONO单声道 STEREO双声道（虚拟）
            22000, // 采样频率
            AudioFormat.ENCODING_PCM_16BIT // 采样精度
    );

    /**
     * The stereo presets repeat the mono ones with CHANNEL_IN_STEREO, so channelCount returns 2
     * and bytes per frame double, for example 4 bytes per frame for DEFAULT_STEREO.
     */
    public static final AudioRecordConfig DEFAULT_STEREO = new AudioRecordConfig(
            MediaRecorder.AudioSource.MIC, //音频源
            AudioFormat.CHANNEL_IN_STEREO, //输入声道  MONO单声道 STEREO双声道（虚拟）
            44100, // 采样频率
            AudioFormat.ENCODING_PCM_16BIT // 采样精度
    );
    public static final AudioRecordConfig SAMPLE_8K_16BIT_STEREO = new AudioRecordConfig(
            MediaRecorder.AudioSource.MIC, //音频源
            AudioFormat.CHANNEL_IN_STEREO, //输入声道  MONO单声道 STEREO双声道（虚拟）
            8000, // 采样频率
            AudioFormat.ENCODING_PCM_16BIT // 采样精度
    );
    public static final AudioRecordConfig SAMPLE_16K_16BIT_STEREO = new AudioRecordConfig(
            MediaRecorder.AudioSource.MIC, //音频源
            AudioFormat.CHANNEL_IN_STEREO, //输入声道  MONO单声道 STEREO双声道（虚拟）
            16000, // 采样频率
            AudioFormat.ENCODING_PCM_16BIT // 采样精度
    );
    public static final AudioRecordConfig SAMPLE_22K_16BIT_STEREO = new AudioRecordConfig(
            MediaRecorder.AudioSource.MIC, //音频源
            AudioFormat.CHANNEL_IN_STEREO, //输入声道  MONO单声道 STEREO双声道（虚拟）
            22000, // 采样频率
            AudioFormat.ENCODING_PCM_16BIT // 采样精度
    );

    private int source;
    private int channelConfig;
    private int sampleRateInHz;
    private int encodingFormat;
    /**
     * Holds -1 when no buffer size was given; otherwise it holds whatever the five-argument
     * constructor received, without checks.
     */
    private int bufferSize;

    public AudioRecordConfig(int source, int channelConfig, int sampleRateInHz, int encodingFormat){
        this.source = source;
        this.channelConfig = channelConfig;
        this.sampleRateInHz = sampleRateInHz;
        this.encodingFormat = encodingFormat;
        // -1 marks that the caller supplied no buffer size.
        this.bufferSize = -1;
    }

    public AudioRecordConfig(int source, int channelConfig, int sampleRateInHz, int encodingFormat, int bufferSize){
        this.source = source;
        this.channelConfig = channelConfig;
        this.sampleRateInHz = sampleRateInHz;
        this.encodingFormat = encodingFormat;
        this.bufferSize = bufferSize;
    }

    public int source(){
        return source;
    }

    public int channelConfig(){
        return channelConfig;
    }

    public int sampleRateInHz(){
        return sampleRateInHz;
    }

    public int encodingFormat(){
        return encodingFormat;
    }

    public int getBufferSize(){
        return bufferSize;
    }

    /**
     * Only the exact mono and stereo masks are recognised, and any other mask counts as 1 channel,
     * so a multi-channel mask would be under-counted here.
     */
    public int channelCount(){
        if(channelConfig == AudioFormat.CHANNEL_IN_MONO){
            return 1;
        } else if(channelConfig == AudioFormat.CHANNEL_IN_STEREO){
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Maps the encoding to a bit depth: 16 for PCM_16BIT, 8 for PCM_8BIT, and 16 for any other
     * encoding.
     */
    public int bitsPerSample(){
        int encodingFormat = encodingFormat();
        if(encodingFormat == AudioFormat.ENCODING_PCM_16BIT) {
            return 16;
        } else if(encodingFormat == AudioFormat.ENCODING_PCM_8BIT) {
            return 8;
        } else {
            return 16;
        }
    }
}
