package com.tools.pay.entity

/**
 * 功能方案组查询的结果；代码里没有读它的字段。
 */
class FunctionalPlanGroup
