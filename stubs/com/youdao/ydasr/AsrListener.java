// Stand-in for the Youdao ASR SDK's com.youdao.ydasr.AsrListener (not served): the session callbacks
// AsrManager and its handlers call.
package com.youdao.ydasr;

import com.youdao.ydasr.asrengine.model.AsrResult;
import com.youdao.ydasr.asrengine.model.AsrResultCode;

public interface AsrListener {
    void onAsrStart();

    void onAsrRestart();

    void onAsrStop();

    void onAsrReconnecting();

    void onAsrError(AsrResultCode code);

    void onAsrNext(AsrResult result, boolean isLast);

    void onAsrSilentStart();

    void onAsrSilentEnd();

    void onAsrVolumeChange(float volume);

    void onBluetoothAudioConnected();

    void onBluetoothAudioDisconnected();
}
