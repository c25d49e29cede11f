/*
 * Records audio frames and streams each one into the Youdao ASR manager, which returns recognition
 * and translation results through mAsrListener to the YoudaoSyncCallback, tagged with the side of
 * the latest start. init builds the manager and recorder once and must come first. startRecord
 * stores the side, starts the recorder, sets the languages and connects. stopRecord halts both.
 * onDestroy stops, releases and clears both, so a later init can rebuild them.
 */
package com.almefen.translate.business.translate.api.sync;

import android.app.Activity;

import com.develop.kit.utils.app.RDManifestUtils;
import com.develop.kit.utils.app.logger.RDLogger;
import com.develop.kit.utils.common.RDFileUtils;
import com.youdao.audio.common.AudioChunkWrapper;
import com.youdao.audio.common.SilenceMode;
import com.youdao.audio.recorder.AudioDefaultWavFileRecorder;
import com.youdao.audio.recorder.AudioRecordConfig;
import com.youdao.audio.recorder.OnAudioRecordListener;
import com.youdao.audio.recorder.SilenceDetectorConfig;
import com.youdao.ydasr.ASRParams;
import com.youdao.ydasr.AsrListener;
import com.youdao.ydasr.AsrManager;
import com.youdao.ydasr.asrengine.model.AsrResult;
import com.youdao.ydasr.asrengine.model.AsrResultCode;

import java.io.File;

/**
 * <p>explain：有道同传功能</p>
 *
 **/
public class YoudaoSync implements ISync {

    public static final String TAG = "YoudaoSync";

    public AsrManager mAsrManager;
    public AudioDefaultWavFileRecorder mRecorder;
    /**
     * Set on each startRecord and read by the listener, so results and errors carry the side of
     * the most recent start, not the side that was active when the audio was captured.
     */
    public int whichSide;
    /**
     * May be null; the listener checks it before each use, so results that arrive without a
     * callback are dropped, not queued.
     */
    public YoudaoSyncCallback mCallback;

    /**
     * 录音回调
     * @param callback 回调对象
     */
    public void setRecCallback(YoudaoSyncCallback callback){
        this.mCallback = callback;
    }

    /**
     * 录音回调接口
     */
    public final AsrListener mAsrListener = new AsrListener() {
        @Override
        public void onAsrStart() {
            RDLogger.d(TAG, "onAsrStart: ");
        }

        @Override
        public void onAsrRestart() {
            RDLogger.d(TAG, "onAsrRestart: ");
        }

        @Override
        public void onAsrStop() {
            RDLogger.d(TAG, "onAsrStop: ");
        }

        @Override
        public void onAsrReconnecting() {
            RDLogger.d(TAG, "onAsrReconnecting: ");
        }

        @Override
        public void onAsrError(AsrResultCode asrResultCode) {
            RDLogger.d(TAG, "onAsrError: " + asrResultCode.des);
            // Only ASR errors reach the callback, with the library's description text; the
            // callback's default onError does nothing.
            if (mCallback != null) {
                mCallback.onError(whichSide, asrResultCode.des);
            }
        }

        @Override
        public void onAsrNext(AsrResult asrResult, boolean isLast) {
            // With no callback set the result is discarded.
            if (mCallback == null) {
                return;
            }
            // context is passed on as the source text and tranContent as the translation; isLast
            // is forwarded unchanged as the callback's isEnd flag.
            String Org = asrResult.result.context;
            String Tgt = asrResult.result.tranContent;
            String type = asrResult.getLang();
            mCallback.onCall(whichSide, Org, Tgt, type, isLast);
        }

        @Override
        public void onAsrSilentStart() {
            RDLogger.d(TAG, "onAsrSilentStart: ");
        }

        @Override
        public void onAsrSilentEnd() {
            RDLogger.d(TAG, "onAsrSilentEnd: ");
        }

        @Override
        public void onAsrVolumeChange(float v) {
            RDLogger.d(TAG, "onAsrVolumeChange: " + v);
        }

        @Override
        public void onBluetoothAudioConnected() {
            RDLogger.d(TAG, "onBluetoothAudioConnected: ");
        }

        @Override
        public void onBluetoothAudioDisconnected() {
            RDLogger.d(TAG, "onBluetoothAudioDisconnected: ");
        }
    };

    @Override
    public void init(Activity activity) {
        // The null check makes init run its setup once; a second call, even with another Activity,
        // keeps the first manager and recorder.
        if (mAsrManager == null) {
            // Streaming transcription pattern with start, end, sentence and connect timeouts
            // passed as given, and the manager waits for the server to disconnect.
            ASRParams asrParams = new ASRParams.Builder()
                    .transPattern("stream")
                    .timeoutStart(5000)
                    .timeoutEnd(10000)
                    .sentenceTimeout(3000)
                    .connectTimeout(10000)
                    .isWaitServerDisconnect(true)
                    .build();

            // The app key comes from manifest meta-data under YOUDAO_KEY; passing mAsrListener
            // routes every ASR event through the listener above.
            mAsrManager = AsrManager.getInstance(activity, RDManifestUtils.getMetaData("YOUDAO_KEY"),
                    asrParams, mAsrListener);

            //sampleRate（采样率）：16000
            int channel = 6, sampleRate = 16000, byteNumber = 2, interval = 6400;
            // Values are handed to the library constructor by position.
            AudioRecordConfig audioRecordConfig = new AudioRecordConfig(channel, 16, sampleRate,
                    byteNumber, interval);

            //创建wav文件地址
            File wav = getTempFile(activity);

            //创建缓存地址
            File cacheDir = getCacheDir(activity);

            //创建AudioRecorder model，不使用停顿检测
            mRecorder = new AudioDefaultWavFileRecorder(audioRecordConfig, wav, SilenceDetectorConfig.NO_SILENCE_CONFIG
                    , SilenceMode.SILENCE_MODE_WITHOUT_SILENCE_FRAME, cacheDir, new OnAudioRecordListener() {
                // This is the only path from the recorder to the recognizer; without it the ASR
                // connection gets no audio.
                @Override
                public void onAudioFrameRecorded(AudioChunkWrapper audioChunkWrapper) {
                    //拷贝一份字节数据再传给识别
                    mAsrManager.insertAudioBytes(audioChunkWrapper.toBytes().clone());
                }

                @Override
                public void onReady() {
                    //录音器准备完毕，并准备好开始录音。
                    RDLogger.d(TAG, "recorder onReady");
                }

                @Override
                public void onStart() {
                    RDLogger.d(TAG, "recorder onStart");
                }

                @Override
                public void onSilence(long time) {
                    RDLogger.d(TAG, "recorder onSilence");
                }


                @Override
                public void onStop() {
                    RDLogger.d(TAG, "recorder onStop");

                }

                @Override
                public void onRelease() {
                    RDLogger.d(TAG, "recorder onRelease");
                }

                // Recorder errors are only logged and never reach mCallback, so the UI sees ASR
                // errors but not recorder errors.
                @Override
                public void onError(int i) {
                    //录音器出现错误，其错误码和int标识。
                    RDLogger.d(TAG, "recorder onError" + i);
                }
            });
        }
    }

    /**
     * 获取缓存目录
     * @param activity 上下文
     * @return 缓存目录
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public final File getCacheDir(Activity activity) {
        // Creates the folder under the app cache dir if it is missing; the boolean result is
        // ignored, so a failed creation shows up only later in the library.
        File cache = new File(activity.getCacheDir(), "ydspeech");
        //noinspection ResultOfMethodCallIgnored
        RDFileUtils.createOrExistsDir(cache);
        return cache;
    }

    /**
     * 获取暂时使用的文件对象
     * @param activity 上下文
     * @return 文件对象
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public final File getTempFile(Activity activity) {
        // The temp wav sits in the same ydspeech folder; the parent is created and any leftover
        // file is deleted, so each init starts without an old recording.
        File wav = new File(activity.getCacheDir(), "ydspeech/audio_temp.wav");
        RDFileUtils.createOrExistsDir(wav.getParentFile());
        if (wav.exists()) {
            RDFileUtils.deleteFile(wav);
        }
        return wav;
    }

    @Override
    public void stopRecord() {
        // The recorder stops first so no more frames are inserted, then the ASR session stops;
        // both need init to have run.
        mRecorder.stop();
        mAsrManager.stop();
    }

    @Override
    public void startRecord(int whichSide, String fromLanguage, String toLanguage) {
        // The side is stored before anything starts, so even the earliest results are tagged
        // correctly.
        this.whichSide = whichSide; //1:org原始录音 2:tgt翻译后
        mAsrManager.addWavHead = true; //给音频数据加上wav头
        mRecorder.start();
        // The languages must be set before startConnect so the new connection uses them.
        mAsrManager.setASRLanguage(fromLanguage, toLanguage);//指定language type & to language；
        mAsrManager.startConnect();
    }

    /**
     * 销毁
     */
    public void onDestroy(){
        // The manager is stopped before it is destroyed; clearing the field lets the null guard in
        // init build a new one.
        if (mAsrManager != null) {
            mAsrManager.stop();
            mAsrManager.destroy();
            mAsrManager = null;
        }
        if (mRecorder != null) {
            // The recorder is stopped, then its resources are released.
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
    }
}
