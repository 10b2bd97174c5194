/*
 * Shows the subjects a user can pick, plus back and language buttons. Each Data emission that
 * collectDataViewModel delivers reaches drawData, which filters the subjects and hands them to the
 * adapter. The enter transition is postponed in onCreateView and started after the first draw.
 * Token events are saved to SessionManager before tokenCallback runs. A fragment result listener
 * for REQUEST_KEY_CALLBACK lives from onViewCreated until onDestroyView.
 */
package com.synoza.ui.select_subject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.synoza.api.responses.TokenResponse
import com.synoza.ui.MainActivity
import app.binding.SelectSubjectScreenBinding
import app.util2.EventStateFlow
import app.ui.util.FragmentUtils
import app.helpers.AppPreferences
import app.helpers.SessionManager
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.subjectselect.NavigateToMainResultAction
import app.subjectselect.SubjectsAdapter
import app.subjectselect.drawSubjects
import extensions.viewBinding

class SelectSubjectScreen : BaseScreen<SelectSubjectScreenViewModel.Data>(R.layout.screen_select_subject) {

    override val viewModel: SelectSubjectScreenViewModel by viewModels()

    private val binding by viewBinding(SelectSubjectScreenBinding::bind)

    override val screenName = "SelectSubjectScreen"
    val subjectAdapter: SubjectsAdapter by lazy { SubjectsAdapter(SubjectClickAdapter(this)) }
    /**
     * Defaults to a no-op, so if nothing assigns it, token events only save the session.
     */
    var tokenCallback: () -> Unit = {}

    class TokenCollector (val screen: SelectSubjectScreen): FlowCollector<EventStateFlow.Event<TokenResponse>>  {
        /**
         * Saves the session, then runs the callback, then consumes the event, so the callback runs
         * only after the session is stored. If saving throws, the event is not consumed.
         */
        override suspend fun emit(value: EventStateFlow.Event<TokenResponse>) {
            val token = value.data
            SessionManager.saveSession(token)
            screen.tokenCallback()
            value.consume()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Pairs with startPostponedEnterTransition in drawData; the screen stays hidden until the
        // first data is drawn.
        postponeEnterTransitionSafely()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override suspend fun drawData(oldData: SelectSubjectScreenViewModel.Data?, data: SelectSubjectScreenViewModel.Data) {
        super.drawData(oldData, data)
        // Only on the first draw of the screen
        if (loadCount == 0) {
            binding.imageLogo.loadResource(FragmentUtils.getDrawable(2131230880, this))
            subjectAdapter.imagePayload = FragmentUtils.getDrawable(2131230880, this)
        }
        binding.imageFlag.setImageResource(AppPreferences.language.flagRes)
        var items = data.companyResponse.subjects
        // For company id 1, only subjects in the current app language remain: a subject with lang
        // "en" is kept only while languageCode is "en". For other ids the list is used unfiltered.
        when (data.companyResponse.company.id) {
            1 -> {
                items = items.filter {
                    it.lang == AppPreferences.language.languageCode
                }
            }
        }
        // The adapter is attached only once, so later draws reuse it and keep its items.
        if (binding.recyclerSubjects.adapter == null) {
            binding.recyclerSubjects.adapter = subjectAdapter
        }
        when {
            // A non-empty list replacing existing items is drawn in a separately launched
            // coroutine on the current context, so drawData does not wait for it. A first fill or
            // an empty list goes straight to updateItems.
            subjectAdapter.itemCount > 0 && items.isNotEmpty() -> {
                CoroutineScope(coroutineContext).launch { drawSubjects(items) }
            }
            else -> subjectAdapter.updateItems(items)
        }
        if (loadCount == 0) {
            startPostponedEnterTransition()
        }
    }

    override fun onViewCreated(view: View, data: Bundle?) {
        super.onViewCreated(view, data)

        val drawable = FragmentUtils.getDrawable(R.drawable.select_subject_flag_circle_shape, this)
        binding.languageStrokeCircle.background = drawable

        binding.buttonBack.setOnClickListener {
            navigateBack()
        }
        binding.buttonLanguage.setOnClickListener {
            (requireActivity() as MainActivity).openLanguagesDrawer()
        }
        // This block runs only while the view lifecycle is at least started. filterNotNull drops
        // null emissions before TokenCollector sees them.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.messages.observe(viewLifecycleOwner) { _: String -> }
            viewModel.tokenEvents.filterNotNull().collect(TokenCollector(this@SelectSubjectScreen))
        }
        binding.textCompanyLogoTitle.visibility = View.VISIBLE
        collectDataViewModel(viewModel)
        val resultListener = NavigateToMainResultAction(this)
        // The listener is bound to the fragment's lifecycle, not to the view's, so onDestroyView
        // clears it by key.
        parentFragmentManager.setFragmentResultListener("REQUEST_KEY_CALLBACK", this, resultListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the result listener registered for REQUEST_KEY_CALLBACK
        parentFragmentManager.clearFragmentResultListener("REQUEST_KEY_CALLBACK")
    }
}
