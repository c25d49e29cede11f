/*
 * Writes a 44-byte WAV header and then raw PCM bytes, counting them as they go. close() seeks back
 * and rewrites the header with the real sizes. write throws until open has been called, and a
 * second close does nothing.
 */
package speech.asr.core.wav

import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Writes PCM into a WAV file; close() fills in the header's lengths.
 */
class WavWriter {
    private var file: RandomAccessFile? = null
    private var sampleRate = 16000
    private var channels = 1
    private var bits = 16
    private var dataLength = 0L

    @Throws(IOException::class)
    fun open(path: String, sampleRate: Int, channels: Int, bits: Int) {
        // Opening while another file is open finishes that file's header first.
        close()
        this.sampleRate = sampleRate
        this.channels = channels
        this.bits = bits
        dataLength = 0
        file = RandomAccessFile(path, "rw").apply {
            // Truncating an existing file means a short recording leaves no tail from a longer
            // earlier one.
            setLength(0)
            write(header())
        }
    }

    @Throws(IOException::class)
    fun write(bytes: ByteArray, offset: Int, length: Int) {
        val f = file ?: throw IOException("WavWriter is not open")
        f.write(bytes, offset, length)
        // dataLength counts sample bytes only; the 44 header bytes are not included.
        dataLength += length
    }

    @Throws(IOException::class)
    fun close() {
        val f = file ?: return
        file = null
        f.seek(0)
        f.write(header())
        f.close()
    }

    private fun header(): ByteArray {
        // Bytes per sample frame: mono 16-bit gives 2, so at 16000 Hz the byte rate is 32000.
        val blockAlign = channels * bits / 8
        // The RIFF size is the data length plus the 36 header bytes after that field. For 32000
        // data bytes it is 32036. A fmt chunk length of 16 with format 1 marks plain PCM.
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt((36 + dataLength).toInt()).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
            .putInt(sampleRate).putInt(sampleRate * blockAlign).putShort(blockAlign.toShort()).putShort(bits.toShort())
            .put("data".toByteArray()).putInt(dataLength.toInt())
            .array()
    }
}
