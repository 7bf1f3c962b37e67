package app.dropevent

import app.drop.ApiRequest

/**
 * The drop placements as PlacementRepository reads them; DropEventService hands the CRM SDK's
 * ApiRequest on under this type.
 */
interface DropPlacementApi : ApiRequest
