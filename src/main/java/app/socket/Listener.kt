/*
 * Base callback set for socket events; each hook does nothing unless overridden.
 */
package app.socket

import okio.ByteString

abstract class Listener {
    open fun onClosed(code:Int,message:String){

    }

    open fun onError(message:String){

    }

    open fun onBinaryMessage(bytes: ByteString){

    }

    open fun onTextMessage(text:String){

    }
}
