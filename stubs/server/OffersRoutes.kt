/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): the company's order webhook. The
 * app reports each paid store purchase of an offer; an order of a user of that company for a known
 * offer is kept, and when it is approved the offer and its subject become purchased.
 */
package stubs.server

internal fun ApiServer.addOffersRoutes() {
    route("POST", "mobile/webhooks/{companyId}") { call ->
        val companyId = (state["company"] as Map<*, *>)["id"]
        if (call.intParam("companyId") != companyId) throw HttpError(404, "No such company")
        list("users").firstOrNull { it["id"] == call.field("userId") && it["companyId"] == companyId }
            ?: throw HttpError(404, "No such user")
        @Suppress("UNCHECKED_CAST")
        val offers = list("subjects").flatMap { subject -> (subject["offers"] as? List<Node>).orEmpty().map { subject to it } }
        val (subject, offer) = offers.firstOrNull { it.second["id"] == call.field("typeId") } ?: throw HttpError(404, "No such offer")
        list("orders") += ApiServer.toTree(call.body) as Node
        if (call.field("status") == "approved") {
            offer["isPurchased"] = true
            subject["purchased"] = true
        }
    }
}
