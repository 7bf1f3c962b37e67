/*
 * Implements DrawerPlacementDataApi around the drawer placement DAO, and the class body adds no
 * members.
 */
package com.valdano.galvoza.core.impl

import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao as DrawerPlacementDao
import drawer.DrawerPlacementDataApi

class DrawerPlacementDataSource(
    private val drawerPlacementDao: DrawerPlacementDao,
) : DrawerPlacementDataApi
