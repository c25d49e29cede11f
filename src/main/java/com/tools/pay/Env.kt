package com.tools.pay

/**
 * 支付服务环境：SandBox 为测试服，Production 为正式服。
 */
sealed class Env

/**
 * Env is sealed, so a when over Env is exhaustive with these two objects.
 */
object SandBox : Env()

object Production : Env()
