/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): the dictionary's word list. The
 * state's "words" are the subjects' words ({id, subjectId, source, translation, phrase}); a deck
 * lists its words as "wordList" ([{wordId, learned}], learned: the user has learned the word in
 * that deck). The word list is the user's branches (branchesOf in HomeRoutes.kt) with their decks
 * that have words, each word as it stands in that deck; one word may stand in several decks.
 */
package stubs.server

/** The user's subject's words by branch and deck (WordListBranch / WordListDeck / WordListWord). */
internal fun ApiServer.wordListOf(user: Node): List<Node> {
    val words = list("words").filter { it["subjectId"] == user["subjectId"] }.associateBy { it["id"] }
    return branchesOf(user).mapNotNull { branch ->
        @Suppress("UNCHECKED_CAST")
        val decks = (branch["decks"] as? List<Node>).orEmpty().mapNotNull { deck ->
            @Suppress("UNCHECKED_CAST")
            val entries = (deck["wordList"] as? List<Node>).orEmpty().mapNotNull { entry ->
                val word = words[entry["wordId"]] ?: return@mapNotNull null
                mutableMapOf(
                    "id" to word["id"], "branchId" to branch["id"], "deckId" to deck["id"],
                    "source" to word["source"], "translation" to word["translation"], "phrase" to (word["phrase"] == true),
                    "currentLearned" to (entry["learned"] == true),
                )
            }
            if (entries.isEmpty()) null else mutableMapOf("id" to deck["id"], "name" to deck["name"], "words" to entries)
        }
        if (decks.isEmpty()) null else mutableMapOf("id" to branch["id"], "name" to branch["name"], "decks" to decks)
    }
}

internal fun ApiServer.addDictionaryRoutes() {
    route("GET", "wordList") { call -> wordListOf(call.requireUser()) }
}
