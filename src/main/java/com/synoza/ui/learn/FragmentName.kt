package com.synoza.ui.learn

/**
 * The learn screen's tabs, in the order they show, each with the class of the fragment that shows
 * it (created by name: a tab whose fragment is not part of the app yet shows nothing). A name is
 * what the screen's "fragmentName" argument and ActionLearnScreenSelf carry.
 */
enum class FragmentName(val fragmentClass: String) {
    VIDEOS("com.synoza.ui.learn.tabs.videos.TabVideosFragment"),
    THEORY("ui.learn.theory.TabTheoryFragment"),
    WORDS("app.learn.words.TabWordsFragment"),
    EXERCISES("com.synoza.ui.learn.tabs.exercises.TabExercisesFragment"),
}
