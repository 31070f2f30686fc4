/*
 * Converts between files and bytes. decodeBase64ToFile writes Base64-decoded text into a file,
 * overwriting it. readFileBytes reads a whole file into memory in 1024-byte chunks. Both print
 * exceptions and swallow them instead of throwing.
 */
package com.galnodor.utils

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object EncodingUtils {
    fun decodeBase64ToFile(
        base64AudioData: String,
        file: File,
    ) {
        try {
            FileOutputStream(file).use { it.write(Base64.decode(base64AudioData.toByteArray(), Base64.DEFAULT)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the file can't be opened or read.
     */
    fun readFileBytes(selectedPath: String): ByteArray? {
        val byteBuffer = ByteArrayOutputStream()
        var fis: FileInputStream

        try {
            fis = FileInputStream(File(selectedPath))
            val buf = ByteArray(1024)
            var n: Int
            while (-1 != fis.read(buf).also { n = it }) {
                byteBuffer.write(buf, 0, n)
            }
            fis.close()
            return byteBuffer.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
