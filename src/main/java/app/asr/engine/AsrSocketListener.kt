/*
 * Parses socket text into AsrResult objects and routes them to the engine's handler. It casts that
 * handler to AsrEventHandler, so any other AsrEvents type fails with a cast exception. Success
 * codes become results. Each terminal path (socket error, close, end-message code or any other
 * error code) first detaches this listener from the socket, so later frames are not delivered to
 * it.
 */
package app.asr.engine

import app.asr.AsrEventHandler
import app.log.Logger2
import app.socket.Listener
import com.google.gson.Gson
import com.youdao.ydasr.asrengine.model.AsrResult
import com.youdao.ydasr.asrengine.model.AsrResultCode

class AsrSocketListener(val engine: StreamAsrEngine) : Listener() {

    override fun onError(error: String) {
        engine.socket?.removeListener(this)
        (engine.handler as AsrEventHandler).onError(AsrResultCode.INTERNAL_CONNECT_FAILED)
    }

    override fun onTextMessage(text: String) {
        if (text.isNullOrEmpty()) return
        Logger2.printer.log(text)
        val asrResult = Gson().fromJson(text, AsrResult::class.java)
        // The language comes from the request parameters, not from the message.
        asrResult.lang = engine.params.from
        val errorCode = asrResult.errorCode
        if (errorCode == AsrResultCode.SUCCESS.code) {
            (engine.handler as AsrEventHandler).onResult(asrResult)
        } else {
            // This code is handled as an ordinary disconnect rather than an error.
            if (errorCode == AsrResultCode.END_MSG_MISSING.code) {
                engine.socket?.removeListener(this)
                (engine.handler as AsrEventHandler).onDisconnect()
            } else {
                engine.socket?.removeListener(this)
                (engine.handler as AsrEventHandler).onError(AsrResultCode.getEnumByCode(asrResult.errorCode))
            }
        }
    }

    override fun onClosed(code: Int, reason: String) {
        engine.socket?.removeListener(this)
        (engine.handler as AsrEventHandler).onDisconnect()
    }
}
