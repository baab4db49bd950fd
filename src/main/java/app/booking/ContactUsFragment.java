/*
 * Contact screen fragment that sets the toolbar title on creation and, once the activity exists,
 * fills the email and phone views from the admin settings singleton. Views come from a
 * per-fragment id cache that is emptied when the view is destroyed.
 */
package app.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ViewIds;
import com.selmevik.component.view.CustomTextView;
import com.selmevik.model.datamodal.SettingDetail;
import com.selmevik.model.singletone.AdminSetting;
import com.scvrepairs.R;

import java.util.HashMap;

public final class ContactUsFragment extends MainActivityFragment {
  public HashMap viewCache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_contact_us, container, false);
  }

  /**
   * Checks the cache first and otherwise searches the fragment's root view, storing the result;
   * with no root view it returns null and caches nothing.
   */
  public View findCachedView(int _id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }
    View view = (View) this.viewCache.get(_id);
    if (view == null) {
      View parentView = getView();
      if (parentView != null) {
        view = parentView.findViewById(_id);
        this.viewCache.put(_id, view);
      } else {
        view = null;
      }
    }
    return view;
  }

  @Override
  public void releaseViews() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    CustomTextView customTextView2 = (CustomTextView) findCachedView(ViewIds.tvContactUsEmail);
    SettingDetail settingDetail = AdminSetting.INSTANCE.getSettingDetail();
    // If no setting details are loaded, the text is set to null and the view stays empty.
    customTextView2.setText((settingDetail != null) ? settingDetail.getContactUsEmail() : null);
    CustomTextView customTextView3 = (CustomTextView) findCachedView(ViewIds.tvContactUsPhone);
    SettingDetail settingDetail1 = AdminSetting.INSTANCE.getSettingDetail();
    customTextView3.setText((settingDetail1 != null) ? settingDetail1.getContactUsPhone() : null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getMainActivity().setTitleRes(R.string.text_contact);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the cache here stops views from a destroyed hierarchy being returned after the view
    // is recreated.
    releaseViews();
  }
}
