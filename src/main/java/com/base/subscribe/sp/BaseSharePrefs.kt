package com.base.subscribe.sp

import android.content.Context
import android.content.SharedPreferences

import com.base.subscribe.SubInitManager

import java.util.HashSet

/**
 * SharedPreferences 的包装类
 *
 */
abstract class BaseSharePrefs {

    /**
     * Set while the base class is constructed, before subclass properties exist, so getSPName()
     * overrides must return a constant rather than read subclass state. SubInitManager must
     * already hold an app context.
     */
    var mSharedPrefs: SharedPreferences = openSharedPrefs()

    /**
     * 获取SharedPreferences的名字，子类需要重写
     */
    abstract fun getSPName(): String

    /**
     * 打开配置文件
     */
    fun openSharedPrefs(): SharedPreferences {
        return SubInitManager.appContext.getSharedPreferences(getSPName(), Context.MODE_PRIVATE)
    }

    /**
     * 获取所有的保存的配置信息
     */
    fun getAll(): Map<String, *>? {
        return mSharedPrefs.all
    }

    /**
     * 通过key获取配置信息
     *
     * @param key          配置属性名称
     * @param defaultValue 默认值
     * @return 属性返回值，为null时返回空字符串
     */
    fun getString(key: String?, defaultValue: String?): String {
        // A stored null or a null default both come back as "".
        return mSharedPrefs.getString(key, defaultValue) ?: ""
    }

    /**
     * 获取Boolean变量
     *
     * @param key          属性名称
     * @param defaultValue 默认值
     * @return 属性值
     */
    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return mSharedPrefs.getBoolean(key, defaultValue)
    }

    /**
     * 获取int型变量
     *
     * @param key          属性名称
     * @param defaultValue 默认值
     * @return 属性值
     */
    fun getInt(key: String?, defaultValue: Int): Int {
        // As with every getter here, a key stored under a different type throws
        // ClassCastException.
        return mSharedPrefs.getInt(key, defaultValue)
    }

    /**
     * 获取float数据
     *
     * @param key          属性名称
     * @param defaultValue 默认值
     */
    fun getFloat(key: String?, defaultValue: Float): Float {
        return mSharedPrefs.getFloat(key, defaultValue)
    }

    /**
     * 获取long型变量
     *
     * @param key          属性名称
     * @param defaultValue 默认值
     * @return 属性值
     */
    fun getLong(key: String?, defaultValue: Long): Long {
        return mSharedPrefs.getLong(key, defaultValue)
    }

    /**
     * 获取StringSet变量
     *
     * @param key          属性名称
     * @param defaultValue 默认值
     * @return 属性值
     */
    fun getStringSet(key: String?, defaultValue: Set<String>?): Set<String>? {
        // Returns null when the key is absent and defaultValue is null.
        return mSharedPrefs.getStringSet(key, defaultValue)
    }

    /**
     * 设置String属性
     *
     * @param key   属性名称
     * @param value 属性值
     */
    fun putString(key: String?, value: String?) {
        // apply() writes to disk in the background; readers of this instance see the new value at
        // once. A null value removes the key.
        mSharedPrefs.edit().putString(key, value).apply()
    }

    /**
     * 设置Boolean属性
     *
     * @param key   属性名称
     * @param value 属性值
     */
    fun putBoolean(key: String?, value: Boolean) {
        mSharedPrefs.edit().putBoolean(key, value).apply()
    }

    /**
     * 设置Int属性
     *
     * @param key   属性名称
     * @param value 属性值
     */
    fun putInt(key: String?, value: Int) {
        mSharedPrefs.edit().putInt(key, value).apply()
    }

    /**
     * 设置float属性
     *
     * @param key   属性名称
     * @param value 属性值
     */
    fun putFloat(key: String?, value: Float) {
        mSharedPrefs.edit().putFloat(key, value).apply()
    }

    /**
     * 设置long属性
     *
     * @param key   属性名称
     * @param value 属性值
     */
    fun putLong(key: String?, value: Long) {
        mSharedPrefs.edit().putLong(key, value).apply()
    }

    /**
     * 设置StringSet属性，值为null时存入空集合
     *
     * @param key   属性名称
     * @param value 属性值
     */
    fun putStringSet(key: String?, value: Set<String>?) {
        // Storing an empty set means a later getStringSet returns it instead of the caller's
        // default.
        val newValues: Set<String> = value ?: HashSet()
        mSharedPrefs.edit().putStringSet(key, newValues).apply()
    }

    /**
     * 根据属性名称删除配置参数
     *
     * @param key 属性名称
     */
    fun remove(key: String?) {
        mSharedPrefs.edit().remove(key).apply()
    }

    /**
     * 根据属性名称删除多个配置参数
     *
     * @param keys 属性名称
     */
    fun remove(vararg keys: String) {
        // One editor, so all keys are removed in a single apply().
        val editor = mSharedPrefs.edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
    }

    /**
     * 确认该key是否存在
     *
     * @param key 属性名称
     */
    fun contains(key: String?): Boolean {
        return mSharedPrefs.contains(key)
    }

    /**
     * Clears only the file named by getSPName().
     */
    fun clearAll() {
        mSharedPrefs.edit().clear().apply()
    }
}
