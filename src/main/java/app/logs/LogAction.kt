package app.logs

/** What a log's row asks for: show the log, send it to the server, or delete it. */
enum class LogAction { VIEW, SEND, DELETE }
