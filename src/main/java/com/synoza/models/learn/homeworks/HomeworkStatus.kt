package com.synoza.models.learn.homeworks

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.diya.pochatok.R
import kotlinx.serialization.Serializable

/** Where a homework stands, with the label and colour the lists show it in. */
@Serializable
enum class HomeworkStatus(@StringRes val textRes: Int, @ColorRes val colorRes: Int) {
    SENT(R.string.homework_status_sent, R.color.homework_status_sent),
    REVIEWED(R.string.homework_status_reviewed, R.color.homework_status_reviewed),
    APPROVED(R.string.homework_status_approved, R.color.homework_status_approved)
}
