/*
 * A mutable holder for one tap: position within the view and raw position at press and release,
 * their timestamps, pressure, size, tool type, device id, source, and the view's raw origin and
 * size.
 */
package com.tools.pay.entity

/**
 * 一次按下-抬起的点击上报参数。
 */
class ClickParam {
    var caseType: String = ""
    var actionDownX: Float = 0f
    var actionDownY: Float = 0f
    var actionDownRawX: Float = 0f
    var actionDownRawY: Float = 0f
    var actionDownTs: Long = 0
    var actionUpX: Float = 0f
    var actionUpY: Float = 0f
    var actionUpRawX: Float = 0f
    var actionUpRawY: Float = 0f
    var actionUpTs: Long = 0
    var pressure: Float = 0f
    var size: Float = 0f
    var toolType: Int = 0
    var deviceId: Int = 0
    var source: Int = 0
    var viewOriginRawX: Int = 0
    var viewOriginRawY: Int = 0
    var viewWidth: Int = 0
    var viewHeight: Int = 0
}
