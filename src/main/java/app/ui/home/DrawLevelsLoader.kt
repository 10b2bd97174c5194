/*
 * Replaces the home fragment's rank adapter items with the given levels.
 */
package app.ui.home

import com.synoza.models.Level
import com.synoza.ui.main.tabs.home.HomeFragment

suspend fun drawLevelsLoader(receiver: HomeFragment, levelsMessage: List<Level>) {
    receiver.rankAdapter.items = levelsMessage
}
