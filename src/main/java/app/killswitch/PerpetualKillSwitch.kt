/*
 * Kill switch whose mode is always PERPETUAL; its scope argument is non-null.
 */
package app.killswitch

class PerpetualKillSwitch(scope: KillSwitchScope) : KillSwitch("PERPETUAL", scope)
