/*
 * Three actions on a BookingAdapter row, chosen by mode: modes 0 and 1 open the phone dialer for a
 * Provider or a Company, and mode 2 pushes a BookRequest into the adapter's bookRequestSubject.
 * contact holds whichever of these the mode expects and is cast on each click. The dialer branches
 * build a tel: URI from the country code followed by the phone number and start ACTION_DIAL
 * through the adapter's context, which shows the number without placing the call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.adapter.BookingAdapter;

import com.selmevik.model.datamodal.BookRequest;
import com.selmevik.model.datamodal.Company;
import com.selmevik.model.datamodal.Provider;

public final class PhoneDialClickListener implements View.OnClickListener {
    public final Object contact;
    public final Object adapter;
    public final int mode;

    public PhoneDialClickListener(int mode, Object adapter, Object contact) {
        this.mode = mode;
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Context context = BookingAdapter.getContext((BookingAdapter) this.adapter);
                StringBuilder sb = new StringBuilder();
                Provider provider = (Provider) this.contact;
                // The two parts are joined with no separator, so a code of 47 and phone 12345678
                // give tel:4712345678; a null contact or field appends the text null.
                sb.append(provider != null ? provider.getCountryPhoneCode() : null);
                Provider provider2 = (Provider) this.contact;
                sb.append(provider2 != null ? provider2.getPhone() : null);

                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + sb.toString()));
                context.startActivity(intent);
                return;
            case 1:
                Context context2 = BookingAdapter.getContext((BookingAdapter) this.adapter);
                StringBuilder sb2 = new StringBuilder();
                Company company = (Company) this.contact;
                sb2.append(company != null ? company.getCountryPhoneCode() : null);
                Company company2 = (Company) this.contact;
                sb2.append(company2 != null ? company2.getPhone() : null);

                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                intent2.setData(Uri.parse("tel:" + sb2.toString()));
                context2.startActivity(intent2);
                return;
            // No dialing in this mode; the request only reaches subscribers of the adapter's
            // subject.
            case 2:
                ((BookingAdapter) this.adapter).bookRequestSubject.onNext((BookRequest) this.contact);
                return;
            default:
                // Modes other than 0, 1 and 2 raise a NullPointerException.
                throw null;
        }
    }
}
