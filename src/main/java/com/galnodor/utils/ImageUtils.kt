/*
 * Converts camera images, downloaded data and photos to bitmaps, corrects their orientation from
 * EXIF tags or the camera's rotation value, and encodes bitmaps as JPEG. Failures are caught and
 * reported as null, or as 0 degrees for EXIF reads, so callers must handle missing results.
 */
package com.galnodor.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.Image
import android.util.SparseIntArray
import io.fotoapparat.result.BitmapPhoto
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

object ImageUtils {

    private const val TAG = "ImageUtils"
    private val ORIENTATIONS = SparseIntArray().apply {
        append(
            0, 0
        )
        append(
            1, 90
        )
        append(
            2, 180
        )
        append(
            3, 270
        )
    }

    /**
     * compressRate is the JPEG quality passed to Bitmap.compress, from 0 to 100.
     */
    fun toJpegBytes(bitmap: Bitmap, compressRate: Int): ByteArray? {
        return try {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressRate, stream)
            val byteArray = stream.toByteArray()
            stream.close()
            byteArray
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only plane 0 is read, which holds the whole compressed frame for JPEG images; reading
     * advances the buffer, so a second call on the same image gets no bytes.
     */
    fun imageToBitmap(image: Image): Bitmap? {
        val buffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun downloadBitmap(url: String?): Bitmap? {
        return try {
            // A null url throws inside the try and returns null; the call blocks on the network,
            // and on Android's main thread it fails and returns null.
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            BitmapFactory.decodeStream(input).also { input.close(); connection.disconnect() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getExifRotationDegrees(imagePath: String?): Int {
        if (imagePath == null) return 0
        try {
            val pictureFile = File(imagePath)
            val exif = ExifInterface(pictureFile.absolutePath)
            // A missing tag counts as normal, and flipped or transposed orientations also give 0.
            return when (exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }

    fun rotatePhoto(photo: BitmapPhoto): BitmapPhoto? {
        return try {
            // Rotates by the negative of rotationDegrees and returns the photo with rotation 0 so
            // it is not rotated again; for 90, the bitmap turns back 90 degrees and its width and
            // height swap.
            val matrix = Matrix().apply { postRotate(-photo.rotationDegrees.toFloat()) }
            val rotatedBitmap = Bitmap.createBitmap(photo.bitmap, 0, 0, photo.bitmap.width,
                    photo.bitmap.height, matrix, true)
            BitmapPhoto(rotatedBitmap, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
