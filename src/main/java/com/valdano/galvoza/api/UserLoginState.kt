/*
 * Login state changes that GalvozaSdk.handleUserLoginState forwards to its user-state receiver.
 */
package com.valdano.galvoza.api

enum class UserLoginState {
    LOGIN,
    LOGOUT,
    SWAPPED
}
