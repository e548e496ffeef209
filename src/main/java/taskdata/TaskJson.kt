package taskdata

import app.novice.NoviceAwardDayTask
import app.novice.toJson as taskJson

/** The task's JSON (app.novice.toJson) under the package the novice-award screen imports it from. */
fun NoviceAwardDayTask.toJson() = taskJson()
