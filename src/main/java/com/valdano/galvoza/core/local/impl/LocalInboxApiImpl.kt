/*
 * Implements Cache, keeping two DAOs, a time-window DAO and a network client as constructor
 * properties, and declares no members of its own.
 */
package com.valdano.galvoza.core.local.impl

import com.valdano.galvoza.db.dao.MsgDao
import com.valdano.galvoza.db.dao.ScheduleDao
import com.valdano.galvoza.db.dao.TimeWindowDao
import app.placement2.Cache
import app.notify.NetworkClient

class LocalInboxApiImpl(
    private val crmMessageDao: MsgDao,
    private val inboxDao: ScheduleDao,
    private val dropDao: TimeWindowDao,
    private val networkContract: NetworkClient
) : Cache {
}
