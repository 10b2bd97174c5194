/*
 * Hosts the app's single screen: a navigation host inside a drawer layout with a side drawer for
 * choosing the language. The activity's context gets the stored language before creation, and
 * onCreate builds the view binding, the update manager and the nav controller, logs device
 * diagnostics and installs a fresh shared main-thread coroutine scope. onStart and onStop start
 * and stop the session only while an auth token is set. handleIntent turns view links and
 * notification actions into navigation or a popup, deferring the work until resumed. onCreate must
 * run before any other member, since it assigns everything the others rely on.
 */
package com.synoza.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import app.ui.screens.AppUpdatePromptLambda
import com.diya.pochatok.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.synoza.App
import com.synoza.views.LanguagesView
import app.binding.ActivityMainBinding
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.JsonStreamHelper.logMsg
import app.news.NewsPopup
import app.common.NotificationChannelType
import ui.popups.PopupFragment
import scopes.UiScopeHolder
import tasks.UiScopeTask
import app.helpers.AppPreferences
import app.helpers.FileLogger
import app.helpers.SessionHelper
import app.helpers.StopSessionAction

class MainActivity : AppCompatActivity() {
    companion object {
        /**
         * Serves both as the fallback for a missing int extra and as the lower bound: an id must
         * be strictly greater, so a missing or zero id skips navigation.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Null until onCreate assigns it; the methods below use !!, so calling them earlier throws.
     */
    var binding: ActivityMainBinding? = null
    lateinit var appUpdateManager: AppUpdateManager
    lateinit var navHostFragment: NavHostFragment
    lateinit var navController: NavHostController

    override fun attachBaseContext(newBase: Context) {
        // Copies the configuration so the base context's own configuration is not mutated; every
        // resource this activity loads then resolves in the stored language, and a language change
        // applies only to a newly created activity instance.
        val configuration = Configuration(newBase.resources.configuration)
        val currentLocale = Locale(AppPreferences.language.languageCode)
        configuration.setLocale(currentLocale)

        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val drawerLanguages = view.findViewById<FrameLayout>(R.id.drawerLanguages)
            ?: throw missingView(R.id.drawerLanguages)
        // The root of activity_main itself is the drawer layout; the cast throws if the layout's
        // root is anything else.
        val drawerLayout = view as DrawerLayout
        val imageBlur = view.findViewById<ImageView>(R.id.imageBlur)
            ?: throw missingView(R.id.imageBlur)
        val languagesView = view.findViewById<LanguagesView>(R.id.languagesView)
            ?: throw missingView(R.id.languagesView)
        val navHostContainer = view.findViewById<FragmentContainerView>(R.id.navHostFragment)
            ?: throw missingView(R.id.navHostFragment)
        // Only checked for presence; the view is not kept.
        view.findViewById<FrameLayout>(R.id.navHostFragmentParent)
            ?: throw missingView(R.id.navHostFragmentParent)
        binding = ActivityMainBinding(drawerLayout, drawerLanguages, drawerLayout, imageBlur, languagesView, navHostContainer)
        setContentView(drawerLayout)

        // OR-ing keeps flags already set, and these two let content lay out behind the status bar.
        window.decorView.systemUiVisibility = (
            window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )

        // Locking it closed stops the user from swiping it open; openLanguagesDrawer still opens
        // it from code, because lock modes limit only user gestures.
        binding!!.drawerLayout.setDrawerLockMode(
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            binding!!.drawerLanguages
        )
        binding!!.drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.dialog_dim_dark))

        // A tap on the drawer container dismisses it.
        binding!!.drawerLanguages.setOnClickListener {
            if (binding!!.drawerLayout.isDrawerOpen(binding!!.drawerLanguages)) {
                binding!!.drawerLayout.closeDrawer(binding!!.drawerLanguages)
            }
        }
        binding!!.languagesView.setOnChangeLanguage {
            openLanguagesDrawer()
        }

        appUpdateManager = AppUpdateManagerFactory.create(this)

        // The container has already created its fragment during setContentView, so the lookup
        // finds it; the cast throws if it is not a NavHostFragment.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navController = navHostFragment.navController as NavHostController

        // Only non-success codes are logged; startup continues either way.
        GoogleApiAvailability.getInstance().apply {
            val code = isGooglePlayServicesAvailable(this@MainActivity)
            if (code != ConnectionResult.SUCCESS) {
                FileLogger.logMessage("GoogleApiAvailability: ${getErrorString(code)}")
            }
        }

        // isBackgroundRestricted exists only from API 28, so older devices skip this log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val isBackgroundRestricted = activityManager.isBackgroundRestricted
            FileLogger.logMessage("isBackgroundRestricted: $isBackgroundRestricted")
        }

        // Replace the shared main-thread scope with a fresh one
        UiScopeHolder.scope?.cancel()
        // Cancelling the previous scope first stops coroutines left from an earlier activity
        // instance; SupervisorJob keeps one failing child from cancelling the others.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope.launch(block = UiScopeTask(null))
        UiScopeHolder.scope = scope

        // Diagnostic only: dp values come from the configuration, pixels from display metrics; for
        // example 1080 px at density 2.625 is about 411 dp.
        val screenWidthDp = resources.configuration.screenWidthDp
        val screenHeightDp = resources.configuration.screenHeightDp
        val displayMetrics = DisplayMetrics().also {
            windowManager.defaultDisplay.getMetrics(it)
        }
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        val density = displayMetrics.density
        val densityDpi = displayMetrics.densityDpi
        val scaledDensity = displayMetrics.scaledDensity

        "screenWidthDp: $screenWidthDp screenHeightDp: $screenHeightDp widthPixels: $widthPixels heightPixels: $heightPixels density: $density densityDpi: $densityDpi scaledDensity: $scaledDensity".logMsg("MY_LOG")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is handled directly, without becoming the activity's stored intent.
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        // onStop repeats the same token check, so a session is stopped only when one could have
        // been started.
        if (App.instance.authToken.isNotEmpty()) {
            SessionHelper.start()
        }

        // The listener runs once update info arrives, and each onStart registers another one.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(AppUpdatePromptLambda(this))
    }

    override fun onStop() {
        super.onStop()
        if (App.instance.authToken.isNotEmpty())
            // GlobalScope keeps this work running after the activity stops, as it is not tied to
            // lifecycleScope.
            GlobalScope.launch(block = StopSessionAction())
    }

    fun handleIntent(intent: Intent?): Boolean {
        if (intent == null)
            return false
        // A launch from recents carries the original intent again; it is cleared and ignored so a
        // link or notification is not handled twice.
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            this.intent = null
            return false
        }

        val action = intent.action
        // Notification actions count as handled even with an invalid id, so their intent is
        // cleared; a view link counts only when it carries a token.
        val isHandled = when (action) {
            Intent.ACTION_VIEW -> {
                val uri = intent.data
                // For example a link ending in /password-reset?token=abc navigates with token
                // "abc"; a different last segment or no token returns false.
                if (uri != null && uri.pathSegments?.lastOrNull() == "password-reset") {
                    val token = uri.getQueryParameter("token")
                    if (token != null) {
                        // Navigation waits until the activity is resumed, so an intent that
                        // arrives while stopped is acted on when the screen is visible again.
                        lifecycleScope.launchWhenResumed {
                            val bundle = bundleOf("token" to token)
                            navController.navigate(R.id.action_global_passwordResetScreen, bundle)
                        }
                        true
                    } else false
                } else false
            }
            NotificationChannelType.EVENTS.actionName -> {
                val eventId = intent.getIntExtra("eventId", DEFAULT_VALUE)
                if (eventId > DEFAULT_VALUE) {
                    lifecycleScope.launchWhenResumed {
                        val bundle = bundleOf("eventId" to eventId)
                        navController.navigate(R.id.action_global_eventDetailsScreen, bundle)
                    }
                }
                true
            }
            NotificationChannelType.NEWS.actionName -> {
                val newsId = intent.getIntExtra("newsId", DEFAULT_VALUE)
                if (newsId > DEFAULT_VALUE) {
                    // showPopup defers the transaction itself, so no resumed check is needed here.
                    showPopup(NewsPopup.newInstance(newsId))
                }
                true
            }
            NotificationChannelType.HOMEWORK.actionName -> {
                val homeworkId = intent.getIntExtra("homeworkId", DEFAULT_VALUE)
                if (homeworkId > DEFAULT_VALUE) {
                    lifecycleScope.launchWhenResumed {
                        val bundle = bundleOf("homeworkId" to homeworkId)
                        navController.navigate(R.id.action_global_homeworkScreen, bundle)
                    }
                }
                true
            }
            NotificationChannelType.HOMEWORK_TODO.actionName -> {
                val homeworkTodoId = intent.getIntExtra("homeworkTodoId", DEFAULT_VALUE)
                if (homeworkTodoId > DEFAULT_VALUE) {
                    lifecycleScope.launchWhenResumed {
                        val bundle = bundleOf("homeworkTodoId" to homeworkTodoId)
                        navController.navigate(R.id.action_global_homeworkTodoScreen, bundle)
                    }
                }
                true
            }
            else -> false
        }
        if (isHandled) {
            // Clearing the stored intent keeps a recreated activity from handling it again.
            this.intent = null
        }
        return isHandled
    }

    fun openLanguagesDrawer() {
        val drawer = binding!!.drawerLayout
        val drawerContent = binding!!.drawerLanguages
        if (!drawer.isDrawerOpen(drawerContent)) {
            // The list is refreshed only when the drawer is actually being opened, so it reflects
            // the current language.
            binding!!.languagesView.refreshItems()
            binding!!.drawerLayout.openDrawer(binding!!.drawerLanguages)
        }
    }

    fun showPopup(popup: PopupFragment<*>) {
        // Added over the drawer layout and tagged with the popup's class name, so every instance
        // of one class shares a tag; the commit waits until resumed so it does not happen after
        // state is saved.
        lifecycleScope.launchWhenResumed {
            val fm = supportFragmentManager
            fm.beginTransaction()
                .add(R.id.drawerLayout, popup, popup::class.simpleName)
                .commit()
        }
    }
}
