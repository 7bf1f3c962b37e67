package app.camera2

/** What face tracking found in a preview frame: the guidance text for the user and whether it is a problem. */
class FaceResult(val messageId: Int, val isError: Boolean)
