/*
 * Declares one method that injects members into a given PVActivity.
 */
package app.pv.injection;

import com.valdano.veldevia.pv.activity.PVActivity;

public interface PVActivityMembersInjector {
  void injectMembers(PVActivity instance);
}
