/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): the files of a deck's theory. A
 * deck's "theory" ({html, pdf}) comes with the deck (GET decks/{deckId}, LearnRoutes.kt); its PDF
 * ({name, url}) is fetched from url without a token, and files/theory/{name} answers the file of
 * that name in stubs/server while a deck's theory names it, else a 404.
 */
package stubs.server

import java.io.File

internal fun ApiServer.addTheoryRoutes() {
    route("GET", "files/theory/{name}") { call ->
        val name = call.param("name")
        @Suppress("UNCHECKED_CAST")
        val named = list("branches").flatMap { (it["decks"] as? List<Node>).orEmpty() }
            .any { ((it["theory"] as? Node)?.get("pdf") as? Node)?.get("name") == name }
        val file = File("stubs/server", name)
        if (!named || !file.isFile) throw HttpError(404, "No such file")
        FileAnswer(file.readBytes(), "application/pdf")
    }
}
