/*
 * Holds the Window.Callback it is given; in the tests, an Activity.
 */
package appbar

import android.view.Window

class ToolbarActionHost(val windowCallback: Window.Callback)
