/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): the learn screen. A deck (DeckOne)
 * is a deck of one of the user's branches (branchesOf in HomeRoutes.kt), open while the deck and
 * its branch are, with its "theory" ({html, pdf}; no text when the seed has none) and the link to
 * help with it ("communicationLink", or null). A branch's rating (1 bad, 2 normal, 3 good; 0 while
 * unrated) is kept on the branch. The deck help popup lists the events of the user's subject
 * (GET events, in EventsRoutes.kt).
 */
package stubs.server

private val DECK_FIELDS = listOf(
    "id", "subjectId", "branchId", "name", "learned", "open", "available", "percent", "videos", "words", "exercises", "exam",
)

/** The user's branch [branchId], or a 404 answer. */
private fun ApiServer.branchOf(user: Node, branchId: Int): Node =
    branchesOf(user).firstOrNull { it["id"] == branchId } ?: throw HttpError(404, "No such branch")

/** The deck [deckId] of the user's branches as a DeckOne, or a 404 answer. */
private fun ApiServer.deckOf(user: Node, deckId: Int): Node {
    for (branch in branchesOf(user)) {
        @Suppress("UNCHECKED_CAST")
        val deck = (branch["decks"] as? List<Node>).orEmpty().firstOrNull { it["id"] == deckId } ?: continue
        return deck.filterKeys { it in DECK_FIELDS || it == "closedReason" }.toMutableMap().apply {
            put("open", deck["open"] == true && branch["open"] == true)
            put("theory", deck["theory"] ?: mutableMapOf("html" to "", "pdf" to null))
            put("communicationLink", deck["communicationLink"])
        }
    }
    throw HttpError(404, "No such deck")
}

internal fun ApiServer.addLearnRoutes() {
    route("GET", "decks/{deckId}") { call -> deckOf(call.requireUser(), call.intParam("deckId")) }
    route("GET", "branches/{branchId}") { call -> branchOf(call.requireUser(), call.intParam("branchId")) }
    route("PATCH", "rating/branch/{branchId}/{rating}") { call ->
        val user = call.requireUser()
        val rating = call.intParam("rating")
        if (rating !in 1..3) throw HttpError(400, "rating must be 1, 2 or 3")
        val branchId = branchOf(user, call.intParam("branchId"))["id"]
        list("branches").first { it["id"] == branchId }["rating"] = rating
        Unit
    }
}
