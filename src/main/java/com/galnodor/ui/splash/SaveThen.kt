package com.galnodor.ui.splash

import com.parse.ParseObject

/**
 * Saves the object in the background and runs block once the save succeeded.
 */
fun ParseObject.saveThen(block: () -> Unit) {
    saveInBackground { e ->
        if (e == null) {
            block()
        } else {
            e.printStackTrace()
        }
    }
}
