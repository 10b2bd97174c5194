/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): a deck's progress and the rewards
 * of an answer. A deck's tabs are its "videos", "words" and "exercises" counts (as LearnDeck has
 * them), which the routes recount from what the deck holds. A deck is learned when each of its tabs
 * with anything in it is (an exam deck: when its exam is passed); its percent is the share of its
 * items learned (an exam deck's: of its exam's answers right). Its branch's follow (branchesOf in
 * HomeRoutes.kt). An answer that learns the last item of its tab (not an exam deck's), or learns
 * its deck, brings Rewards: the state's "rewardPoints" for the tab, the deck and the branch it
 * finished, added to the user's points and told by a medium reward; a large reward with an item
 * for the deck, the branch and the level learned, going on to the next tab while the deck has one
 * left, else to the branch's next open deck, or, the branch learned, to the next open branch;
 * nextLevel when the points open the subject's next level.
 */
package stubs.server

private val TABS = listOf("videos", "words", "exercises")

/** A tab's counts (LearnDeck's fields) of [learned] and [passed] out of [count]. */
internal fun tabCounts(count: Int, passed: Int, learned: Int): Node = mutableMapOf(
    "passed" to (passed == count), "learned" to (learned == count), "count" to count,
    "passedCount" to passed, "learnedCount" to learned, "percent" to if (count == 0) 0.0 else 100.0 * learned / count,
)

/** What of a deck is learned: its tabs, itself, its branch and its branch's level. */
internal class Learned(val tabs: Set<String>, val deck: Boolean, val branch: Boolean, val level: Boolean)

/** The branch of these (a user's branches) that holds [deck]. */
@Suppress("UNCHECKED_CAST")
private fun List<Node>.branchOfDeck(deck: Node): Node =
    first { branch -> (branch["decks"] as List<Node>).any { it === deck } }

/** Sets [deck]'s learned and percent from its tabs' counts (from its exam's score for an exam deck). */
internal fun settleDeck(deck: Node) {
    val tabs = TABS.mapNotNull { deck[it] as? Node }.filter { (it["count"] as Int) > 0 }
    val exam = deck["exam"] as? Node
    if (exam != null) {
        deck["learned"] = exam["state"] == "FINISHED_PASSED"
        deck["percent"] = (exam["total"] as Int).let { if (it == 0) 0.0 else 100.0 * (exam["correct"] as Int) / it }
    } else {
        val count = tabs.sumOf { it["count"] as Int }
        deck["learned"] = tabs.isNotEmpty() && tabs.all { it["learned"] == true }
        deck["percent"] = if (count == 0) 0.0 else 100.0 * tabs.sumOf { it["learnedCount"] as Int } / count
    }
}

/** Settles [deck] (settleDeck) and tells what of it is learned. */
internal fun ApiServer.learnedOf(user: Node, deck: Node): Learned {
    settleDeck(deck)
    val branches = branchesOf(user)
    val branch = branches.branchOfDeck(deck)
    return Learned(
        TABS.filter { (deck[it] as? Node)?.get("learned") == true }.toSet(), deck["learned"] == true, branch["learned"] == true,
        branches.filter { it["levelId"] == branch["levelId"] }.all { it["learned"] == true },
    )
}

/** The first of [items] after [current] (going round) that [fits]. */
private fun <T> nextOf(items: List<T>, current: (T) -> Boolean, fits: (T) -> Boolean): T? {
    val index = items.indexOfFirst(current)
    return (items.drop(index + 1) + items.take(index)).firstOrNull(fits)
}

/**
 * Runs [answer] to [deck]'s [tab], with the tab's counts set by [recount] before and after it, and
 * gives the Rewards it brings (rewardsOf).
 */
internal fun ApiServer.rewardsOfAnswer(user: Node, deck: Node, tab: String, recount: () -> Unit, answer: () -> Unit): Node? {
    recount()
    val before = learnedOf(user, deck)
    answer()
    recount()
    return rewardsOf(user, deck, tab, before)
}

/**
 * The Rewards of an answer to [deck]'s [tab], [before] being what was learned before it (learnedOf
 * then), or null when it finished nothing.
 */
@Suppress("UNCHECKED_CAST")
internal fun ApiServer.rewardsOf(user: Node, deck: Node, tab: String, before: Learned): Node? {
    val after = learnedOf(user, deck)
    // An exam deck's reward is for its exam passed, not for its exercises.
    val tabDone = deck["exam"] == null && tab !in before.tabs && tab in after.tabs
    if (!tabDone && (before.deck || !after.deck)) return null
    val points = state["rewardPoints"] as Node
    val branch = branchesOf(user).branchOfDeck(deck)
    val items = mutableListOf<Node>()
    val finished = mutableListOf<String>()
    var won = 0
    if (tabDone) { won += points["tab"] as Int; finished += "the $tab of ${deck["name"]}" }
    if (after.deck && !before.deck) {
        won += points["deck"] as Int; finished += "the deck ${deck["name"]}"
        items += mutableMapOf("type" to "LEARN_DECK", "content" to deck["name"])
    }
    if (after.branch && !before.branch) {
        won += points["branch"] as Int; finished += "the branch ${branch["name"]}"
        items += mutableMapOf("type" to "LEARN_BRANCH", "content" to branch["name"])
    }
    if (after.level && !before.level) items += mutableMapOf("type" to "LEARN_LEVEL", "content" to branch["levelName"])
    val open = levelsOf(user).count { it["open"] == true }
    user["points"] = ((user["points"] as? Int) ?: 0) + won
    val reached = levelsOf(user).filter { it["open"] == true }.drop(open).lastOrNull()
    val branches = branchesOf(user)
    val (action, next) = when {
        !after.deck -> "CHANGE_TAB" to null
        !after.branch -> "NEXT_DECK" to nextOf(branch["decks"] as List<Node>, { it === deck }) { it["open"] == true && it["learned"] != true }
        else -> "NEXT_BRANCH" to nextOf(branches, { it["id"] == branch["id"] }) { it["open"] == true && it["learned"] != true }
    }
    return mutableMapOf(
        "medium" to mapOf("count" to won, "title" to "Points", "subtitle" to "For ${finished.joinToString(", ")}"),
        "large" to mapOf(
            "title" to if (after.deck) "${deck["name"]} learned" else "All the $tab of ${deck["name"]} learned",
            "nextAction" to action, "nextId" to (next?.get("id") ?: -1), "showConfetti" to after.deck, "items" to items,
        ),
        "nextLevel" to reached?.let { mapOf("levelName" to it["name"], "levelRewardImage" to it["image"]) },
    )
}
