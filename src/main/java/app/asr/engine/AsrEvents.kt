package app.asr.engine

import com.youdao.ydasr.asrengine.model.AsrResult
import com.youdao.ydasr.asrengine.model.AsrResultCode

/**
 * What an engine reports about its session; AsrEventHandler passes it on to the AsrListener.
 */
interface AsrEvents {
    /**
     * Called once the engine reports its session has begun.
     */
    fun onStart()

    fun onDisconnect()

    fun onReconnecting()

    /**
     * Failures arrive as a result code, not as an exception.
     */
    fun onError(errorCode: AsrResultCode)

    fun onResult(result: AsrResult)
}
