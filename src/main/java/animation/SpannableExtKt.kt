package animation

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The whole text in one colour. */
fun String.toColoredSpannable(@ColorInt color: Int): SpannableString =
    SpannableString(this).apply { setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

object SpannableUtils {
    /** The title at [textSizePx] pixels in [color]; a null title gives an empty text. */
    fun styleTitle(title: String?, textSizePx: Int, @ColorInt color: Int): CharSequence =
        (title ?: "").toColoredSpannable(color).apply {
            setSpan(AbsoluteSizeSpan(textSizePx), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}

/** Reads a server time "yyyy-MM-dd HH:mm:ss"; null when the text isn't one. */
fun String.toCalendar(): Calendar? = try {
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this)?.let { date -> Calendar.getInstance().apply { time = date } }
} catch (e: Exception) {
    null
}

/** A time in seconds since the epoch as "yyyy-MM-dd". */
fun Long.formatDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(this * 1000))
