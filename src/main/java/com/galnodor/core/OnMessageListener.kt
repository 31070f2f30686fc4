/*
 * Treats every incoming real-time message as a signal to refresh ChatManager and ignores the text.
 */
package com.galnodor.core

internal object OnMessageListener : (String) -> Unit {
        override fun invoke(message: String) {
            ChatManager.refresh()
        }
    }
