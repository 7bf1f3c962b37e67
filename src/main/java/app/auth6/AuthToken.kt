package app.auth6

import pd.c_2

class AuthToken(@field:c_2("token") val token: String)
