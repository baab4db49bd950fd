/*
 * An RxJava mapping step that writes price totals onto the providers in a ProvidersResponse, then
 * passes the same response on. For each provider it takes the sub-service prices of the first
 * service price entry and matches each one by id against the sub-services the user selected in the
 * create-service request held by SaveData. The user's name and description are copied onto each
 * match. Matches with price type 1 on both sides are priced by hours and add to the hourly total.
 * Other matches add to the fixed total. The three totals are then stored on the provider, where
 * the two provider comparators read them.
 */
package app.base;

import android.text.TextUtils;

import com.selmevik.model.datamodal.CreateServiceRequest;
import com.selmevik.model.datamodal.Provider;
import com.selmevik.model.datamodal.ProviderServicePrice;
import com.selmevik.model.datamodal.SubService;
import com.selmevik.model.responsemodel.ProvidersResponse;
import com.selmevik.model.singletone.SaveData;

import java.util.Iterator;
import java.util.List;

public final class ProviderPriceCalculator implements io.reactivex.functions.Function<ProvidersResponse, ProvidersResponse> {
    /**
     * Holds no state of its own; it reads only its argument and the SaveData singleton.
     */
    public static final ProviderPriceCalculator INSTANCE = new ProviderPriceCalculator();

    /**
     * The response and its sub-services are changed in place, so callers holding these objects see
     * the new prices.
     */
    @Override public ProvidersResponse apply(ProvidersResponse providersResponse) {
        if ((providersResponse != null
                ? providersResponse.getProviderList() : null) != null) {
            for (Provider provider : providersResponse.getProviderList()) {
                // checks for getProviderSubServicePrices
                List<SubService> providerSubServices = null;
                if (provider != null) {
                    List<ProviderServicePrice> providerServicePrices = provider.getProviderServicePriceList();
                    if (providerServicePrices != null && !providerServicePrices.isEmpty()) {
                        // Only the first price entry is used; an empty list gives no sub-services.
                        final ProviderServicePrice providerServicePrice = providerServicePrices.get(0);
                        if (providerServicePrice != null) {
                            providerSubServices = providerServicePrice.getProviderSubServicePrices();
                        }
                    }
                }
                List<SubService> userSubServices = null;
                // The user's selection is read again for each provider. If no request is stored,
                // nothing matches: the hourly and fixed totals stay 0, but totalServicePrice still
                // sums the provider's own prices.
                final CreateServiceRequest createServiceRequest = SaveData.INSTANCE.getCreateServiceRequest();
                if (createServiceRequest != null) {
                    userSubServices = createServiceRequest.getSelectedServiceRequestList();
                }
                // The totals restart at 0 for each provider, so a provider with no sub-service
                // prices gets 0 in all three.
                double totalServicePrice = 0;
                double totalFixedPrice = 0;
                double totalHourPrice = 0;
                if (providerSubServices != null) {
                    for (SubService subService : providerSubServices) {
                        //compare provider SubServices to selected user SubServices for name and description
                        SubService userSubService = null;
                        if (userSubServices != null) {
                            // This is a linear search that keeps the first selected sub-service
                            // whose id equals this subServiceId. TextUtils.equals treats two nulls
                            // as equal, so null ids on both sides also match.
                            Iterator iterator = userSubServices.iterator();
                            while (true) {
                                if (iterator.hasNext()) {
                                    Object item = iterator.next();
                                    SubService it = (SubService) item;
                                    if (TextUtils.equals(it != null ? it.getId() : null, subService != null ? subService.getSubServiceId() : null)) {
                                        userSubService = (SubService) item;
                                        break;
                                    }
                                    continue;
                                }
                                break;
                            }
                        }
                        // An unmatched sub-service keeps its own values and counts only toward
                        // totalServicePrice below.
                        if (userSubService != null) {
                            if (subService != null) {
                                // The user's name and description overwrite the provider copy, and
                                // that copy travels on with the response.
                                subService.setName(userSubService.getName());
                            }
                            if (subService != null) {
                                subService.setDescription(userSubService.getDescription());
                            }
                            final Integer priceType = subService != null ? subService.getPriceType() : null;
                            Integer userPriceType;
                            // Hourly pricing needs price type 1 on both the provider entry and the
                            // user entry. Any other pair, including a null type, takes the
                            // fixed-price branch.
                            if (priceType != null && priceType == 1
                                    && (userPriceType = userSubService.getPriceType()) != null && userPriceType == 1) {
                                final Integer selectedHour = userSubService != null ? userSubService.getSelectedHour() : null;
                                // A missing selected hour is treated as 0 hours.
                                int intSelectedHour = selectedHour != null ? selectedHour : 0;
                                final CreateServiceRequest createServiceRequest1 = SaveData.INSTANCE.getCreateServiceRequest();
                                // Only an explicit true for isProviderCanSetPrice uses the
                                // provider's own rates. Null or false uses the user entry's rates.
                                if (kotlin.jvm.internal.Intrinsics.areEqual(createServiceRequest1 != null ? createServiceRequest1.isProviderCanSetPrice() : null, true)) {
                                    double extraPriceForHour = subService.getExtraPriceForHour() != null ? subService.getExtraPriceForHour() : 0.0;
                                    // The included hours are cut to a whole number, so 2.7 becomes
                                    // 2.
                                    int fixedPriceHour = subService.getFixedPriceHour() != null ? (int) subService.getFixedPriceHour().doubleValue() : 0;
                                    double fixedPrice = subService.getFixedPrice() != null ? subService.getFixedPrice() : 0.0;
                                    if (intSelectedHour > fixedPriceHour) {
                                        // The price is the base price plus each hour beyond the
                                        // included ones at the extra rate. For example, 5 hours
                                        // with 2 included, a rate of 10 and a base of 30 gives
                                        // (5-2)*10+30 = 60. Within the included hours, the
                                        // provider's price stays as it is.
                                        double sumPrice = (intSelectedHour - fixedPriceHour) * extraPriceForHour + fixedPrice;
                                        subService.setFixedPrice(sumPrice);
                                    }
                                } else {
                                    double extraPriceForHour = userSubService.getExtraPriceForHour() != null ? userSubService.getExtraPriceForHour() : 0.0;
                                    int fixedPriceHour = userSubService.getFixedPriceHour() != null ? (int) userSubService.getFixedPriceHour().doubleValue() : 0;
                                    final Double fixedPrice = userSubService.getFixedPrice();
                                    if (intSelectedHour > fixedPriceHour) {
                                        // A null user base price counts as 0 here.
                                        double sumPrice = (intSelectedHour - fixedPriceHour) * extraPriceForHour + (fixedPrice != null ? fixedPrice : 0.0);
                                        subService.setFixedPrice(sumPrice);
                                    } else {
                                        // Within the included hours, the user's base price
                                        // replaces the provider's, even when it is null.
                                        subService.setFixedPrice(fixedPrice);
                                    }
                                }
                                // The stored, hour-adjusted price is added, and a null price adds
                                // 0.
                                totalHourPrice = totalHourPrice + (subService.getFixedPrice() != null ? subService.getFixedPrice() : 0.0);
                            } else {
                                double fixedPrice = 0;
                                final CreateServiceRequest createServiceRequest1 = SaveData.INSTANCE.getCreateServiceRequest();
                                if (kotlin.jvm.internal.Intrinsics.areEqual(createServiceRequest1 != null ? createServiceRequest1.isProviderCanSetPrice() : null, true)) {
                                    // In this branch the price is only read, never written. It
                                    // comes from the provider entry when the provider sets prices
                                    // and from the user entry otherwise, and null counts as 0.
                                    fixedPrice = subService != null ? subService.getFixedPrice() == null ? 0.0 : subService.getFixedPrice() : 0.0;
                                } else {
                                    fixedPrice = userSubService != null
                                            ? userSubService.getFixedPrice() == null ? 0.0 : userSubService.getFixedPrice() : 0.0;
                                }
                                totalFixedPrice = totalFixedPrice + fixedPrice;
                            }
                        }
                        // Each provider sub-service adds its stored price here, matched or not. In
                        // the fixed branch this is the sub-service's own price, even when
                        // totalFixedPrice used the user's price.
                        totalServicePrice = totalServicePrice + (subService != null && subService.getFixedPrice() != null ? subService.getFixedPrice() : 0.0);
                    }
                }
                // Only non-null providers receive totals.
                if (provider != null) {
                    provider.setTotalServicePrice(totalServicePrice);
                }
                if (provider != null) {
                    provider.setTotalFixedPrice(totalFixedPrice);
                }
                if (provider != null) {
                    provider.setTotalHourPrice(totalHourPrice);
                }
            }
        }
        // The same object is returned, now carrying the totals. A null response or a null provider
        // list passes through unchanged.
        return providersResponse;
    }
}
