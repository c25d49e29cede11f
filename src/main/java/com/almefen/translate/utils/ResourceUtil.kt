/*
 * Looks up a string resource through the application context.
 */
package com.almefen.translate.utils

import androidx.annotation.StringRes
import com.almefen.translate.MainApplication

fun getString(@StringRes id: Int): String {
    return MainApplication.getContext().getString(id)
}
