/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): word trainings. A training takes
 * the words the user has learned in the branches chosen: their decks' "wordList" entries marked
 * learned (DictionaryRoutes.kt), each word once, its text from the state's "words". A started
 * training is kept in the state's "trainingsStarted" ({id, userId, createdAt, branchIds, wordIds});
 * its finish, with the answers and the time, turns it into one of the user's "trainings"
 * (MySpaceRoutes.kt), which the history lists and the trained counts add up.
 */
package stubs.server

/** The words the user has learned in the branches, each once, in branch and deck order (TrainingWord). */
private fun ApiServer.learnedWordsOf(branches: List<Node>): List<Node> {
    val words = list("words").associateBy { it["id"] }
    @Suppress("UNCHECKED_CAST")
    return branches.flatMap { (it["decks"] as? List<Node>).orEmpty() }
        .flatMap { (it["wordList"] as? List<Node>).orEmpty() }
        .filter { it["learned"] == true }
        .mapNotNull { words[it["wordId"]] }
        .distinctBy { it["id"] }
        .map { word ->
            mutableMapOf(
                "id" to word["id"], "source" to word["source"], "translation" to word["translation"],
                "transcription" to (word["transcription"] ?: ""), "phrase" to (word["phrase"] == true),
            )
        }
}

internal fun ApiServer.addTrainingRoutes() {
    // Starts a training of the learned words of branchIds, all of them the user's branches.
    route("POST", "trainings/words/start") { call ->
        val user = call.requireUser()
        val branchIds = call.field("branchIds") as? List<*> ?: throw HttpError(400, "branchIds must be a list")
        if (branchIds.isEmpty()) throw HttpError(400, "Choose at least one branch")
        val branches = branchesOf(user).associateBy { it["id"] }
        val chosen = branchIds.distinct().map { branches[it] ?: throw HttpError(400, "Unknown branch $it") }
        val words = learnedWordsOf(chosen)
        if (words.isEmpty()) throw HttpError(400, "There are no learned words to train in these branches")
        val id = (list("trainings") + list("trainingsStarted")).maxOfOrNull { it["id"] as Int }?.plus(1) ?: 1
        list("trainingsStarted") += mutableMapOf(
            "id" to id, "userId" to user["id"], "createdAt" to System.currentTimeMillis(),
            "branchIds" to branchIds.distinct().toMutableList(), "wordIds" to words.map { it["id"] }.toMutableList(),
        )
        mutableMapOf("id" to id, "words" to words)
    }
    // Finishes a started training of the user's: words are its answers ({wordId, trainingDate,
    // trained}), each of the training's words; a word or phrase answered as trained counts once.
    route("PATCH", "trainings/words/finish/{trainingId}") { call ->
        val user = call.requireUser()
        val id = call.intParam("trainingId")
        val started = list("trainingsStarted").firstOrNull { it["id"] == id && it["userId"] == user["id"] }
            ?: throw HttpError(404, "Training $id not found")
        val duration = (call.field("duration") as? Number)?.toLong() ?: throw HttpError(400, "duration must be a number")
        if (duration < 0) throw HttpError(400, "duration must not be negative")
        val answers = call.field("words") as? List<*> ?: throw HttpError(400, "words must be a list")
        val wordIds = started["wordIds"] as List<*>
        val trained = answers.map { it as? Node ?: throw HttpError(400, "Each answer must be an object") }.mapNotNull { answer ->
            if (answer["wordId"] !in wordIds) throw HttpError(400, "Word ${answer["wordId"]} is not in training $id")
            answer["wordId"].takeIf { answer["trained"] == true }
        }.toSet()
        val phrases = list("words").filter { it["id"] in wordIds && it["phrase"] == true }.map { it["id"] }.toSet()
        list("trainingsStarted").remove(started)
        list("trainings") += mutableMapOf(
            "id" to id, "userId" to user["id"], "createdAt" to started["createdAt"], "updatedAt" to System.currentTimeMillis(),
            "wordsCount" to wordIds.count { it !in phrases }, "phrasesCount" to phrases.size,
            "wordsTrainedCount" to trained.count { it !in phrases }, "phrasesTrainedCount" to trained.count { it in phrases },
            "duration" to duration, "branchIds" to started["branchIds"],
        )
        Unit
    }
}
