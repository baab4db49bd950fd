/*
 * Runs as an RxJava map step over a providers response, changing each provider and its
 * sub-services in place and returning the same response object. For each provider, the sub-service
 * prices of its first price entry are matched by id against the selected services in the
 * create-service request held by SaveData. Matched hourly services may get their fixed price
 * raised for hours past the included ones before the three sums are written to the provider.
 * Whether the provider's or the selected entry's prices are used depends on the request's
 * isProviderCanSetPrice flag.
 */
package app.booking;

import android.text.TextUtils;

import com.selmevik.model.datamodal.CreateServiceRequest;
import com.selmevik.model.datamodal.Provider;
import com.selmevik.model.datamodal.ProviderServicePrice;
import com.selmevik.model.datamodal.SubService;
import com.selmevik.model.responsemodel.ProvidersResponse;
import com.selmevik.model.singletone.SaveData;

import java.util.Iterator;
import java.util.List;

/**
 * Copies names, descriptions and hours of the selected services onto each provider's services
 * and fills in the provider's total, fixed and hourly prices.
 */
public final class ProviderPriceMapper<T, R> implements io.reactivex.functions.Function<Object, Object> {
    /**
     * The class keeps no other fields, so this one shared instance serves every call.
     */
    public static final ProviderPriceMapper INSTANCE = new ProviderPriceMapper<>();

    @Override
    public Object apply(Object obj) {
        double d;
        ProvidersResponse providersResponse = (ProvidersResponse) obj;
        // Overwritten for each provider before it is stored, so no sum carries over from one
        // provider to the next.
        double d2 = 0.0d;
        if ((providersResponse == null ? null : providersResponse.getProviderList()) != null) {
            for (Provider provider : providersResponse.getProviderList()) {
                List<ProviderServicePrice> providerServicePriceList;
                ProviderServicePrice providerServicePrice;
                // Only the first price entry of a provider is read. A missing or empty list gives no
                // sub-services.
                List<SubService> providerSubServicePrices = (provider == null || (providerServicePriceList = provider.getProviderServicePriceList()) == null || providerServicePriceList.isEmpty() || (providerServicePrice = providerServicePriceList.get(0)) == null) ? null : providerServicePrice.getProviderSubServicePrices();
                CreateServiceRequest createServiceRequest = SaveData.INSTANCE.getCreateServiceRequest();
                // Read from SaveData again for each provider; a missing request leaves it null, so
                // nothing matches and only the overall sum grows.
                Iterable selectedServiceRequestList = createServiceRequest == null ? null : createServiceRequest.getSelectedServiceRequestList();
                // Per provider, d3 sums every sub-service's fixed price, d4 the matched non-hourly
                // prices and d5 the matched hourly prices.
                double d3 = 0.0d;
                double d4 = 0.0d;
                double d5 = 0.0d;
                if (providerSubServicePrices != null) {
                    Iterator it = providerSubServicePrices.iterator();
                    while (it.hasNext()) {
                        SubService subService = (SubService) it.next();
                        SubService subService2 = null;
                        if (selectedServiceRequestList != null) {
                            // Linear search where the first selected entry whose id equals this
                            // subServiceId wins; TextUtils.equals treats two nulls as equal, so a
                            // null id matches a null subServiceId.
                            Iterator it2 = selectedServiceRequestList.iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    Object next = it2.next();
                                    if (TextUtils.equals(((SubService) next) == null ? null : ((SubService) next).getId(), subService == null ? null : subService.getSubServiceId())) {
                                        subService2 = (SubService) next;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        // Only matched sub-services get a name, a description, the hours and a
                        // share of the fixed or hourly total. Unmatched ones still count toward
                        // the overall total below.
                        if (subService2 != null) {
                            if (subService != null) {
                                subService.setName(subService2.getName());
                            }
                            if (subService != null) {
                                subService.setDescription(subService2.getDescription());
                            }
                            if (subService != null) {
                                subService.setSelectedHour(subService2.getSelectedHour());
                            }
                            Integer priceType = subService == null ? null : subService.getPriceType();
                            Integer priceType2;
                            // The hourly path needs priceType 1 on both the provider's sub-service
                            // and the selected entry; any other pair, including a null type, takes
                            // the fixed path below.
                            if (priceType != null && priceType.intValue() == 1 && (priceType2 = subService2.getPriceType()) != null && priceType2.intValue() == 1) {
                                Integer selectedHour = subService2.getSelectedHour();
                                // A missing selected hour counts as 0 hours.
                                int selectedHours = selectedHour != null ? selectedHour.intValue() : 0;
                                CreateServiceRequest createServiceRequest2 = SaveData.INSTANCE.getCreateServiceRequest();
                                // When the provider may set its price, its own extra-hour rate,
                                // included hours and base price are used; otherwise those of the
                                // selected entry are.
                                if (kotlin.jvm.internal.Intrinsics.areEqual(createServiceRequest2 == null ? null : createServiceRequest2.isProviderCanSetPrice(), (Object) true)) {
                                    Double extraPriceForHour = subService.getExtraPriceForHour();
                                    double extraHourPrice = extraPriceForHour != null ? extraPriceForHour.doubleValue() : 0.0d;
                                    Double fixedPriceHour = subService.getFixedPriceHour();
                                    // The int cast truncates the included hours, e.g. 2.5 becomes
                                    // 2.
                                    int fixedHours = (int) (fixedPriceHour != null ? fixedPriceHour.doubleValue() : 0.0d);
                                    if (selectedHours > fixedHours) {
                                        int extraHours = selectedHours - fixedHours;
                                        Double fixedPrice = subService.getFixedPrice();
                                        // Example: 5 selected hours, 3 included, rate 10.0, base
                                        // 50.0 gives 50.0 + 10.0 × 2 = 70.0, written over the
                                        // sub-service's own price. With 3 hours or fewer the price
                                        // is left as it is.
                                        subService.setFixedPrice(Double.valueOf((extraHourPrice * ((double) extraHours)) + (fixedPrice == null ? 0.0d : fixedPrice.doubleValue())));
                                    }
                                } else {
                                    Double extraPriceForHour2 = subService2.getExtraPriceForHour();
                                    double extraHourPrice2 = extraPriceForHour2 != null ? extraPriceForHour2.doubleValue() : 0.0d;
                                    Double fixedPriceHour2 = subService2.getFixedPriceHour();
                                    int fixedHours2 = (int) (fixedPriceHour2 != null ? fixedPriceHour2.doubleValue() : 0.0d);
                                    Double fixedPrice2 = subService2.getFixedPrice();
                                    if (selectedHours > fixedHours2) {
                                        int extraHours2 = selectedHours - fixedHours2;
                                        fixedPrice2 = Double.valueOf((extraHourPrice2 * ((double) extraHours2)) + (fixedPrice2 == null ? 0.0d : fixedPrice2.doubleValue()));
                                    }
                                    // Runs even without extra hours, so the selected entry's base
                                    // price, possibly null, replaces the sub-service's price.
                                    subService.setFixedPrice(fixedPrice2);
                                }
                                // Read back after the update, so the hourly sum includes any
                                // extra-hour charge; a null price adds 0.
                                Double fixedPrice3 = subService.getFixedPrice();
                                double hourPrice = fixedPrice3 != null ? fixedPrice3.doubleValue() : 0.0d;
                                d5 += hourPrice;
                            } else {
                                CreateServiceRequest createServiceRequest3 = SaveData.INSTANCE.getCreateServiceRequest();
                                // For matched non-hourly services the price only feeds the d4 sum;
                                // nothing is written to the sub-service here.
                                if (kotlin.jvm.internal.Intrinsics.areEqual(createServiceRequest3 == null ? null : createServiceRequest3.isProviderCanSetPrice(), (Object) true)) {
                                    Double fixedPrice4 = subService == null ? null : subService.getFixedPrice();
                                    d = fixedPrice4 != null ? fixedPrice4.doubleValue() : 0.0d;
                                } else {
                                    Double fixedPrice5 = subService2.getFixedPrice();
                                    d = fixedPrice5 != null ? fixedPrice5.doubleValue() : 0.0d;
                                }
                                d4 += d;
                            }
                        }
                        // Read after the hourly update above, so the overall sum includes
                        // extra-hour charges; a null price adds 0.
                        Double fixedPrice6 = subService == null ? null : subService.getFixedPrice();
                        d3 = (fixedPrice6 == null ? 0.0d : fixedPrice6.doubleValue()) + d3;
                    }
                    // The sums move to the names the setters below read: the overall sum into d2
                    // and the matched fixed sum into d3.
                    d2 = d3;
                    d3 = d4;
                } else {
                    // A provider with no sub-service prices gets 0.0 for all three totals.
                    d2 = 0.0d;
                    d3 = 0.0d;
                    d5 = 0.0d;
                }
                // For a null provider entry nothing is stored; its sums were all zero anyway.
                if (provider != null) {
                    provider.setTotalServicePrice(d2);
                }
                if (provider != null) {
                    provider.setTotalFixedPrice(d3);
                }
                if (provider != null) {
                    provider.setTotalHourPrice(d5);
                }
            }
        }
        // The input object is returned; a null response or null provider list passes through
        // unchanged.
        return providersResponse;
    }
}
