/*
 * Declares one method that injects members into a given PvExtRedirectorActivity.
 */
package app.pv.injection;

import com.valdano.veldevia.pv.activity.PvExtRedirectorActivity;

public interface PvExtRedirectorMembersInjector {
  void injectMembers(PvExtRedirectorActivity instance);
}
