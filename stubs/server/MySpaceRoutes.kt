/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): My space. Its branches and counts
 * are the home tab's (branchesOf, countsOf in HomeRoutes.kt). A user's word trainings are the
 * state's "trainings" ({id, userId, createdAt, updatedAt, wordsCount, phrasesCount,
 * wordsTrainedCount, phrasesTrainedCount, duration, branchIds}); the words and phrases trained
 * there count as trained, up to the number learned.
 */
package stubs.server

/** The user's trainings, the latest first. */
private fun ApiServer.trainingsOf(user: Node): List<Node> =
    list("trainings").filter { it["userId"] == user["id"] }.sortedByDescending { (it["createdAt"] as Number).toLong() }

/** A training as the app reads it: its branches named as the user's branches are. */
private fun ApiServer.asTraining(training: Node, branches: Map<Any?, Node>): Node {
    @Suppress("UNCHECKED_CAST")
    val branchIds = (training["branchIds"] as? List<Any?>).orEmpty()
    return (training.filterKeys { it != "userId" && it != "branchIds" } + mapOf(
        "branches" to branchIds.mapNotNull { branches[it] }.map { branch ->
            mapOf("id" to branch["id"], "name" to branch["name"], "levelName" to branch["levelName"], "color" to branch["color"])
        },
    )).toMutableMap()
}

/** Words and phrases: how many, how many learned, and how many of those trained. */
private fun ApiServer.trainingsCountsOf(user: Node): Node {
    val counts = countsOf(user)
    val trainings = trainingsOf(user)
    fun item(kind: String, trainedKey: String): Node {
        @Suppress("UNCHECKED_CAST")
        val item = counts[kind] as Node
        val learned = item["learnedCount"] as Int
        val trained = trainings.sumOf { (it[trainedKey] as? Int) ?: 0 }
        return mutableMapOf("count" to item["count"], "learnedCount" to learned, "trainedCount" to trained.coerceAtMost(learned))
    }
    return mutableMapOf("words" to item("words", "wordsTrainedCount"), "phrases" to item("phrases", "phrasesTrainedCount"))
}

internal fun ApiServer.addMySpaceRoutes() {
    route("GET", "trainings/words/counts") { call -> trainingsCountsOf(call.requireUser()) }
    // A page of the user's trainings, the latest first: skip of them left out, at most limit given.
    route("GET", "trainings/words") { call ->
        val user = call.requireUser()
        val skip = call.query("skip")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: Int.MAX_VALUE
        if (skip < 0 || limit < 0) throw HttpError(400, "skip and limit must not be negative")
        val branches = branchesOf(user).associateBy { it["id"] }
        trainingsOf(user).drop(skip).take(limit).map { asTraining(it, branches) }
    }
    // The branches whose learned words a training can take: those with any word learned.
    route("GET", "trainings/words/branches") { call ->
        branchesOf(call.requireUser()).mapNotNull { branch ->
            @Suppress("UNCHECKED_CAST")
            val learned = (branch["decks"] as? List<Node>).orEmpty().sumOf { ((it["words"] as? Node)?.get("learnedCount") as? Int) ?: 0 }
            if (learned == 0) null
            else mapOf("id" to branch["id"], "name" to branch["name"], "levelName" to branch["levelName"], "color" to branch["color"], "learnedCount" to learned)
        }
    }
    route("GET", "branchesTree") { call -> branchesOf(call.requireUser()).map { withExerciseIds(it) } }
    route("GET", "counts") { call -> countsOf(call.requireUser()) }
}
