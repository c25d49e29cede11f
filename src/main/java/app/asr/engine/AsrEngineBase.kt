/*
 * Base for recognition engines that holds the event handler and requires sendAudio.
 */
package app.asr.engine

import com.youdao.ydasr.AsrParams

abstract class AsrEngineBase(val handler: AsrEvents, params: AsrParams) {

    // 发送音频
    abstract fun sendAudio(data: ByteArray?)
}
