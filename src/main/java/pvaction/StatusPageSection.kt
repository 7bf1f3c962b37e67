package pvaction

import app.profile2.ActionBase

/**
 * The PV kit's action of JSON type OPEN_STATUS_PAGE, as PVActionTypeAdapter reads it; no file
 * reads more of it than its type.
 */
class StatusPageSection : ActionBase()
