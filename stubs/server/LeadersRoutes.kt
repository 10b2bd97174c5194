/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): the leaderboard. A user's place
 * comes from its "points"; "spendTime" is the hours it has spent learning (both 0 when absent).
 * A leader shows only the contact fields its owner made public (fieldsToBePublic).
 */
package stubs.server

/** The fields of a user that its fieldsToBePublic may hide, each under a flag of the same name. */
private val PUBLIC_FIELDS = listOf("email", "phone", "photo", "aboutMe", "personalLink")

/** A user as a Leader: its id, name, points and time, and the contact fields it made public. */
internal fun leader(user: Node): Node {
    @Suppress("UNCHECKED_CAST")
    val public = user["fieldsToBePublic"] as? Map<String, Any?> ?: emptyMap()
    val leader: Node = mutableMapOf(
        "id" to user["id"], "name" to user["name"],
        "points" to (user["points"] ?: 0), "spendTime" to (user["spendTime"] ?: 0),
        "fieldsToBePublic" to user["fieldsToBePublic"],
    )
    for (field in PUBLIC_FIELDS) {
        leader[field] = if (public[field] == false) null else user[field]
    }
    return leader
}

internal fun ApiServer.addLeadersRoutes() {
    // The ranking is the home tab's (rankingOf in HomeRoutes.kt), so its "3 / 10" matches this list.
    route("GET", "leaders") { call -> rankingOf(call.requireUser()).map { leader(it) } }
    // One leader, of the caller's company; another company's users are not found.
    route("GET", "leaders/{id}") { call ->
        val caller = call.requireUser()
        val id = call.intParam("id")
        val user = list("users").firstOrNull { it["id"] == id && it["companyId"] == caller["companyId"] && it["invited"] != true }
            ?: throw HttpError(404, "There is no such user")
        leader(user)
    }
}
