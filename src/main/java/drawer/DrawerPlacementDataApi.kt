package drawer

/**
 * The CRM SDK's drawer placement data, over the drawer placement table
 * (com.valdano.galvoza.core.impl.DrawerPlacementDataSource).
 */
interface DrawerPlacementDataApi
