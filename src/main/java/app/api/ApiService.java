package app.api;

import com.selmevik.model.responsemodel.AddCardResponse;
import com.selmevik.model.responsemodel.BookedServicesResponse;
import com.selmevik.model.responsemodel.CardsResponse;
import com.selmevik.model.responsemodel.CompaniesResponse;
import com.selmevik.model.responsemodel.FavouriteAddressResponse;
import com.selmevik.model.responsemodel.ForgetPasswordResponse;
import com.selmevik.model.responsemodel.GeneralResponse;
import com.selmevik.model.responsemodel.OTPResponse;
import com.selmevik.model.responsemodel.PaymentGatewaysResponse;
import com.selmevik.model.responsemodel.ProvidersResponse;
import com.selmevik.model.responsemodel.ServiceHistoryResponse;
import com.selmevik.model.responsemodel.ServiceRequestDetailResponse;
import com.selmevik.model.responsemodel.ServicesResponse;
import com.selmevik.model.responsemodel.SettingDetailResponse;
import com.selmevik.model.responsemodel.SubServiceResponse;
import com.selmevik.model.responsemodel.UserResponse;
import com.selmevik.model.responsemodel.WalletHistoryResponse;
import com.selmevik.model.responsemodel.WalletResponse;

import java.util.HashMap;

import p.MultipartBody;
import p.RequestBody;

import s.t.Body;
import s.t.Headers;
import s.t.Multipart;
import s.t.POST;
import s.t.Part;
import s.t.PartMap;

/**
 * Every endpoint is a POST with a JSON body built by ApiClient.Companion, and returns a one-shot
 * stream of the typed response; only updateUser differs.
 */
public interface ApiService {
    /**
     * On these endpoints the header set here names the body as JSON even though the builders label
     * it form-data.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("api/otp_verification")
    m.b.e<OTPResponse> verifyOtp( @Body RequestBody body);

    @POST("api/get_otp")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<OTPResponse> getOtp( @Body RequestBody body);


    @POST("api/user/register")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<UserResponse> register( @Body RequestBody body);


    @POST("api/user/login")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<UserResponse> login( @Body RequestBody body);


    @POST("api/forgot_password")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<ForgetPasswordResponse> forgotPassword( @Body RequestBody body);


    @POST("api/user/logout")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<GeneralResponse> logout( @Body RequestBody body);


    @POST("api/reset_password")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<GeneralResponse> resetPassword( @Body RequestBody body);


    @POST("api/get_service_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<ServicesResponse> getServiceList( @Body RequestBody body);


    @POST("api/get_sub_service_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<SubServiceResponse> getSubServiceList( @Body RequestBody body);


    @POST("api/user/get_provider_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<ProvidersResponse> getProviderList( @Body RequestBody body);


    @POST("api/user/get_history")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<ServiceHistoryResponse> getHistory( @Body RequestBody body);


    @POST("api/user/get_request_detail")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<ServiceRequestDetailResponse> getRequestDetail( @Body RequestBody body);


    @POST("api/user/add_fav_address")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<FavouriteAddressResponse> addFavAddress( @Body RequestBody body);


    @POST("api/user/get_fav_address")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<FavouriteAddressResponse> getFavAddress( @Body RequestBody body);


    @POST("api/user/get_setting_detail")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<SettingDetailResponse> getSettingDetail( @Body RequestBody body);


    @POST("api/add_wallet_amount")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<WalletResponse> addWalletAmount(@Body RequestBody body);


    /**
     * Multipart request: the optional image part plus one text part per map entry. The file may be
     * null, in which case only the map is sent.
     */
    @Multipart
    @POST("api/user/update")
    m.b.e<UserResponse> updateUser( @Part MultipartBody.Part  file,  @PartMap HashMap<String, RequestBody> att);


    @POST("api/user/get_request_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<BookedServicesResponse> getRequestList( @Body RequestBody body);


    /**
     * Booking, cancel and review share GeneralResponse, so callers tell success apart by its
     * fields, not by type.
     */
    @POST("api/user/book_request")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<GeneralResponse> bookRequest( @Body RequestBody body);


    @POST("api/user/cancel_request")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<GeneralResponse> cancelRequest( @Body RequestBody body);


    @POST("api/user/review_to_provider")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<GeneralResponse> reviewToProvider( @Body RequestBody body);


    @POST("api/user/approve_admin_time")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<ServiceRequestDetailResponse> approveAdminTime( @Body RequestBody body);


    @POST("api/check_service_available")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<GeneralResponse> checkServiceAvailable( @Body RequestBody body);


    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("api/add_card")
    m.b.e<AddCardResponse> addCard(@Body RequestBody body);

    @POST("api/company_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<CompaniesResponse> getCompanyList( @Body RequestBody body);


    @POST("api/delete_card")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<GeneralResponse> deleteCard( @Body RequestBody body);


    @POST("api/select_card")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<GeneralResponse> selectCard( @Body RequestBody body);


    @POST("api/get_card_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<CardsResponse> getCardList( @Body RequestBody body);


    @POST("api/get_payment_gateway_list")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<PaymentGatewaysResponse> getPaymentGatewayList( @Body RequestBody body);


    @POST("api/get_wallet_history")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<WalletHistoryResponse> getWalletHistory( @Body RequestBody body);


    @POST("api/change_wallet_status")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    m.b.e<GeneralResponse> changeWalletStatus(  @Body RequestBody body);

}
