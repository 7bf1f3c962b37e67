/*
 * Delegates every ApiRequest member to dropEventApi and also declares DropPlacementApi.
 */
package app.dropevent

import app.drop.ApiRequest

class DropEventService(private val dropEventApi: ApiRequest): ApiRequest by dropEventApi,
    DropPlacementApi
{

}
