package request

/**
 * Extra query options a request carries. When any are set, the request builder copies the
 * query params over them and sends the merged map as the query.
 */
class RequestOptions : HashMap<String?, String?>()
