/*
 * Builds the signed, encrypted websocket URL for streaming recognition and pushes audio chunks to
 * the socket. connect joins the app key, a random salt, the time in seconds, the package name and
 * a hash of the first signing certificate. It hashes that string into the sign field of a query
 * string. It then DES-CBC encrypts, Base64-encodes and URL-encodes the query into one parameter.
 * sendAudio writes raw bytes only while a socket exists and reports state 1.
 */
package app.asr.engine

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import app.log.CryptoUtils
import app.log.Logger2
import app.socket.Listener
import app.socket.WebSocketClient
import com.youdao.ydasr.AsrParams
import okio.ByteString
import java.net.URLEncoder
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

class StreamAsrEngine constructor(val context: Context, handler: AsrEvents, val params: AsrParams) :
    AsrEngineBase(handler, params) {

    val socketListener: Listener = AsrSocketListener(this)
    /**
     * Assigned by connect; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var url: String
    var socket: WebSocketClient? = null

    fun connect(){
        // Whole seconds, so 12345678 ms gives 12345.
        val curtime: Long = System.currentTimeMillis() / 1000
        val salt: String = UUID.randomUUID().toString()
        val appKey = params.appKey
        val rate = params.recordRate
        // With no signing certificates, the hash part is left out of the signed string.
        val sing = appKey + salt + curtime + context.packageName + if (context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures.isNotEmpty()){
            CryptoUtils.hash(context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray())
        }else ""
        Logger2.printer.log("sign: $sing")
        url = "rate=${rate}&channel=${params.channel}&appKey=$appKey&from=${params.from}&to=${params.to}&version=v1&sdkVersion=v1&sign=${CryptoUtils.hash(sing)}&signType=v4&salt=$salt&curtime=$curtime&format=${params.format}&transPattern=${params.transPattern}&osType=Android"
            .also { Logger2.printer.log(it) }.let { s ->
                val secretKey: SecretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(DESKeySpec("".toByteArray()))
                val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec("".toByteArray()))
                // NO_WRAP keeps the Base64 on one line before URL encoding.
                URLEncoder.encode(Base64.encodeToString(cipher.doFinal(
                    s.toByteArray()
                ), Base64.NO_WRAP), "UTF-8")
            }.let {
                "wss://openapi.youdao.com/stream_speech_trans?s=${it}"
            }
        url += ""
        Logger2.printer.log("url: $url")
    }

    // 发送音频
    override fun sendAudio(data: ByteArray?) {
        // A null socket or any other state drops the chunk silently; null data throws only when
        // the state is 1.
        socket?.apply { if (state == 1) send(ByteString.of(*data!!)) }
    }
}
