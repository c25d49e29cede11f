package com.almefen.translate.wxapi

/**
 * WeChat hands its pay results to this activity (its name is fixed by WeChat); handled as in
 * [WXEntryActivity].
 */
class WXPayEntryActivity : WXEntryActivity()
