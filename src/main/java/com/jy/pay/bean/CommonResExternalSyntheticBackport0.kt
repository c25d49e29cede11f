package com.jy.pay.bean

/**
 * R8$$SyntheticClass
 */
class `CommonRes$$ExternalSyntheticBackport0`
