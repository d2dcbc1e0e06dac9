/*
 * present sets a DialogCancelListener wrapping this presenter before showing the dialog, replacing
 * any cancel listener it had. A dismiss without a cancel does not reach the callback.
 */
package com.chartboost.sdk.view;

import android.app.Dialog;

/**
 * Shows a dialog and tells its callback when the user cancels it.
 */
public final class DialogPresenter {
  /** Told when the presented dialog is cancelled. */
  public interface Callback {
    void onCancelled();
  }

  final Callback callback;

  public DialogPresenter(Callback callback) {
    this.callback = callback;
  }

  public void present(Dialog dialog) {
    dialog.setOnCancelListener(new DialogCancelListener(this));
    dialog.show();
  }
}
