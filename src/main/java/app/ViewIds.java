/*
 * Exposes the app's generated view ids from com.scvrepairs.R.id as public static final int fields
 * of one final class. Each field has the same name as the R.id member it copies. Each initializer
 * reads its own R.id entry and nothing else, so fields share no state, none depends on another,
 * and their order in the class changes no value. Nothing is computed: a field holds exactly the
 * integer the resource build gave that id. Adding a field needs an id of that name in R.id, or the
 * class fails to compile.
 */
package app;

import com.scvrepairs.R;

/**
 * Helper class to provide access to the generated view IDs.
 */
public final class ViewIds {

  /**
   * ALT through TOP_START hold the same integers as their R.id entries, like every field here. So
   * findViewById(ViewIds.SHIFT) and findViewById(R.id.SHIFT) look up the same view, and either
   * form can replace the other.
   */
  public static final int ALT = R.id.ALT;

  public static final int BOTTOM_END = R.id.BOTTOM_END;

  public static final int BOTTOM_START = R.id.BOTTOM_START;

  public static final int CTRL = R.id.CTRL;

  public static final int FUNCTION = R.id.FUNCTION;

  public static final int META = R.id.META;

  public static final int SHIFT = R.id.SHIFT;

  public static final int SYM = R.id.SYM;

  public static final int TOP_END = R.id.TOP_END;

  public static final int TOP_START = R.id.TOP_START;

  /**
   * Under Java's rules a field here is a compile-time constant only when its R.id source is one.
   * That decides whether callers may put it in a switch case label. Where it is not a constant,
   * the first read of any field runs the static initializer, which copies every R.id value once;
   * later reads return the stored ints.
   */
  public static final int acPlaceAutocomplete = R.id.acPlaceAutocomplete;

  public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

  /**
   * accessibility_custom_action_0 to accessibility_custom_action_31 are 32 fields. Their suffixes
   * appear in string order (0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to 9), so a field's position
   * in the file does not follow its number; look one up by name.
   */
  public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

  public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

  public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

  public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

  public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

  public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

  public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

  public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

  public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

  public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

  public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

  public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

  public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

  public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

  public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

  public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

  public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

  public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

  public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

  public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

  public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

  public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

  public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

  public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

  public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

  public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

  public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

  public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

  public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

  public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

  public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

  public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

  /**
   * action0 and the action_ fields copy R.id values directly. A view whose layout used one of
   * these ids returns this same int from getId(), which is what makes equality checks against
   * these fields work.
   */
  public static final int action0 = R.id.action0;

  public static final int action_bar = R.id.action_bar;

  public static final int action_bar_activity_content = R.id.action_bar_activity_content;

  public static final int action_bar_container = R.id.action_bar_container;

  public static final int action_bar_root = R.id.action_bar_root;

  public static final int action_bar_spinner = R.id.action_bar_spinner;

  public static final int action_bar_subtitle = R.id.action_bar_subtitle;

  public static final int action_bar_title = R.id.action_bar_title;

  public static final int action_close = R.id.action_close;

  public static final int action_container = R.id.action_container;

  public static final int action_context_bar = R.id.action_context_bar;

  public static final int action_divider = R.id.action_divider;

  public static final int action_image = R.id.action_image;

  public static final int action_menu_divider = R.id.action_menu_divider;

  public static final int action_menu_presenter = R.id.action_menu_presenter;

  public static final int action_mode_bar = R.id.action_mode_bar;

  public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

  public static final int action_mode_close_button = R.id.action_mode_close_button;

  public static final int action_save = R.id.action_save;

  public static final int action_text = R.id.action_text;

  public static final int actions = R.id.actions;

  public static final int activityHistory = R.id.activityHistory;

  public static final int activityHome = R.id.activityHome;

  public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

  public static final int add = R.id.add;

  public static final int add_source_card_entry_widget = R.id.add_source_card_entry_widget;

  public static final int add_source_error_container = R.id.add_source_error_container;

  public static final int adjust_height = R.id.adjust_height;

  public static final int adjust_width = R.id.adjust_width;

  public static final int alertTitle = R.id.alertTitle;

  public static final int all = R.id.all;

  public static final int allMonths = R.id.allMonths;

  public static final int always = R.id.always;

  public static final int async = R.id.async;

  public static final int auth_web_view = R.id.auth_web_view;

  public static final int auth_web_view_progress_bar = R.id.auth_web_view_progress_bar;

  public static final int auto = R.id.auto;

  public static final int autocomplete_country_cat = R.id.autocomplete_country_cat;

  public static final int automatic = R.id.automatic;

  public static final int barrier = R.id.barrier;

  public static final int beginning = R.id.beginning;

  public static final int blocking = R.id.blocking;

  public static final int bottom = R.id.bottom;

  public static final int box_count = R.id.box_count;

  public static final int brand_logo = R.id.brand_logo;

  public static final int browser_actions_header_text = R.id.browser_actions_header_text;

  public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;

  public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;

  public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;

  public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;

  public static final int btnAddFavouriteAddress = R.id.btnAddFavouriteAddress;

  public static final int btnAddNewCard = R.id.btnAddNewCard;

  public static final int btnAddWallet = R.id.btnAddWallet;

  /**
   * Click handlers that branch on view ids can compare v.getId() with these button fields. The
   * match holds only while the layout still declares the same id name, because both sides come
   * from the same R.id entry.
   */
  public static final int btnApply = R.id.btnApply;

  public static final int btnBackToPassword = R.id.btnBackToPassword;

  public static final int btnBookRequest = R.id.btnBookRequest;

  public static final int btnCall = R.id.btnCall;

  public static final int btnCallCompany = R.id.btnCallCompany;

  public static final int btnCallProvider = R.id.btnCallProvider;

  public static final int btnClearFilter = R.id.btnClearFilter;

  public static final int btnClosed = R.id.btnClosed;

  public static final int btnContinue = R.id.btnContinue;

  public static final int btnCopyReferral = R.id.btnCopyReferral;

  public static final int btnDialogAdd = R.id.btnDialogAdd;

  public static final int btnDialogCancel = R.id.btnDialogCancel;

  public static final int btnDialogClosed = R.id.btnDialogClosed;

  public static final int btnDialogOk = R.id.btnDialogOk;

  public static final int btnDone = R.id.btnDone;

  public static final int btnExploreHome = R.id.btnExploreHome;

  public static final int btnFbLogin = R.id.btnFbLogin;

  public static final int btnFeedbackSubmit = R.id.btnFeedbackSubmit;

  public static final int btnFilter = R.id.btnFilter;

  public static final int btnFixPrice = R.id.btnFixPrice;

  public static final int btnForgotPassword = R.id.btnForgotPassword;

  public static final int btnGiveReview = R.id.btnGiveReview;

  public static final int btnGoogleLogin = R.id.btnGoogleLogin;

  public static final int btnHourPrice = R.id.btnHourPrice;

  public static final int btnMyBooking = R.id.btnMyBooking;

  public static final int btnNext = R.id.btnNext;

  public static final int btnOTPVerify = R.id.btnOTPVerify;

  public static final int btnOtpSent = R.id.btnOtpSent;

  public static final int btnPrice = R.id.btnPrice;

  public static final int btnSave = R.id.btnSave;

  public static final int btnShareReferral = R.id.btnShareReferral;

  public static final int btnSignIn = R.id.btnSignIn;

  public static final int btnSignUpNow = R.id.btnSignUpNow;

  public static final int btnSingUp = R.id.btnSingUp;

  public static final int btnSort = R.id.btnSort;

  public static final int btnUpdateProfile = R.id.btnUpdateProfile;

  public static final int btnViewWalletHistory = R.id.btnViewWalletHistory;

  public static final int button = R.id.button;

  public static final int buttonPanel = R.id.buttonPanel;

  public static final int bzv_issuer_image = R.id.bzv_issuer_image;

  public static final int bzv_payment_system_image = R.id.bzv_payment_system_image;

  public static final int ca_brand_zone = R.id.ca_brand_zone;

  public static final int ca_challenge_zone = R.id.ca_challenge_zone;

  public static final int ca_information_zone = R.id.ca_information_zone;

  public static final int calendarDay = R.id.calendarDay;

  public static final int calendarView = R.id.calendarView;

  public static final int cancel_action = R.id.cancel_action;

  public static final int cancel_button = R.id.cancel_button;

  public static final int card = R.id.card;

  public static final int cardMultilineWidget = R.id.cardMultilineWidget;

  public static final int cardViewPayment = R.id.cardViewPayment;

  public static final int card_number_label = R.id.card_number_label;

  public static final int center = R.id.center;

  public static final int centerLine = R.id.centerLine;

  public static final int center_horizontal = R.id.center_horizontal;

  public static final int center_vertical = R.id.center_vertical;

  public static final int chains = R.id.chains;

  public static final int checkbox = R.id.checkbox;

  public static final int checked = R.id.checked;

  public static final int chip = R.id.chip;

  public static final int chip_group = R.id.chip_group;

  public static final int chronometer = R.id.chronometer;

  public static final int clAddresses = R.id.clAddresses;

  public static final int clItemView = R.id.clItemView;

  public static final int clProvider = R.id.clProvider;

  public static final int clProviderDetail = R.id.clProviderDetail;

  public static final int clSaveAddress = R.id.clSaveAddress;

  public static final int clear_text = R.id.clear_text;

  public static final int clip_horizontal = R.id.clip_horizontal;

  public static final int clip_vertical = R.id.clip_vertical;

  public static final int collapseActionView = R.id.collapseActionView;

  public static final int com_facebook_body_frame = R.id.com_facebook_body_frame;

  public static final int com_facebook_button_xout = R.id.com_facebook_button_xout;

  public static final int com_facebook_device_auth_instructions = R.id.com_facebook_device_auth_instructions;

  public static final int com_facebook_fragment_container = R.id.com_facebook_fragment_container;

  public static final int com_facebook_login_fragment_progress_bar = R.id.com_facebook_login_fragment_progress_bar;

  public static final int com_facebook_smart_instructions_0 = R.id.com_facebook_smart_instructions_0;

  public static final int com_facebook_smart_instructions_or = R.id.com_facebook_smart_instructions_or;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = R.id.com_facebook_tooltip_bubble_view_bottom_pointer;

  public static final int com_facebook_tooltip_bubble_view_text_body = R.id.com_facebook_tooltip_bubble_view_text_body;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = R.id.com_facebook_tooltip_bubble_view_top_pointer;

  public static final int confirm_button = R.id.confirm_button;

  public static final int confirmation_code = R.id.confirmation_code;

  public static final int contain = R.id.contain;

  public static final int container = R.id.container;

  public static final int content = R.id.content;

  public static final int contentPanel = R.id.contentPanel;

  public static final int continuous = R.id.continuous;

  public static final int coordinator = R.id.coordinator;

  public static final int cornerView = R.id.cornerView;

  public static final int country_autocomplete_aaw = R.id.country_autocomplete_aaw;

  public static final int custom = R.id.custom;

  public static final int customPanel = R.id.customPanel;

  public static final int cut = R.id.cut;

  public static final int cvPassword = R.id.cvPassword;

  public static final int czv_entry_view = R.id.czv_entry_view;

  public static final int czv_header = R.id.czv_header;

  public static final int czv_info = R.id.czv_info;

  public static final int czv_label = R.id.czv_label;

  public static final int czv_resend_button = R.id.czv_resend_button;

  public static final int czv_select_group = R.id.czv_select_group;

  public static final int czv_submit_button = R.id.czv_submit_button;

  public static final int czv_text_entry = R.id.czv_text_entry;

  public static final int czv_web_view = R.id.czv_web_view;

  public static final int czv_whitelist_no_button = R.id.czv_whitelist_no_button;

  public static final int czv_whitelist_radio_group = R.id.czv_whitelist_radio_group;

  public static final int czv_whitelist_yes_button = R.id.czv_whitelist_yes_button;

  public static final int czv_whitelisting_label = R.id.czv_whitelisting_label;

  public static final int dark = R.id.dark;

  public static final int date_picker_actions = R.id.date_picker_actions;

  public static final int decor_content_parent = R.id.decor_content_parent;

  public static final int default_activity_button = R.id.default_activity_button;

  public static final int default_challenge_zone_select_view_id = R.id.default_challenge_zone_select_view_id;

  public static final int default_reader_id = R.id.default_reader_id;

  public static final int design_bottom_sheet = R.id.design_bottom_sheet;

  public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

  public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

  public static final int design_menu_item_text = R.id.design_menu_item_text;

  public static final int design_navigation_view = R.id.design_navigation_view;

  public static final int dialog_button = R.id.dialog_button;

  public static final int dimensions = R.id.dimensions;

  public static final int direct = R.id.direct;

  public static final int disableHome = R.id.disableHome;

  public static final int display_always = R.id.display_always;

  public static final int div = R.id.div;

  public static final int dot = R.id.dot;

  public static final int dropdown_menu = R.id.dropdown_menu;

  public static final int drawerLayout = R.id.drawerLayout;

  public static final int edit_query = R.id.edit_query;

  public static final int end = R.id.end;

  public static final int endOfGrid = R.id.endOfGrid;

  public static final int endOfRow = R.id.endOfRow;

  public static final int end_padder = R.id.end_padder;

  public static final int enterAlways = R.id.enterAlways;

  public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;

  public static final int etAddressName = R.id.etAddressName;

  public static final int etCancelReason = R.id.etCancelReason;

  public static final int etCity = R.id.etCity;

  public static final int etConformPassword = R.id.etConformPassword;

  public static final int etConformPasswordProfile = R.id.etConformPasswordProfile;

  public static final int etEmail = R.id.etEmail;

  public static final int etEmailProfile = R.id.etEmailProfile;

  public static final int etEnterWalletAmount = R.id.etEnterWalletAmount;

  public static final int etFeedbackComment = R.id.etFeedbackComment;

  public static final int etFloor = R.id.etFloor;

  public static final int etFpEmail = R.id.etFpEmail;

  public static final int etFpMobileNumber = R.id.etFpMobileNumber;

  public static final int etMobileNumber = R.id.etMobileNumber;

  public static final int etName = R.id.etName;

  public static final int etNameProfile = R.id.etNameProfile;

  public static final int etNewPassword = R.id.etNewPassword;

  public static final int etNewPasswordProfile = R.id.etNewPasswordProfile;

  public static final int etOldPassword = R.id.etOldPassword;

  public static final int etOtp = R.id.etOtp;

  public static final int etPassword = R.id.etPassword;

  public static final int etPhoneProfile = R.id.etPhoneProfile;

  public static final int etReferralCode = R.id.etReferralCode;

  public static final int etStreetName = R.id.etStreetName;

  public static final int etZipCode = R.id.etZipCode;

  /**
   * These et_ fields copy their R.id entries unchanged, exactly as the camel-case et fields above
   * do. Nothing in this class ties an et_ field to the tl_ or til field that shares its suffix;
   * any such pairing exists only in the layouts that declare the ids.
   */
  public static final int et_add_source_card_number_ml = R.id.et_add_source_card_number_ml;

  public static final int et_add_source_cvc_ml = R.id.et_add_source_cvc_ml;

  public static final int et_add_source_expiry_ml = R.id.et_add_source_expiry_ml;

  public static final int et_add_source_postal_ml = R.id.et_add_source_postal_ml;

  public static final int et_address_line_one_aaw = R.id.et_address_line_one_aaw;

  public static final int et_address_line_two_aaw = R.id.et_address_line_two_aaw;

  public static final int et_card_number = R.id.et_card_number;

  public static final int et_city_aaw = R.id.et_city_aaw;

  public static final int et_cvc_number = R.id.et_cvc_number;

  public static final int et_expiry_date = R.id.et_expiry_date;

  public static final int et_name_aaw = R.id.et_name_aaw;

  public static final int et_phone_number_aaw = R.id.et_phone_number_aaw;

  public static final int et_postal_code_aaw = R.id.et_postal_code_aaw;

  public static final int et_state_aaw = R.id.et_state_aaw;

  public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;

  public static final int expand_activities_button = R.id.expand_activities_button;

  public static final int expanded_menu = R.id.expanded_menu;

  public static final int expiry_date_label = R.id.expiry_date_label;

  public static final int fabMyLocation = R.id.fabMyLocation;

  public static final int fade = R.id.fade;

  public static final int favouriteDash = R.id.favouriteDash;

  public static final int favouriteMsg = R.id.favouriteMsg;

  public static final int favouriteTag = R.id.favouriteTag;

  public static final int fill = R.id.fill;

  public static final int fill_horizontal = R.id.fill_horizontal;

  public static final int fill_vertical = R.id.fill_vertical;

  public static final int filled = R.id.filled;

  public static final int filter_chip = R.id.filter_chip;

  public static final int firstMonth = R.id.firstMonth;

  public static final int fitToContents = R.id.fitToContents;

  public static final int fixed = R.id.fixed;

  public static final int forever = R.id.forever;

  public static final int fragmentContainer = R.id.fragmentContainer;

  public static final int frame_container = R.id.frame_container;

  public static final int ghost_view = R.id.ghost_view;

  public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

  public static final int gone = R.id.gone;

  public static final int groupSignInWithOTP = R.id.groupSignInWithOTP;

  public static final int groupSignInWithPassword = R.id.groupSignInWithPassword;

  public static final int groupSocialLogin = R.id.groupSocialLogin;

  public static final int group_divider = R.id.group_divider;

  public static final int groups = R.id.groups;

  public static final int hideable = R.id.hideable;

  public static final int home = R.id.home;

  public static final int homeAsUp = R.id.homeAsUp;

  public static final int horizontal = R.id.horizontal;

  public static final int hybrid = R.id.hybrid;

  public static final int ibSelected = R.id.ibSelected;

  public static final int icon = R.id.icon;

  public static final int icon_group = R.id.icon_group;

  public static final int icon_only = R.id.icon_only;

  public static final int ifRoom = R.id.ifRoom;

  public static final int image = R.id.image;

  public static final int info = R.id.info;

  public static final int inline = R.id.inline;

  public static final int invisible = R.id.invisible;

  public static final int italic = R.id.italic;

  public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

  public static final int ivCamera = R.id.ivCamera;

  public static final int ivCardDelete = R.id.ivCardDelete;

  public static final int ivCardSelect = R.id.ivCardSelect;

  public static final int ivGallery = R.id.ivGallery;

  public static final int ivMonthForward = R.id.ivMonthForward;

  public static final int ivMonthPrevious = R.id.ivMonthPrevious;

  public static final int ivProvider = R.id.ivProvider;

  public static final int ivRemoveService = R.id.ivRemoveService;

  public static final int ivServiceImage = R.id.ivServiceImage;

  public static final int ivSubServiceImage = R.id.ivSubServiceImage;

  public static final int ivThankYou = R.id.ivThankYou;

  public static final int ivUserImage = R.id.ivUserImage;

  public static final int iv_card_icon = R.id.iv_card_icon;

  public static final int iv_selected_icon = R.id.iv_selected_icon;

  public static final int izv_expand_arrow = R.id.izv_expand_arrow;

  public static final int izv_expand_label = R.id.izv_expand_label;

  public static final int izv_expand_text = R.id.izv_expand_text;

  public static final int izv_why_arrow = R.id.izv_why_arrow;

  public static final int izv_why_label = R.id.izv_why_label;

  public static final int izv_why_text = R.id.izv_why_text;

  public static final int labeled = R.id.labeled;

  public static final int large = R.id.large;

  public static final int largeLabel = R.id.largeLabel;

  public static final int left = R.id.left;

  public static final int legendLayout = R.id.legendLayout;

  /**
   * legendText1 to legendText7 are seven fields with suffixes 1 to 7. Nothing here makes
   * legendText2 equal legendText1 plus one. Code that walks them in order must list the fields
   * itself rather than add an offset to the first.
   */
  public static final int legendText1 = R.id.legendText1;

  public static final int legendText2 = R.id.legendText2;

  public static final int legendText3 = R.id.legendText3;

  public static final int legendText4 = R.id.legendText4;

  public static final int legendText5 = R.id.legendText5;

  public static final int legendText6 = R.id.legendText6;

  public static final int legendText7 = R.id.legendText7;

  public static final int light = R.id.light;

  public static final int line1 = R.id.line1;

  public static final int line3 = R.id.line3;

  public static final int listMode = R.id.listMode;

  public static final int list_item = R.id.list_item;

  public static final int llBookingHead = R.id.llBookingHead;

  public static final int llEmpty = R.id.llEmpty;

  public static final int llFavouriteAddress = R.id.llFavouriteAddress;

  public static final int llHeaderCompany = R.id.llHeaderCompany;

  public static final int llHistoryHead = R.id.llHistoryHead;

  public static final int llLanguageChange = R.id.llLanguageChange;

  public static final int llSchedule = R.id.llSchedule;

  public static final int llService = R.id.llService;

  public static final int llServices = R.id.llServices;

  public static final int llSocialLogin = R.id.llSocialLogin;

  public static final int llSubService = R.id.llSubService;

  public static final int llTagContain = R.id.llTagContain;

  public static final int llWallet = R.id.llWallet;

  public static final int mainCoordinator = R.id.mainCoordinator;

  public static final int map = R.id.map;

  public static final int mapPin = R.id.mapPin;

  public static final int masked = R.id.masked;

  public static final int masked_card_info_view = R.id.masked_card_info_view;

  public static final int masked_card_item = R.id.masked_card_item;

  public static final int masked_check_icon = R.id.masked_check_icon;

  public static final int masked_icon_view = R.id.masked_icon_view;

  public static final int media_actions = R.id.media_actions;

  /**
   * menuItem1 is read like the view ids around it; being in this class does not change how a menu
   * lookup treats the value.
   */
  public static final int menuItem1 = R.id.menuItem1;

  public static final int message = R.id.message;

  public static final int middle = R.id.middle;

  public static final int mini = R.id.mini;

  public static final int month_grid = R.id.month_grid;

  public static final int month_navigation_bar = R.id.month_navigation_bar;

  public static final int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;

  public static final int month_navigation_next = R.id.month_navigation_next;

  public static final int month_navigation_previous = R.id.month_navigation_previous;

  public static final int month_title = R.id.month_title;

  public static final int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;

  public static final int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;

  public static final int mtrl_calendar_frame = R.id.mtrl_calendar_frame;

  public static final int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;

  public static final int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;

  public static final int mtrl_calendar_viewpager = R.id.mtrl_calendar_viewpager;

  public static final int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;

  public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;

  public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

  public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

  public static final int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;

  public static final int mtrl_picker_header = R.id.mtrl_picker_header;

  public static final int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;

  public static final int mtrl_picker_header_title_and_selection = R.id.mtrl_picker_header_title_and_selection;

  public static final int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;

  public static final int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;

  public static final int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;

  public static final int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;

  public static final int mtrl_picker_title_text = R.id.mtrl_picker_title_text;

  public static final int multiply = R.id.multiply;

  public static final int navigation_header_container = R.id.navigation_header_container;

  public static final int never = R.id.never;

  public static final int never_display = R.id.never_display;

  public static final int noScroll = R.id.noScroll;

  public static final int none = R.id.none;

  public static final int normal = R.id.normal;

  public static final int notification_background = R.id.notification_background;

  public static final int notification_main_column = R.id.notification_main_column;

  public static final int notification_main_column_container = R.id.notification_main_column_container;

  public static final int off = R.id.off;

  public static final int on = R.id.on;

  public static final int open_graph = R.id.open_graph;

  public static final int otpView = R.id.otpView;

  public static final int outline = R.id.outline;

  public static final int packed = R.id.packed;

  public static final int page = R.id.page;

  public static final int paged = R.id.paged;

  public static final int pagerPayment = R.id.pagerPayment;

  public static final int parallax = R.id.parallax;

  public static final int parent = R.id.parent;

  public static final int parentPanel = R.id.parentPanel;

  public static final int parent_matrix = R.id.parent_matrix;

  public static final int password_toggle = R.id.password_toggle;

  public static final int payment_auth_web_view_toolbar = R.id.payment_auth_web_view_toolbar;

  public static final int payment_methods_add_payment_container = R.id.payment_methods_add_payment_container;

  public static final int payment_methods_progress_bar = R.id.payment_methods_progress_bar;

  public static final int payment_methods_recycler = R.id.payment_methods_recycler;

  public static final int payment_methods_toolbar = R.id.payment_methods_toolbar;

  public static final int peekHeight = R.id.peekHeight;

  public static final int percent = R.id.percent;

  public static final int pin = R.id.pin;

  public static final int places_autocomplete_action_bar = R.id.places_autocomplete_action_bar;

  public static final int places_autocomplete_back_button = R.id.places_autocomplete_back_button;

  public static final int places_autocomplete_clear_button = R.id.places_autocomplete_clear_button;

  public static final int places_autocomplete_edit_text = R.id.places_autocomplete_edit_text;

  public static final int places_autocomplete_error = R.id.places_autocomplete_error;

  public static final int places_autocomplete_error_message = R.id.places_autocomplete_error_message;

  public static final int places_autocomplete_error_progress = R.id.places_autocomplete_error_progress;

  public static final int places_autocomplete_list = R.id.places_autocomplete_list;

  public static final int places_autocomplete_overlay_content = R.id.places_autocomplete_overlay_content;

  public static final int places_autocomplete_overlay_root = R.id.places_autocomplete_overlay_root;

  public static final int places_autocomplete_powered_by_google = R.id.places_autocomplete_powered_by_google;

  public static final int places_autocomplete_prediction_primary_text = R.id.places_autocomplete_prediction_primary_text;

  public static final int places_autocomplete_prediction_secondary_text = R.id.places_autocomplete_prediction_secondary_text;

  public static final int places_autocomplete_progress = R.id.places_autocomplete_progress;

  public static final int places_autocomplete_search_button = R.id.places_autocomplete_search_button;

  public static final int places_autocomplete_search_input = R.id.places_autocomplete_search_input;

  public static final int places_autocomplete_separator = R.id.places_autocomplete_separator;

  public static final int places_autocomplete_try_again = R.id.places_autocomplete_try_again;

  public static final int progress = R.id.progress;

  public static final int progress_bar = R.id.progress_bar;

  public static final int progress_bar_as = R.id.progress_bar_as;

  public static final int progress_circular = R.id.progress_circular;

  public static final int progress_horizontal = R.id.progress_horizontal;

  public static final int providerRate = R.id.providerRate;

  public static final int radio = R.id.radio;

  public static final int radioGroupCS = R.id.radioGroupCS;

  public static final int radioGroupFP = R.id.radioGroupFP;

  public static final int radioGroupSchedule = R.id.radioGroupSchedule;

  public static final int ratingFilter = R.id.ratingFilter;

  public static final int ratingUser = R.id.ratingUser;

  public static final int rbAsps = R.id.rbAsps;

  public static final int rbEmail = R.id.rbEmail;

  public static final int rbMobileNumber = R.id.rbMobileNumber;

  public static final int rbOther = R.id.rbOther;

  public static final int rbReason1 = R.id.rbReason1;

  public static final int rbReason2 = R.id.rbReason2;

  public static final int rbSchedule = R.id.rbSchedule;

  public static final int rcvBooking = R.id.rcvBooking;

  public static final int rcvCreditCard = R.id.rcvCreditCard;

  public static final int rcvDrawer = R.id.rcvDrawer;

  public static final int rcvHistory = R.id.rcvHistory;

  public static final int rcvPopupTimeSlot = R.id.rcvPopupTimeSlot;

  public static final int rcvProviderSubService = R.id.rcvProviderSubService;

  public static final int rcvProviders = R.id.rcvProviders;

  public static final int rcvRequestServices = R.id.rcvRequestServices;

  public static final int rcvServiceCategory = R.id.rcvServiceCategory;

  public static final int rcvSubServices = R.id.rcvSubServices;

  public static final int rcvWalletHistory = R.id.rcvWalletHistory;

  public static final int right = R.id.right;

  public static final int right_icon = R.id.right_icon;

  public static final int right_side = R.id.right_side;

  public static final int rounded = R.id.rounded;

  public static final int rv_shipping_methods_ssmw = R.id.rv_shipping_methods_ssmw;

  public static final int satellite = R.id.satellite;

  public static final int save_image_matrix = R.id.save_image_matrix;

  public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

  public static final int save_scale_type = R.id.save_scale_type;

  public static final int scale = R.id.scale;

  public static final int screen = R.id.screen;

  public static final int scroll = R.id.scroll;

  public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

  public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

  public static final int scrollView = R.id.scrollView;

  public static final int scrollable = R.id.scrollable;

  public static final int search_badge = R.id.search_badge;

  public static final int search_bar = R.id.search_bar;

  public static final int search_button = R.id.search_button;

  public static final int search_close_btn = R.id.search_close_btn;

  public static final int search_edit_frame = R.id.search_edit_frame;

  public static final int search_go_btn = R.id.search_go_btn;

  public static final int search_mag_icon = R.id.search_mag_icon;

  public static final int search_plate = R.id.search_plate;

  public static final int search_src_text = R.id.search_src_text;

  public static final int search_voice_btn = R.id.search_voice_btn;

  public static final int second_row_layout = R.id.second_row_layout;

  public static final int select_dialog_listview = R.id.select_dialog_listview;

  public static final int select_shipping_method_widget = R.id.select_shipping_method_widget;

  public static final int selected = R.id.selected;

  public static final int shipping_flow_viewpager = R.id.shipping_flow_viewpager;

  public static final int shipping_info_widget = R.id.shipping_info_widget;

  public static final int shortcut = R.id.shortcut;

  public static final int showCustom = R.id.showCustom;

  public static final int showHome = R.id.showHome;

  public static final int showTitle = R.id.showTitle;

  public static final int skipCollapsed = R.id.skipCollapsed;

  public static final int slide = R.id.slide;

  public static final int small = R.id.small;

  public static final int smallLabel = R.id.smallLabel;

  public static final int snackbar_action = R.id.snackbar_action;

  public static final int snackbar_text = R.id.snackbar_text;

  public static final int snap = R.id.snap;

  public static final int snapMargins = R.id.snapMargins;

  public static final int spacer = R.id.spacer;

  public static final int split_action_bar = R.id.split_action_bar;

  public static final int spread = R.id.spread;

  public static final int spread_inside = R.id.spread_inside;

  public static final int src_atop = R.id.src_atop;

  public static final int src_in = R.id.src_in;

  public static final int src_over = R.id.src_over;

  public static final int standard = R.id.standard;

  public static final int start = R.id.start;

  public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

  public static final int stretch = R.id.stretch;

  public static final int submenuarrow = R.id.submenuarrow;

  public static final int submit_area = R.id.submit_area;

  public static final int switchWallet = R.id.switchWallet;

  public static final int tabMode = R.id.tabMode;

  public static final int tabPayment = R.id.tabPayment;

  public static final int tabs_main = R.id.tabs_main;

  /**
   * tagView and tagViewHour are separate R.id entries, so each holds its own integer even though
   * one name extends the other.
   */
  public static final int tagView = R.id.tagView;

  public static final int tagViewHour = R.id.tagViewHour;

  public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

  public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

  public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

  public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

  public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

  public static final int tag_transition_group = R.id.tag_transition_group;

  public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

  public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

  public static final int terrain = R.id.terrain;

  public static final int text = R.id.text;

  public static final int text2 = R.id.text2;

  public static final int textEnd = R.id.textEnd;

  public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

  public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

  public static final int textStart = R.id.textStart;

  public static final int text_input_end_icon = R.id.text_input_end_icon;

  public static final int text_input_start_icon = R.id.text_input_start_icon;

  public static final int textinput_counter = R.id.textinput_counter;

  public static final int textinput_error = R.id.textinput_error;

  public static final int textinput_helper_text = R.id.textinput_helper_text;

  public static final int tilAddressName = R.id.tilAddressName;

  public static final int tilCity = R.id.tilCity;

  public static final int tilConformPassword = R.id.tilConformPassword;

  public static final int tilConformPasswordProfile = R.id.tilConformPasswordProfile;

  public static final int tilEmail = R.id.tilEmail;

  public static final int tilEmailProfile = R.id.tilEmailProfile;

  public static final int tilFloor = R.id.tilFloor;

  public static final int tilFpEmail = R.id.tilFpEmail;

  public static final int tilFpMobileNumber = R.id.tilFpMobileNumber;

  public static final int tilMobileNumber = R.id.tilMobileNumber;

  public static final int tilName = R.id.tilName;

  public static final int tilNameProfile = R.id.tilNameProfile;

  public static final int tilNewPassword = R.id.tilNewPassword;

  public static final int tilNewPasswordProfile = R.id.tilNewPasswordProfile;

  public static final int tilOldPassword = R.id.tilOldPassword;

  public static final int tilPassword = R.id.tilPassword;

  public static final int tilPhoneProfile = R.id.tilPhoneProfile;

  public static final int tilPlaceAutocomplete = R.id.tilPlaceAutocomplete;

  public static final int tilReferralCode = R.id.tilReferralCode;

  public static final int tilStreetName = R.id.tilStreetName;

  public static final int tilZipCode = R.id.tilZipCode;

  public static final int time = R.id.time;

  public static final int title = R.id.title;

  public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

  public static final int title_template = R.id.title_template;

  public static final int tl_add_source_card_number_ml = R.id.tl_add_source_card_number_ml;

  public static final int tl_add_source_cvc_ml = R.id.tl_add_source_cvc_ml;

  public static final int tl_add_source_expiry_ml = R.id.tl_add_source_expiry_ml;

  public static final int tl_add_source_postal_ml = R.id.tl_add_source_postal_ml;

  public static final int tl_address_line1_aaw = R.id.tl_address_line1_aaw;

  public static final int tl_address_line2_aaw = R.id.tl_address_line2_aaw;

  public static final int tl_city_aaw = R.id.tl_city_aaw;

  public static final int tl_country_cat = R.id.tl_country_cat;

  public static final int tl_name_aaw = R.id.tl_name_aaw;

  public static final int tl_phone_number_aaw = R.id.tl_phone_number_aaw;

  public static final int tl_postal_code_aaw = R.id.tl_postal_code_aaw;

  public static final int tl_state_aaw = R.id.tl_state_aaw;

  public static final int toolbar = R.id.toolbar;

  public static final int toolbar_as = R.id.toolbar_as;

  public static final int top = R.id.top;

  public static final int topPanel = R.id.topPanel;

  public static final int touch_outside = R.id.touch_outside;

  public static final int transition_current_scene = R.id.transition_current_scene;

  public static final int transition_layout_save = R.id.transition_layout_save;

  public static final int transition_position = R.id.transition_position;

  public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

  public static final int transition_transform = R.id.transition_transform;

  public static final int tvAccountTag = R.id.tvAccountTag;

  public static final int tvBookDate = R.id.tvBookDate;

  public static final int tvCanceled = R.id.tvCanceled;

  public static final int tvChooseUs = R.id.tvChooseUs;

  public static final int tvCompanyName = R.id.tvCompanyName;

  public static final int tvCompletedDate = R.id.tvCompletedDate;

  public static final int tvContactUsEmail = R.id.tvContactUsEmail;

  public static final int tvContactUsPhone = R.id.tvContactUsPhone;

  public static final int tvCurrentBalance = R.id.tvCurrentBalance;

  public static final int tvDialogMessage = R.id.tvDialogMessage;

  public static final int tvDueDate = R.id.tvDueDate;

  public static final int tvFixedPrice = R.id.tvFixedPrice;

  public static final int tvHourlyPrice = R.id.tvHourlyPrice;

  public static final int tvLogout = R.id.tvLogout;

  public static final int tvMenuItem = R.id.tvMenuItem;

  public static final int tvMonthAndYear = R.id.tvMonthAndYear;

  public static final int tvMsg = R.id.tvMsg;

  public static final int tvMsgForVerify = R.id.tvMsgForVerify;

  public static final int tvOrTag = R.id.tvOrTag;

  public static final int tvPaymentDetailLabel = R.id.tvPaymentDetailLabel;

  public static final int tvPaymentMessageTag = R.id.tvPaymentMessageTag;

  public static final int tvPlace = R.id.tvPlace;

  public static final int tvPlaceAddress = R.id.tvPlaceAddress;

  public static final int tvProviderDescription = R.id.tvProviderDescription;

  public static final int tvProviderName = R.id.tvProviderName;

  public static final int tvProviderRating = R.id.tvProviderRating;

  public static final int tvReferral = R.id.tvReferral;

  public static final int tvResendCode = R.id.tvResendCode;

  public static final int tvScheduleDate = R.id.tvScheduleDate;

  public static final int tvScheduleTime = R.id.tvScheduleTime;

  public static final int tvSelectPaymentTag = R.id.tvSelectPaymentTag;

  public static final int tvServiceAddress = R.id.tvServiceAddress;

  public static final int tvServiceDate = R.id.tvServiceDate;

  public static final int tvServiceName = R.id.tvServiceName;

  public static final int tvServiceNumber = R.id.tvServiceNumber;

  public static final int tvServicePaymentLabel = R.id.tvServicePaymentLabel;

  public static final int tvServicePrice = R.id.tvServicePrice;

  public static final int tvServiceStatus = R.id.tvServiceStatus;

  public static final int tvServiceTag = R.id.tvServiceTag;

  public static final int tvServiceTotalPrice = R.id.tvServiceTotalPrice;

  public static final int tvServiceType = R.id.tvServiceType;

  public static final int tvSingInMagTag = R.id.tvSingInMagTag;

  public static final int tvSingInTag = R.id.tvSingInTag;

  public static final int tvSubServiceDescription = R.id.tvSubServiceDescription;

  public static final int tvSubServiceExtraPrice = R.id.tvSubServiceExtraPrice;

  public static final int tvSubServiceName = R.id.tvSubServiceName;

  public static final int tvSubServicePrice = R.id.tvSubServicePrice;

  public static final int tvTag = R.id.tvTag;

  public static final int tvTagChangePassword = R.id.tvTagChangePassword;

  public static final int tvTaxInclude = R.id.tvTaxInclude;

  public static final int tvTaxLabel = R.id.tvTaxLabel;

  public static final int tvTaxPrice = R.id.tvTaxPrice;

  public static final int tvThankYou = R.id.tvThankYou;

  public static final int tvTimeSlot = R.id.tvTimeSlot;

  public static final int tvTimeSlotSelected = R.id.tvTimeSlotSelected;

  public static final int tvToolbarTitle = R.id.tvToolbarTitle;

  public static final int tvTotalLabel = R.id.tvTotalLabel;

  public static final int tvTotalPrice = R.id.tvTotalPrice;

  public static final int tvTotalPriceWithExtra = R.id.tvTotalPriceWithExtra;

  public static final int tvTotalServicePrice = R.id.tvTotalServicePrice;

  public static final int tvUseWallet = R.id.tvUseWallet;

  public static final int tvUsedWallet = R.id.tvUsedWallet;

  public static final int tvUserName = R.id.tvUserName;

  public static final int tvWalletBalance = R.id.tvWalletBalance;

  public static final int tvWalletClosingBalance = R.id.tvWalletClosingBalance;

  public static final int tvWalletId = R.id.tvWalletId;

  public static final int tvWalletPayment = R.id.tvWalletPayment;

  public static final int tvWalletPaymentBy = R.id.tvWalletPaymentBy;

  public static final int tvWalletPaymentFor = R.id.tvWalletPaymentFor;

  public static final int tvWalletTag = R.id.tvWalletTag;

  public static final int tvWelcomeBackTag = R.id.tvWelcomeBackTag;

  public static final int tv_add_source_error = R.id.tv_add_source_error;

  public static final int tv_amount_smv = R.id.tv_amount_smv;

  public static final int tv_detail_smv = R.id.tv_detail_smv;

  public static final int tv_label_smv = R.id.tv_label_smv;

  public static final int unchecked = R.id.unchecked;

  public static final int uniform = R.id.uniform;

  public static final int unknown = R.id.unknown;

  public static final int unlabeled = R.id.unlabeled;

  public static final int up = R.id.up;

  public static final int useLogo = R.id.useLogo;

  public static final int vertical = R.id.vertical;

  public static final int viewDash = R.id.viewDash;

  public static final int viewDiv = R.id.viewDiv;

  public static final int view_offset_helper = R.id.view_offset_helper;

  public static final int viewpager_main = R.id.viewpager_main;

  public static final int visible = R.id.visible;

  public static final int wide = R.id.wide;

  public static final int widget_viewstub_as = R.id.widget_viewstub_as;

  public static final int withText = R.id.withText;

  public static final int wrap = R.id.wrap;

  /**
   * A new id goes in as one more line of the form name = R.id.name. Reusing a name already
   * declared here fails to compile as a duplicate field. Removing a field breaks only callers that
   * name it, since no field reads another.
   */
  public static final int wrap_content = R.id.wrap_content;
}
