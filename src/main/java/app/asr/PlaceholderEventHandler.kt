/*
 * Implements ScoEventListener with no overrides and ignores its manager argument.
 */
package app.asr

import app.bluetooth.ScoEventListener
import com.youdao.ydasr.AsrManager

class PlaceholderEventHandler(asrManager: AsrManager) : ScoEventListener {
}
