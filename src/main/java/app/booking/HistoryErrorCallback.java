/*
 * Error handler for the history request. It dismisses and clears the shared progress dialog and,
 * if the fragment's coordinator layout can be found, shows a long red snackbar through the helper.
 */
package app.booking;

import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import app.ViewIds;
import app.core.util.DialogHelper;
import app.common.ui.snackbar.SnackbarHelper;

import io.reactivex.functions.Consumer;

public final class HistoryErrorCallback<T> implements Consumer {


  public HistoryErrorCallback(HistoryFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void accept(Object t) {
    Dialog dialog;
    CoordinatorLayout pCoordinatorLayout;
    Throwable pThrowable = (Throwable) t;
    dialog = DialogHelper.progressDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    DialogHelper.progressDialog = null;
    String error = null;
    // The lookup comes after the dialog is dismissed, so the dialog closes even when the
    // fragment's view is gone and this returns null.
    pCoordinatorLayout = (CoordinatorLayout)this.owner.findCachedView(ViewIds.contain);
    if (pCoordinatorLayout != null) {
      if (pThrowable != null) {
        String message = pThrowable.getMessage();
        if (message != null) {
          error = message;
        }
      }

      // Still null here when the throwable or its message is null.
      if (error == null) {
        error = "Error";
      }

      SnackbarHelper.showSnackbar(pCoordinatorLayout, error, Snackbar.LENGTH_LONG,
          "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)", Color.RED);
    }
  }

  public final HistoryFragment owner;
}
