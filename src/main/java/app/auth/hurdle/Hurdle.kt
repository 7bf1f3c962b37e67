/*
 * Base for auth hurdles, passing the given AuthType's value up to HurdleData.
 */
package app.auth.hurdle

import android.annotation.SuppressLint
import app.hurdle4.HurdleData

@SuppressLint("ParcelCreator")
abstract class Hurdle(hurdleInfoDataType: AuthType) : HurdleData(hurdleInfoDataType.value)
