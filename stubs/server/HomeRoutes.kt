/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): the home tab's start info, the
 * subject choice, and the events the user is asked to review. A subject's "levels" each need
 * "points" to be passed; a user's "points" fill its subject's levels in order, and a level opens
 * when the one before it is full. A subject's "branches" belong to a level and are open when their
 * level is; their percent is the share of their decks learned (an exam waiting for homework is
 * judged again first, see ExercisesRoutes.kt).
 */
package stubs.server

private fun Node.subjectId() = this["subjectId"] as Int

/** The subject's levels as the user has reached them. */
internal fun ApiServer.levelsOf(user: Node): List<Node> {
    var points = (user["points"] as? Int) ?: 0
    var open = true
    return list("levels").filter { it["subjectId"] == user.subjectId() }.map { level ->
        val goal = level["points"] as Int
        val have = points.coerceIn(0, goal)
        points -= have
        (level + mapOf("havePoints" to have, "open" to open)).toMutableMap().also { open = open && have >= goal }
    }
}

/** The subject's branches, open with their level, with the share of their decks learned. */
internal fun ApiServer.branchesOf(user: Node): List<Node> {
    val levels = levelsOf(user).associateBy { it["id"] }
    return list("branches").filter { it["subjectId"] == user.subjectId() }.map { branch ->
        val level = levels.getValue(branch["levelId"])
        @Suppress("UNCHECKED_CAST")
        val decks = (branch["decks"] as? List<Node>).orEmpty()
        decks.forEach { settleExam(user, it) }
        val learned = decks.count { it["learned"] == true }
        (branch + mapOf(
            "levelName" to level["name"], "levelOpen" to level["open"], "open" to level["open"],
            "learned" to (decks.isNotEmpty() && learned == decks.size),
            "percent" to if (decks.isEmpty()) 0.0 else 100.0 * learned / decks.size,
        )).toMutableMap()
    }
}

/** The users of the user's company and subject, most points first. */
internal fun ApiServer.rankingOf(user: Node): List<Node> = list("users")
    .filter { it["companyId"] == user["companyId"] && it["subjectId"] == user.subjectId() && it["isActive"] == true }
    .sortedByDescending { (it["points"] as? Int) ?: 0 }

internal fun ApiServer.countsOf(user: Node): Node {
    @Suppress("UNCHECKED_CAST")
    val decks = branchesOf(user).flatMap { (it["decks"] as? List<Node>).orEmpty() }
    fun item(kind: String): Node {
        @Suppress("UNCHECKED_CAST")
        val resources = decks.mapNotNull { it[kind] as? Node }
        return mutableMapOf("count" to resources.sumOf { it["count"] as Int }, "learnedCount" to resources.sumOf { it["learnedCount"] as Int })
    }
    return mutableMapOf(
        "words" to item("words"), "phrases" to item("videos"),
        "missions" to missionsOf(user).let { mutableMapOf("count" to it.size, "learnedCount" to it.count { m -> m["learned"] == true }) },
        "spendTime" to ((user["spendTime"] as? Int) ?: 0), "unwatchedHomeworks" to 0, "pendingPayments" to 0, "totalPayments" to 0,
        "points" to ((user["points"] as? Int) ?: 0), "rank" to rankingOf(user).indexOfFirst { it["id"] == user["id"] } + 1,
    )
}

private fun ApiServer.newsOf(user: Node) = list("news").filter { it["subjectId"] == user.subjectId() }

internal fun ApiServer.addHomeRoutes() {
    // Only the resources asked for are answered.
    route("GET", "startInfo") { call ->
        val user = call.requireUser()
        val resources = call.query["resource"].orEmpty()
        val answers = mapOf<String, () -> Any?>(
            "company" to { mapOf("company" to state["company"], "subjects" to state["subjects"]) },
            "counts" to { countsOf(user) },
            "branchesTree" to { branchesOf(user) },
            "events" to { eventsAnswer(user) },
            "levels" to { mapOf("levels" to levelsOf(user)) },
            "userInfo" to { userInfo(user) },
            "news" to { newsOf(user) },
            "leaders" to { rankingOf(user).map { leader(it) } },
            "missionsTree" to { missionsOf(user) },
        )
        resources.associateWith { answers[it]?.invoke() ?: throw HttpError(400, "Unknown resource $it") }
    }
    // An open subject (free or purchased) becomes the user's; the user may then learn.
    route("POST", "changeSubject") { call ->
        val user = call.requireUser()
        val subject = list("subjects").firstOrNull { it["id"] == call.field("subjectId") }
            ?: throw HttpError(404, "No such subject")
        val price = (subject["price"] as? Number)?.toDouble() ?: 0.0
        if (price > 0 && subject["purchased"] != true) throw HttpError(403, "The subject must be bought first")
        user["subjectId"] = subject["id"]
        user["isActive"] = true
        token(user)
    }
    route("GET", "news") { call -> newsOf(call.requireUser()) }
    // The events of the user's subject that it visited and has not reviewed yet.
    route("GET", "userReviews/getEventsToProvideReview") { call ->
        val user = call.requireUser()
        list("reviewsToProvide").filter { it["userId"] == user["id"] }
    }
}
