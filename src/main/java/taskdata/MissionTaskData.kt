package taskdata

/**
 * Data of a mission task; MissionTask's companion picks the implementation from the task's type.
 * Every kind carries the task's content text.
 */
interface MissionTaskData {
    val content: String
}
