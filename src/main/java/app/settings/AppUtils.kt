/*
 * Collects shared helpers used across the app: prefixed logging, environment checks (instant app,
 * watch, app-op ownership and package signature), waiting on tasks, UI and intent shortcuts,
 * SQLite table checks, and low-level byte and parcel encoders and decoders. The parcel helpers
 * share one field layout. A header int carries the size in its high 16 bits, or 0xFFFF there when
 * the size follows as a second int. Writers reserve that slot and back-patch it, and readers jump
 * to the field start plus its size. The byte-buffer readers return the next read position and pass
 * decoded values out through an r3 argument's a, b or c, so calls chain by feeding each returned
 * position into the next call. Several answers are cached in mutable static fields that are filled
 * on first use and kept for the process.
 */
package app.settings

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityOptions
import android.app.AppOpsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.room.Room

import app.barcode.convert.LoadingObserver
import app.launcher.ProgressIndicator
import app.permission.Callback
import app.permission.SettingsClickListener
import app.prefs.Theme
import app.livedata.Result
import app.ui.overlay.SlidingPanel
import app.ui.overlay.PanelConfig
import app.ui.overlay.PanelPosition
import app.ui.overlay.PanelSlideListener

import com.gmail.ecogeo.qrcode.R
import com.gmail.ecogeo.qrcode.support.MyDatabase
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.android.gms.common.GoogleSignatureVerifier
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.wrappers.Wrappers
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener

import androidx.lifecycle.Observer

import g.c.a.b.f.f.a5
import g.c.a.b.f.f.b3
import g.c.a.b.f.f.c2
import g.c.a.b.f.f.d5
import g.c.a.b.f.f.d6
import g.c.a.b.f.f.d7
import g.c.a.b.f.f.f6
import g.c.a.b.f.f.l7
import g.c.a.b.f.f.r3
import g.c.a.b.f.f.r6
import g.c.a.b.f.f.s3
import g.c.a.b.f.f.t4
import g.c.a.b.f.f.v4
import g.c.a.b.f.f.w4
import g.c.a.b.f.f.y2
import g.c.a.b.f.f.y3
import g.c.a.b.f.f.z2
import g.c.a.b.i.b.ka
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.TreeSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.coroutines.EmptyCoroutineContext

// Shared static helpers.
object AppUtils {

  // Lazily filled caches and shared instances.
  @JvmField
  var deviceFeatureCache: Boolean? = null

  @JvmField
  var platformFeatureCache: Boolean? = null

  @JvmField
  var hardwareFeatureCache: Boolean? = null

  /**
   * Holds the application context whose answer sits in instantAppCache; isInstantAppCached
   * compares it by identity before trusting the cache.
   */
  @JvmField
  var cachedAppContext: Context? = null

  @JvmField
  var instantAppCache: Boolean? = null

  @JvmField
  var sharedClient: com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate? = null

  @JvmField
  var sharedHandle: com.google.android.gms.internal.maps.zze? = null

  @JvmField
  var sharedState: ka? = null

  /**
   * Formats the single argument with String.format under the prefixed tag; the message string is
   * built before Log.d is called, whether or not debug output is shown.
   */
  @JvmStatic
  fun logDebugValue(tag: String, format: String, arg: Any?) {
    Log.d(prefixTag(tag), String.format(format, arg))
  }

  /**
   * Builds the same "TransportRuntime." prefix inline that prefixTag returns and spreads the
   * varargs into String.format, so passing fewer arguments than the format names makes formatting
   * throw.
   */
  @JvmStatic
  fun logDebug(tag: String, format: String, vararg args: Any?) {
    Log.d("TransportRuntime.${tag}", String.format(format, *args))
  }

  /**
   * The throwable is passed straight to Log.e, so a null throwable logs only the message.
   */
  @JvmStatic
  fun logError(tag: String, message: String, throwable: Throwable?) {
    Log.e(prefixTag(tag), message, throwable)
  }

  @JvmStatic
  fun logInfo(tag: String, message: String) {
    Log.i(prefixTag(tag), message)
  }

  /**
   * Returns at once for null and swallows any exception from close, so a cleanup error in a
   * finally block does not replace the exception already in flight.
   */
  @JvmStatic
  fun closeInputStreamQuietly(inputStream: InputStream?) {
    if (inputStream == null) return
    try {
      inputStream.close()
    } catch (ignored: Exception) {
    }
  }

  /**
   * Mirrors closeInputStreamQuietly for output streams: null is ignored and errors from close are
   * dropped.
   */
  @JvmStatic
  fun closeOutputStreamQuietly(outputStream: OutputStream?) {
    if (outputStream == null) return
    try {
      outputStream.close()
    } catch (ignored: Exception) {
    }
  }

  /**
   * A delegate that is already a b3 or z2 is returned as it is, so repeated calls do not nest
   * wrappers; otherwise Serializable delegates go into z2 and all others into b3.
   */
  @JvmStatic
  fun <T> wrapForStorage(delegate: y2<T>): y2<T> {
    if (delegate is b3<*> || delegate is z2<*>) {
      return delegate
    }
    return if (delegate is Serializable) {
      z2(delegate)
    } else {
      b3(delegate)
    }
  }

  /**
   * Returns whether the app runs as an instant app. The result is cached for the application context.
   *
   * @param context  Context
   */
  @Synchronized
  @JvmStatic
  fun isInstantAppCached(context: Context): Boolean {
    // The method is synchronized, so the two cache fields are read and written together. The cache
    // is keyed on the identity of the application context, so different Activity contexts of one
    // app share the answer, while a different application context forces a fresh check.
    val applicationContext = context.applicationContext

    if (cachedAppContext != null && instantAppCache != null
      && cachedAppContext === applicationContext
    ) {
      return instantAppCache!!
    }

    // Cleared before recomputing so that if the lookup below throws, the next call sees a null
    // cache and retries instead of returning an earlier context's answer.
    instantAppCache = null

    // From API 26 the package manager answers directly; on older releases the answer is whether
    // the instant-apps runtime class can be loaded through this context's class loader.
    if (isAtLeastOreo()) {
      instantAppCache = applicationContext.packageManager.isInstantApp
    } else {
      try {
        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
        instantAppCache = true
      } catch (e: ClassNotFoundException) {
        instantAppCache = false
      }
    }
    cachedAppContext = applicationContext
    return instantAppCache!!
  }

  /**
   * UTF-8 continuation bytes are 0x80..0xBF, which as signed bytes are -128..-65, so any byte
   * above -65 is not a continuation byte.
   */
  @JvmStatic
  fun isNotTrailingByte(b: Byte): Boolean {
    return b > -65
  }

  /**
   * Writes one char at resultArr[resultPos]. A lead byte below -62 covers 0xC0 and 0xC1, which
   * could only form overlong encodings, and every continuation byte; both are rejected. Example:
   * 0xC3 0xA9 gives (0x03 shl 6) or 0x29 = 0xE9.
   */
  @JvmStatic
  @Throws(d5::class)
  fun decodeTwoByteUtf8(byte1: Byte, byte2: Byte, resultArr: CharArray, resultPos: Int) {
    if (byte1 < -62 || isNotTrailingByte(byte2)) {
      throw d5.e()
    }
    resultArr[resultPos] = ((byte1.toInt() and 0x1F shl 6 or (byte2.toInt() and 0x3F)).toChar())
  }

  /**
   * Writes one char. After lead byte 0xE0 (-32) the second byte must be at least 0xA0 (-96), and
   * after 0xED (-19) it must be below 0xA0. Example: 0xE2 0x82 0xAC gives 0x2000 or 0x80 or 0x2C =
   * 0x20AC.
   */
  @JvmStatic
  @Throws(d5::class)
  fun decodeThreeByteUtf8(byte1: Byte, byte2: Byte, byte3: Byte, resultArr: CharArray, resultPos: Int) {
    if ((isNotTrailingByte(byte2)) || (byte1.toInt() == -32 && byte2 < -96) // overlong encoding
      || (byte1.toInt() == -19 && byte2 >= -96) || // check for illegal surrogate codepoints
      (isNotTrailingByte(byte3))
    ) {
      throw d5.e()
    } else {
      resultArr[resultPos] = ((byte1.toInt() and 0x0F shl 12 or (byte2.toInt() and 0x3F shl 6) or (byte3.toInt() and 0x3F)).toChar())
    }
  }

  /**
   * Produces a surrogate pair, so resultArr needs room at both resultPos and resultPos + 1.
   */
  @JvmStatic
  @Throws(d5::class)
  fun decodeFourByteUtf8(
    byte1: Byte,
    byte2: Byte,
    byte3: Byte,
    byte4: Byte,
    resultArr: CharArray,
    resultPos: Int
  ) {
    // The shifted sum checks the lead byte's low bits together with the second byte in one step.
    // For 0xF0 0x90 the sum is 0 and the pair passes. For 0xF4 0x90, above U+10FFFF, it is
    // 0x40000000, which shr 30 turns into 1, so the pair is rejected. For the overlong 0xF0 0x8F
    // it is -1, which is also rejected.
    if ((isNotTrailingByte(byte2)) || (byte1.toInt() shl 28) + (byte2
        + 0x70) shr 30 != 0 || (isNotTrailingByte(byte3)) || (isNotTrailingByte(byte4))
    ) {
      throw d5.e()
    }

    val codepoint = ((byte1.toInt() and 0x07 shl 18 or ((byte2.toInt() and 0x3F) shl 12)).or((byte3.toInt() and 0x3F) shl 6).or(byte4.toInt() and 0x3F))
    // Splits the code point into surrogates. Example U+1F600: the high surrogate is 0x7D + (0xD800
    // - 0x40) = 0xD83D, and the low one is 0xDC00 + 0x200 = 0xDE00.
    resultArr[resultPos] = ((codepoint ushr 10) + (Character.MIN_HIGH_SURROGATE.code - (Character.MIN_SUPPLEMENTARY_CODE_POINT ushr 10))).toChar()
    resultArr[resultPos + 1] =
      (Character.MIN_LOW_SURROGATE.code + (codepoint and 0x3FF)).toChar()
  }

  /**
   * Non-negative signed bytes are 0x00..0x7F, the single-byte ASCII range of UTF-8.
   */
  @JvmStatic
  fun isPositiveByte(b: Byte): Boolean {
    return b >= 0
  }

  /**
   * A missing key and a stored null both return defaultValue. A present value whose class is not
   * assignable to type throws IllegalStateException naming the key and both class names.
   */
  @JvmStatic
  fun <T> getBundleValueOrDefault(bundle: Bundle, key: String, type: Class<T>, defaultValue: T?): T? {
    val value = bundle[key] ?: return defaultValue
    if (!type.isAssignableFrom(value::class.java)) {
      throw IllegalStateException(
        String.format(
          "Invalid conditional user property field type. \'%s\' expected [%s] but was [%s]",
          key, type.canonicalName, value::class.java.canonicalName
        )
      )
    }
    @Suppress("UNCHECKED_CAST")
    return value as T?
  }

  /**
   * Checks success first, then cancellation. A task that is neither successful nor canceled,
   * including one that has not finished, is reported as ExecutionException wrapping whatever
   * getException returns.
   */
  @JvmStatic
  @Throws(ExecutionException::class)
  fun <TResult> getTaskResult(task: Task<TResult>): TResult {
    if (task.isSuccessful()) {
      return task.getResult()
    }
    if (task.isCanceled()) {
      throw CancellationException("Task is already canceled")
    }
    throw ExecutionException(task.getException())
  }


  @JvmStatic
  fun isAtLeastOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

  /**
   * Searches the string resources of the package that owns
   * R.string.common_google_play_services_unknown_issue, not necessarily context.packageName.
   * getIdentifier returns 0 when no string has that name, which gives null, as does a
   * Resources.NotFoundException.
   */
  @JvmStatic
  fun getResourceStringByName(context: Context, aString: String): String? {
    try {
      Objects.requireNonNull(context, "null reference")
      val resources = context.resources
      val identifier = resources.getIdentifier(
        aString, "string", resources.getResourcePackageName(
          R.string.common_google_play_services_unknown_issue
        )
      )
      if (identifier != 0) {
        return resources.getString(identifier)
      }
    } catch (e: Resources.NotFoundException) {
    }

    return null
  }

  /**
   * True only for a non-null sequence of at least one character; text made only of whitespace
   * counts as not empty.
   */
  @JvmStatic
  fun isNotEmpty(aString: CharSequence?): Boolean {
    return !(aString == null || aString.isEmpty())
  }

  /**
   * Identity is tested first, so two nulls are equal; otherwise obj.equals decides, which means
   * swapping the arguments matters when equals is not symmetric.
   */
  @JvmStatic
  fun nullSafeEquals(obj: Any?, other: Any?): Boolean {
    return obj === other || (obj != null && obj.equals(other))
  }

  /**
   * Same rule as nullSafeEquals: identical references, two nulls included, are equal, and
   * otherwise x.equals(y) decides.
   */
  @JvmStatic
  fun objectsEqual(x: Any?, y: Any?): Boolean {
    return x === y || (x != null && x.equals(y))
  }

  /**
   * Walks both arrays in parallel up to the shorter length and returns the value paired with the
   * first matching name; a null target matches a null name. Example: target "b", names [a, b, b]
   * and values [1, 2, 3] return 2. Names past values.size are never examined.
   */
  @JvmStatic
  fun findMatchingValue(
    target: String?,
    names: Array<String?>,
    values: Array<String?>
  ): String? {
    val minSize = Math.min(names.size, values.size)
    for (i in 0 until minSize) {
      val name = names[i]
      if (if (target == null) name == null else target == name) {
        return values[i]
      }
    }
    return null
  }

  /**
   * Loopers are compared by identity. A thread without a looper has a null myLooper(), which
   * differs from the main looper, so that thread fails this check.
   */
  @JvmStatic
  fun checkMainThread(errorMessage: String) {
    if (Looper.getMainLooper() !== Looper.myLooper()) {
      throw IllegalStateException(errorMessage)
    }
  }

  /**
   * The inverse check: only the main thread throws, and threads with no looper pass.
   */
  @JvmStatic
  fun checkNotMainThread(errorMessage: String) {
    if (Looper.getMainLooper() === Looper.myLooper()) {
      throw IllegalStateException(errorMessage)
    }
  }

  // Retries the call with the caller's identity cleared when it fails with a SecurityException.
  @JvmStatic
  fun <V> runWithClearedIdentity(callable: c2<V>): V {
    // The first attempt runs under the current identity. Only a SecurityException leads to the
    // retry; any other exception propagates from here.
    try {
      return callable.a()
    } catch (e: SecurityException) {
    }
    // The token from clearCallingIdentity must go back to restoreCallingIdentity on the same
    // thread. The finally block does that even when the retry throws, including a second
    // SecurityException.
    val token = Binder.clearCallingIdentity()
    try {
      return callable.a()
    } finally {
      // Reset immediately after the call is complete.
      Binder.restoreCallingIdentity(token)
    }
  }

  //region watch device
  @JvmField
  var watchDeviceCache: Boolean? = null

  /**
   * Returns `true` if the device has the watch system feature. The result is cached.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
  @JvmStatic
  fun isWatchDevice(context: Context): Boolean {
    // The cache is static, so the first call's package manager answers for every later call,
    // whatever context is passed.
    val packageManager = context.packageManager
    if (watchDeviceCache == null) {
      watchDeviceCache = packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)
    }
    return watchDeviceCache!!
  }
  //endregion

  @JvmStatic
  fun interleaveStrings(aString: String, aOtherString: String): String {

    // Accepts aString only when it is as long as aOtherString or one character longer, then
    // alternates their characters starting with aString. Example: "ace" and "bd" give "abcde",
    // while "ab" and "abc" throw.
    val lengthDifference = aString.length - aOtherString.length
    if (!(lengthDifference >= 0 && lengthDifference <= 1)) throw IllegalArgumentException("Invalid input received")

    val sb = StringBuilder(aString.length + aOtherString.length)
    for (i in aString.indices) {
      sb.append(aString.get(i))
      if (aOtherString.length > i) {
        sb.append(aOtherString.get(i))
      }
    }
    return sb.toString()
  }

  /**
   * Creates a task that is already completed with the given result.
   *
   * @param result the result of the task.
   */
  @JvmStatic
  fun <TResult> createCompletedTask(result: TResult): Task<TResult> {
    val task = TaskCompletionSource<TResult>()
    task.setResult(result)
    return task.task
  }

  /**
   * Returns a task that completes when all given tasks have completed.
   */
  @JvmStatic
  fun whenAll(tasks: Collection<Task<*>>?): Task<Void?> {
    // A null or empty collection yields a task that is already completed with a null result.
    if (tasks != null && !tasks.isEmpty()) {
      // Every element is checked before any listener is attached, so a null entry throws
      // NullPointerException without leaving listeners on the earlier tasks.
      for (task in tasks) {
        Objects.requireNonNull(task, "null tasks are not accepted")
      }
      val result = TaskCompletionSource<Void?>()
      // One listener object, built from the task count and the completion source, is shared by all
      // tasks and registered for success, failure and cancellation alike.
      val listener = g.c.a.b.k.m_2(tasks.size, result)
      for (task in tasks) {
        val executor = g.c.a.b.k.k_2.b
        task.addOnSuccessListener(executor, listener)
        task.addOnFailureListener(executor, listener)
        task.addOnCanceledListener(executor, listener)
      }
      return result.task
    }
    return createCompletedTask<Void?>(null)
  }

  @JvmStatic
  @Throws(ExecutionException::class, InterruptedException::class, TimeoutException::class)
  fun <TResult> awaitTask(
    task: Task<TResult>,
    timeout: Long,
    unit: TimeUnit
  ): TResult {
    // Rejects the main thread before anything else, since the call may block for up to the full
    // timeout.
    this.checkNotMainThread("Must not be called on the main application thread")
    this.checkNotNullWithMessage(task, "Task must not be null")
    this.checkNotNullWithMessage(unit, "TimeUnit must not be null")
    // When isComplete() holds, the result is read without waiting.
    if (task.isComplete()) {
      return getTaskResult(task)
    }
    // One listener is registered for all three outcomes, so whichever ends the task wakes the
    // wait. When await on listener.a returns false, the timeout ran out first.
    val listener = g.c.a.b.k.l_2(null)
    val executor = g.c.a.b.k.k_2.b
    task.addOnSuccessListener(executor, listener)
    task.addOnFailureListener(executor, listener)
    task.addOnCanceledListener(executor, listener)
    if (!listener.a.await(timeout, unit)) {
      throw TimeoutException("Timed out waiting for Task")
    }
    // After a successful wait the outcome is read with the same rules as the already-complete path
    // above.
    return getTaskResult(task)
  }

  //region toasts
  @JvmStatic
  fun showToast(context: Context, messageRes: Int) {
    // The resource string is resolved before the toast is built, so an unknown id throws
    // Resources.NotFoundException and no toast appears.
    Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show()
  }

  @JvmStatic
  fun setDateText(textView: TextView, timestamp: Long) {
    // A zero timestamp is treated as unset and leaves the view's current text as it was.
    if (timestamp == 0L) return
    // All six conversions reuse argument 1: a four-digit year, two-digit month and day, the
    // locale's lowercase am/pm marker, then the 12-hour hour and the minute, in the default locale
    // and time zone.
    val dateText = String.format("%1\$tY-%1\$tm-%1\$td %1\$tp %1\$tI:%1\$tM", timestamp)
    textView.text = dateText
  }

  @JvmStatic
  fun showToastMessage(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
  }

  @JvmStatic
  fun setClipboardText(context: Context, text: String?) {
    // The clip gets no label, and a null text is passed through as the clip's text.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
  }

  @JvmStatic
  @JvmOverloads
  fun sendEmail(activity: Activity, to: String?, subject: String? = null) {
    // ACTION_SENDTO with a bare mailto: URI narrows the handlers to email apps. The recipient
    // travels in EXTRA_EMAIL, which takes a String array, so a null address becomes an array
    // holding one null.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
    if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    // When no activity resolves the intent, the method returns without starting anything or
    // reporting it.
    if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
  }

  @JvmStatic
  @JvmOverloads
  fun showMap(activity: Activity, latitude: Double, longitude: Double, query: String? = null) {
    // The query is URI-encoded and appended as ?q=. Example: 1.5, 2.5 and "a b" build
    // geo:1.5,2.5?q=a%20b, and without a query the URI is just geo:1.5,2.5.
    val geo = "geo:$latitude,$longitude" + (if (query != null) "?q=" + Uri.encode(query) else "")
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(geo))
    if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
  }
  //endregion

  @JvmStatic
  fun escapeBytes(input: s3): String {
    // Backslash, both quotes and the named control characters get C-style escapes, printable ASCII
    // 0x20..0x7E passes through, and anything else becomes a three-digit octal escape.
    val builder = StringBuilder(input.g())
    for (i in 0 until input.g()) {
      val b = input.f(i).toInt()
      when (b) {
        '\\'.code -> builder.append("\\\\")
        '\''.code -> builder.append("\\\'")
        '"'.code -> builder.append("\\\"")
        7 -> builder.append("\\a") // \x07
        '\b'.code -> builder.append("\\b") // \x08
        '\u000c'.code -> builder.append("\\f") // \x0c
        '\n'.code -> builder.append("\\n") // \x0a
        '\r'.code -> builder.append("\\r") // \x0d
        '\t'.code -> builder.append("\\t") // \x09
        0x0b -> builder.append("\\v") // \x0b
        else -> if (b >= 0x20 && b <= 0x7e) {
          builder.append(b.toChar())
        } else {
          builder.append('\\')
          // The masks keep only the low eight bits, so a negative value is escaped as its unsigned
          // byte. Example: -128 gives the digits 2, 0 and 0, that is \200, and 1 gives \001.
          builder.append(((b ushr 6 and 0x3) + '0'.code).toChar())
          builder.append(((b ushr 3 and 0x7) + '0'.code).toChar())
          builder.append(((b and 0x7) + '0'.code).toChar())
        }
      }
    }
    return builder.toString()
  }

  @JvmStatic
  fun getTextOrNull(textInputEditText: TextInputEditText): String? {
    if (textInputEditText.text == null || textInputEditText.text!!.isEmpty()) {
      return null
    } else {
      return textInputEditText.text.toString()
    }
  }

  /**
   * Puts an underscore before each upper-case character and lowers every character. Example:
   * "fooBarBaz" gives "foo_bar_baz". A leading capital gives a leading underscore ("Foo" gives
   * "_foo"), and consecutive capitals are split one by one ("URL" gives "_u_r_l").
   */
  @JvmStatic
  fun camelToSnake(str: String): String {
    val result = StringBuilder()

    // Prefix every upper case character with an underscore and lower it
    for (i in 0 until str.length) {
      val ch = str[i]
      if (ch.isUpperCase()) {
        result.append("_")
      }
      result.append(ch.lowercaseChar())
    }

    return result.toString()
  }

  @JvmStatic
  fun setDatabaseFilePermissions(
    receiver: g.c.a.b.i.b.s3?,
    db: SQLiteDatabase
  ) {
    // The receiver is used only for reporting, yet a null receiver is rejected before the file is
    // touched.
    if (receiver == null) throw IllegalArgumentException("Monitor must not be null")
    // Permissions change only on the file at db.path, the open database's main file.
    val dbFile = File(db.path)
    // Read and write access are first removed for everybody and then given back to the owner
    // alone. A step that fails is reported through receiver.i.a, and the remaining steps still
    // run.
    if (!dbFile.setReadable(false, false))
      receiver.i.a("Failed to turn off database read permission")
    if (!dbFile.setWritable(false, false))
      receiver.i.a("Failed to turn off database write permission")
    if (!dbFile.setReadable(true, true))
      receiver.i.a("Failed to turn on database read permission for owner")
    if (!dbFile.setWritable(true, true))
      receiver.i.a("Failed to turn on database write permission for owner")
  }

  // Creates the table if missing and checks its columns, adding upgrade columns where needed.
  @JvmStatic
  fun validateTableColumns(
    receiver: g.c.a.b.i.b.s3?,
    db: SQLiteDatabase, table: String, createTableStmt: String,
    requiredColumnGuide: String, tableUpgrades: Array<String>?
  ) {
    if (receiver == null) throw IllegalArgumentException("Monitor must not be null")
    // The CREATE statement runs only when the table is missing. A failed existence query also
    // counts as missing, so createTableStmt then runs as well.
    val tableExists = checkTableExists(receiver, db, table)

    if (!tableExists) db.execSQL(createTableStmt)

    try {
      val receivedColumns = getTableColumns(db, table)
      // requiredColumnGuide is split on commas, so names must not carry spaces, and trailing empty
      // pieces are dropped. Each name is removed from the column set, so a name listed twice fails
      // its second removal and throws.
      for (requiredColumn in requiredColumnGuide.split(",").dropLastWhile { it.isEmpty() }) {
        if (!receivedColumns.remove(requiredColumn)) {
          throw SQLiteException(
            "Table $table is missing required column: $requiredColumn"
          )
        }
      }

      // tableUpgrades is read as pairs of a column name and the SQL that adds it. With ["c",
      // "ALTER TABLE t ADD COLUMN c"], the ALTER runs only when c is missing. Matched names leave
      // the set here too, so whatever remains is neither required nor an upgrade.
      if (tableUpgrades != null) {
        var i = 0
        while (i < tableUpgrades.size) {
          val column = tableUpgrades[i]
          if (!receivedColumns.remove(column)) {
            db.execSQL(tableUpgrades[i + 1])
          }
          i += 2
        }
      }
      // Extra columns are only reported; they do not fail the check.
      if (!receivedColumns.isEmpty()) {
        receiver.i.c(
          "Table has extra columns. table, columns",
          table, TextUtils.join(", ", receivedColumns)
        )
      }
    } catch (e: SQLiteException) {
      // Any SQLiteException from the column checks or the upgrade statements is reported with the
      // table name and then rethrown. An error from createTableStmt happens before this try block
      // and propagates without this report.
      receiver.f.b(
        "Failed to verify columns on table that was just created", table
      )
      throw e
    }

  }

  /**
   * Looks for a row named t in SQLITE_MASTER. Any row counts as the table existing, since the
   * query does not filter on object type. t must be non-null because of t!!. A query error is
   * reported through receiver.i.c and read as absent.
   */
  private fun checkTableExists(
    receiver: g.c.a.b.i.b.s3,
    db: SQLiteDatabase, t: String?
  ): Boolean {
    var cursor: Cursor? = null
    try {
      cursor = db.query(
        "SQLITE_MASTER", arrayOf("name"),
        "name=?", arrayOf<String>(t!!), null, null, null
      )
      return cursor.moveToFirst()
    } catch (e: SQLiteException) {
      receiver.i.c(
        "Error querying for table", t, e
      )
    } finally {
      cursor?.close()
    }
    return false
  }

  /**
   * LIMIT 0 returns no rows but still exposes the column names. The table name is placed into the
   * SQL text as given, without quoting. The set is mutable so that validateTableColumns can remove
   * names from it.
   */
  @JvmStatic
  fun getTableColumns(db: SQLiteDatabase, table: String): MutableSet<String> {
    val columns = HashSet<String>()
    val cursor = db.rawQuery("SELECT * FROM $table LIMIT 0", null)
    try {
      cursor.columnNames.let { Collections.addAll(columns, *it) }
      return columns
    } finally {
      cursor.close()
    }
  }

  /**
   * Filled once by isStandardDevice and reused for every later context, like watchDeviceCache.
   */
  @JvmField
  var cnGoogleCache: Boolean? = null

  /**
   * Returns `true` on a watch below Android N, or on a watch with the "cn.google" feature below Android O.
   */
  @TargetApi(Build.VERSION_CODES.O)
  @JvmStatic
  fun isStandardDevice(context: Context): Boolean {
    // Trace: a device that is not a watch returns false, and a watch below API 24 returns true. On
    // API 24 or 25 a watch returns true only with the "cn.google" feature, and from API 26 it
    // returns false.
    if (isWatchDevice(context)) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        if (cnGoogleCache == null) {
          cnGoogleCache = context.packageManager.hasSystemFeature("cn.google")
        }

        if (!cnGoogleCache!! || isAtLeastOreo()) {
          return false
        }
      }
      return true
    }
    return false
  }

  /**
   * Pairs with booleanToByte: 0 and 1 become false and true, and every other byte, including the
   * -1 that booleanToByte writes for null, becomes null.
   */
  @JvmStatic
  fun byteToBoolean(b: Byte): Boolean? {
    return when (b.toInt()) {
      0 -> false
      1 -> true
      else -> null
    }
  }

  @JvmStatic
  fun booleanToByte(value: Boolean?): Byte {
    return when (value) {
      true -> 1
      false -> 0
      else -> -1
    }.toByte()
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  @JvmStatic
  fun isAppOpAllowed(
    context: Context,
    callingUid: Int,
    callingPackage: String?
  ): Boolean {
    val wrapper = Wrappers.packageManager(context)
    Objects.requireNonNull(wrapper)
    var allowed = false
    try {
      val appOpsManager = context.getSystemService("appops") as AppOpsManager?
        ?: throw NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null")
      // checkPackage throws SecurityException when callingPackage does not belong to callingUid,
      // and that leaves allowed false. A missing AppOpsManager instead throws NullPointerException
      // from the line above.
      appOpsManager.checkPackage(callingUid, callingPackage)
      allowed = true
    } catch (e: SecurityException) {
    }
    return allowed
  }

  /**
   * Two gates apply: the uid must own the services package according to isAppOpAllowed, and that
   * package's signatures must then pass the verifier. A package that is not installed gives false,
   * with a debug log only when the UidVerifier tag is loggable at DEBUG.
   */
  @JvmStatic
  fun isGoogleSignatureValid(context: Context, callingUid: Int): Boolean {
    if (!isAppOpAllowed(context, callingUid, "com.google.android.gms")) {
      return false
    }
    val packageManager = context.packageManager
    val packageInfo: PackageInfo?
    try {
      packageInfo =
        packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_SIGNATURES)
    } catch (e: PackageManager.NameNotFoundException) {
      if (Log.isLoggable("UidVerifier", Log.DEBUG)) {
        Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false")
      }
      return false
    }

    val verifier = GoogleSignatureVerifier.getInstance(context)
    Objects.requireNonNull(verifier)
    var valid = false
    if (packageInfo != null) {
      // Passing zzb with false is enough. Passing only zzb with true also needs honorsDebugCertificates,
      // otherwise the test-keys warning is logged.
      if (!GoogleSignatureVerifier.zzb(packageInfo, false)) {
        if (!GoogleSignatureVerifier.zzb(packageInfo, true)) {
          return valid
        }
        if (!GooglePlayServicesUtilLight.honorsDebugCertificates(context)) {
          Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.")
          return valid
        }
      }
      valid = true
    }
    return valid
  }

  /**
   * expectedEnd is an end position such as the one readObjectHeader returns. Any other data
   * position means the fields read did not use up exactly the object's bytes.
   */
  @JvmStatic
  fun checkParcelPosition(parcel: Parcel, expectedEnd: Int) {
    val position = parcel.dataPosition()
    if (position != expectedEnd) {
      throw SafeParcelReader.ParseException(
        "Overread allowed size end=$expectedEnd",
        parcel
      )
    }
  }

  /**
   * Example: a size of 8 where 4 was expected gives "Expected size 4 got 8 (0x8)".
   */
  @JvmStatic
  fun enforceSize(parcel: Parcel, size: Int, expected: Int) {
    if (size != expected) {
      val hexSize = Integer.toHexString(size)
      throw SafeParcelReader.ParseException(
        "Expected size $expected got $size (0x$hexSize)",
        parcel
      )
    }
  }

  /**
   * readSize may consume a second int when the header holds the 0xFFFF marker. The fixed-size
   * readers below rely on this check for their 4- and 8-byte values.
   */
  @JvmStatic
  fun enforceHeaderSize(parcel: Parcel, header: Int, expectedSize: Int) {
    val size = readSize(parcel, header)
    if (size != expectedSize) {
      val hexSize = Integer.toHexString(size)
      throw SafeParcelReader.ParseException(
        "Expected size $expectedSize got $size (0x$hexSize)",
        parcel
      )
    }
  }

  /**
   * startPosition is the value beginWritingField returned, just past the length placeholder. The
   * byte count written since then is stored 4 bytes earlier, and the position is moved back to the
   * end. Example: start 100 and end 140 write 40 at 96.
   */
  @JvmStatic
  fun finishWritingField(parcel: Parcel, startPosition: Int) {
    val size = parcel.dataPosition()
    parcel.setDataPosition(startPosition - 4)
    parcel.writeInt(size - startPosition)
    parcel.setDataPosition(size)
  }

  /**
   * header must fit in the low 16 bits, since the size is ORed into the high 16. Sizes up to 65534
   * fit there. From 65535 the high half becomes 0xFFFF, which readSize treats as "size follows",
   * and the size is written as a second int. Example: header 3 with size 4 becomes 0x00040003.
   */
  @JvmStatic
  fun writeFieldHeader(parcel: Parcel, header: Int, size: Int) {
    if (size >= 65535) {
      parcel.writeInt(header or 0xFFFF0000.toInt())
      parcel.writeInt(size)
    } else {
      parcel.writeInt(header or (size shl 16))
    }
  }

  /**
   * Always uses the long form, so any length can be patched in later by finishWritingField.
   * Returns the position just after the zero placeholder.
   */
  @JvmStatic
  fun beginWritingField(parcel: Parcel, header: Int): Int {
    parcel.writeInt(header or 0xFFFF0000.toInt())
    // Placeholder for length
    parcel.writeInt(0)
    return parcel.dataPosition()
  }

  /**
   * Returns the position where the object's data ends. The low 16 bits of the header must hold the
   * marker checked below.
   */
  @JvmStatic
  fun readObjectHeader(parcel: Parcel): Int {
    val header = parcel.readInt()
    val length = readSize(parcel, header)
    val start = parcel.dataPosition()

    // 20293 (0x4F45) marks an object header
    if (header and 0xFFFF != 20293) {
      val hexHeader = Integer.toHexString(header)
      throw SafeParcelReader.ParseException("Expected object header. Got 0x$hexHeader", parcel)
    }

    val end = length + start
    // end < start catches int overflow from a huge length, and dataSize bounds the end to the
    // bytes actually in the parcel.
    if (end < start || end > parcel.dataSize()) {
      throw SafeParcelReader.ParseException("Size read is invalid start=$start end=$end", parcel)
    }
    return end
  }

  /**
   * When the high 16 bits of the header are not all ones, they are the size. Otherwise the size is
   * the next int, which this call reads, moving the parcel forward. Example: 0x00080002 gives 8
   * without reading, while 0xFFFF0002 reads the following int.
   */
  @JvmStatic
  fun readSize(parcel: Parcel, header: Int): Int {
    val mask = 0xFFFF0000.toInt()
    return if (header and mask != mask) {
      header.shr(16) and 0xFFFF
    } else parcel.readInt()
  }

  /**
   * The position argument is the field header, not a parcel offset. After readSize the parcel sits
   * at the field's data, so adding size lands on the next header.
   */
  @JvmStatic
  fun skipParcelField(parcel: Parcel, position: Int) {
    val size = readSize(parcel, position)
    parcel.setDataPosition(parcel.dataPosition() + size)
  }

  /**
   * A boolean takes a full 4-byte int slot, and any non-zero int reads as true.
   */
  @JvmStatic
  fun readBoolean(parcel: Parcel, position: Int): Boolean {
    enforceHeaderSize(parcel, position, 4)
    return parcel.readInt() != 0
  }

  /**
   * The byte takes a 4-byte int slot, and toByte keeps its low 8 bits.
   */
  @JvmStatic
  fun readByte(parcel: Parcel, position: Int): Byte {
    enforceHeaderSize(parcel, position, 4)
    return parcel.readInt().toByte()
  }

  /**
   * A zero size means the field was written as null. Afterwards the position is set to start plus
   * size instead of where readStrongBinder stopped, so the next field begins at the declared
   * boundary.
   */
  @JvmStatic
  fun readNullableBinder(parcel: Parcel, position: Int): IBinder? {
    val length = readSize(parcel, position)
    val dataPosition = parcel.dataPosition()
    if (length == 0) {
      return null
    }
    val binder = parcel.readStrongBinder()
    parcel.setDataPosition(dataPosition + length)
    return binder
  }

  /**
   * Unlike readFloat, a zero size is allowed and means null; any other size must be exactly 4.
   */
  @JvmStatic
  fun readNullableFloat(parcel: Parcel, position: Int): Float? {
    val size = readSize(parcel, position)
    if (size == 0) {
      return null
    }
    enforceSize(parcel, size, 4)
    return parcel.readFloat()
  }

  @JvmStatic
  fun readFloat(parcel: Parcel, position: Int): Float {
    enforceHeaderSize(parcel, position, 4)
    return parcel.readFloat()
  }

  @JvmStatic
  fun readInt(parcel: Parcel, position: Int): Int {
    enforceHeaderSize(parcel, position, 4)
    return parcel.readInt()
  }

  @JvmStatic
  fun readLong(parcel: Parcel, position: Int): Long {
    enforceHeaderSize(parcel, position, 8)
    return parcel.readLong()
  }

  /**
   * Follows the same pattern as readNullableBinder: a zero size gives null, and the read ends at
   * the declared boundary.
   */
  @JvmStatic
  fun readString(parcel: Parcel, position: Int): String? {
    val length = readSize(parcel, position)
    val dataPosition = parcel.dataPosition()
    return if (length == 0) {
      null
    } else {
      val string = parcel.readString()
      parcel.setDataPosition(dataPosition + length)
      string
    }
  }

  @JvmStatic
  fun readStringList(parcel: Parcel, position: Int): ArrayList<String>? {
    val length = readSize(parcel, position)
    val dataPosition = parcel.dataPosition()
    return if (length == 0) {
      null
    } else {
      val array = parcel.createStringArrayList()
      parcel.setDataPosition(dataPosition + length)
      array
    }
  }

  /**
   * The creator reads the object directly, with no leading presence int, matching
   * writeNullableParcelable, which puts only writeToParcel output inside the field.
   */
  @JvmStatic
  fun <T : Parcelable> readParcelable(parcel: Parcel, position: Int, creator: Parcelable.Creator<T>): T? {
    val length = readSize(parcel, position)
    val dataPosition = parcel.dataPosition()
    return if (length == 0) {
      null
    } else {
      val parcelable = creator.createFromParcel(parcel)
      parcel.setDataPosition(dataPosition + length)
      parcelable
    }
  }

  /**
   * createTypedArray reads an element count and then the elements, the layout that
   * writeNullableParcelableArray writes inside the field.
   */
  @JvmStatic
  fun <T> readTypedArray(parcel: Parcel, position: Int, creator: Parcelable.Creator<T>): Array<T>? {
    val length = readSize(parcel, position)
    val dataPosition = parcel.dataPosition()
    return if (length == 0) {
      null
    } else {
      val array = parcel.createTypedArray(creator)
      parcel.setDataPosition(dataPosition + length)
      array
    }
  }

  @JvmStatic
  fun <T> readTypedList(parcel: Parcel, position: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
    val length = readSize(parcel, position)
    val dataPosition = parcel.dataPosition()
    return if (length == 0) {
      null
    } else {
      val array = parcel.createTypedArrayList(creator)
      parcel.setDataPosition(dataPosition + length)
      array
    }
  }

  @JvmStatic
  fun readBundle(parcel: Parcel, position: Int): Bundle? {
    val length = readSize(parcel, position)
    val dataPosition = parcel.dataPosition()
    return if (length == 0) {
      null
    } else {
      val bundle = parcel.readBundle()
      parcel.setDataPosition(dataPosition + length)
      bundle
    }
  }

  /**
   * For a null parcelable, parent decides whether a zero-size header is written, which readers
   * turn into null, or whether the field is left out entirely. A non-null value is written between
   * beginWritingField and finishWritingField, so its length is back-patched.
   */
  @JvmStatic
  fun writeNullableParcelable(
    parcel: Parcel, position: Int, parcelable: Parcelable?,
    parcelableFlags: Int, parent: Boolean
  ) {

    if (parcelable == null) {
      if (parent) {
        writeFieldHeader(parcel, position, 0)
      }
      return
    }

    val z0 = beginWritingField(parcel, position)
    parcelable.writeToParcel(parcel, parcelableFlags)
    finishWritingField(parcel, z0)
  }

  @JvmStatic
  fun writeNullableBinder(parcel: Parcel, position: Int, binder: IBinder?, parent: Boolean
  ) {

      if (binder == null) {
        if (parent) {
          writeFieldHeader(parcel, position, 0)
        }
        return
      }

      val z0 = beginWritingField(parcel, position)
      parcel.writeStrongBinder(binder)
      finishWritingField(parcel, z0)
    }

  /**
   * A float has a known size, so the short header with size 4 is written directly instead of
   * back-patching a length.
   */
  @JvmStatic
  fun writeNullableFloat(parcel: Parcel, position: Int, value: Float?, parent: Boolean) {
    if (value == null) {
      if (parent) {
        writeFieldHeader(parcel, position, 0)
      }
      return
    }
    writeFieldHeader(parcel, position, 4)
    parcel.writeFloat(value)
  }

  @JvmStatic
  fun writeNullableBundle(
    parcel: Parcel, position: Int, bundle: Bundle?,
    parent: Boolean
  ) {
    if (bundle == null) {
      if (parent) {
        writeFieldHeader(parcel, position, 0)
      }
      return
    }
    val z0 = beginWritingField(parcel, position)
    parcel.writeBundle(bundle)
    finishWritingField(parcel, z0)
  }

  /**
   * Writes the element count and then, for each element, either an int 0 for null or
   * writeParcelable's length-prefixed form, all inside one back-patched field.
   */
  @JvmStatic
  fun <T : Parcelable?> writeNullableParcelableArray(
    parcel: Parcel, position: Int, array: Array<T>?,
    parcelableFlags: Int, parent: Boolean
  ) {
    if (array == null) {
      if (parent) {
        writeFieldHeader(parcel, position, 0)
      }
      return
    }
    val z0 = beginWritingField(parcel, position)
    val length = array.size
    parcel.writeInt(length)
    for (j in 0 until length) {
      val parcelable = array[j]
      if (parcelable == null) {
        parcel.writeInt(0)
      } else {
        writeParcelable(parcel, parcelable, parcelableFlags)
      }
    }
    finishWritingField(parcel, z0)
  }

  /**
   * Uses the same layout as the array variant, but every element is written with flags 0.
   */
  @JvmStatic
  fun <T : Parcelable?> writeNullableParcelableList(
    parcel: Parcel, position: Int, list: List<T>?,
    parent: Boolean
  ) {
    if (list == null) {
      if (parent) {
        writeFieldHeader(parcel, position, 0)
      }
      return
    }
    val z0 = beginWritingField(parcel, position)
    val size = list.size
    parcel.writeInt(size)
    for (j in 0 until size) {
      val parcelable = list[j]
      if (parcelable == null) {
        parcel.writeInt(0)
      } else {
        writeParcelable(parcel, parcelable, 0)
      }
    }
    finishWritingField(parcel, z0)
  }

  /**
   * The 1 written first reserves the slot and is then overwritten with the object's byte length.
   * Example: slot at 40, object from 44 to 64, so 20 is written at 40.
   */
  @JvmStatic
  fun <T : Parcelable> writeParcelable(parcel: Parcel, value: T, parcelableFlags: Int) {
    val size = parcel.dataPosition()
    parcel.writeInt(1)
    val document = parcel.dataPosition()
    value.writeToParcel(parcel, parcelableFlags)
    val newPosition = parcel.dataPosition()
    parcel.setDataPosition(size)
    parcel.writeInt(newPosition - document)
    parcel.setDataPosition(newPosition)
  }

  @JvmStatic
  fun writeNullableString(
    parcel: Parcel, position: Int, str: String?,
    parent: Boolean
  ) {
    if (str == null) {
      if (parent) {
        writeFieldHeader(parcel, position, 0)
      }
      return
    }

    val z0 = beginWritingField(parcel, position)
    parcel.writeString(str)
    finishWritingField(parcel, z0)
  }

  /**
   * Only Double and Long keep their type; anything else, Int and Float included, is stored as its
   * toString() under the same "value" key.
   */
  @JvmStatic
  fun putBundleValue(bundle: Bundle, value: Any) {
    if (value is Double) {
      bundle.putDouble("value", value)
      return
    }
    if (value is Long) {
      bundle.putLong("value", value)
      return
    }
    bundle.putString("value", value.toString())
  }

  /**
   * Each call builds a new database object over the same file name; nothing here keeps or reuses
   * one.
   */
  @JvmStatic
  fun buildDatabase(context: Context): MyDatabase {
    return Room.databaseBuilder(context, MyDatabase::class.java, MyDatabase.DB_FILE_NAME)
      .build()
  }

  @JvmStatic
  fun makeCustomChromeTabsCall(context: Context, url: String, theme: Theme) {
    // Maps the theme to color scheme 1 or 2, with 0 for any other value, so the range check
    // further down holds for every branch.
    val colorScheme = when (theme) {
      Theme.LIGHT -> 1
      Theme.DARK -> 2
      else -> 0
    }

    val intent = Intent("android.intent.action.VIEW")

    intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)

    // Exit animation
    intent.putExtra(
      "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
      ActivityOptions.makeCustomAnimation(
        context,
        android.R.anim.slide_in_left,
        android.R.anim.fade_out
      ).toBundle()
    )

    intent.removeExtra("android.support.customtabs.extra.SHARE_MENU_ITEM")

    // Add session
    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
      // The session key is added with a null binder, so the intent carries the session extra
      // without a session binder.
      val bundle = Bundle()
      bundle.putBinder("android.support.customtabs.extra.SESSION", null)
      intent.putExtras(bundle)
    }

    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)

    intent.putExtras(Bundle())

    // Color scheme
    if (colorScheme < 0 || colorScheme > 2) {
      throw IllegalArgumentException("Invalid value for the colorScheme argument")
    }
    intent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", colorScheme)

    // Share state
    intent.putExtra(
      "androidx.browser.customtabs.extra.SHARE_STATE",
      0
    )

    intent.setPackage("com.android.chrome")

    // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
    if (context !is Activity) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    try {
      intent.data = Uri.parse(url)
      ContextCompat.startActivity(context, intent, null)
    } catch (e: ActivityNotFoundException) {
      // The first attempt is tied to one browser package. The retry clears it so that any
      // installed handler of the view intent can open the URL, and only when that fails too does
      // the toast appear.
      intent.setPackage(null)
      try {
        intent.data = Uri.parse(url)
        ContextCompat.startActivity(context, intent, null)
      } catch (e: ActivityNotFoundException) {
        val typeOfMessage =
          Toast.makeText(context, context.getString(R.string.eco_fail_app_notfound), Toast.LENGTH_SHORT)
        typeOfMessage.show()
      }
    }
  }

  /**
   * Wraps the activity content in a sliding panel.
   * @param activity  Current activity context.
   */
  @JvmStatic
  fun attachSlidingPanel(activity: Activity) {
    // One config object is shared by the panel and by its slide listener.
    val config = PanelConfig().apply {
      slidePosition = PanelPosition.LEFT
      canSlide = true
      secondaryFixedSize = 0.3f
      touchSensitivity = 1.0f
      velocityThreshold = 5.0f
      distanceThreshold = 0.2f
    }

    val decor = activity.window.decorView as ViewGroup
    val content = decor.getChildAt(0)

    // The content view must leave the decor view before panel.addView, because a view has only one
    // parent. The panel then takes index 0, where the content was. The decor view needs a first
    // child, so this runs once the activity's content is in place.
    decor.removeViewAt(0)

    // Wrap the content view and config into a panel view
    val panel = SlidingPanel(activity, content, config).apply {
      id = R.id.eco_slidable_panel
    }

    content.id = R.id.eco_slidable_content

    panel.addView(content)
    decor.addView(panel, 0)

    panel.setOnPanelSlideListener(PanelSlideListener(activity, config))
    panel.getDefaultInterface()

  }

  /**
   * The defaults give a generic failure message and no callbacks. The arguments reach
   * LoadingObserver in its own parameter order.
   */
  @JvmStatic
  fun <T> createLoadingObserver(
    context: Context,
    progressIndicator: ProgressIndicator,
    @StringRes messageRes: Int = R.string.eco_fail_unknown,
    onFailed: ((Throwable?) -> Any?)? = null,
    onSuccess: ((T) -> Any?)? = null,
  ): Observer<Result<T>> {
    return LoadingObserver(progressIndicator, onSuccess, context, messageRes, onFailed)
  }

  /**
   * Only LIGHT turns night mode off; every other theme value turns it on. setDefaultNightMode sets
   * the process-wide default that AppCompat applies to its activities.
   */
  @JvmStatic
  fun applyNightMode(themeMode: Theme) {
    val nightMode = when (themeMode) {
      Theme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
      else -> AppCompatDelegate.MODE_NIGHT_YES
    }
    AppCompatDelegate.setDefaultNightMode(nightMode)
  }

  /**
   * Emits loading, then the result of [block] or the exception it threw.
   */
  @JvmStatic
  fun <T> resourceLiveData(block: suspend () -> T): LiveData<Result<T>> {
    // The 5000 ms timeout keeps the block running for five seconds after the last observer goes
    // away before it is cancelled, so a quick configuration change does not restart it. Any
    // Exception from block is emitted as ResultError instead of escaping the builder.
    return liveData(EmptyCoroutineContext, 5000L) {
      emit(Result.ResultLoading<T>())
      try {
        emit(Result.ResultSuccess(block()))
      } catch (e: Exception) {
        emit(Result.ResultError<T>(e))
      }
    }
  }

  /**
   * callback is the tint color applied to all four compound drawables; empty slots are null and
   * skipped.
   */
  @JvmStatic
  fun setDrawablesTint(textView: TextView, callback: Int) {
    textView.compoundDrawables.forEach {
      it?.setTint(callback)
    }
  }

  /**
   * 0 leaves the current drawables untouched. Otherwise the start drawable is set and the other
   * three relative slots are cleared.
   */
  @JvmStatic
  fun setStartDrawable(textView: TextView, drawableLeft: Int) {
    if (drawableLeft == 0) {
      return
    } else {
      textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
        drawableLeft, 0, 0, 0
      )
    }
  }

  /**
   * The dialog is not cancelable, so back presses and outside taps don't dismiss it. The negative
   * button only closes it, and the positive one goes through SettingsClickListener.
   */
  @JvmStatic
  fun showSettingsDialog(activity: Activity) {
    val builder = AlertDialog.Builder(activity, androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert)
    builder.setMessage(R.string.eco_warn_permission_needed)
    builder.setCancelable(false)
    builder.setNegativeButton(R.string.eco_close, null)
    builder.setPositiveButton(
      R.string.eco_menu_settings,
      SettingsClickListener(activity)
    )
    builder.show()
  }

  /**
   * Request permission call.
   * Processed permissions are:
   *   NEED_NO_PERMISSIONS at the first string.
   *   ONLY ONE
   *   MULTIPLE PERMISSIONS
   * @param activity  Current Activity to run from
   * @param callback  Callback to trigger when required permissions are granted.
   * @param permissions  All required permissions.
   */
  @JvmStatic
  fun requestPermissions(activity: Activity, callback: Callback?, vararg permissions: String) {
    // The branches run in order. An empty request does nothing and never calls back. The
    // "NEED_NO_PERMISSIONS" marker as the first entry calls back at once and ignores the rest. One
    // permission uses the single listener, and more use the multiple listener.
    if (permissions.isEmpty()) {
      return
    } else if ("NEED_NO_PERMISSIONS" == permissions[0]) {
      callback?.call()
      return
    } else if (permissions.size == 1) { // single permission
      Dexter.withContext(activity)
        .withPermission(permissions[0])
        .withListener(object : PermissionListener {
          override fun onPermissionGranted(response: PermissionGrantedResponse?) {
            callback?.call()
          }

          // A denial opens the settings dialog, and the callback is not called.
          override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            showSettingsDialog(activity)
          }

          // The request goes on without showing any rationale first.
          override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
            token?.continuePermissionRequest()
          }
        }).check()
    } else {
      Dexter.withContext(activity)
        .withPermissions(
          *permissions
        ).withListener(object : MultiplePermissionsListener {

          override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest?>?, token: PermissionToken?) {
            token?.continuePermissionRequest()
          }

          override fun onPermissionsChecked(report: MultiplePermissionsReport) {
            // check if all permissions are granted
            if (report.areAllPermissionsGranted()) {
              callback?.call()
            } else {
              // One denied permission among several is enough to show the settings dialog instead
              // of calling back.
              showSettingsDialog(activity)
            }
          }
        }).check()
    }
  }

  /**
   * message.toString() runs only on failure, and a null message gives the text "null".
   */
  @JvmStatic
  fun checkArgumentWithMessage(b: Boolean, message: Any?) {
    if (!b) {
      throw IllegalArgumentException(message.toString())
    }
  }

  @JvmStatic
  fun checkArgument(b: Boolean) {
    if (!b) {
      throw IllegalArgumentException()
    }
  }

  @JvmStatic
  fun checkState(b: Boolean) {
    if (!b) {
      throw IllegalStateException()
    }
  }

  @JvmStatic
  fun checkStateWithMessage(b: Boolean, message: Any?) {
    if (!b) {
      throw IllegalStateException(message.toString())
    }
  }

  /**
   * Behaves exactly like checkStateWithMessage.
   */
  @JvmStatic
  fun checkStateNullable(b: Boolean, errorMessage: Any?) {
    if (!b) {
      throw IllegalStateException(errorMessage.toString())
    }
  }

  /**
   * Returns obj typed as non-null, so callers can use the result directly; errorMessage is turned
   * into a string only on failure.
   */
  @JvmStatic
  fun <T> checkNotNullWithMessage(obj: T?, errorMessage: Any?): T {
    return if (obj == null) {
      throw NullPointerException(errorMessage.toString())
    } else {
      obj
    }
  }

  /**
   * Objects.requireNonNull throws NullPointerException with "null reference" before the !! is
   * reached.
   */
  @JvmStatic
  fun <T> checkNotNull(obj: T?): T {
    Objects.requireNonNull(obj, "null reference")
    return obj!!
  }

  /**
   * A null array counts as length 0 and gives false. Elements are compared with nullSafeEquals, so
   * a null value matches a null element.
   */
  @JvmStatic
  fun <T> arrayContains(array: Array<T>?, value: T): Boolean {
    val length = array?.size ?: 0
    var index = 0
    while (true) {
      if (index >= length) {
        index = -1
        break
      }
      if (nullSafeEquals(array!![index], value)) {
        break
      }
      index++
    }
    return index >= 0
  }

  /**
   * A null handler throws NullPointerException at handler!!. On a thread without a looper the
   * message names "null current looper" as the current thread.
   */
  @JvmStatic
  fun checkLooper(handler: Handler?) {
    val expected = Looper.myLooper()
    val actual = handler!!.looper
    if (actual != expected) {
      val currentLooperName = if (expected != null) expected.thread.name else "null current looper"
      val requiredLooperName = actual.thread.name
      throw IllegalStateException(
        "Must be called on " + requiredLooperName + " thread, but got " + currentLooperName + "."
      )
    }
  }

  /**
   * Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
   */
  @JvmStatic
  fun toVisibility(visible: Boolean): Int {
    return if (visible) View.VISIBLE else View.GONE
  }

  @JvmStatic
  fun setViewVisible(v: View?, visible: Boolean) {
    if (v == null) return
    v.visibility = toVisibility(visible)
  }

  /**
   * Appends { name: value } to the string builder.
   *
   * @param indent  How many spaces to indent the line with.
   */
  @JvmStatic
  fun appendField(sb: StringBuilder, indent: Int, name: String?, value: Any?) {
    // Lists and maps are flattened: each element or entry is written as its own line under the
    // same name. A list of three values yields three lines, and an empty list writes nothing.
    if (value is List<*>) {
      for (o in value) {
        appendField(sb, indent, name, o)
      }
      return
    } else if (value is Map<*, *>) {
      for (object1 in value.entries) {
        appendField(sb, indent, name, object1)
      }
      return
    }
    // Each field starts on a new line indented by indent spaces. Example: indent 2, name "id" and
    // value 5 append a newline, two spaces and "id: 5".
    sb.append('\n')
    for (i in 0 until indent) {
      sb.append(' ')
    }
    sb.append(name)
    if (value is String) {
      // Strings are encoded to bytes with v4.a and passed through escapeBytes, so bytes outside
      // printable ASCII show as octal escapes inside the quotes.
      sb.append(": \"").append(escapeBytes(y3(value.toByteArray(v4.a)))).append('"')
    } else if (value is s3) {
      sb.append(": \"").append(escapeBytes(value)).append('"')
    } else if (value is t4<*, *>) {
      // A t4 value becomes a nested block: its fields go two spaces deeper, and the closing brace
      // lines up with the name.
      sb.append(" {")
      appendFields(value, sb, indent + 2)
      sb.append("\n")
      for (i in 0 until indent) {
        sb.append(' ')
      }
      sb.append("}")
    } else if (value is Map.Entry<*, *>) {
      // Map entries from the flattening above become blocks with "key" and "value" children.
      sb.append(" {")
      val entry = value
      appendField(sb, indent + 2, "key", entry.key)
      appendField(sb, indent + 2, "value", entry.value)
      sb.append("\n")
      for (i in 0 until indent) {
        sb.append(' ')
      }
      sb.append("}")
    } else {
      sb.append(": ").append(value!!.toString())
    }
  }

  /**
   * Appends every field that has a getter and a setter and is set, then the unknown fields.
   */
  @JvmStatic
  fun appendFields(message: d6, sb: StringBuilder, indent: Int) {
    // noArgMethods holds the zero-argument declared methods, and fields holds those whose name
    // starts with "get".
    val noArgMethods: MutableMap<String, Method> = HashMap()
    // Keeps every declared method by name, setters included, so the presence of a set method can
    // be tested below; overloads with the same name overwrite each other.
    val allMethods: MutableMap<String, Method> = HashMap()
    // The TreeSet keeps getter names sorted, so fields print in alphabetical order of their
    // getters.
    val fields: MutableSet<String> = TreeSet()
    for (method in message.javaClass.declaredMethods) {
      allMethods[method.name] = method
      if (method.parameterTypes.size == 0) {
        noArgMethods[method.name] = method
        if (method.name.startsWith("get")) {
          fields.add(method.name)
        }
      }
    }

    for (fieldName in fields) {
      val propertyName = if (fieldName.startsWith("get")) fieldName.substring(3) else fieldName

      // A getter such as getTagsList that returns a List prints under "tags", the name without
      // "List", converted to snake case. OrBuilderList views and a bare getList are excluded.
      if (propertyName.endsWith("List")
        && !propertyName.endsWith("OrBuilderList")
        && propertyName != "List"
      ) {
        val camelCaseName = propertyName.substring(0, 1).lowercase(Locale.getDefault()) +
          propertyName.substring(1, propertyName.length - "List".length)
        val getter = noArgMethods[fieldName]
        if (getter != null && getter.returnType == MutableList::class.java) {
          appendField(sb, indent, camelToSnake(camelCaseName), t4.q(getter, message))
          continue
        }
      }

      // Map getters follow the same naming, but only public, non-deprecated ones that return a Map
      // qualify.
      if (propertyName.endsWith("Map") && propertyName != "Map") {
        val camelCaseName = propertyName.substring(0, 1).lowercase(Locale.getDefault()) +
          propertyName.substring(1, propertyName.length - "Map".length)
        val getter = noArgMethods[fieldName]
        if (getter != null
          && getter.returnType == MutableMap::class.java
          && !getter.isAnnotationPresent(java.lang.Deprecated::class.java)
          && Modifier.isPublic(getter.modifiers)
        ) {
          appendField(sb, indent, camelToSnake(camelCaseName), t4.q(getter, message))
          continue
        }
      }
      // Every other getter counts as a field only when a matching set method exists.
      if (allMethods["set$propertyName"] == null) {
        continue
      }
      // Example: getNameBytes is skipped whenever a no-argument getName exists.
      if (propertyName.endsWith("Bytes")) {
        if (noArgMethods.containsKey("get" + propertyName.substring(0, propertyName.length - "Bytes".length))) {
          // There is an accessor for the string field so skip the ByteString accessor
          continue
        }
      }
      val camelCaseName =
        propertyName.substring(0, 1).lowercase(Locale.getDefault()) + propertyName.substring(1)
      val getter = noArgMethods["get$propertyName"]
      val hasMethod = noArgMethods["has$propertyName"]
      if (getter != null) {
        val value = t4.q(getter, message)
        val hasValue: Boolean
        // Example: an Int 0, an empty String, an enum with ordinal 0 or a false Boolean is not
        // printed, and a value of a type not listed is always printed.
        if (hasMethod == null) {
          // Without a has-method a field counts as set when it differs from its default
          hasValue = if (value is Boolean) {
            value
          } else if (value is Int) {
            value != 0
          } else if (value is Float) {
            value.toFloat() != 0.0f
          } else if (value is Double) {
            value.toDouble() != 0.0
          } else if (value is String) {
            value != ""
          } else if (value is s3) {
            value != s3.c
          } else if (value is d6) {
            value !== value.h()
          } else if (value is Enum<*>) {
            value.ordinal != 0
          } else {
            true
          }
        } else {
          // With a has method its Boolean result alone decides, so a field explicitly set to its
          // default value is still printed.
          hasValue = t4.q(hasMethod, message) as Boolean
        }
        if (hasValue) {
          appendField(sb, indent, camelToSnake(camelCaseName), value)
        }
      }
    }

    if (message is t4.d_2<*, *>) {
      val iterator = message.zzc.l()
      if (iterator.hasNext()) {
        val extensionKey = (iterator.next() as Map.Entry<*, *>).key as t4.c_2

        throw NoSuchMethodError()
      }
    }
    // message must also be a t4, or the cast throws. Unknown fields print under the number stored
    // in c[i] shifted right by 3. Example: 26 prints as "3".
    val unknownFields = (message as t4<*, *>).zzb
    if (unknownFields != null) {
      for (i in 0 until unknownFields.b) {
        appendField(sb, indent, (unknownFields.c[i] ushr 3).toString(), unknownFields.d[i])
      }
    }
  }

  /**
   * Sends the input and, while the response carries a redirect, sends it again to the new address.
   *
   * @param attempts           Maximum number of requests; below 1 the request is sent once.
   * @param url                The first request
   * @param firstRedirectRule  sends a request and returns its response
   * @param otherRedirections  redirect strategy
   * @return TResult           the last response
   */
  @JvmStatic
  fun <TInput, TResult, TException : Throwable> followRedirects(
    attempts: Int,
    url: TInput,
    firstRedirectRule: g.c.a.a.f.b<TInput, TResult, TException>,
    otherRedirections: g.c.a.a.g.p.a<TInput, TResult>
  ): TResult {
    // attempts below 1 still sends one request, and redirects are not examined.
    if (attempts < 1) {
      return firstRedirectRule.a(url)
    }

    // Trace with attempts 3: the request is sent, and while the response holds a redirect the
    // counter drops and the loop goes again, so at most three requests are sent. The response from
    // the last request is returned even if it still holds a redirect.
    var remainingAttempts = attempts
    var currentUrl: TInput? = url
    var currentResponse: TResult
    do {
      currentResponse = firstRedirectRule.a(currentUrl)
      // The loop casts TInput and TResult to d_2.a and d_2.b. The next request is built from
      // response.b together with the old request's b and c.
      val request = currentUrl as g.c.a.a.f.d_2.a
      val response = currentResponse as g.c.a.a.f.d_2.b
      val redirectUrl = response.b
      if (redirectUrl != null) {
        logDebugValue("CctTransportBackend", "Following redirect to: %s", redirectUrl)
        @Suppress("UNCHECKED_CAST")
        currentUrl = g.c.a.a.f.d_2.a(response.b, request.b, request.c) as TInput
      } else {
        currentUrl = null
      }
    } while (currentUrl != null && --remainingAttempts >= 1)

    return currentResponse
  }

  @JvmStatic
  @Throws(d5::class)
  fun readLengthPrefixedBytes(buffer: ByteArray, pos: Int, output: r3): Int {
    // The varint length lands in output.a. A negative length and a length beyond the bytes left
    // after the prefix throw different d5 errors. Zero stores s3.c; otherwise s3.j receives the
    // slice, and the returned position is just past it.
    val tempPos = readVarint32(buffer, pos, output)
    val size: Int = output.a

    if (size < 0) {
      throw d5.b()
    } else if (size > buffer.size - tempPos) {
      throw d5.a()
    } else if (size == 0) {
      output.c = s3.c
      return tempPos
    } else {
      output.c = s3.j(buffer, tempPos, size)
      return tempPos + size
    }
  }

  @JvmStatic
  @Throws(d5::class)
  fun readLengthPrefixedString(buffer: ByteArray, pos: Int, output: r3): Int {
    // Negative and zero lengths are handled as in readLengthPrefixedBytes. Non-empty text is built
    // with the String constructor and the v4.a charset.
    val tempPos = readVarint32(buffer, pos, output)
    val size: Int = output.a

    if (size < 0) {
      throw d5.b()
    } else if (size == 0) {
      output.c = ""
      return tempPos
    } else {
      output.c = String(buffer, tempPos, size, v4.a)
      return tempPos + size
    }
  }

  @JvmStatic
  @Throws(d5::class)
  fun readLengthPrefixedStringViaCodec(buffer: ByteArray, pos: Int, output: r3): Int {
    // Differs from readLengthPrefixedString only in passing the bytes to l7.a.c.
    val tempPos = readVarint32(buffer, pos, output)
    val size: Int = output.a

    if (size < 0) {
      throw d5.b()
    } else if (size == 0) {
      output.c = ""
      return tempPos
    } else {
      output.c = l7.a.c(buffer, tempPos, size)
      return tempPos + size
    }
  }

  @JvmStatic
  @Throws(IOException::class)
  fun parseMessage(schema: r6<*>, buffer: ByteArray, pos: Int, finishPos: Int, output: r3): Int {
    @Suppress("UNCHECKED_CAST")
    val messageSchema = schema as r6<Any?>
    // The first byte is tried as a one-byte length. A negative byte means a longer varint, which
    // readVarint32Slow finishes from that byte. Example: a length byte of 0x05 gives length 5 with
    // tempPos = pos + 1.
    var tempPos: Int = pos + 1
    var length: Int = buffer[pos].toInt()
    if (length < 0) {
      tempPos = readVarint32Slow(length, buffer, tempPos, output)
      length = output.a
    }
    // The nested message must end at or before finishPos.
    if (length < 0 || length > finishPos - tempPos) {
      throw d5.a()
    }
    // A new instance from the schema is passed to h with the range from tempPos to endPos, then to
    // e, and is then stored in output.c. The caller resumes at endPos.
    val message = messageSchema.a()
    val endPos = tempPos + length
    messageSchema.h(message, buffer, tempPos, endPos, output)
    messageSchema.e(message)
    output.c = message
    return endPos
  }

  @JvmStatic
  @Throws(IOException::class)
  fun parseMessageField(
    schema: r6<*>,
    buffer: ByteArray,
    pos: Int,
    limit: Int,
    tag: Int,
    output: r3
  ): Int {
    // Like parseMessage, but the instance comes from messageField.m.b(g_3), and the schema's m
    // call, given tag and limit, returns where parsing ended.
    @Suppress("UNCHECKED_CAST")
    val messageField = schema as f6<Any?>
    val defaultInstance = messageField.m.b(messageField.g_3)
    val endPos = messageField.m(defaultInstance, buffer, pos, limit, tag, output)
    messageField.e(defaultInstance)
    output.c = defaultInstance
    return endPos
  }

  @JvmStatic
  @Throws(IOException::class)
  fun parseRepeatedMessage(
    schema: r6<*>, prevTag: Int, buffer: ByteArray, pos: Int, limit: Int, target: a5<*>,
    output: r3
  ): Int {
    // Reads one message, then keeps reading while the next tag equals prevTag. A tag for a
    // different field is read but not consumed, because pos advances only past tags that match.
    @Suppress("UNCHECKED_CAST")
    val targetList = target as MutableList<Any?>
    var pos = pos
    pos = parseMessage(schema, buffer, pos, limit, output)
    targetList.add(output.c)
    while (pos < limit) {
      val nextPos = readVarint32(buffer, pos, output)
      if (prevTag != output.a) {
        break
      }
      pos = parseMessage(schema, buffer, nextPos, limit, output)
      targetList.add(output.c)
    }
    return pos
  }

  @JvmStatic
  @Throws(IOException::class)
  fun parsePackedInts(buffer: ByteArray, pos: Int, target: a5<*>, output: r3): Int {
    // Packed form: a varint byte length, then varints until that fence. Example: length 3 over the
    // bytes 0x01 0x96 0x01 adds 1 and 150. Ending past the fence, as a varint straddling it does,
    // throws.
    val intList = target as w4
    var pos = pos
    pos = readVarint32(buffer, pos, output)
    val fence = pos + output.a
    while (pos < fence) {
      pos = readVarint32(buffer, pos, output)
      intList.i(output.a)
    }
    return if (pos != fence) {
      throw d5.a()
    }
    else pos
  }

  /**
   * Unpacked form: the first value is read at pos, since its tag was already consumed. Each later
   * value needs a tag equal to tag before it, and the first tag that differs is left unconsumed
   * for the caller.
   */
  @JvmStatic
  fun parseRepeatedInts(tag: Int, buffer: ByteArray, pos: Int, limit: Int, target: a5<*>, output: r3): Int {
    val intList = target as w4
    var tempPos = readVarint32(buffer, pos, output)
    intList.i(output.a)
    while (tempPos < limit) {
      val nextPos = readVarint32(buffer, tempPos, output)
      if (tag != output.a) {
        break
      }
      tempPos = readVarint32(buffer, nextPos, output)
      intList.i(output.a)
    }
    return tempPos
  }

  /**
   * Fast path for one-byte varints (0..127). A negative byte has its continuation bit set and goes
   * to readVarint32Slow. The value goes to output.a, and the position after the varint is
   * returned.
   */
  @JvmStatic
  fun readVarint32(buffer: ByteArray, position: Int, output: r3): Int {
    var position = position
    val result = buffer[position++]
    if (result >= 0) {
      output.a = result.toInt()
      return position
    }
    return readVarint32Slow(result.toInt(), buffer, position, output)
  }

  /**
   * Each byte contributes 7 bits, lowest group first. Example: 0x96 then 0x01 gives 0x16 or (1 shl
   * 7) = 150, returning the position after the 0x01. After five bytes all 32 bits are filled, so
   * any further continuation bytes are skipped and only the low 32 bits are kept.
   */
  @JvmStatic
  fun readVarint32Slow(firstByte: Int, buffer: ByteArray, pos: Int, output: r3): Int {
    var pos = pos
    var x: Int = firstByte and 0x7f
    var b: Byte
    b = buffer[pos++]
    if (b >= 0) {
      output.a = x or (b.toInt() shl 7)
      return pos
    }
    x = x or ((b.toInt() and 0x7f) shl 7)
    b = buffer[pos++]
    if (b >= 0) {
      output.a = x or (b.toInt() shl 14)
      return pos
    }
    x = x or ((b.toInt() and 0x7f) shl 14)
    b = buffer[pos++]
    if (b >= 0) {
      output.a = x or (b.toInt() shl 21)
      return pos
    }
    x = x or ((b.toInt() and 0x7f) shl 21)
    b = buffer[pos++]
    if (b >= 0) {
      output.a = x or (b.toInt() shl 28)
      return pos
    }
    x = x or ((b.toInt() and 0x7f) shl 28)
    while (true) {
      b = buffer[pos++]
      if (b >= 0) {
        break
      }
    }
    output.a = x
    return pos
  }

  /**
   * Uses the same 7-bit groups as the 32-bit reader, accumulated into a Long with a growing shift;
   * the result goes to output.b. Example: 0xAC 0x02 gives 0x2C or (2 shl 7) = 300.
   */
  @JvmStatic
  fun readVarint64(buffer: ByteArray, pos: Int, output: r3): Int {
    var pos = pos
    var x = buffer[pos++].toLong()
    if (x >= 0) {
      output.b = x
      return pos
    }
    var y: Long = (buffer[pos++]).toLong()
    x = x and 0x7FL or ((y and 0x7FL) shl 7)
    var shift = 7
    while (y < 0) {
      shift += 7
      y = (buffer[pos++]).toLong()
      x = x or ((y and 0x7FL) shl shift)
    }
    output.b = x
    return pos
  }

  /**
   * Little-endian: the byte at pos is the lowest. Example: 01 02 00 00 gives 0x0201 = 513. The
   * masks stop sign extension of negative bytes.
   */
  @JvmStatic
  fun readFixed32(buffer: ByteArray, pos: Int): Int {
    return (buffer[pos].toInt() and 0xff) or
      (buffer[pos + 1].toInt() and 0xff shl 8) or
      (buffer[pos + 2].toInt() and 0xff shl 16) or
      (buffer[pos + 3].toInt() and 0xff shl 24)
  }

  /**
   * Little-endian like readFixed32, over eight bytes.
   */
  @JvmStatic
  fun readFixed64(buffer: ByteArray, pos: Int): Long {
    return buffer[pos].toLong() and 0xffL or
      (buffer[pos + 1].toLong() and 0xffL shl 8) or
      (buffer[pos + 2].toLong() and 0xffL shl 16) or
      (buffer[pos + 3].toLong() and 0xffL shl 24) or
      (buffer[pos + 4].toLong() and 0xffL shl 32) or
      (buffer[pos + 5].toLong() and 0xffL shl 40) or
      (buffer[pos + 6].toLong() and 0xffL shl 48) or
      (buffer[pos + 7].toLong() and 0xffL shl 56)
  }

  /**
   * Skips a single field with the given tag starting at [pos].
   *
   * @return the position after the field.
   */
  @JvmStatic
  @Throws(d5::class)
  fun skipField(tag: Int, buffer: ByteArray, pos: Int, limit: Int, output: r3): Int {
    // The low 3 bits are the wire type, and the rest is the field number, which must not be 0. A
    // varint is read and discarded, fixed types skip 8 or 4 bytes, a length-delimited field skips
    // its prefix plus the length, and a group is skipped up to its end tag.
    if (tag ushr 3 == 0) {
      throw d5.c()
    }
    return when (tag and 7) {
      0 -> readVarint64(buffer, pos, output)
      1 -> pos + 8
      2 -> readVarint32(buffer, pos, output) + output.a
      3 -> {
        // The matching end tag has the same field number with wire type 4. Example: start tag 0x0B
        // (field 1, type 3) ends at 0x0C. Nested groups are skipped by recursion, and running past
        // limit or never meeting the end tag throws.
        val endGroupTag = (tag and 7.inv()) or 4
        var tempPos = pos
        var fieldTag = 0
        while (tempPos < limit) {
          tempPos = readVarint32(buffer, tempPos, output)
          fieldTag = output.a
          if (fieldTag == endGroupTag) {
            break
          }
          tempPos = skipField(fieldTag, buffer, tempPos, limit, output)
        }
        if (tempPos > limit || fieldTag != endGroupTag) {
          throw d5.d()
        }
        tempPos
      }
      5 -> pos + 4
      else -> throw d5.c()
    }
  }

  /**
   * Parse a single field starting at {@code position} and merge the value into {@code fields}.
   *
   * @return the position after the field.
   */
  @JvmStatic
  @Throws(d5::class)
  fun parseUnknownFieldInto(
    tag: Int, data: ByteArray, position: Int, limit: Int,
    fields: d7, helper: r3
  ): Int {
    if (tag ushr 3 == 0) {
      throw d5.c()
    }

    // Each wire type is stored into fields under the full tag: varints as the Long from helper.b,
    // fixed32 as Int, fixed64 as Long, and length-delimited data through s3.
    return when (tag and 0x00000007) {
      0 // Varint
      -> {
        val tempPosition: Int = readVarint64(data, position, helper)
        fields.a(tag, helper.b)
        return tempPosition
      }

      5 // Fixed32
      -> {
        fields.a(tag, readFixed32(data, position))
        return position + 4
      }

      1 // Fixed64
      -> {
        fields.a(tag, readFixed64(data, position))
        return position + 8
      }

      2 // Length-delimited
      -> {
        // Applies the same two length checks as readLengthPrefixedBytes, and zero length stores
        // s3.c.
        val tempPosition: Int = readVarint32(data, position, helper)
        val size: Int = helper.a
        if (size < 0) {
          throw d5.b()
        }
        if (size > data.size - tempPosition) {
          throw d5.a()
        }
        if (size == 0) {
          fields.a(tag, s3.c)
        } else {
          fields.a(tag, s3.j(data, tempPosition, size))
        }
        return tempPosition + size
      }

      3 // Start group.
      -> {
        // Group members are collected into a fresh d7 from d7.c(), which is stored under the start
        // tag once the matching end tag is found.
        val subFields = d7.c()

        // Get the end group tag
        val endGroupTag = (tag and 0x00000007.inv()) or 4
        var tempPosition = position
        var fieldTag = 0
        while (tempPosition < limit) {
          tempPosition = readVarint32(data, tempPosition, helper)
          fieldTag = helper.a
          // Stop at the matching end group tag.
          if (fieldTag == endGroupTag) {
            break
          }
          tempPosition = parseUnknownFieldInto(fieldTag, data, tempPosition, limit, subFields, helper)
        }
        if (tempPosition > limit || fieldTag != endGroupTag) {
          throw d5.d()
        }
        fields.a(tag, subFields)
        return tempPosition
      }

      // An end-group tag reaching this branch has no open group to close, so it is rejected; the
      // group loop above stops at its own end tag before it would recurse with that tag.
      4 // End group
      ->
        throw d5.c()

      else
      ->                 // Can only be in range [0, 5].
        throw d5.c()
    }
  }

  /**
   * TextUtils.isEmpty covers both null and length 0, so the !! below is reached only with a
   * non-empty string.
   */
  @JvmStatic
  fun checkNotEmpty(str: String?): String {
    if (TextUtils.isEmpty(str)) {
      throw IllegalArgumentException("Given String is empty or null")
    }
    return str!!
  }

  @JvmStatic
  fun checkNotEmptyWithMessage(str: String?, errorMessage: Any?): String {
    if (TextUtils.isEmpty(str)) {
      throw IllegalArgumentException(errorMessage.toString())
    }
    return str!!
  }

  /**
   * Every logging helper here writes under tags carrying this prefix; logDebug builds the same
   * text inline.
   */
  @JvmStatic
  fun prefixTag(tag: String): String {
    return "TransportRuntime.$tag"
  }
}
