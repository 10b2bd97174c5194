package com.synoza.ui.logs

import app.logs.LogAction
import app.logs.LogItem

/** What LogsAdapter calls when a row's button asks for an action on its log (LogsScreen.onClickItem). */
typealias LogItemClickAdapter = (LogItem, LogAction) -> Unit
