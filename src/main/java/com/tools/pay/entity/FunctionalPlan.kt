package com.tools.pay.entity

/**
 * 功能方案查询的结果；代码里没有读它的字段。
 */
class FunctionalPlan
