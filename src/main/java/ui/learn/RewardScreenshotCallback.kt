package ui.learn

import android.app.Dialog

/** Takes a screenshot of the shown reward dialog and shares it (LearnScreen's takeLargeRewardScreenshot). */
typealias RewardScreenshotCallback = (Dialog) -> Unit
