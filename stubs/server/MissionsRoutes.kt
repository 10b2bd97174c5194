/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): the missions tab. The state's
 * "missions" are each subject's missions ({id, subjectId, name, description, tasks}); a task is
 * {id, name, description, type, rank, data {content, ...}}. A type-11 task's data names
 * "exercises" and is learned when the user has learned them all (the exercises' results); a
 * type-12 task's data names to-do homeworks ("homeworks_todo") and is learned when the user has
 * sent them all (HomeworkRoutes.kt). The rest of each is answered as restToLearn / restToDo; other
 * types have no rule here and stay not learned. A mission is learned when it has tasks and all
 * of them are.
 */
package stubs.server

@Suppress("UNCHECKED_CAST")
private fun ApiServer.learnedExercises(user: Node): Set<Any?> =
    ((state["exercises"] as? Node)?.get("results") as? List<Node>).orEmpty()
        .filter { it["userId"] == user["id"] && it["learned"] == true }.map { it["exerciseId"] }.toSet()

/** [task] as the user has done it. */
@Suppress("UNCHECKED_CAST")
private fun ApiServer.taskOf(user: Node, task: Node, learnedExercises: Set<Any?>): Node {
    val data = (task["data"] as? Node).orEmpty().toMutableMap()
    val rest = when (task["type"]) {
        11 -> (data["exercises"] as? List<Any?>).orEmpty().filter { it !in learnedExercises }.also { data["restToLearn"] = it }
        12 -> (data["homeworks_todo"] as? List<Any?>).orEmpty().filter { sentHomework(user, "HOMEWORK_TODO", it) == null }.also { data["restToDo"] = it }
        else -> null
    }
    return (task + mapOf("learned" to (rest?.isEmpty() == true), "data" to data)).toMutableMap()
}

/** The missions of the user's subject, as the user has done them. */
@Suppress("UNCHECKED_CAST")
internal fun ApiServer.missionsOf(user: Node): List<Node> {
    val learnedExercises = learnedExercises(user)
    return list("missions").filter { it["subjectId"] == user["subjectId"] }.map { mission ->
        val tasks = (mission["tasks"] as? List<Node>).orEmpty().map { taskOf(user, it, learnedExercises) }
        (mission.filterKeys { it != "subjectId" } + mapOf(
            "tasks" to tasks, "learned" to (tasks.isNotEmpty() && tasks.all { it["learned"] == true }),
        )).toMutableMap()
    }
}

/** A copy of [branch] whose decks name the ids of their exercises (the exercises' "items"), as the missions tab finds a task's deck by them. */
@Suppress("UNCHECKED_CAST")
internal fun ApiServer.withExerciseIds(branch: Node): Node = (branch + ("decks" to (branch["decks"] as? List<Node>).orEmpty().map { deck ->
    val exercises = ((state["exercises"] as? Node)?.get("decks") as? Node)?.get(deck["id"].toString()) as? List<Node>
    val resource = deck["exercises"] as? Node
    if (exercises == null || resource == null) deck else deck + ("exercises" to (resource + ("items" to exercises.map { it["id"] })))
})).toMutableMap()

internal fun ApiServer.addMissionsRoutes() {
    route("GET", "missionsTree") { call -> missionsOf(call.requireUser()) }
}
