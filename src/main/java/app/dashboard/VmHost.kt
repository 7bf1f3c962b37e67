package app.dashboard

import infodetails.ResultStatus

/**
 * Subclasses fix vmType at construction; it cannot change afterward.
 */
abstract class VmHost(val vmType: ResultStatus)
