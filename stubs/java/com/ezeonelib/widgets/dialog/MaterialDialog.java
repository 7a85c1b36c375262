// Stand-in for com.ezeonelib.widgets.dialog.MaterialDialog (the app maker's bundle, not served
// here). The app only declares a field of this type and never uses it.
package com.ezeonelib.widgets.dialog;

public class MaterialDialog {
}
