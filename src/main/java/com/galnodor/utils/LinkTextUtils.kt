/*
 * Helpers for building text, mainly for turning an annotated string resource into a styled,
 * clickable link. makeClickableLink copies the annotated text and finds the annotation whose value
 * equals the target. It then layers click, color, bold and underline spans over that annotation's
 * range. A tap reaches the caller through UrlClickableSpan, which passes its stored url to an
 * OnUrlClickListener.
 */
package com.galnodor.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.mobapps.client.brcar.R

object LinkTextUtils {

    fun emptyText(): String {
        return ""
    }

    /**
     * Joins the parts in order with no separator, so an empty list gives an empty string.
     */
    fun joinStrings(array: ArrayList<String>): String {

        val result = StringBuilder()
        for (part in array) {
            result.append(part)
        }
        return result.toString()
    }

    // Styles the text of the annotation whose value matches target as a clickable link to url.
    fun makeClickableLink(
        target: String,
        text: SpannedString,
        context: Context,
        url: String,
        onClickListener: OnUrlClickListener
    ): SpannableString {
        // The copy keeps the Annotation spans, so their start and end can be read from it.
        val spannableString = SpannableString(text)
        val spans: Array<Annotation>? = text.getSpans(0, text.length, Annotation::class.java)
        val clickableSpan: ClickableSpan = UrlClickableSpan(onClickListener, url)
        if (spans != null) {

            // Only the first annotation whose value matches, ignoring case, is styled. With no
            // match the copy is returned unstyled.
            val foundAnnotation = spans.firstOrNull { it.value.equals(target, ignoreCase = true) }

            if (foundAnnotation != null) {
                spannableString.setSpan(
                    clickableSpan,
                    spannableString.getSpanStart(foundAnnotation),
                    spannableString.getSpanEnd(foundAnnotation),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The link color comes from this span, since UrlClickableSpan does not apply the
                // paint's link color.
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.link
                        )
                    ),
                    spannableString.getSpanStart(foundAnnotation),
                    spannableString.getSpanEnd(foundAnnotation),
                    0
                )

                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    spannableString.getSpanStart(foundAnnotation),
                    spannableString.getSpanEnd(foundAnnotation),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    UnderlineSpan(),
                    spannableString.getSpanStart(foundAnnotation),
                    spannableString.getSpanEnd(foundAnnotation),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableString
    }

    interface OnUrlClickListener {
        fun onUrlClick(url: String)
    }

    /**
     * Stores the url so that a click reports this span's own link to the listener.
     */
    class UrlClickableSpan(private val onClickListener: OnUrlClickListener, private val url: String) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            onClickListener.onUrlClick(url)
        }

        /**
         * Skips the super call, so ClickableSpan's default link color and underline are not
         * applied by this span.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
