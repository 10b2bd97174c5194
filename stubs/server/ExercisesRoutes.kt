/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): a deck's exercises. The state's
 * "exercises" holds each deck's exercises under "decks" (keyed by deck id, each {id, type, title,
 * exercisesAttempts, position, data}, data as the exercise's type reads it) and the users' answers
 * under "results" ({userId, exerciseId, passed, learned}). An answer passes its exercise; it is
 * learned when the server finds it right from the exercise's data (type 3: the sentence's words in
 * order; type 5: the right words in any order; type 6, whose answer carries nothing as the app
 * checks the tracing itself: learned when the app says so and the letter has lines to trace; type
 * 7, a homework: the answer it asks for, a text or an audio, and a code to approve it when it asks
 * for one, then also kept as the user's homework (HomeworkRoutes.kt); type 8: every pair as "first - second"; type 9: the word of each gap of the sentence, in
 * order, a typed one with case and outer spaces left aside; type 11: no wrong option chosen and one right one,
 * or all of them unless partialAllowed, or the typed answer with case, accents and signs left
 * aside), whatever the app says. The deck's counts follow
 * the answers, and the answer is the exercise to do next, with the rewards it brings (Rewards.kt).
 * An exam deck's exam ("exam" of the deck, one for the seed's learners) starts when its exercises
 * are first asked for, and ends when all of them are answered or its timeLimit (minutes) is up:
 * waiting while homework among them is sent and not yet reviewed (homeworkAmount of them), then
 * passed with at least [EXAM_PASS_PERCENT]% of them learned. A finished exam takes no answers.
 */
package stubs.server

const val EXAM_PASS_PERCENT = 60

/** The exercises of the deck [deckId] by position, or null when it has none. */
@Suppress("UNCHECKED_CAST")
private fun ApiServer.exercisesOf(deckId: Any?): List<Node>? =
    (((state["exercises"] as? Node)?.get("decks") as? Node)?.get(deckId.toString()) as? List<Node>)?.sortedBy { it["position"] as Int }

/** The user's open deck [deckId] with its exercises, or a 404 answer. */
private fun ApiServer.exerciseDeckOf(user: Node, deckId: Int): Pair<Node, List<Node>> {
    for (branch in branchesOf(user)) {
        @Suppress("UNCHECKED_CAST")
        val deck = (branch["decks"] as? List<Node>).orEmpty().firstOrNull { it["id"] == deckId } ?: continue
        if (deck["open"] != true || branch["open"] != true) throw HttpError(403, "The deck is closed")
        return deck to (exercisesOf(deckId) ?: throw HttpError(404, "The deck has no exercises"))
    }
    throw HttpError(404, "No such deck")
}

@Suppress("UNCHECKED_CAST")
private fun ApiServer.results(): MutableList<Node> =
    (state["exercises"] as Node).getOrPut("results") { mutableListOf<Node>() } as MutableList<Node>

private fun ApiServer.resultOf(user: Node, exercise: Node): Node? =
    results().firstOrNull { it["userId"] == user["id"] && it["exerciseId"] == exercise["id"] }

/** The user's counts of [exercises], as LearnDeck and as the deck's "exercises" counts. */
private fun ApiServer.exercisesProgressOf(user: Node, exercises: List<Node>): Node {
    val done = exercises.mapNotNull { resultOf(user, it) }
    return tabCounts(exercises.size, done.count { it["passed"] == true }, done.count { it["learned"] == true })
}

/** An ExerciseResponse: [exercise] as the user has done it, its deck (a LearnDeck) with the user's counts, and the [rewards] of an answer. */
private fun ApiServer.exerciseAnswer(user: Node, deck: Node, exercises: List<Node>, exercise: Node, rewards: Node? = null): Node {
    val result = resultOf(user, exercise)
    val exerciseNode = exercise.toMutableMap().apply {
        put("passed", result?.get("passed") == true)
        put("learned", result?.get("learned") == true)
        put("currentLearned", result?.get("learned") == true)
        // A homework's exercise carries the answer sent for it (HomeworkRoutes.kt).
        if (exercise["type"] == 7) sentHomework(user, "EXERCISE", exercise["id"])?.let { homework ->
            val data = (exercise["data"] as Node).toMutableMap()
            data["answer"] = (data["answer"] as Node).toMutableMap().apply { put("homework", homeworkOne(user, homework)) }
            put("data", data)
        }
    }
    val learnDeck = mutableMapOf("id" to deck["id"], "name" to deck["name"], "exam" to deck["exam"]) + exercisesProgressOf(user, exercises)
    return mutableMapOf("exercise" to exerciseNode, "deck" to learnDeck, "rewards" to rewards)
}

/** A typed answer as it is compared: letters and digits, without accents, in lower case. */
private fun normalized(text: String) =
    java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).filter { it.isLetterOrDigit() && Character.getType(it) != Character.NON_SPACING_MARK.toInt() }.lowercase()

/** Whether [payload]'s answer is right by [exercise]'s data; the app joins an answer's words or choices with ", ". */
@Suppress("UNCHECKED_CAST")
private fun isRight(exercise: Node, payload: Node?, learned: Boolean): Boolean {
    if (exercise["type"] == 6) return learned && (((exercise["data"] as Node)["answer"] as Node)["lines"] as List<*>).isNotEmpty()
    val value = payload?.get("answerValue") as? String ?: return false
    val given = value.split(", ").filter { it.isNotEmpty() }
    val answer = (exercise["data"] as Node)["answer"] as Node
    return when (exercise["type"]) {
        3 -> given == answer["sentence"]
        5 -> given.sorted() == (answer["words"] as List<String>).sorted()
        7 -> (if (answer["answerType"] == "AUDIO") payload["audio"] != null else !(payload["text"] as? String).isNullOrBlank()) &&
            (answer["hasCodeToApprove"] != true || !(payload["codeToApprove"] as? String).isNullOrBlank())
        8 -> given.toSet() == (answer["pairs"] as List<List<String>>).map { "${it[0]} - ${it[1]}" }.toSet()
        9 -> {
            val options = answer["options"] as List<String>
            val gaps = (answer["sentence"] as List<String>).filter { it in options || it in (answer["typed"] as? List<String>).orEmpty() }
            given.size == gaps.size && gaps.zip(given).all { (word, it) -> if (word in options) it == word else it.trim().equals(word, ignoreCase = true) }
        }
        11 -> {
            if (answer["type"] == "KEYBOARD") return normalized(value) == normalized(answer["keyboardAnswer"] as String)
            val options = answer[mapOf("SELECT_TEXT" to "text", "SELECT_IMAGE" to "image", "SELECT_AUDIO" to "audio")[answer["type"]]] as List<Node>
            val right = options.filter { it["correct"] == true }.map { it["label"] ?: ((it["image"] ?: it["audio"]) as Node)["url"] }
            given.isNotEmpty() && given.all { it in right } && (answer["partialAllowed"] == true || given.toSet() == right.toSet())
        }
        else -> false
    }
}

/**
 * Judges a finished [exam] of [exercises]: waiting while homework among them is sent but not
 * reviewed yet, then passed with at least [EXAM_PASS_PERCENT]% of them right.
 */
private fun ApiServer.judgeExam(user: Node, exam: Node, exercises: List<Node>) {
    val waiting = exercises.count { it["type"] == 7 && sentHomework(user, "EXERCISE", it["id"])?.get("status") == "SENT" }
    exam["homeworkAmount"] = waiting
    exam["state"] = when {
        waiting > 0 -> "FINISHED_WAIT_HOMEWORK"
        (exam["correct"] as Int) * 100 >= exercises.size * EXAM_PASS_PERCENT -> "FINISHED_PASSED"
        else -> "FINISHED_NOT_PASSED"
    }
}

/** Judges [deck]'s exam again while it waits for homework, which a review may have ended, and the deck's progress with it. */
internal fun ApiServer.settleExam(user: Node, deck: Node) {
    val exam = deck["exam"] as? Node ?: return
    if (exam["state"] != "FINISHED_WAIT_HOMEWORK") return
    judgeExam(user, exam, exercisesOf(deck["id"]).orEmpty())
    settleDeck(deck)
}

/** Ends [deck]'s exam in progress when all [exercises] are passed or its time is up. */
private fun ApiServer.endExamIfDone(user: Node, deck: Node, exercises: List<Node>) {
    val exam = deck["exam"] as? Node ?: return
    if (exam["state"] != "IN_PROGRESS") return
    val now = System.currentTimeMillis()
    val timeUp = now >= (exam["startTime"] as Number).toLong() + (exam["timeLimit"] as Int) * 60_000L
    val done = exercises.map { resultOf(user, it) }
    if (!timeUp && done.any { it?.get("passed") != true }) return
    val correct = done.count { it?.get("learned") == true }
    exam["correct"] = correct
    exam["total"] = exercises.size
    exam["endTime"] = now
    judgeExam(user, exam, exercises)
}

internal fun ApiServer.addExercisesRoutes() {
    // The exercise to do: the first by position not passed yet, or the first when all are.
    route("GET", "exercises/random/{deckId}") { call ->
        val user = call.requireUser()
        val (deck, exercises) = exerciseDeckOf(user, call.intParam("deckId"))
        (deck["exam"] as? Node)?.takeIf { it["state"] == null }?.apply {
            put("state", "IN_PROGRESS"); put("startTime", System.currentTimeMillis()); put("endTime", null)
        }
        val exercise = exercises.firstOrNull { resultOf(user, it)?.get("passed") != true } ?: exercises.first()
        exerciseAnswer(user, deck, exercises, exercise)
    }
    route("GET", "exercises/{exerciseId}/{deckId}") { call ->
        val user = call.requireUser()
        val (deck, exercises) = exerciseDeckOf(user, call.intParam("deckId"))
        val id = call.intParam("exerciseId")
        exerciseAnswer(user, deck, exercises, exercises.firstOrNull { it["id"] == id } ?: throw HttpError(404, "No such exercise"))
    }
    // The exercise after or before one of the deck's, by position; none past either end.
    for ((direction, step) in listOf("next" to 1, "previous" to -1)) {
        route("GET", "exercises/{exerciseId}/{deckId}/$direction") { call ->
            val user = call.requireUser()
            val (deck, exercises) = exerciseDeckOf(user, call.intParam("deckId"))
            val id = call.intParam("exerciseId")
            val index = exercises.indexOfFirst { it["id"] == id }.takeIf { it >= 0 } ?: throw HttpError(404, "No such exercise")
            val other = exercises.getOrNull(index + step) ?: throw HttpError(404, "There is no $direction exercise")
            exerciseAnswer(user, deck, exercises, other)
        }
    }
    // An answer ({learned, skip, attempt, payload}): a skip leaves the exercise as it was, an answer
    // passes it, learned when right. The answer is the next exercise not passed after it, or the
    // exercise itself when the deck has no other.
    route("PATCH", "exercises/{exerciseId}/{deckId}") { call ->
        val user = call.requireUser()
        val (deck, exercises) = exerciseDeckOf(user, call.intParam("deckId"))
        val id = call.intParam("exerciseId")
        val index = exercises.indexOfFirst { it["id"] == id }.takeIf { it >= 0 } ?: throw HttpError(404, "No such exercise")
        val attempt = call.field("attempt") as? Int ?: throw HttpError(400, "attempt must be a number")
        if (attempt < 1) throw HttpError(400, "attempt must be at least 1")
        val exercise = exercises[index]
        val exam = deck["exam"] as? Node
        if (exam != null && exam["state"] != "IN_PROGRESS") throw HttpError(400, "The exam is not in progress")
        val rewards = rewardsOfAnswer(user, deck, "exercises", { deck["exercises"] = exercisesProgressOf(user, exercises) }) {
            if (call.field("skip") != true) {
                val result = resultOf(user, exercise) ?: mutableMapOf<String, Any?>("userId" to user["id"], "exerciseId" to id).also { results() += it }
                result["passed"] = true
                val payload = call.field("payload") as? Node
                val right = isRight(exercise, payload, call.field("learned") == true)
                result["learned"] = result["learned"] == true || right
                // A homework's right answer is sent as the user's homework too.
                if (exercise["type"] == 7 && right) sendHomework(user, "EXERCISE", id, ((exercise["data"] as Node)["answer"] as Node)["answerType"], null, payload!!)
            }
            endExamIfDone(user, deck, exercises)
        }
        val after = exercises.drop(index + 1) + exercises.take(index)
        val next = after.firstOrNull { resultOf(user, it)?.get("passed") != true } ?: after.firstOrNull() ?: exercise
        exerciseAnswer(user, deck, exercises, next, rewards)
    }
}
