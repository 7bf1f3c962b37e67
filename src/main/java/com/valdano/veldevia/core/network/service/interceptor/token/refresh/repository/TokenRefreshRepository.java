package com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository;

import qu0.d_2;

public interface TokenRefreshRepository {
    /**
     * The refresh token and its expiry are both passed as strings.
     */
    Object refreshToken(String refreshToken, String refreshTokenExpiry, d_2 continuation);
}
