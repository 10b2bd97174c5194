/*
 * Supplies the theory tab's data from saved-state arguments: the HTML string and, if a PDF URL is
 * given, a PdfRenderer over the cached file. The renderer is kept in a field so the adapter can
 * render pages on demand. Page rendering runs on a single-thread dispatcher, because PdfRenderer
 * allows only one open page at a time. currentPage tracks the open page so onCleared can close it,
 * then the renderer, on that same thread.
 */
package ui.learn.theory

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.lifecycle.SavedStateHandle
import app.data.DataViewModel
import app.util2.FileCache
import com.synoza.App
import com.synoza.api.ApiException
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.roundToInt

class TabTheoryFragmentViewModel(private val state: SavedStateHandle) : DataViewModel<Pair<String, PdfRenderer?>>() {
    var renderer: PdfRenderer? = null
    private var currentPage: PdfRenderer.Page? = null
    /**
     * With one thread, renderPdfPage calls run one after another, so there is at most one open
     * page.
     */
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    init {
        load()
    }

    override fun onCleared() {
        // The close is queued behind any render in progress. Closing the dispatcher afterwards
        // still lets that queued task run.
        dispatcher.executor.execute {
            currentPage?.close()
            renderer?.close()
        }
        dispatcher.close()
    }

    override suspend fun loadData(): Pair<String, PdfRenderer?> {
        // A missing URL is not an error: it yields the HTML with a null renderer. Any failure
        // while fetching or opening the PDF becomes ApiException 500.
        return state.get<String>("ARG_PDF_URL")?.let {
            try {
                val file = FileCache.getFile(it)
                Pair<String, PdfRenderer?>(getHtml(), openRenderer(file))
            } catch (ex: Exception) {
                throw ApiException(500, ex.message ?: "", ex.message, ex)
            }
        } ?: Pair(getHtml(), null)
    }

    private fun openRenderer(file: File): PdfRenderer {
        return try {
            val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            // If the PdfRenderer constructor fails, the descriptor is closed here. On success, the
            // renderer keeps it.
            renderer = try {
                PdfRenderer(fileDescriptor)
            } catch (e: Exception) {
                fileDescriptor.close()
                throw e
            }
            renderer!!
        } catch (t: Exception) {
            // Records the file and URL before the error is rethrown as ApiException.
            App.crashlytics.recordException(Exception("file=${file}, pdfUrl=${state.get<String>("ARG_PDF_URL")}", t))
            throw ApiException(500, t.message ?: "", t.message, t)
        }
    }

    /**
     * Missing HTML becomes an empty string.
     */
    fun getHtml() = state.get<String>("ARG_HTML") ?: ""

    suspend fun renderPdfPage(pageIndex: Int, width: Int): Bitmap? {
        // Returns null until a PDF has been opened.
        val renderer = renderer ?: return null
        return withContext(dispatcher) {
            val page = try {
                renderer.openPage(pageIndex)
            } catch (t:Exception) {
                // An index the renderer can't open, such as one past pageCount, yields null
                // instead of throwing.
                return@withContext null
            }
            currentPage = page

            try {
                // For example, a 600x800 page at width 1080 gives an aspect ratio of 0.75 and a
                // height of 1440.
                val aspectRatio = page.width / page.height.toFloat()
                val height = (width / aspectRatio).roundToInt()
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                // The page must close before the next openPage can succeed.
                page.close()
                currentPage = null
                bitmap
            } catch (e: Exception) {
                page.close()
                currentPage = null
                null
            }
        }
    }
}
