package com.tools.pay

import com.tools.pay.net.BaseResponse

/**
 * 只看 message 的通用响应。
 */
internal class ApiResponse : BaseResponse<Any?>()
