/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): editing the signed-in user's profile
 * (PUT userInfoEdit with a UserInfoEditRequest: name, e-mail, password, phone, link, about me, photo,
 * the public fields) and file uploads (POST upload/{resource}, multipart). Uploads are kept in the
 * state's "uploads" ({resource, filename, originalname, mimetype, size}); GET userInfo shows the edits.
 */
package stubs.server

import java.util.UUID

private const val EDIT_PASSWORD_MIN_LENGTH = 6

private val EDITABLE_PUBLIC_FIELDS = listOf("email", "phone", "photo", "aboutMe", "personalLink")

internal fun ApiServer.addEditProfileRoutes() {
    // Only the fields the request carries change; the answer is the user's session, as after a login.
    route("PUT", "userInfoEdit") { call ->
        val user = call.requireUser()
        val name = (call.field("name") as? String)?.trim()
        val email = (call.field("email") as? String)?.trim()
        val newPassword = call.field("newPassword") as? String
        if (name != null && name.isEmpty()) throw HttpError(422, "Please enter your name")
        if (email != null) {
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw HttpError(422, "Please enter a valid e-mail address")
            if (list("users").any { it !== user && (it["email"] as String).equals(email, ignoreCase = true) }) {
                throw HttpError(409, "This e-mail is already in use")
            }
        }
        if (newPassword != null) {
            // Checked before anything changes, so a refused request changes nothing.
            if (call.field("currentPassword") != user["password"]) throw HttpError(400, "The current password is wrong")
            if (newPassword.length < EDIT_PASSWORD_MIN_LENGTH) {
                throw HttpError(422, "The password must have at least $EDIT_PASSWORD_MIN_LENGTH characters")
            }
            user["password"] = newPassword
        }
        name?.let { user["name"] = it }
        email?.let { user["email"] = it }
        for (key in listOf("phone", "personalLink", "aboutMe")) (call.field(key) as? String)?.let { user[key] = it.trim() }
        (call.field("photo") as? Node)?.let { photo ->
            val path = photo["path"] as? String ?: throw HttpError(422, "photo.path is required")
            if (list("uploads").none { "uploads/${it["resource"]}/${it["filename"]}" == path }) throw HttpError(404, "No uploaded file $path")
            user["photo"] = mutableMapOf("name" to photo["name"], "url" to path)
        }
        (call.field("fieldsToBePublic") as? Node)?.let { fields ->
            user["fieldsToBePublic"] = EDITABLE_PUBLIC_FIELDS.associateWith { fields[it] as? Boolean ?: true }.toMutableMap()
        }
        token(user)
    }
    // One file of a multipart form; its part headers give the original name and type.
    route("POST", "upload/{resource}") { call ->
        call.requireUser()
        val resource = call.param("resource")
        val text = call.bodyText
        val disposition = Regex("Content-Disposition:[^\\r\\n]*", RegexOption.IGNORE_CASE).find(text)?.value
            ?: throw HttpError(400, "A multipart file is required")
        val fieldname = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "file"
        val originalname = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            ?: throw HttpError(400, "A multipart file is required")
        val mimetype = Regex("Content-Type:\\s*([^\\r\\n]+)", RegexOption.IGNORE_CASE).find(text)?.groupValues?.get(1)?.trim()
            ?: "application/octet-stream"
        val boundary = text.substringBefore("\r\n")
        val content = text.substringAfter("\r\n\r\n").substringBefore("\r\n$boundary")
        val filename = UUID.randomUUID().toString().replace("-", "") + "." + originalname.substringAfterLast('.', "bin")
        val size = content.toByteArray(Charsets.UTF_8).size.toLong()
        list("uploads") += mutableMapOf(
            "resource" to resource, "filename" to filename, "originalname" to originalname,
            "mimetype" to mimetype, "size" to size,
        )
        mapOf(
            "fieldname" to fieldname, "originalname" to originalname, "encoding" to "7bit", "mimetype" to mimetype,
            "destination" to "uploads/$resource", "filename" to filename, "path" to "uploads/$resource/$filename",
            "size" to size,
        )
    }
}
