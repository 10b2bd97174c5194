/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): the videos tab. A deck's videos
 * are under "deckVideos" by deck id, each with the words it teaches ("wordId" of the seed's "words",
 * learned or not); a deck with none there has none. Watching a video to its end sends it as learned,
 * which moves the deck's "videos" counts and brings the rewards it earns (Rewards.kt). A Vimeo video ("vimeo": duration, thumb, qualities) also
 * has the player config the app reads for its streams (GET vimeo/{code}/config; the app's
 * VimeoLoader is pointed here by its setting), whose stream addresses are made on this server.
 */
package stubs.server

/** The deck [deckId] of the user's branches, or a 404 answer. */
private fun ApiServer.videoDeckOf(user: Node, deckId: Int): Node {
    @Suppress("UNCHECKED_CAST")
    return branchesOf(user).flatMap { (it["decks"] as? List<Node>).orEmpty() }.firstOrNull { it["id"] == deckId }
        ?: throw HttpError(404, "No such deck")
}

@Suppress("UNCHECKED_CAST")
internal fun ApiServer.videosOf(deckId: Int): List<Node> =
    ((state["deckVideos"] as? Node)?.get(deckId.toString()) as? List<Node>).orEmpty()

/** A video as the app's Video: its fields and its words, as Word. */
@Suppress("UNCHECKED_CAST")
private fun ApiServer.video(video: Node): Node {
    val words = list("words").associateBy { it["id"] }
    return video.filterKeys { it != "vimeo" && it != "words" }.toMutableMap().apply {
        put("words", (video["words"] as List<Node>).map { ref ->
            val word = words.getValue(ref["wordId"])
            mapOf(
                "id" to word["id"], "source" to word["source"], "translation" to word["translation"], "transcription" to "",
                "phrase" to word["phrase"], "passed" to ref["learned"], "learned" to ref["learned"], "currentLearned" to ref["learned"],
            )
        })
    }
}

/** Recounts the deck's "videos" counts from its videos when it has any. */
private fun ApiServer.recountVideos(deck: Node) {
    val videos = videosOf(deck["id"] as Int)
    val learned = videos.count { it["learned"] == true }
    if (videos.isNotEmpty()) deck["videos"] = tabCounts(videos.size, learned, learned)
}

/** The deck's videos with its progress (a LearnDeck), as last recounted, and the [rewards] of an answer. */
private fun ApiServer.videosAnswer(deck: Node, rewards: Node? = null): Node {
    val learnDeck = mapOf("id" to deck["id"], "name" to deck["name"], "exam" to deck["exam"]) + (deck["videos"] as Node)
    return mutableMapOf("videos" to videosOf(deck["id"] as Int).map { video(it) }, "deck" to learnDeck, "rewards" to rewards)
}

/** The player config of the Vimeo video [code]: its title, length, thumbnail and streams. */
private fun ApiServer.vimeoConfig(code: String): Node {
    val video = (state["deckVideos"] as? Node).orEmpty().values.flatMap { @Suppress("UNCHECKED_CAST") (it as List<Node>) }
        .firstOrNull { it["vimeo"] != null && (it["url"] as String).substringAfter("vimeo.com/") == code }
        ?: throw HttpError(404, "No such video")
    val vimeo = video["vimeo"] as Node
    val streams = "${baseUrl}vimeo/$code/"
    return mutableMapOf(
        "video" to mapOf("title" to video["name"], "duration" to vimeo["duration"], "thumbs" to mapOf("640" to vimeo["thumb"])),
        "request" to mapOf("files" to mapOf(
            "progressive" to (vimeo["qualities"] as List<*>).map { mapOf("quality" to it, "url" to "$streams$it.mp4") },
            "hls" to mapOf("cdns" to mapOf("main" to mapOf("url" to "${streams}master.m3u8"))),
        )),
    )
}

internal fun ApiServer.addVideosRoutes() {
    route("GET", "videos/list/{deckId}") { call ->
        val deck = videoDeckOf(call.requireUser(), call.intParam("deckId"))
        recountVideos(deck)
        videosAnswer(deck)
    }
    route("PATCH", "videos/{videoId}/{deckId}") { call ->
        val user = call.requireUser()
        val deck = videoDeckOf(user, call.intParam("deckId"))
        val video = videosOf(deck["id"] as Int).firstOrNull { it["id"] == call.intParam("videoId") }
            ?: throw HttpError(404, "No such video in the deck")
        val learned = call.field("learned") as? Boolean ?: throw HttpError(400, "learned must be true or false")
        videosAnswer(deck, rewardsOfAnswer(user, deck, "videos", { recountVideos(deck) }) { video["learned"] = learned })
    }
    route("GET", "vimeo/{code}/config") { call -> vimeoConfig(call.param("code")) }
}
