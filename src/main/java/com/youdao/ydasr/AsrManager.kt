/*
 * Runs one streaming speech-recognition session at a time. startConnect checks permissions, routes
 * audio over Bluetooth SCO when available, builds a StreamAsrEngine and opens its WebSocket.
 * insertAudioBytes then forwards frames while connected. stop sends an end marker and tears down
 * the socket and SCO. One instance lives in the companion; destroy clears it and also runs when an
 * observed lifecycle owner is destroyed. The state flags are shared with the event handlers built
 * in init, which all receive this manager.
 */
package com.youdao.ydasr

import app.asr.AsrEventHandler
import app.asr.EmptyRunnable
import app.asr.HeadsetEventHandler
import speech.asr.core.RecordEventHandler
import app.asr.SilentEndRunnable
import app.asr.SilentStartRunnable
import app.bluetooth.ScoController
import app.asr.engine.AsrEngineBase
import app.asr.engine.StreamAsrEngine
import speech.asr.core.engine.log.AsrLogger
import com.youdao.audio.recorder.AudioRecordConfig
import app.task.DelayedTaskScheduler
import app.socket.WebSocketClient
import speech.asr.core.wav.WavWriter

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.os.Environment

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.youdao.ydasr.asrengine.model.AsrResult
import com.youdao.ydasr.asrengine.model.AsrResultCode

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference

import okio.ByteString.Companion.encodeUtf8

class AsrManager private constructor(
    context: Context,
    appKey: String,
    asrParams: ASRParams,
    asrListener: AsrListener
) : DefaultLifecycleObserver {
    /**
     * Replaced on every startConnect; stop casts it to StreamAsrEngine.
     */
    private var mAsrEngine: AsrEngineBase? = null
    /**
     * Set by setASRLanguage. startConnect checks isInitialized and applies zh-CHS to en when it
     * was never set.
     */
    lateinit var mAsrParams: AsrParams
    val mAsrListener: AsrListener
    private val mAppKey: String
    private val mAsrEngineListener: AsrEventHandler
    /**
     * True from the point startConnect builds the engine until stop. stop returns at once while it
     * is false, so a second stop does nothing.
     */
    @Volatile
    var mHasStart = false
    /**
     * Gates insertAudioBytes: frames arriving while it is false are dropped, not queued. stop sets
     * it back to false.
     */
    var isHasConnected = false
    private var wavByteArray: ByteArray? = null

    @Volatile
    var mHasReconnect = false

    /**
     * When true, the first frame after each startConnect is sent wrapped in a WAV header instead
     * of raw.
     */
    @JvmField
    var addWavHead = false

    private var mLastResult: AsrResult? = null
    private val asrParams: ASRParams
    private var mAudioRecordConfig: AudioRecordConfig

    /**
     * Set to true by startConnect and cleared by the first frame that takes the WAV path.
     */
    private var mIsFirstFrame: Boolean
    private var mLastSegId: Int
    val silentStartRunnable: Runnable
    val silentEndRunnable: Runnable
    val sentenceRunnable: Runnable
    private val mRecorderListener: RecordEventHandler
    /**
     * Held weakly, so this manager does not keep the context alive. startConnect reports
     * INTERNAL_CONTEXT_LOST once the context is gone.
     */
    private val mContextReference: WeakReference<Context>
    private var mBluetoothController: ScoController

    init {
        this.asrParams = asrParams
        mAppKey = appKey
        mAsrListener = asrListener
        mAudioRecordConfig = AudioRecordConfig.SAMPLE_16K_16BIT
        mIsFirstFrame = true
        mLastSegId = -1
        // Each handler receives this manager while init is still running. Fields assigned later in
        // this block are still unset at that moment.
        mAsrEngineListener = AsrEventHandler(this)
        silentStartRunnable = SilentStartRunnable(this)
        silentEndRunnable = SilentEndRunnable(this)
        sentenceRunnable = EmptyRunnable.EMPTY
        mRecorderListener = RecordEventHandler(this)
        mContextReference = WeakReference(context)
        mBluetoothController = ScoController(context, HeadsetEventHandler(this))
    }

    /**
     * 检测授权信息
     */
    private fun checkPermission(context: Context, asrListener: AsrListener): Boolean {
        // Both storage-write and record-audio permissions must be granted. Either denial goes to
        // the listener as INTERNAL_PERMISSION_ERROR, and startConnect then returns before touching
        // SCO or the engine.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_DENIED
        ) {
            asrListener.onAsrError(AsrResultCode.INTERNAL_PERMISSION_ERROR)
            return false
        }
        return true
    }

    /**
     * Writes the frame as a complete WAV file named first.wav under ydasr on external storage. It
     * reads the whole file back and sends those bytes, header included, as one chunk. An
     * IOException in either the write or the read means the frame is never sent.
     */
    private fun sendHeaderWithData(bytes: ByteArray) {
        try {
            val filePath = File.separator + "ydasr" + File.separator
            val path = File(Environment.getExternalStorageDirectory(), filePath)
            if (!path.exists() || !path.isDirectory) {
                path.mkdirs()
            }
            val outputFile = File(path, "first.wav")
            if (outputFile.exists()) {
                outputFile.delete()
            }
            val path_ = outputFile.absolutePath
            val writer = WavWriter()
            writer.open(
                path_,
                mAudioRecordConfig.sampleRateInHz(),
                when(mAudioRecordConfig.channelConfig()) {
                    AudioFormat.CHANNEL_IN_MONO -> 1
                    AudioFormat.CHANNEL_IN_STEREO -> 2
                    else -> 1
                },
                when(mAudioRecordConfig.encodingFormat()) {
                    AudioFormat.ENCODING_PCM_16BIT -> 16
                    AudioFormat.ENCODING_PCM_8BIT -> 8
                    else -> 16
                }
            )
            writer.write(bytes, 0, bytes.size)
            writer.close()
            var byteArray: ByteArray? = null
            try {
                val bufferedInputStream =
                    BufferedInputStream(FileInputStream(outputFile))
                byteArray = ByteArray(bufferedInputStream.available())
                bufferedInputStream.read(byteArray)
                bufferedInputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
                byteArray = null
            }
            if (byteArray != null) {
                mAsrEngine?.sendAudio(byteArray)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the session and clears the singleton, so the next getInstance builds a new manager. It
     * also cancels the sentence task, which stop leaves scheduled.
     */
    fun destroy() {
        AsrLogger.e("Asr Destroy")
        stop()
        INSTANCE = null
        mHasStart = false
        mHasReconnect = false
        mLastResult = null

        DelayedTaskScheduler.cancel(silentStartRunnable)
        DelayedTaskScheduler.cancel(silentEndRunnable)
        DelayedTaskScheduler.cancel(sentenceRunnable)
    }

    fun insertAudioBytes(byteArray: ByteArray) {
        if (isHasConnected) {
            // Only the first frame per startConnect takes the WAV path; every later frame is sent
            // raw.
            if (addWavHead && mIsFirstFrame) {
                mIsFirstFrame = false
                sendHeaderWithData(byteArray);
            } else {
                mAsrEngine?.sendAudio(byteArray)
            }
        }
    }

    /**
     * As a lifecycle observer, the manager destroys itself together with its owner.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        destroy()
    }

    /**
     * Builds fresh parameters from asrParams on each call, so earlier from and to values do not
     * carry over. A running engine keeps the object it was built with; the new values take effect
     * at the next startConnect.
     */
    fun setASRLanguage(from: String, to: String) {
        val paramMap = asrParams.params()
        mAsrParams = AsrParams(paramMap)
        mAsrParams.addParam("from", from)
        mAsrParams.addParam("to", to)
        mAsrParams.addParam("APP_KEY", mAppKey)
    }

    fun startConnect() {
        if (!this::mAsrParams.isInitialized) {
            setASRLanguage("zh-CHS", "en")
        }
        // Reset before the checks below, so even a start that fails clears the first-frame state
        // and the last result.
        mIsFirstFrame = true
        mLastResult = null
        val context = mContextReference.get()
        if (null == context) {
            mAsrEngineListener.onError(AsrResultCode.INTERNAL_CONTEXT_LOST)
            return
        }
        if (!checkPermission(context, mAsrListener)) return
        // A running session is torn down first, so its socket is closed before a new engine
        // replaces mAsrEngine.
        stop()
        val bluetoothController = mBluetoothController
        // isRunning stops the SCO receiver from being registered twice. It ends true only when SCO
        // is available off-call, the receivers are registered and SCO is started; otherwise it
        // ends false.
        if (!bluetoothController.isRunning) {
            bluetoothController.isRunning = true
            bluetoothController.isRunning =
                if (bluetoothController.audioManager.isBluetoothScoAvailableOffCall) {
                    bluetoothController.context.registerReceiver(
                        bluetoothController.scoReceiver,
                        IntentFilter("android.bluetooth.device.action.ACL_CONNECTED")
                    )
                    bluetoothController.context.registerReceiver(
                        bluetoothController.scoReceiver,
                        IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED")
                    )
                    bluetoothController.context.registerReceiver(
                        bluetoothController.scoReceiver,
                        IntentFilter("android.media.ACTION_SCO_AUDIO_STATE_UPDATED")
                    )
                    bluetoothController.startSco()
                    bluetoothController.scoRequested = true
                    true
                } else {
                    false
                }
        }
        // Set before connecting, so stop still runs its teardown when the connection fails below.
        mHasStart = true
        val engine = StreamAsrEngine(context, mAsrEngineListener, mAsrParams)
        mAsrEngine = engine
        // A new engine has no socket yet. connect() must succeed before the client is built from
        // engine.url and engine.params.
        if (engine.socket == null) {
            try {
                engine.connect()
            } catch (e: Exception) {
                // The stream URL is encrypted with a DES key and IV that are blank here, so it cannot
                // be built; the failure goes the way of any other connection failure.
                AsrLogger.e("connect failed: $e")
                mAsrEngineListener.onError(AsrResultCode.INTERNAL_CONNECT_FAILED)
                return
            }
            engine.socket = WebSocketClient(engine.context, engine.url, true, engine.params)
        }
        // The listener list is created on demand, and the engine's listener is added before
        // connect is called.
        engine.socket?.let { client ->
            val listener = engine.socketListener
            if (client.listeners == null) {
                client.listeners = ArrayList()
            }
            client.listeners!!.add(listener)
        }
        engine.socket?.let { client ->
            client.manuallyClosed = false
            client.connect()
        }
    }

    fun stop() {
        if (!mHasStart) return
        val bluetoothController = mBluetoothController
        // Undoes the SCO setup from startConnect; the receiver is unregistered only when isRunning
        // shows it was registered there.
        if (bluetoothController.isRunning) {
            bluetoothController.isRunning = false
            bluetoothController.stopSco()
            bluetoothController.context.unregisterReceiver(bluetoothController.scoReceiver)
            // A failure in stopBluetoothSco is logged and swallowed, so teardown goes on to the
            // socket.
            if (bluetoothController.audioManager.isBluetoothScoOn) {
                try {
                    bluetoothController.audioManager.stopBluetoothSco()
                } catch (e: Throwable) {
                    AsrLogger.e("stopBluetoothSco throwable")
                }
            }
        }
        if (null != mAsrEngine) {
            val engine = mAsrEngine as StreamAsrEngine
            // Sends the end-of-audio marker before the socket is closed.
            engine.socket?.send("""{"end": "true"}""".encodeUtf8())
            engine.socket?.let { client ->
                client.manuallyClosed = true
                // State -1 marks a client that is already closed; teardown runs only for one that
                // is not.
                if (client.state != -1) {
                    DelayedTaskScheduler.cancel(client.reconnectTask)
                    client.resetReconnect()
                    val params = client.params
                    // With isWaitServerDisconnect set, the socket stays open after the end marker
                    // and its state is left unchanged.
                    if (params == null || !params.isWaitServerDisconnect) {
                        client.okHttpClient?.dispatcher?.cancelAll()
                        val webSocket = client.webSocket
                        // When close returns false, listeners get a 1001 close instead, so they
                        // see an end in both cases.
                        if (webSocket != null && !webSocket.close(1000, "normal close")) {
                            client.listeners?.forEach { it.onClosed(1001, "abnormal close") }
                        }
                        client.state = -1
                    }
                }
            }
        }
        mHasStart = false
        mHasReconnect = false
        isHasConnected = false
        mLastResult = null

        DelayedTaskScheduler.cancel(silentStartRunnable)
        DelayedTaskScheduler.cancel(silentEndRunnable)
    }


    @Keep
    companion object {
        /**
         * Volatile, so the double-checked locking in getInstance sees a fully built manager from
         * any thread.
         */
        @Volatile
        private var INSTANCE: AsrManager? = null

        @JvmStatic
        fun getInstance(
            context: Context,
            appKey: String,
            asrParams: ASRParams,
            asrListener: AsrListener
        ): AsrManager? {
            // The arguments are used only when no instance exists. Later calls return the existing
            // manager and ignore them until destroy clears INSTANCE.
            if (INSTANCE == null) {
                synchronized(AsrManager::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = AsrManager(
                            context,
                            appKey,
                            asrParams,
                            asrListener
                        )
                    }
                }
            }
            return INSTANCE
        }
    }
}
