/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): the branches tree. Its branches
 * are My space's (GET branchesTree in MySpaceRoutes.kt); its levels are the home tab's, as the
 * user has reached them (levelsOf in HomeRoutes.kt).
 */
package stubs.server

internal fun ApiServer.addBranchesRoutes() {
    route("GET", "levels") { call -> mapOf("levels" to levelsOf(call.requireUser())) }
}
