/*
 * Binds a list of WalletHistory records to item_wallet_history rows in a RecyclerView.
 * onCreateViewHolder inflates a row, wraps it in WalletHistoryViewHolder and saves the parent's
 * Context in the context field. onBindViewHolder then reads that field for strings, colors and
 * drawables, so a row must be created before any bind. Each bind fills six text views: the id, an
 * amount styled by wallet status, the closing balance, a comment text looked up by resource name,
 * a description and the creation date. A null list counts as empty.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AppHelper;
import app.api.DateFormatter;
import app.core.util.ServiceTagFormatter;

import com.selmevik.model.datamodal.WalletHistory;
import com.scvrepairs.R;

import java.util.List;

public final class WalletHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Set on each onCreateViewHolder call and read by onBindViewHolder; it is null until the first
     * row is inflated.
     */
    public Context context;
    /**
     * The constructor stores the caller's list as given, so later changes to it appear only after
     * the caller notifies the adapter.
     */
    public final List<WalletHistory> walletHistories;

    public WalletHistoryAdapter(List<WalletHistory> walletHistories) {
        this.walletHistories = walletHistories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        this.context = context;
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the XML layout params are applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_wallet_history, parent, false);
        return new WalletHistoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WalletHistory walletHistory;

        WalletHistoryViewHolder walletHistoryViewHolder = (WalletHistoryViewHolder) viewHolder;
        List<WalletHistory> modelList = walletHistories;
        if (modelList != null) {
            walletHistory = modelList.get(position);
        } else {
            walletHistory = null;
        }

        TextView textView = walletHistoryViewHolder.idText;
        StringBuilder builder = new StringBuilder();
        builder.append(context.getResources().getString(R.string.text_id));
        // With a null record, StringBuilder.append writes the text "null" after the label.
        builder.append(walletHistory != null ? walletHistory.getUniqueId() : null);
        textView.setText(builder.toString());

        Integer walletStatus = walletHistory != null ? walletHistory.getWalletStatus() : null;
        // Status 1 marks a credit and status 2 a deduction. Each sets its own color and start
        // icon, then shows the currency code, a space and the added amount through the shared
        // two-digit format. Any other status, or a null record, skips both branches.
        if (walletStatus != null && 1 == walletStatus) {
            // Passing null as the theme makes ResourcesCompat resolve the color without theme
            // attributes.
            walletHistoryViewHolder.paymentAmountText.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.colorCredited, null));
            // The relative variant puts the icon at the start edge, which is the right side in
            // right-to-left layouts.
            walletHistoryViewHolder.paymentAmountText.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.credited), null, null, null);
            TextView textView1 = walletHistoryViewHolder.paymentAmountText;
            StringBuilder builder1 = new StringBuilder();
            builder1.append(walletHistory.getCurrencyCode());
            builder1.append(' ');
            builder1.append(AppHelper.instance.getTwoDigitFormat().format(walletHistory.getAddedWallet()));
            textView1.setText(builder1.toString());
        }
        if (walletStatus != null && 2 == walletStatus) {
            walletHistoryViewHolder.paymentAmountText.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.colorDeduction, null));
            walletHistoryViewHolder.paymentAmountText.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.deduction), null, null, null);
            TextView textView2 = walletHistoryViewHolder.paymentAmountText;
            StringBuilder builder2 = new StringBuilder();
            builder2.append(walletHistory.getCurrencyCode());
            builder2.append(' ');
            builder2.append(AppHelper.instance.getTwoDigitFormat().format(walletHistory.getAddedWallet()));
            textView2.setText(builder2.toString());
        }

        TextView textView3 = walletHistoryViewHolder.closingBalanceText;
        ServiceTagFormatter formatter = ServiceTagFormatter.INSTANCE;
        // start and end both take the formatter's current tag count. They are passed with the
        // balance label and the "code amount" text to formatTag, and that result goes to
        // formatBalance.
        int start = formatter.getTagCount();
        int end = formatter.getTagCount();
        String string = context.getString(R.string.text_wallet_balance);
        StringBuilder builder3 = new StringBuilder();
        builder3.append(walletHistory != null ? walletHistory.getCurrencyCode() : null);
        builder3.append(' ');
        // The balance uses getTotalWalletAmount, not the added amount shown in the amount view.
        builder3.append(AppHelper.instance.getTwoDigitFormat().format(walletHistory != null ? walletHistory.getTotalWalletAmount() : null));
        textView3.setText(formatter.formatBalance(formatter.formatTag(start, end, string, builder3.toString())));
        TextView textView4 = walletHistoryViewHolder.paymentByText;
        String str;
        // The comment text is looked up as a string resource named after the comment id.
        try {
            Resources resources = context.getResources();
            Resources resources2 = context.getResources();
            StringBuilder builder4 = new StringBuilder();
            builder4.append("wallet_comment_id_");
            builder4.append(walletHistory != null ? walletHistory.getWalletCommentId() : null);
            // getIdentifier returns 0 when no resource has the name, for example
            // "wallet_comment_id_7" with no such string, or "wallet_comment_id_null" for a null
            // record. getString(0) then throws NotFoundException, and the handler below shows
            // "Unknown".
            str = resources.getString(resources2.getIdentifier(builder4.toString(), "string", context.getPackageName()));
        } catch (Resources.NotFoundException ex) {
            str = "Unknown";
        }
        textView4.setText(str);
        walletHistoryViewHolder.paymentForText.setText(walletHistory != null ? walletHistory.getWalletInformation() : null);
        // The creation timestamp goes through DateFormatter.formatOrdinalMonthYear; a null record
        // passes null to it.
        walletHistoryViewHolder.dueDateText.setText(DateFormatter.formatOrdinalMonthYear(walletHistory != null ? walletHistory.getCreatedAt() : null));
    }

    @Override
    public int getItemCount() {
        List<WalletHistory> arrayList = walletHistories;
        // Returning 0 for a null list means RecyclerView asks to bind no position at all.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Holds the six TextViews, looked up once per inflated row so that binding repeats no
     * findViewById. Each cast throws ClassCastException if the layout uses another view type for
     * that id.
     */
    public final class WalletHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView closingBalanceText;
        public final TextView dueDateText;
        public final TextView idText;
        public final TextView paymentAmountText;
        public final TextView paymentByText;
        public final TextView paymentForText;

        public WalletHistoryViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tvWalletId);
            this.idText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tvWalletPaymentBy);
            this.paymentByText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvWalletPayment);
            this.paymentAmountText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tvWalletPaymentFor);
            this.paymentForText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.tvWalletClosingBalance);
            this.closingBalanceText = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.tvDueDate);
            this.dueDateText = (TextView) findViewById6;
        }
    }
}
