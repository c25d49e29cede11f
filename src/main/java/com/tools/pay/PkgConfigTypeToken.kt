/*
 * Captures the generic type BaseResponse<PkgConfig> for Gson parsing at runtime.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.PkgConfig
import com.tools.pay.net.BaseResponse

class PkgConfigTypeToken : TypeToken<BaseResponse<PkgConfig>>()
