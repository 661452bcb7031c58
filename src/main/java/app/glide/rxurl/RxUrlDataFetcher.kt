/*
 * Fetches image bytes over HTTP for Glide, using a URL supplied by the model's source. The lambda
 * opens the connection and keeps the connection and stream in fields, so cleanup can disconnect
 * and close them later. The observer hands a stream to Glide's callback or reports failure. cancel
 * sets a flag that is checked once the connection is made.
 */
package app.glide.rxurl

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.util.ContentLengthInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class RxUrlDataFetcher(
  private val model: RxUrlLoadModel
) : DataFetcher<InputStream> {

  private var connection: HttpURLConnection? = null
  private var stream: InputStream? = null
  private var disposable: qt.d_2<InputStream>? = null
  private var cancelled = false

  override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
    val urlStream = wt.r_2<String, InputStream>(model.source) { url ->
      val urlConnection = URL(url).openConnection() as HttpURLConnection
      connection = urlConnection
      if (connection == null) throw IOException("loadDataWithRedirects: connection is null")
      // Stays null when the load was cancelled meanwhile
      var result: InputStream? = null
      connection?.apply {
        // Both values are milliseconds, allowing 30 seconds to connect and 30 seconds between
        // reads.
        connectTimeout = 30000
        readTimeout = 30000
        useCaches = false
        doInput = true
        instanceFollowRedirects = true
        connect()
        stream = inputStream

        if (!cancelled) {
          val statusCode = responseCode
          if (statusCode == HttpURLConnection.HTTP_OK) {
            // Without a Content-Encoding, the declared length matches the body, so the stream is
            // wrapped to check the bytes read against it. An encoded body's length counts encoded
            // bytes, so that stream is returned unwrapped.
            if (TextUtils.isEmpty(contentEncoding)) {
              val contentLength = contentLength
              result = ContentLengthInputStream.obtain(inputStream, contentLength.toLong())
            } else {
              result = inputStream
            }
          } else {
            // Any status other than 200, other 2xx codes included, fails the load with the
            // server's message and code.
            throw HttpException(responseMessage, statusCode)
          }
        }
      }
      result
    }
    // A non-null stream goes to onDataReady; a null one, as after cancellation, goes to
    // onLoadFailed.
    val observer = qt.d_2<InputStream> { inputStream: InputStream?, throwable: Throwable? ->
      inputStream?.let {
        callback.onDataReady(inputStream)
      } ?: callback.onLoadFailed(Exception(throwable))
    }
    urlStream.d(observer)
    disposable = observer
  }

  override fun cleanup() {
    disposable?.also { nt.b_2.dispose(it) }
    connection?.disconnect()
    connection = null
    try {
      stream?.close()
    } catch (e: IOException) {
      xz.a_2.a.d(e)
    }
    stream = null
  }

  override fun cancel() {
    cancelled = true
    disposable?.also { nt.b_2.dispose(it) }
  }

  override fun getDataSource(): DataSource {
    return DataSource.REMOTE
  }

  override fun getDataClass(): Class<InputStream> {
    return InputStream::class.java
  }

}
