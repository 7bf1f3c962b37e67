package com.valdano.bullhorn.api.datasource.network.model.subscription

/**
 * The subscriber a subscription change or a user-sent operation names; read from the sync
 * responses as it comes and not looked into by the app.
 */
class SubscriberId
