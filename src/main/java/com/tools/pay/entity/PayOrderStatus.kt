package com.tools.pay.entity

/**
 * 订单状态查询的结果；代码里没有读它的字段。
 */
class PayOrderStatus
