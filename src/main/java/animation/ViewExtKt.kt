/*
 * Collects general Android helpers as top-level and extension functions: toasts that first check
 * their host, Moshi JSON conversion, OkHttp request bodies, dp conversion, view backgrounds,
 * dialog and dialog-fragment display, and RxJava subscription defaults. UI work is routed through
 * the main-thread handle and handler declared at the top, which runIfAttached uses to post
 * callbacks that arrive from other threads. Fragment toast failures are caught by tryRun and
 * logged, while subscribeSafely rethrows unhandled Rx errors by default. The JSON helpers build a
 * fresh Moshi instance on every call and share no state.
 */
package animation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.util.concurrent.ConcurrentHashMap

import logging.Log2

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.core.Observable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException

@JvmField
val mainThread: Thread = Looper.getMainLooper().thread

@JvmField
val mainHandler = Handler(Looper.getMainLooper())


private val noOpConsumer: (Any) -> Unit = {}
/**
 * Default error handler for subscribeSafely, which wraps the error so that a subscriber without an
 * onError callback fails loudly.
 */
private val onErrorThrow: (Throwable) -> Unit = { throw OnErrorNotImplementedException(it) }


private val emptyBlock: () -> Unit = {}


/**
 * Copies the map's values into a new list in the map's iteration order; an empty map yields an
 * empty list.
 */
fun ConcurrentHashMap<String, DeviceWrapper>.toDeviceList(): java.util.ArrayList<DeviceWrapper> {
    val data = arrayListOf<DeviceWrapper>()
    if (isNotEmpty()) {
        entries.forEach {
            data.add(it.value)
        }
    }
    return data
}


inline fun <reified R : Any> R.toJson(): String = Moshi.Builder().build().adapter(R::class.java).toJson(this)

/**
 * When a content type lacks a charset, UTF-8 is appended to it, so "text/plain" becomes
 * "text/plain; charset=utf-8"; a declared charset is used for encoding, and a null type encodes as
 * UTF-8 with no media type.
 */
fun String.toRequestBody(contentType: MediaType? = null): RequestBody {
    var charset: Charset = Charsets.UTF_8
    var type: MediaType? = contentType
    if (type != null) {
        val resolvedCharset: Charset? = type.charset()
        if (resolvedCharset == null) {
            charset = Charsets.UTF_8
            type = "$type; charset=utf-8".toMediaTypeOrNull()
        } else {
            charset = resolvedCharset
        }
    }
    val bytes: ByteArray = toByteArray(charset)
    return bytes.toRequestBody(type, 0, bytes.size)
}

fun Context.showToastResource(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, resId, duration).show()

fun Context.showToastText(text: String?, duration: Int = Toast.LENGTH_SHORT) {
    if (!TextUtils.isEmpty(text)) {
        Toast.makeText(this, text, duration).show()
    }
}

fun Fragment.showFragmentToastResource(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    // requireActivity can throw once the fragment has detached, so the check runs inside tryRun,
    // which logs any exception instead of crashing.
    tryRun {
        if (null != activity && !requireActivity().isFinishing)
            Toast.makeText(requireActivity(), resId, duration).show()
    }
}

@JvmName("showToastResourceOf")
fun showFragmentToastResource(fragment: Fragment, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    fragment.showFragmentToastResource(resId, duration)


fun Fragment.showFragmentToastText(text: String?, duration: Int = Toast.LENGTH_SHORT) {
    tryRun {
        if (null != activity && !requireActivity().isFinishing) {
            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(requireActivity(), text, duration).show()
            }
        }
    }
}

@JvmName("showToastTextOf")
fun showFragmentToastText(fragment: Fragment, text: String?, duration: Int = Toast.LENGTH_SHORT) =
    fragment.showFragmentToastText(text, duration)


/**
 * Catches every Throwable from block, prints it and logs it, so callers never see an exception.
 */
fun tryRun(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        e.printStackTrace()
        Log2.e("tryMethod : $e")
    }
}


/**
 * Returns true when f ran or was posted, and false for a finishing AppCompatActivity or a detached
 * Fragment; off the main thread, f is posted to mainHandler and runs later.
 */
fun <R> R.runIfAttached(f: (obj: R) -> Unit): Boolean =
    WeakReference(this).get()?.let { obj ->
        if (!(obj is AppCompatActivity && obj.isFinishing)) {
            if (!(obj is Fragment && obj.isDetached)) {
                if (mainThread == Thread.currentThread()) {
                    f(obj)
                } else {
                    mainHandler.post { f(obj) }
                }
                true
            } else false
        } else false
    } ?: false


/**
 * Keeps at most one decimal place and drops trailing zeros, so 3.14 gives "3.1" and 2.0 gives "2".
 */
fun Number.formatNumber(): String = DecimalFormat("#.#").format(this)

fun String.base64Encode(flags: Int = Base64.DEFAULT): String {
    val p: ByteArray = toByteArray(Charsets.UTF_8)
    return Base64.encodeToString(p, flags)
}

inline fun Map<String, String>.forEachEntry(action: (key: String, value: String) -> Unit) {
    forEach { action(it.key, it.value) }
}

/**
 * Focusable-in-touch-mode must be set first, or requestFocus fails while the device is in touch
 * mode.
 */
fun View.focusInTouchMode() {
    isFocusableInTouchMode = true
    requestFocus()
}

inline fun <reified R> String.fromJson2(): R? {
    val type = R::class.java
    val adapter: JsonAdapter<R?> = Moshi.Builder().build().adapter(type)
    return adapter.fromJson(this)
}


inline fun <reified R> String.fromJsonList(): List<R>? {
    val type: Type = R::class.java
    // Builds the List<R> type that Moshi needs to decode a JSON array, which R::class.java alone
    // cannot describe.
    val parameterizedType: Type = Types.newParameterizedType(MutableList::class.java, type)
    val adapter: JsonAdapter<List<R>?> = Moshi.Builder().build().adapter(parameterizedType)
    return adapter.fromJson(this)
}


/**
 * Uses the system display metrics, so 16 dp at a density of 2.0 gives 32f.
 */
fun Number.dpToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    )
}

@JvmName("dpToPxOf") fun dpToPx(value: Number): Float = value.dpToPx()

val Number.dpToPx: Float get() = dpToPx()

fun <T> Context.startActivityFor(
    clazz: Class<T>,
    l: ((Intent) -> Unit)? = null, isRefresh: Boolean = false,
) {
    val intent = Intent(this, clazz)
    l?.invoke(intent)
    // Runs after l, and assigning flags replaces any flags that l set on the intent.
    if (isRefresh) {
        intent.apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED }
    }
    startActivity(intent)
}

fun android.widget.EditText.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}


fun InputStream.readStreamAsString(): String {
    val stream = ByteArrayOutputStream()
    val buffer = ByteArray(4 * 1024) // 4k
    var byteCount: Int
    // Reads in 4 KB chunks until read returns -1; the bytes are then decoded with the platform
    // default charset.
    while (read(buffer, 0, buffer.size).also { byteCount = it } != -1) {
        stream.write(buffer, 0, byteCount)
    }
    return String(stream.toByteArray())
}


fun CharSequence.isValidMobileNumber(): Boolean {
    // Matches 11 digits: a listed three-digit prefix followed by eight digits, so "13812345678"
    // passes and "16212345678" fails because only 166 is allowed after 16.
    val reg = Regex("^(13[0-9]|14[579]|15[0-35-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$")
    return this.matches(reg)
}

fun Dialog.dismissSafely(activity: Activity) {
    // Dismissing or showing while the activity is finishing or destroyed can fail with a window
    // error, so both helpers check the activity state first.
    if (isShowing && !activity.isFinishing && !activity.isDestroyed) {
        dismiss()
    }
}

fun Dialog.showSafely(activity: Activity) {
    if (!isShowing && !activity.isFinishing && !activity.isDestroyed) {
        show()
    }
}

fun View.setSolidBackground(@ColorInt fillColor: Int) {
    val background = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(fillColor)
    }

    this.background = background
}

fun View.setRoundedBackground(radius: FloatArray, @ColorInt fillColor: Int) {
    val background = GradientDrawable().apply {
        // GradientDrawable expects eight values here, an x/y radius pair per corner, starting
        // top-left and going clockwise.
        cornerRadii = radius
        setColor(fillColor)
    }

    this.background = background
}

@JvmName("setRoundedBackgroundOf") fun setRoundedBackground(view: View, radius: FloatArray, @ColorInt fillColor: Int) = view.setRoundedBackground(radius, fillColor)

fun <T : Any> Observable<T>.subscribeSafely(
    onError: (Throwable) -> Unit = onErrorThrow,
    onComplete: () -> Unit = emptyBlock,
    onNext: (T) -> Unit = noOpConsumer,
): Disposable = subscribe(onNext, onError, onComplete)

fun DialogFragment.showDialogFragment(
    manager: FragmentManager,
    tag: String,
    bundle: Bundle? = null,
) {
    // An already-added fragment is removed synchronously first, so that showNow can add it again
    // and arguments can be replaced while it is not attached.
    if (isAdded) {
        manager.beginTransaction().remove(this).commitNow()
        manager.executePendingTransactions()
    }
    if (bundle != null) {
        arguments = bundle
    }
    showNow(manager, tag)
}
