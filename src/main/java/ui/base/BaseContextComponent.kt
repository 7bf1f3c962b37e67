/*
 * Abstract base giving subclasses a public, read-only Android Context.
 */
package ui.base

import android.content.Context

abstract class BaseContextComponent(val context: Context)
