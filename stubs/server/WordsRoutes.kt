/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): a deck's words tab (WordResponse).
 * A deck's words are its "wordList" ([{wordId, learned, passed}], see DictionaryRoutes.kt) over the
 * state's "words"; the state's "wordsTab" adds a word's transcription and audio file by word id
 * ({"13": {"transcription", "audio"}}; files/<audio> answers it as a short tone). A word is
 * answered as it stands in the deck (currentLearned: learned there; learned: learned in any of the
 * user's decks; learnedInDeck: the first other deck it is learned in), with the deck's progress
 * (LearnDeck) counted from its wordList. The tab starts ("random") on the deck's first word not
 * learned; next and previous go round the list. An answer marks the word passed, learned or not
 * (in the deck's videos too), writes the deck's "words" counts and is answered with the deck's next word, with the
 * rewards it brings (Rewards.kt).
 */
package stubs.server

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

/** The user's deck [deckId] that has words, or a 404 answer. */
@Suppress("UNCHECKED_CAST")
private fun ApiServer.wordsDeckOf(user: Node, deckId: Int): Node =
    branchesOf(user).flatMap { (it["decks"] as? List<Node>).orEmpty() }
        .firstOrNull { it["id"] == deckId && it["wordList"] != null } ?: throw HttpError(404, "No such deck")

@Suppress("UNCHECKED_CAST")
private val Node.wordList: List<Node> get() = this["wordList"] as List<Node>

/** The index of [wordId] in the deck's word list, or a 404 answer. */
private fun Node.indexOfWord(wordId: Int): Int =
    wordList.indexOfFirst { it["wordId"] == wordId }.takeIf { it >= 0 } ?: throw HttpError(404, "No such word in the deck")

/** The deck's words progress, as LearnDeck and as the deck's "words" counts. */
private fun wordsProgressOf(deck: Node): Node =
    tabCounts(deck.wordList.size, deck.wordList.count { it["passed"] == true || it["learned"] == true }, deck.wordList.count { it["learned"] == true })

/** The WordResponse of the deck's word at [index]. */
@Suppress("UNCHECKED_CAST")
private fun ApiServer.wordAnswerOf(user: Node, deck: Node, index: Int): Node {
    val entry = deck.wordList[index]
    val word = list("words").first { it["id"] == entry["wordId"] }
    val extra = (state["wordsTab"] as? Node)?.get(word["id"].toString()) as? Node
    val learnedIn = branchesOf(user).flatMap { (it["decks"] as? List<Node>).orEmpty() }.firstOrNull { other ->
        other !== deck && (other["wordList"] as? List<Node>).orEmpty().any { it["wordId"] == word["id"] && it["learned"] == true }
    }
    val currentLearned = entry["learned"] == true
    val wordNode = mutableMapOf(
        "id" to word["id"], "source" to word["source"], "translation" to word["translation"],
        "transcription" to (extra?.get("transcription") ?: ""),
        "audio" to (extra?.get("audio") as? String)?.let { mapOf("name" to it, "url" to "${baseUrl}files/$it") },
        "phrase" to (word["phrase"] == true), "passed" to (entry["passed"] == true || currentLearned),
        "learned" to (currentLearned || learnedIn != null), "currentLearned" to currentLearned,
        "learnedInDeck" to learnedIn?.let { mapOf("deckId" to it["id"], "deckName" to it["name"]) },
    )
    val progress = wordsProgressOf(deck)
    val learnDeck = mutableMapOf("id" to deck["id"], "name" to deck["name"], "exam" to deck["exam"]).apply { putAll(progress) }
    return mutableMapOf("word" to wordNode, "deck" to learnDeck)
}

/** A word's recording as this replacement makes it: a WAV file of [millis] ms of a 440 Hz tone (16-bit mono, 8 kHz). */
private fun toneWav(millis: Int): ByteArray {
    val rate = 8000
    val samples = rate * millis / 1000
    val wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN)
    wav.put("RIFF".toByteArray()).putInt(36 + 2 * samples).put("WAVEfmt ".toByteArray()).putInt(16)
        .putShort(1).putShort(1).putInt(rate).putInt(2 * rate).putShort(2).putShort(16).put("data".toByteArray()).putInt(2 * samples)
    repeat(samples) { wav.putShort((8000 * sin(2 * PI * 440 * it / rate)).toInt().toShort()) }
    return wav.array()
}

internal fun ApiServer.addWordsRoutes() {
    route("GET", "files/{name}") { call ->
        val name = call.param("name")
        @Suppress("UNCHECKED_CAST")
        if ((state["wordsTab"] as? Node).orEmpty().values.none { (it as Node)["audio"] == name }) throw HttpError(404, "No such file")
        FileAnswer(toneWav(300), "audio/wav")
    }
    route("GET", "words/random/{deckId}") { call ->
        val user = call.requireUser()
        val deck = wordsDeckOf(user, call.intParam("deckId"))
        if (deck.wordList.isEmpty()) throw HttpError(404, "The deck has no words")
        wordAnswerOf(user, deck, deck.wordList.indexOfFirst { it["learned"] != true }.coerceAtLeast(0))
    }
    route("GET", "words/{wordId}/{deckId}") { call ->
        val user = call.requireUser()
        val deck = wordsDeckOf(user, call.intParam("deckId"))
        wordAnswerOf(user, deck, deck.indexOfWord(call.intParam("wordId")))
    }
    for ((direction, step) in listOf("next" to 1, "previous" to -1)) {
        route("GET", "words/{wordId}/{deckId}/$direction") { call ->
            val user = call.requireUser()
            val deck = wordsDeckOf(user, call.intParam("deckId"))
            val size = deck.wordList.size
            wordAnswerOf(user, deck, (deck.indexOfWord(call.intParam("wordId")) + step + size) % size)
        }
    }
    route("PATCH", "words/{wordId}/{deckId}") { call ->
        val user = call.requireUser()
        val deck = wordsDeckOf(user, call.intParam("deckId"))
        val index = deck.indexOfWord(call.intParam("wordId"))
        val learned = call.field("learned") as? Boolean ?: throw HttpError(422, "learned is required")
        val rewards = rewardsOfAnswer(user, deck, "words", { deck["words"] = wordsProgressOf(deck) }) {
            deck.wordList[index].apply { put("learned", learned); put("passed", true) }
            // A phrase sent from the videos tab: the deck's videos (VideosRoutes.kt) show it as the deck has it.
            @Suppress("UNCHECKED_CAST")
            videosOf(deck["id"] as Int).flatMap { it["words"] as List<Node> }.filter { it["wordId"] == call.intParam("wordId") }.forEach { it["learned"] = learned }
        }
        wordAnswerOf(user, deck, (index + 1) % deck.wordList.size).apply { put("rewards", rewards) }
    }
}
