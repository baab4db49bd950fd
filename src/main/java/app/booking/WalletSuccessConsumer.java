/*
 * Takes the result of a wallet top-up request for a PaymentFragment. A success puts the wallet row
 * back into display mode: the amount field is hidden and emptied, the balance view shows the new
 * amount, and the add button gets its add label. It then shows the response message, or a resource
 * keyed by the response code, in a snackbar. Any other result goes to
 * DialogHelper.ResponseSnackbar. Both paths hide the soft keyboard.
 */
package app.booking;

import io.reactivex.functions.Consumer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ViewIds;
import app.constant.CurrencyFormatter;
import app.core.util.DialogHelper;
import com.google.android.material.snackbar.Snackbar;
import com.selmevik.component.view.CustomEditTextView;
import com.selmevik.component.view.CustomTextView;
import com.selmevik.model.responsemodel.WalletResponse;
import com.scvrepairs.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a wallet top-up response. Success resets the amount field and shows the new balance;
 * otherwise it shows the response message. The progress dialog is always dismissed first.
 */
public final class WalletSuccessConsumer implements Consumer {

    public final PaymentFragment fragment;

    public WalletSuccessConsumer(final PaymentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object o) {
        // The input must be a WalletResponse or null; any other type fails this cast.
        final WalletResponse response = (WalletResponse) o;
        final Dialog progressDialog = DialogHelper.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The shared slot is cleared even when no dialog was showing.
        DialogHelper.progressDialog = null;

        // Success needs getSuccess to be exactly Boolean true; a null response, a null flag or
        // false all take the failure branch.
        if (Intrinsics.areEqual(response != null ? response.getSuccess() : null, Boolean.valueOf(true))) {
            CustomEditTextView etEnterWalletAmount = (CustomEditTextView) this.fragment.getCachedView(ViewIds.etEnterWalletAmount);
            Intrinsics.checkNotNullExpressionValue(etEnterWalletAmount, "etEnterWalletAmount");
            // The entry field is hidden and emptied, and the balance text is made visible in its
            // place.
            etEnterWalletAmount.setVisibility(View.INVISIBLE);
            etEnterWalletAmount = (CustomEditTextView) this.fragment.getCachedView(ViewIds.etEnterWalletAmount);
            Intrinsics.checkNotNullExpressionValue(etEnterWalletAmount, "etEnterWalletAmount");
            etEnterWalletAmount.getText().clear();
            final CustomTextView tvWalletBalance = (CustomTextView) this.fragment.getCachedView(ViewIds.tvWalletBalance);
            Intrinsics.checkNotNullExpressionValue(tvWalletBalance, "tvWalletBalance");
            tvWalletBalance.setVisibility(View.VISIBLE);
            CustomTextView cachedView = (CustomTextView) this.fragment.getCachedView(ViewIds.btnAddWallet);
            Intrinsics.checkNotNullExpressionValue(cachedView, "btnAddWallet");
            cachedView.setText(this.fragment.getActivity().getResources().getString(R.string.text_add));
            cachedView = (CustomTextView) this.fragment.getCachedView(ViewIds.tvWalletBalance);
            Intrinsics.checkNotNullExpressionValue(cachedView, "tvWalletBalance");
            // Formats with the wallet currency code saved when the cards were loaded.
            cachedView.setText(CurrencyFormatter.getInstance(this.fragment.getActivity()).getFormatter(this.fragment.walletCurrencyCode).format(response.getWallet()));
            final Activity activity = this.fragment.getActivity();
            if (activity != null) {
                // hide the soft keyboard
                final View view = activity.getCurrentFocus();
                if (view != null) {
                    final Object service = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    final InputMethodManager manager = (InputMethodManager) (service instanceof InputMethodManager ? service : null);
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            } else {
                // A fragment with no activity throws here, after the progress dialog was dismissed.
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            // The snackbar is anchored on the fragment's coordinator; without one, no message
            // appears, although the views above have already been updated.
            final View anchorView = this.fragment.coordinator;
            String message = response.getMessage();
            final Integer code = response.getCode();
            if (anchorView != null) {
                // TextUtils.isEmpty is true for both null and an empty string, so either case
                // tries the code-keyed resource.
                if (TextUtils.isEmpty(message)) {
                    // fall back to a string resource named after the response code
                    message = "message_code_" + code;
                    try {
                        final Context context = anchorView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "view.context");
                        final Resources resources = context.getResources();
                        final Context context2 = anchorView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "view.context");
                        final Resources resources2 = context2.getResources();
                        final Context context3 = anchorView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context3, "view.context");
                        // getIdentifier returns 0 when no string has that name, and getString(0)
                        // then throws Resources.NotFoundException, which the catch below absorbs.
                        final String string = resources.getString(resources2.getIdentifier(message, "string", context3.getPackageName()));
                        Intrinsics.checkNotNullExpressionValue(string, "view.context.resources.g\u2026  )\n                    )");
                        message = string;
                    } catch (Resources.NotFoundException e) {
                        // no such resource: the key itself is shown
                    }
                } else if (message == null) {
                    message = "No error message";
                }
                final Snackbar snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG);
                Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(view, erro\u2026ge, Snackbar.LENGTH_LONG)");
                snackbar.show();
            }
        } else {
            // The failure branch hides the keyboard the same way and also throws when the fragment
            // has no activity.
            final Activity activity3 = this.fragment.getActivity();
            if (activity3 != null) {
                final View view2 = activity3.getCurrentFocus();
                if (view2 != null) {
                    final Object systemService = activity3.getSystemService(Context.INPUT_METHOD_SERVICE);
                    final InputMethodManager manager = (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }

            // Failure messages go through the shared response snackbar with the response code.
            // A null response has no message to show.
            if (response != null) {
                DialogHelper.ResponseSnackbar.show(this.fragment.coordinator, response.getMessage(), response.getCode());
            }
        }
    }
}
