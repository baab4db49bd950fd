/*
 * Forwards the provider captured at bind time to its adapter's providerSelectSubject, so
 * subscribers learn which provider row was tapped.
 */
package app.adapter;

import android.view.View;

import com.selmevik.model.datamodal.CompanyProvider;

public final class ProviderClickListener implements View.OnClickListener {
   public final CompanyProvider provider;
   public final ProviderAdapter adapter;

   @Override
   public final void onClick(View v) {
      this.adapter.providerSelectSubject.onNext(this.provider);
   }

   public ProviderClickListener(ProviderAdapter adapter, CompanyProvider provider) {
      this.adapter = adapter;
      this.provider = provider;
   }
}
