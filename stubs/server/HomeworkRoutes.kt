/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): homework. The state's
 * "homeworksTodo" are the to-do homeworks set for every user ({id, createdAt, updatedAt, question,
 * answerType TEXT or AUDIO, hasCodeToApprove, codeToApprove}); "homeworks" are the homeworks the
 * users have sent ({id, userId, createdAt, updatedAt, status SENT, REVIEWED or APPROVED, answerType,
 * unwatched, type EXERCISE or HOMEWORK_TODO, sourceId: the exercise or the to-do, userData {text,
 * audio, photos}, teacherData, approvedByStudent}). A homework is pending while the user has not sent
 * it: a type-7 exercise of the user's decks (ExercisesRoutes.kt records its answer here too) or a
 * to-do. An answer needs a text (TEXT) or an uploaded audio (AUDIO), uploaded photos only, and the
 * to-do's code when it asks for one; a sent homework is SENT again when its answer changes, and an
 * approved one no longer changes.
 */
package stubs.server

private const val HOMEWORK_PAGE_SIZE = 20

private fun ApiServer.homeworksOf(user: Node): List<Node> = list("homeworks").filter { it["userId"] == user["id"] }

private fun ApiServer.todoOf(todoId: Int): Node = list("homeworksTodo").firstOrNull { it["id"] == todoId } ?: throw HttpError(404, "No such homework")

/** The user's homework sent for the exercise or to-do [sourceId], if any. */
internal fun ApiServer.sentHomework(user: Node, type: String, sourceId: Any?): Node? =
    homeworksOf(user).firstOrNull { it["type"] == type && it["sourceId"] == sourceId }

/** The type-7 exercises of the user's decks, each with its deck and branch. */
@Suppress("UNCHECKED_CAST")
private fun ApiServer.homeworkExercisesOf(user: Node): List<Triple<Node, Node, Node>> {
    val exercises = (state["exercises"] as? Node)?.get("decks") as? Node ?: return emptyList()
    return branchesOf(user).flatMap { branch ->
        (branch["decks"] as? List<Node>).orEmpty().flatMap { deck ->
            (exercises[deck["id"].toString()] as? List<Node>).orEmpty().filter { it["type"] == 7 }.map { Triple(it, deck, branch) }
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun questionOf(exercise: Node) = (exercise["data"] as Node)["question"]

/** A page of [items] by the call's skip and limit. */
private fun ApiServer.Call.page(items: List<Node>): Node {
    val skip = query("skip")?.toIntOrNull() ?: 0
    val limit = query("limit")?.toIntOrNull() ?: HOMEWORK_PAGE_SIZE
    if (skip < 0 || limit < 1) throw HttpError(400, "skip and limit must be positive")
    return mutableMapOf("items" to items.drop(skip).take(limit))
}

/** The exercise or to-do [homework] answers: (question, the exercise's deck and branch or nulls, the to-do or null). */
private fun ApiServer.sourceOf(user: Node, homework: Node): Triple<Any?, Pair<Node, Node>?, Node?> =
    if (homework["type"] == "EXERCISE") {
        val (exercise, deck, branch) = homeworkExercisesOf(user).first { it.first["id"] == homework["sourceId"] }
        Triple(questionOf(exercise), deck to branch, null)
    } else {
        val todo = todoOf(homework["sourceId"] as Int)
        Triple(todo["question"], null, todo)
    }

/** [homework] as a HomeworkList item. */
private fun ApiServer.listItem(user: Node, homework: Node): Node {
    val (question, place, _) = sourceOf(user, homework)
    val data = mutableMapOf("id" to homework["sourceId"], "question" to question)
    place?.let { (deck, branch) ->
        data["branch"] = mapOf("id" to branch["id"], "name" to branch["name"])
        data["deck"] = mapOf("id" to deck["id"], "name" to deck["name"])
    }
    return homework.filterKeys { it in listOf("id", "createdAt", "updatedAt", "answerType", "status", "unwatched", "type") }
        .toMutableMap().apply { put("data", data) }
}

/** [homework] as a HomeworkOne. */
internal fun ApiServer.homeworkOne(user: Node, homework: Node): Node {
    val (question, _, todo) = sourceOf(user, homework)
    val data = mutableMapOf("id" to homework["sourceId"], "question" to question)
    todo?.let { data["hasCodeToApprove"] = it["hasCodeToApprove"] == true }
    return homework.filterKeys { it != "userId" && it != "sourceId" }.toMutableMap().apply { put("data", data) }
}

/**
 * The userData of an answer ({text, audio, photos, codeToApprove} as a HomeworkPatch or an exercise's
 * patch data carries it) to a homework of [answerType], or a 400 answer. Files are uploaded ones.
 */
internal fun ApiServer.userDataOf(answer: Node, answerType: Any?, code: Any?, now: Long): Node {
    val text = (answer["text"] as? String).orEmpty()
    @Suppress("UNCHECKED_CAST")
    val files = listOfNotNull(answer["audio"] as? Node) + (answer["photos"] as? List<Node>).orEmpty()
    for (file in files) {
        if (list("uploads").none { "uploads/${it["resource"]}/${it["filename"]}" == file["path"] }) throw HttpError(400, "No uploaded file ${file["path"]}")
    }
    if (answerType == "AUDIO" && answer["audio"] !is Map<*, *>) throw HttpError(400, "Please record your answer")
    if (answerType == "TEXT" && text.isBlank()) throw HttpError(400, "Please write your answer")
    if (code != null && answer["codeToApprove"] != code) throw HttpError(400, "The code is wrong")
    fun url(file: Node) = mutableMapOf("name" to file["name"], "url" to file["path"])
    @Suppress("UNCHECKED_CAST")
    return mutableMapOf(
        "createdAt" to now, "updatedAt" to now, "text" to text, "audio" to (answer["audio"] as? Node)?.let(::url),
        "photos" to (answer["photos"] as? List<Node>).orEmpty().map(::url),
    )
}

/** Sends the user's answer to the exercise or to-do [sourceId], or changes the one sent before. */
internal fun ApiServer.sendHomework(user: Node, type: String, sourceId: Int, answerType: Any?, code: Any?, answer: Node): Node {
    val now = System.currentTimeMillis()
    val userData = userDataOf(answer, answerType, code, now)
    val homework = sentHomework(user, type, sourceId) ?: mutableMapOf<String, Any?>(
        "id" to (list("homeworks").maxOfOrNull { it["id"] as Int } ?: 0) + 1, "userId" to user["id"], "createdAt" to now,
        "answerType" to answerType, "type" to type, "sourceId" to sourceId, "teacherData" to null, "approvedByStudent" to false,
    ).also { list("homeworks") += it }
    if (homework["status"] == "APPROVED") throw HttpError(422, "The homework is approved and can no longer change")
    homework["userData"] = userData.apply { put("createdAt", (homework["userData"] as? Node)?.get("createdAt") ?: now) }
    homework["updatedAt"] = now
    homework["status"] = "SENT"
    homework["unwatched"] = false
    return homework
}

internal fun ApiServer.addHomeworkRoutes() {
    route("GET", "homeworks") { call ->
        val user = call.requireUser()
        call.page(homeworksOf(user).sortedByDescending { (it["updatedAt"] as Number).toLong() }.map { listItem(user, it) })
    }
    route("GET", "homeworks/pending") { call ->
        val user = call.requireUser()
        val levels = levelsOf(user).associateBy { it["id"] }
        val exercises = homeworkExercisesOf(user).filter { sentHomework(user, "EXERCISE", it.first["id"]) == null }.map { (exercise, deck, branch) ->
            mutableMapOf(
                "id" to exercise["id"], "createdAt" to exercise["createdAt"], "updatedAt" to exercise["updatedAt"], "type" to "EXERCISE",
                "data" to mapOf(
                    "id" to exercise["id"], "question" to questionOf(exercise), "level" to levels[branch["levelId"]],
                    "branch" to mapOf("id" to branch["id"], "name" to branch["name"], "open" to branch["open"]),
                    "deck" to mapOf("id" to deck["id"], "name" to deck["name"], "open" to (deck["open"] == true && branch["open"] == true)),
                ),
            )
        }
        val todos = list("homeworksTodo").filter { sentHomework(user, "HOMEWORK_TODO", it["id"]) == null }.map { todo ->
            mutableMapOf(
                "id" to todo["id"], "createdAt" to todo["createdAt"], "updatedAt" to todo["updatedAt"], "type" to "HOMEWORK_TODO",
                "data" to mapOf("id" to todo["id"], "question" to todo["question"]),
            )
        }
        call.page(exercises + todos)
    }
    route("GET", "homeworks/{homeworkId}") { call ->
        val user = call.requireUser()
        val homework = homeworksOf(user).firstOrNull { it["id"] == call.intParam("homeworkId") } ?: throw HttpError(404, "No such homework")
        homework["unwatched"] = false
        mapOf("item" to homeworkOne(user, homework))
    }
    route("PATCH", "homeworks/{homeworkId}") { call ->
        val user = call.requireUser()
        val homework = homeworksOf(user).firstOrNull { it["id"] == call.intParam("homeworkId") } ?: throw HttpError(404, "No such homework")
        val code = (sourceOf(user, homework).third)?.takeIf { it["hasCodeToApprove"] == true }?.get("codeToApprove")
        val answer = ApiServer.toTree(call.body) as? Node ?: throw HttpError(400, "An answer is required")
        mapOf("item" to homeworkOne(user, sendHomework(user, homework["type"] as String, homework["sourceId"] as Int, homework["answerType"], code, answer)))
    }
    route("GET", "homeworks_todo/{homeworkTodoId}") { call ->
        call.requireUser()
        todoOf(call.intParam("homeworkTodoId")).filterKeys { it != "codeToApprove" }
    }
    route("POST", "homeworks_todo/{homeworkTodoId}") { call ->
        val user = call.requireUser()
        val todo = todoOf(call.intParam("homeworkTodoId"))
        if (sentHomework(user, "HOMEWORK_TODO", todo["id"]) != null) throw HttpError(409, "This homework is already sent")
        val code = todo["codeToApprove"].takeIf { todo["hasCodeToApprove"] == true }
        val answer = ApiServer.toTree(call.body) as? Node ?: throw HttpError(400, "An answer is required")
        mapOf("item" to homeworkOne(user, sendHomework(user, "HOMEWORK_TODO", todo["id"] as Int, todo["answerType"], code, answer)))
    }
}
