package app.dao;

import app.profile4.ProfileEntity;

import yx0.d_2;

/**
 * Writes profile_data rows and reads them by userId, once or continuously.
 */
public interface ProfileDao {

    void saveProfile(ProfileEntity profile);

    d_2 observeProfile(String userId);

    ProfileEntity getProfile(String userId);
}
