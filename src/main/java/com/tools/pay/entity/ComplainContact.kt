package com.tools.pay.entity

/**
 * 包配置里的投诉联系方式；代码里没有读它的字段。
 */
class ComplainContact
