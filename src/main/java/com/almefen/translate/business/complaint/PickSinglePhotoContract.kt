/*
 * Opens a picker for one image and returns its URI. It returns Uri.EMPTY when the user cancels or
 * no data comes back, so callers never get null.
 */
package com.almefen.translate.business.complaint

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class PickSinglePhotoContract : ActivityResultContract<String, Uri>() {

    override fun createIntent(context: Context, input: String): Intent {
        // Android 13 and later use the system photo picker; earlier versions use ACTION_PICK
        // limited to images. The input string is ignored.
        val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MediaStore.ACTION_PICK_IMAGES
        } else {
            Intent.ACTION_PICK
        }

        return Intent(action).apply {
            type = "image/*"
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri {
        return if (resultCode == android.app.Activity.RESULT_OK && intent != null) {
            intent.data ?: Uri.EMPTY
        } else {
            Uri.EMPTY
        }
    }
}
