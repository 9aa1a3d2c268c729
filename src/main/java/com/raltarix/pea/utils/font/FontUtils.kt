/*
 * Holds the asset file names of the bundled fonts, plus helpers that style text. One helper
 * applies a font chosen by a numeric attribute through FontCache. The others mark the first
 * occurrence of a substring in a SpannableString as bold or as an accent-coloured link.
 */
package com.raltarix.pea.utils.font

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.raltarix.pea.R

object FontUtils {

    const val NotoBold = "NotoSans-Bold.ttf"
    const val NotoBoldItalic = "NotoSans-BoldItalic.ttf"
    const val NotoItalic = "NotoSans-Italic.ttf"
    const val NotoRegular = "NotoSans-Regular.ttf"

    const val NunitoBold = "Nunito-Bold.ttf"

    const val NunitoRegular = "Nunito-Regular.ttf"
    const val NunitoSemiBold = "Nunito-SemiBold.ttf"
    const val NunitoLight = "Nunito-Light.ttf"


    /**
     * Maps 0–3 to the Noto fonts and 4–7 to the Nunito fonts, in the order declared above, and any
     * other value leaves the view unchanged. For values 0–7 the view must not be null.
     */
    fun applyAttrFont(fontTextView: TextView?, value: Int) {
        when (value) {
            0 -> FontCache.setFont(fontTextView!!, NotoBold)
            1 -> FontCache.setFont(fontTextView!!, NotoBoldItalic)
            2 -> FontCache.setFont(fontTextView!!, NotoItalic)
            3 -> FontCache.setFont(fontTextView!!, NotoRegular)

            4 -> FontCache.setFont(fontTextView!!, NunitoBold)
            5 -> FontCache.setFont(fontTextView!!, NunitoRegular)
            6 -> FontCache.setFont(fontTextView!!, NunitoSemiBold)
            7 -> FontCache.setFont(fontTextView!!, NunitoLight)
        }
    }


    /**
     * Spans the first occurrence of clickablePart, which must be present in text. For example,
     * "Sign in" in "Already have an account? Sign in" covers indices 25 to 32. The same
     * SpannableString is modified and returned.
     */
    fun addClickableSpan(text: SpannableString, clickablePart: String, context: Context?, intent: Intent?, isFinishedActivity: Boolean): SpannableString {

        val startBoldCount = text.toString().indexOf(clickablePart)

        val foreground = ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.colorAccent))
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.context.startActivity(intent)
                // Finishing casts the view's context to AppCompatActivity, so when the flag is set
                // the text must be shown directly in such an activity.
                if (isFinishedActivity) {
                    (widget.context as AppCompatActivity).finish()

                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // The link keeps its colour from the foreground span but loses the underline.
                ds.isUnderlineText = false
            }
        }
        with(text) {
            setSpan(foreground, startBoldCount, startBoldCount + clickablePart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            setSpan(clickableSpan, startBoldCount, startBoldCount + clickablePart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    fun addBoldSpan(text: SpannableString, boldPart: String): SpannableString {

        val startBoldCount = text.toString().indexOf(boldPart)
        with(text) {
            setSpan(StyleSpan(Typeface.BOLD), startBoldCount, startBoldCount + boldPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

}
