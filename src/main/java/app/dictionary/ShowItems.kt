package app.dictionary

/** Which entries the dictionary lists: all of them, only phrases, or only words. */
enum class ShowItems {
    ALL,
    PHRASES,
    WORDS,
}
