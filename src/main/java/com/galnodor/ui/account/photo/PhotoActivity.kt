/*
 * Tapping the gallery button opens a content picker limited to images. The answer arrives in
 * onActivityResult: the image is decoded to a bitmap, turned into JPEG bytes by
 * ImageUtils.toJpegBytes at JPEG_QUALITY and written to one fixed file in cacheDir. The file's
 * path is then set as the result and the screen finishes. A cancelled pick, a missing URI or an
 * image that fails to decode returns early, so the screen stays open with no result set.
 */
package com.galnodor.ui.account.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityPhotoBinding
import com.galnodor.utils.ImageUtils
import java.io.File

/**
 * Picks the profile photo from the gallery and hands it back, as a JPEG file in the cache, to the
 * screen that opened it (extra EXTRA_PHOTO_PATH). The device camera is not part of this build: its
 * controls are hidden.
 */
class PhotoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPhotoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cameraActionsContainer.visibility = View.GONE
        binding.fabFlipCamera.visibility = View.GONE
        binding.fabGallery.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Only a successful answer to the gallery request that carries a URI goes on.
        if (requestCode != REQUEST_GALLERY || resultCode != Activity.RESULT_OK || uri == null) return
        binding.containerPbValidatingPhoto.visibility = View.VISIBLE
        // A stream that cannot be opened, or data BitmapFactory cannot decode, gives a null bitmap
        // and so null bytes below.
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        val bytes = bitmap?.let { ImageUtils.toJpegBytes(it, JPEG_QUALITY) }
        binding.containerPbValidatingPhoto.visibility = View.GONE
        if (bytes == null) return
        // The name is fixed, so each pick overwrites the previous photo; the caller reads the file
        // as soon as the result arrives.
        val file = File(cacheDir, PHOTO_FILE_NAME).apply { writeBytes(bytes) }
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PHOTO_PATH, file.path))
        finish()
    }

    companion object {
        const val EXTRA_PHOTO_PATH = "photoPath"
        private const val PHOTO_FILE_NAME = "profile_photo.jpg"
        private const val REQUEST_GALLERY = 1
        private const val JPEG_QUALITY = 80

        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, PhotoActivity::class.java)
    }
}
