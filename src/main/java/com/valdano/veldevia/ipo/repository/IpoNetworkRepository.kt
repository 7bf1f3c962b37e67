package com.valdano.veldevia.ipo.repository

/**
 * Has no members; the IPO calls are extension functions declared on it.
 */
class IpoNetworkRepository {

}
