package crm

/**
 * The CRM manager the notification start initializes (CrmController is it).
 */
interface IxsaVo {
    fun init()
}
