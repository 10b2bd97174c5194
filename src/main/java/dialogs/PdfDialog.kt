/*
 * Gets the file for pdfUrl from FileCache, opens it with PdfRenderer, and shows its pages through
 * PdfAdapter, which asks this dialog for the page count and bitmaps. Page rendering and the final
 * close both run on one private single-thread dispatcher, so they never overlap.
 */
package dialogs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.util2.FileCache
import com.diya.pochatok.R
import com.synoza.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import ui.learn.PdfAdapter

class PdfDialog(context: Context, lifecycle: LifecycleOwner, val pdfUrl: String)
  : BaseDialog(context, lifecycle.lifecycle, R.layout.dialog_pdf, false), PdfPageSource {
  /**
   * Null until onCreate opens the file. Until then getPageCount reports 0 and renderPage returns
   * null.
   */
  var renderer: PdfRenderer? = null
  var currentPage: PdfRenderer.Page? = null
  /**
   * A single thread keeps the PdfRenderer calls in sequence, since the renderer allows only one
   * open page at a time.
   */
  private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
  /**
   * Set in onStop so that a file load finishing afterwards does not go on to open a renderer.
   */
  private var stopped = false

  init {
    // Toggle the layout-fullscreen flag
    window?.decorView?.apply {
      systemUiVisibility = systemUiVisibility xor View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    findViewById<View>(R.id.backButton).setOnClickListener(PdfBackClickListener(this))
  }

  override fun getPageCount() = renderer?.pageCount ?: 0

  override suspend fun renderPage(pageIndex: Int, width: Int): Bitmap?
    = renderer?. let { renderer ->
      withContext(dispatcher) {
        val page = try {
          renderer.openPage(pageIndex)
        } catch (e: Exception) {
          return@withContext null
        }
        currentPage = page
        try {
          // The bitmap is twice the requested width, with the height taken from the aspect ratio.
          // A 600x800 page at width 360 gives 720 by 960.
          val aspectRatio = page.width.toFloat() / page.height
          val bitmap = Bitmap.createBitmap(width * 2, (width * 2 / aspectRatio).roundToInt(),
                  Bitmap.Config.ARGB_8888)
          page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
          page.close()
          currentPage = null
          return@withContext bitmap
        } catch (e: Exception) {
          page.close()
          currentPage = null
          return@withContext null
        }
      }
    }

  override fun getDialogContent(): View {
    return findViewById(R.id.layoutContent)
  }

  override fun onBackPressed() {
    dismissWithAction(null)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If getting or opening the file fails, the error is recorded with the URL and the dialog is
    // dismissed. The descriptor is closed when PdfRenderer rejects it.
    CoroutineScope(Dispatchers.Main).launch {
      val file = try {
        FileCache.getFile(pdfUrl)
      } catch (e: Exception) {
        App.crashlytics.recordException(Exception("pdfUrl=$pdfUrl", e))
        dismissWithAction(null)
        return@launch
      }
      if (stopped) return@launch
      val renderer = try {
        val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        try {
          PdfRenderer(fileDescriptor)
        } catch (e: Exception) {
          fileDescriptor.close()
          throw e
        }
      } catch (e: Exception) {
        App.crashlytics.recordException(Exception("file=$file, pdfUrl=$pdfUrl", e))
        dismissWithAction(null)
        return@launch
      }
      this@PdfDialog.renderer = renderer
      findViewById<View>(R.id.pBar).setVisibility(View.GONE)
      findViewById<RecyclerView>(R.id.recycler).adapter = PdfAdapter(
                      this@PdfDialog,
              )
    }
  }

  override fun onStop() {
    stopped = true
    // The close is queued on the render thread behind any pending page, and then the dispatcher is
    // closed.
    dispatcher.executor.execute {
      currentPage?.close()
      renderer?.close()
    }
    dispatcher.close()
  }
}
