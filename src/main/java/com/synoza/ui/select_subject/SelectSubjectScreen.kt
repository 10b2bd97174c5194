package com.synoza.ui.select_subject

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.b0_2
import androidx.fragment.app.viewModels
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.synoza.api.responses.TokenResponse
import com.synoza.ui.MainActivity
import coroutines.CoroutineUtils
import app.binding.SelectSubjectScreenBinding
import app.util2.EventStateFlow
import app.ui.util.FragmentUtils
import app.helpers.AppPreferences
import app.helpers.SessionManager
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import re.k_2
import app.subjectselect.NavigateToMainResultAction
import app.subjectselect.SubjectsAdapter
import app.subjectselect.SubjectsDrawCoroutine
import extensions.viewBinding

class SelectSubjectScreen : BaseScreen<SelectSubjectScreenViewModel.Data>(R.layout.screen_select_subject) {

    override val viewModel: SelectSubjectScreenViewModel by viewModels()

    private val binding by viewBinding(SelectSubjectScreenBinding::bind)

    override val screenTag = "SelectSubjectScreen"
    private val subjectAdapter: SubjectsAdapter by lazy { SubjectsAdapter(SubjectClickAdapter(this)) }
    /**
     * No-op by default. It runs after each received token has been saved to the session.
     */
    var tokenCallback: () -> Unit = {}

    class TokenCollector (val screen: SelectSubjectScreen): FlowCollector<EventStateFlow.Event2<TokenResponse>>  {
        override suspend fun emit(value: EventStateFlow.Event2<TokenResponse>) {
            val token = value.data
            // The session is saved before the callback runs, so the callback already sees the new
            // token.
            SessionManager.saveSession(token)
            screen.tokenCallback()
            // The event is marked consumed only after the save and the callback finish. If either
            // throws, it is not consumed.
            value.consumer.consume()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        k0()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override suspend fun drawData(oldData: SelectSubjectScreenViewModel.Data, data: SelectSubjectScreenViewModel.Data) {
        super.drawData(oldData, data)
        // Only on the first draw of the screen
        if (drawCount == 0) {
            binding.imageLogo.loadResource(FragmentUtils.getDrawable(2131230880, this))
            subjectAdapter.imagePayload = FragmentUtils.getDrawable(2131230880, this)
        }
        // Set on every draw, not only the first, so a language change updates the flag.
        binding.imageFlag.setImageResource(AppPreferences.currentLanguage().flagRes)
        var items = data.companyResponse.subjects
        when (data.companyResponse.company.id) {
            // For company id 1, only subjects in the current language are listed. All other
            // companies list every subject.
            1 -> {
                items = items.filter {
                    it.lang == AppPreferences.currentLanguage().code
                }
            }
        }
        // The adapter is attached once and reused on later draws.
        if (binding.recyclerSubjects.adapter == null) {
            binding.recyclerSubjects.adapter = subjectAdapter
        }
        when {
            // The coroutine path runs only when both the old and new lists are non-empty. An empty
            // list on either side replaces the items directly, so an empty result clears the list.
            subjectAdapter.items.isNotEmpty() && items.isNotEmpty() -> {
                CoroutineScope(coroutineContext).launch(block = SubjectsDrawCoroutine(this, items))
            }
            else -> subjectAdapter.updateItems(items)
        }
        if (drawCount == 0) {
            c0()
        }
    }

    override fun onViewCreated(view: View, data: Bundle?) {
        super.onViewCreated(view, data)

        val drawable = FragmentUtils.getDrawable(R.drawable.select_subject_flag_circle_shape, this)
        binding.languageStrokeCircle.background = drawable

        binding.buttonBack.setOnClickListener {
            h0()
        }
        binding.buttonLanguage.setOnClickListener {
            (i() as MainActivity).openLanguagesDrawer()
        }
        CoroutineUtils.lifecycleScope(r()).launchWhenActive {
            viewModel.messages.observe(r()) { _: String -> }
            viewModel.tokenEvents.collect(k_2.a(TokenCollector(this@SelectSubjectScreen)))
        }
        binding.textCompanyLogoTitle.visibility = View.VISIBLE
        onPostInitialization(viewModel)
        val resultListener = NavigateToMainResultAction(this)
        n().a0(this, b0_2(0, resultListener))
    }

    override fun E() {
        super.E()
        // Drops the result listener registered for REQUEST_KEY_CALLBACK
        val listener = n().l.remove("REQUEST_KEY_CALLBACK")
        if (listener != null) {
            listener.w.c(listener.y)
        }
        // Level 2 is Log.VERBOSE, so this line is logged only when verbose fragment logging is on.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Clearing FragmentResultListener for key " + "REQUEST_KEY_CALLBACK")
        }
    }
}
