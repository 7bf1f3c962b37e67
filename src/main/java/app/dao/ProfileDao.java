/*
 * Declares saving a profile, observing it as a Flow, and reading it once, each keyed by userId.
 */
package app.dao;

import app.profile4.ProfileEntity;

import kotlinx.coroutines.flow.Flow;

public interface ProfileDao {

    void saveProfile(ProfileEntity profile);

    Flow<ProfileEntity> observeProfile(String userId);

    ProfileEntity getProfile(String userId);
}
