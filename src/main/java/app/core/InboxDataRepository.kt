/*
 * Delegates all FlowFactory calls to the injected instance; also an AppListener.
 */
package app.core

import app.flow.FlowFactory

class InboxDataRepository(private val inboxDataApi: FlowFactory) : AppListener, FlowFactory by inboxDataApi
