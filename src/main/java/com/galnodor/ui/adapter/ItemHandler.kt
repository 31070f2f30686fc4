/*
 * Callback contract that receives a single item of type T.
 */
package com.galnodor.ui.adapter

interface ItemHandler<T> {
    fun accept(item: T)
}
