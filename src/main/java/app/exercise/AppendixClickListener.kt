package app.exercise

import androidx.fragment.app.Fragment
import com.synoza.models.learn.exercises.Appendix
import dialogs.PdfDialog

/** Opens an exercise's extra theory, its appendix's PDF, over the screen. */
object AppendixClickListener {
    fun onAppendixClicked(appendix: Appendix, fragment: Fragment) {
        val pdf = appendix.pdf ?: return
        PdfDialog(fragment.requireContext(), fragment.viewLifecycleOwner, pdf.url).show()
    }
}
