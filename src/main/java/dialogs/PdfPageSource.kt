/*
 * Exposes a page count, and suspending rendering of one page at a given width into a nullable
 * bitmap.
 */
package dialogs

import android.graphics.Bitmap

interface PdfPageSource {

  fun getPageCount(): Int

  suspend fun renderPage(pageIndex: Int, width: Int): Bitmap?
}
