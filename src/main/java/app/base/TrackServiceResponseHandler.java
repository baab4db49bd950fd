/*
 * RxJava consumer for a service-request detail response on the track-service screen. On success it
 * may show a new time proposed by the company and writes a status label from string resources into
 * the status view. Certain status codes then open the invoice, leave the screen or hide a menu
 * item, and either provider or company details are bound. A failed response shows its message and
 * code in a snackbar. Either way, the shared progress dialog is closed at the end.
 */
package app.base;

import io.reactivex.functions.Consumer;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.api.DateFormatter;
import app.core.util.DialogHelper;
import com.selmevik.component.view.CustomTextView;
import com.selmevik.model.datamodal.ServicesRequestDetail;
import com.selmevik.model.responsemodel.ServiceRequestDetailResponse;
import com.selmevik.ui.activity.InvoiceActivity;
import com.selmevik.ui.activity.TrackServiceActivity;
import com.scvrepairs.R;

import java.util.Date;

public final class TrackServiceResponseHandler implements Consumer {
    public final TrackServiceActivity activity;

    public TrackServiceResponseHandler(TrackServiceActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object o) {
        final ServiceRequestDetailResponse response = (ServiceRequestDetailResponse) o;
        final Boolean success = (response != null) ? response.getSuccess() : null;
        // Only an explicit true success flag takes this branch; false or null goes to the snackbar
        // branch.
        if (Boolean.TRUE.equals(success)) {
            Integer requestStatus = null;
            final ServicesRequestDetail servicesRequestDetail = response.getServicesRequestDetail();
            if (servicesRequestDetail != null) {
                requestStatus = servicesRequestDetail.getRequestStatus();
            }
            // The company time is shown only when the request status is 0 and companyAccept is 2.
            if (requestStatus != null && requestStatus == 0) {
                Integer companyAccept = null;
                final ServicesRequestDetail servicesRequest = response.getServicesRequestDetail();
                if (servicesRequest != null) {
                    companyAccept = servicesRequest.isCompanyAccept();
                }
                if (companyAccept != null && companyAccept == 2) {
                    // new Date reads getCompanyTime as milliseconds since the epoch.
                    Date companyNewTime = new Date(response.getServicesRequestDetail().getCompanyTime());
                    activity.showCompanyNewTime(
                            response.getServicesRequestDetail().getId(),
                            DateFormatter.instance.formatOrdinalMonthYearTime(companyNewTime));
                }
            }
            // The fallback label is the raw key, such as service_status_3 for status 3, or
            // service_status_null when the status is missing.
            String status = new StringBuilder("service_status_")
                    .append((response != null) ? response.getServicesRequestDetail() != null ?
                            response.getServicesRequestDetail().getRequestStatus() : null : null).toString();
            try {
                // The key is looked up by name at runtime. getIdentifier returns 0 for an unknown
                // name, and getString(0) then throws NotFoundException, which keeps the fallback
                // label.
                String serviceStatus = activity.getResources().getString(activity.getResources().
                        getIdentifier("service_status_" + (response.getServicesRequestDetail() != null
                                        ? response.getServicesRequestDetail().getRequestStatus() : null),
                                "string", activity.getPackageName()));
                status = serviceStatus;
            } catch (Resources.NotFoundException e) {
                // no string resource for this status: the raw key is shown
            }
            final TextView tvServiceStatus = (CustomTextView) activity.getCachedView(ViewIds.tvServiceStatus);
            if (tvServiceStatus != null) {
                tvServiceStatus.setText(status);
            }

            {
                // Status 10 opens InvoiceActivity with the detail as the service_request extra and
                // a scene transition. Statuses 105 and 106 leave the screen through onBackPressed.
                // Status 7 hides menuItem1 if the options menu exists. Any other status only
                // updates the label.
                final Integer currentStatus = response.getServicesRequestDetail() != null
                        ? response.getServicesRequestDetail().getRequestStatus() : null;
                boolean isPaymentPending = currentStatus != null && currentStatus == 10;
                boolean isRequestCanceled = currentStatus != null && currentStatus == 105;
                boolean isRequestRejected = currentStatus != null && currentStatus == 106;
                boolean isRequestCompleted = currentStatus != null && currentStatus == 7;
                if (isPaymentPending) {
                    final Intent intent = new Intent(activity, InvoiceActivity.class);
                    intent.putExtra("service_request", response.getServicesRequestDetail());
                    activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                } else if (isRequestCanceled || isRequestRejected) {
                    activity.onBackPressed();
                } else if (isRequestCompleted) {
                    final Menu menu = activity.optionsMenu;
                    if (menu != null) {
                        final MenuItem menuItem1 = menu.findItem(R.id.menuItem1);
                        if (menuItem1 != null) {
                            menuItem1.setVisible(false);
                        }
                    }
                }
            }
            // Provider details are bound when the provider has a non-empty country phone code.
            // Otherwise company details are bound if the company has a non-null id. If both tests
            // fail, neither is bound.
            if ((response.getServicesRequestDetail() != null
                    ? response.getServicesRequestDetail().getProviderDetail() : null) != null
                    && (response.getServicesRequestDetail() != null
                    && (response.getServicesRequestDetail().getProviderDetail() != null)
                    ? response.getServicesRequestDetail().getProviderDetail().getCountryPhoneCode() : null) != null
                    && !TextUtils.isEmpty(response.getServicesRequestDetail() != null
                    && (response.getServicesRequestDetail().getProviderDetail() != null)
                    ? response.getServicesRequestDetail().getProviderDetail().getCountryPhoneCode() : null)) {
                activity.bindProvider(
                        response.getServicesRequestDetail() != null
                                ? response.getServicesRequestDetail().getProviderDetail() : null);
            } else if ((response.getServicesRequestDetail() != null
                    ? response.getServicesRequestDetail().getCompanyDetail() : null) != null
                    && (response.getServicesRequestDetail() != null
                    && (response.getServicesRequestDetail().getCompanyDetail() != null)
                    ? response.getServicesRequestDetail().getCompanyDetail().getId() : null) != null) {
                activity.bindCompany(
                        response.getServicesRequestDetail() != null
                                ? response.getServicesRequestDetail().getCompanyDetail() : null);
            }
        } else {
            // On failure, the response's message and code go to ResponseSnackbar on the contain
            // layout.
            final CoordinatorLayout contain = (CoordinatorLayout)
                    activity.getCachedView(ViewIds.contain);
            DialogHelper.ResponseSnackbar.show(contain, response.getMessage(), response.getCode());
        }
        // This runs after both branches, so the progress dialog closes whether the request
        // succeeded or not.
        final Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
    }
}
