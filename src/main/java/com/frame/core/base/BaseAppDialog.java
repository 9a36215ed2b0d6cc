package com.frame.core.base;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments; each builds its own dialog in onCreateDialog.
 */
public class BaseAppDialog extends DialogFragment {
}
