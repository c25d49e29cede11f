/*
 * Key-value string storage on the MMKV instance p_mmkv, which on first use takes over the contents
 * of the SharedPreferences file p_sp.
 */
package com.go.purchase.util

import com.go.purchase.PurchaseMgr
import com.tencent.mmkv.MMKV

object UserStorage {
    private val mmkv: MMKV

    init {
        val pref = PurchaseMgr.app.getSharedPreferences("p_sp", 0)
        mmkv = MMKV.mmkvWithID("p_mmkv")
        val mmkvUtm = mmkv.decodeBool("UTM", false)
        // The UTM flag makes the import run once: p_sp is copied, the flag is set, then p_sp is
        // cleared, so later starts skip this.
        if (!mmkvUtm) {
            mmkv.importFromSharedPreferences(pref)
            mmkv.encode("UTM", true)
            pref.edit().clear().apply()
        }
    }

    fun getString(key: String, dfvalue: String): String {
        // A null result becomes an empty string, not dfvalue.
        return mmkv.decodeString(key, dfvalue) ?: ""
    }

    fun setLoginInfo(config: String) {
        put("login_info", config)
    }

    fun getLoginInfo(): String {
        return getString("login_info", "")
    }

    fun setTo(value: String) {
        put("TO", value)
    }

    fun getTo(): String {
        return getString("TO", "")
    }

    fun setWo(value: String) {
        put("WO", value)
    }

    fun put(key: String, value: String) {
        mmkv.encode(key, value)
    }
}
