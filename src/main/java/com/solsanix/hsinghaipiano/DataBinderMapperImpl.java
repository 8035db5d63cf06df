/*
 * Maps the app's 36 data-binding layouts from their resource ids and root view tags to the binding
 * class that should wrap the inflated view, and maps binding variable ids to their names. The
 * getDataBinder overloads first turn an R.layout id into a local number 1 to 36 through
 * INTERNAL_LAYOUT_ID_LOOKUP, then compare the root view's tag string to choose the portrait or
 * landscape binding class. getLayoutId works the other way, from a tag string to an R.layout id
 * through LayoutTags, and convertBrIdToString reads BindingNames. Static initializers fill all
 * three tables when the class loads, so they are complete before any method can run.
 * collectDependencies adds one more mapper from the data binding base adapters library.
 */
package com.solsanix.hsinghaipiano;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.databinding.ActivityChoiceDefaultAvatarBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ActivityMyMedalBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ActivityReportBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ActivitySheetDetailsBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ActivityUserInfoBindingImpl;
import com.solsanix.hsinghaipiano.databinding.FragmentHomeTrackListBindingImpl;
import com.solsanix.hsinghaipiano.databinding.FragmentTrackListBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemAccountCancelLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemBleDeviceLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemDefaultAvatarLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemDeviceConnectWayBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemDeviceToneLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemFeedbackMessageLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemFooterUpPullRefreshLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemFooterUpPullRefreshLayoutBindingLandImpl;
import com.solsanix.hsinghaipiano.databinding.ItemHandStageLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemHomeSheetTrackLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemMedalLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemMineExitLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemMineLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemMineMultipleLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemMineStudyReportLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemMusicStyleLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemPayWayLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemProductCardLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemRewardsPointsLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemScoreFrameExchangeLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemSearchSheetLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemSheetHotLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemSheetHotLayoutBindingLandImpl;
import com.solsanix.hsinghaipiano.databinding.ItemSheetNewsCommonRankingUserLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemSheetNewsRankingUserLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemSheetRecommendLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemSheetRecommendLayoutBindingLandImpl;
import com.solsanix.hsinghaipiano.databinding.ItemStageMapLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemUserEditSheetLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemUserUploadSheetLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.ItemVipRightsContentLayoutBindingImpl;
import com.solsanix.hsinghaipiano.databinding.MedalDisplayViewLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the DataBinderMapper lookups with fixed tables. Adding a layout takes four matching
 * edits: a new local constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder and
 * its tag keys in LayoutTags.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 36 with no gaps and serve only as switch labels in
   * getDataBinder. They start at 1 because 0 is what SparseIntArray.get returns for a missing key,
   * so 0 must stay free to mean "not one of these layouts".
   */
  public static final int LAYOUT_ACTIVITYCHOICEDEFAULTAVATAR = 1;

  public static final int LAYOUT_ACTIVITYMYMEDAL = 2;

  public static final int LAYOUT_ACTIVITYREPORT = 3;

  public static final int LAYOUT_ACTIVITYSHEETDETAILS = 4;

  public static final int LAYOUT_ACTIVITYUSERINFO = 5;

  public static final int LAYOUT_FRAGMENTHOMETRACKLIST = 6;

  public static final int LAYOUT_FRAGMENTTRACKLIST = 7;

  public static final int LAYOUT_ITEMACCOUNTCANCELLAYOUT = 8;

  public static final int LAYOUT_ITEMBLEDEVICELAYOUT = 9;

  public static final int LAYOUT_ITEMDEFAULTAVATARLAYOUT = 10;

  public static final int LAYOUT_ITEMDEVICECONNECTWAY = 11;

  public static final int LAYOUT_ITEMDEVICETONELAYOUT = 12;

  public static final int LAYOUT_ITEMFEEDBACKMESSAGELAYOUT = 13;

  public static final int LAYOUT_ITEMFOOTERUPPULLREFRESHLAYOUT = 14;

  public static final int LAYOUT_ITEMHANDSTAGELAYOUT = 15;

  public static final int LAYOUT_ITEMHOMESHEETTRACKLAYOUT = 16;

  public static final int LAYOUT_ITEMMEDALLAYOUT = 17;

  public static final int LAYOUT_ITEMMINEEXITLAYOUT = 18;

  public static final int LAYOUT_ITEMMINELAYOUT = 19;

  public static final int LAYOUT_ITEMMINEMULTIPLELAYOUT = 20;

  public static final int LAYOUT_ITEMMINESTUDYREPORTLAYOUT = 21;

  public static final int LAYOUT_ITEMMUSICSTYLELAYOUT = 22;

  public static final int LAYOUT_ITEMPAYWAYLAYOUT = 23;

  public static final int LAYOUT_ITEMPRODUCTCARDLAYOUT = 24;

  public static final int LAYOUT_ITEMREWARDSPOINTSLAYOUT = 25;

  public static final int LAYOUT_ITEMSCOREFRAMEEXCHANGELAYOUT = 26;

  public static final int LAYOUT_ITEMSEARCHSHEETLAYOUT = 27;

  public static final int LAYOUT_ITEMSHEETHOTLAYOUT = 28;

  public static final int LAYOUT_ITEMSHEETNEWSCOMMONRANKINGUSERLAYOUT = 29;

  public static final int LAYOUT_ITEMSHEETNEWSRANKINGUSERLAYOUT = 30;

  public static final int LAYOUT_ITEMSHEETRECOMMENDLAYOUT = 31;

  public static final int LAYOUT_ITEMSTAGEMAPLAYOUT = 32;

  public static final int LAYOUT_ITEMUSEREDITSHEETLAYOUT = 33;

  public static final int LAYOUT_ITEMUSERUPLOADSHEETLAYOUT = 34;

  public static final int LAYOUT_ITEMVIPRIGHTSCONTENTLAYOUT = 35;

  /**
   * The highest local number, 36, matches the count of layouts put into INTERNAL_LAYOUT_ID_LOOKUP
   * and the count of cases in getDataBinder.
   */
  public static final int LAYOUT_MEDALDISPLAYVIEWLAYOUT = 36;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The initial capacity of
   * 36 equals the number of puts below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Each R.layout id is put exactly once. A layout id that has no put here is treated by both
    // getDataBinder overloads as unknown and yields null rather than an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choice_default_avatar, LAYOUT_ACTIVITYCHOICEDEFAULTAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_medal, LAYOUT_ACTIVITYMYMEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sheet_details, LAYOUT_ACTIVITYSHEETDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_track_list, LAYOUT_FRAGMENTHOMETRACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_track_list, LAYOUT_FRAGMENTTRACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_cancel_layout, LAYOUT_ITEMACCOUNTCANCELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ble_device_layout, LAYOUT_ITEMBLEDEVICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default_avatar_layout, LAYOUT_ITEMDEFAULTAVATARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_connect_way, LAYOUT_ITEMDEVICECONNECTWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_tone_layout, LAYOUT_ITEMDEVICETONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_message_layout, LAYOUT_ITEMFEEDBACKMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footer_up_pull_refresh_layout, LAYOUT_ITEMFOOTERUPPULLREFRESHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hand_stage_layout, LAYOUT_ITEMHANDSTAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_sheet_track_layout, LAYOUT_ITEMHOMESHEETTRACKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_medal_layout, LAYOUT_ITEMMEDALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_exit_layout, LAYOUT_ITEMMINEEXITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_layout, LAYOUT_ITEMMINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_multiple_layout, LAYOUT_ITEMMINEMULTIPLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_study_report_layout, LAYOUT_ITEMMINESTUDYREPORTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_style_layout, LAYOUT_ITEMMUSICSTYLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_way_layout, LAYOUT_ITEMPAYWAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_card_layout, LAYOUT_ITEMPRODUCTCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rewards_points_layout, LAYOUT_ITEMREWARDSPOINTSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_score_frame_exchange_layout, LAYOUT_ITEMSCOREFRAMEEXCHANGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_sheet_layout, LAYOUT_ITEMSEARCHSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sheet_hot_layout, LAYOUT_ITEMSHEETHOTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sheet_news_common_ranking_user_layout, LAYOUT_ITEMSHEETNEWSCOMMONRANKINGUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sheet_news_ranking_user_layout, LAYOUT_ITEMSHEETNEWSRANKINGUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sheet_recommend_layout, LAYOUT_ITEMSHEETRECOMMENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stage_map_layout, LAYOUT_ITEMSTAGEMAPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_edit_sheet_layout, LAYOUT_ITEMUSEREDITSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_upload_sheet_layout, LAYOUT_ITEMUSERUPLOADSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_rights_content_layout, LAYOUT_ITEMVIPRIGHTSCONTENTLAYOUT);
    // The last put, so the table now holds 36 pairs, one for each local constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medal_display_view_layout, LAYOUT_MEDALDISPLAYVIEWLAYOUT);
  }

  /**
   * Builds the binding for one inflated root view. The R.layout id selects a case, and the view's
   * tag decides which class inside that case is built. The method returns null only for ids
   * outside the table; a known id with a missing or unmatched tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key gives 0. For example, R.layout.item_medal_layout gives 17
    // (LAYOUT_ITEMMEDALLAYOUT), while an id that was never put gives 0 and skips straight to the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids that are in the table go on to the tag check, so an unknown layout whose view has
    // no tag returns null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag on the root view names the resource folder and file the view came from, and it is
      // the only thing that tells the landscape and portrait variants of one layout apart.
      final Object tag = view.getTag();
      // A known layout with an untagged root cannot be matched to any class, so this fails with a
      // RuntimeException before the switch runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number in the table has a case below, and each case either returns a new
      // binding or throws, so control never leaves the switch normally for a positive id.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHOICEDEFAULTAVATAR: {
          // equals is called on the string constant, not on the tag. A tag that is not a String
          // therefore just compares false and ends in the IllegalArgumentException below, not a
          // ClassCastException.
          if ("layout/activity_choice_default_avatar_0".equals(tag)) {
            return new ActivityChoiceDefaultAvatarBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag belongs elsewhere. For example, the
          // layout id of activity_choice_default_avatar with the tag "layout/activity_my_medal_0"
          // lands here, and the message carries that received tag.
          throw new IllegalArgumentException("The tag for activity_choice_default_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYMEDAL: {
          if ("layout/activity_my_medal_0".equals(tag)) {
            return new ActivityMyMedalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHEETDETAILS: {
          if ("layout/activity_sheet_details_0".equals(tag)) {
            return new ActivitySheetDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sheet_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETRACKLIST: {
          if ("layout/fragment_home_track_list_0".equals(tag)) {
            return new FragmentHomeTrackListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_track_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKLIST: {
          if ("layout/fragment_track_list_0".equals(tag)) {
            return new FragmentTrackListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_track_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCOUNTCANCELLAYOUT: {
          if ("layout/item_account_cancel_layout_0".equals(tag)) {
            return new ItemAccountCancelLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_account_cancel_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLEDEVICELAYOUT: {
          if ("layout/item_ble_device_layout_0".equals(tag)) {
            return new ItemBleDeviceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ble_device_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEFAULTAVATARLAYOUT: {
          if ("layout/item_default_avatar_layout_0".equals(tag)) {
            return new ItemDefaultAvatarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_default_avatar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICECONNECTWAY: {
          if ("layout/item_device_connect_way_0".equals(tag)) {
            return new ItemDeviceConnectWayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_connect_way is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICETONELAYOUT: {
          if ("layout/item_device_tone_layout_0".equals(tag)) {
            return new ItemDeviceToneLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_tone_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKMESSAGELAYOUT: {
          if ("layout/item_feedback_message_layout_0".equals(tag)) {
            return new ItemFeedbackMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTERUPPULLREFRESHLAYOUT: {
          // item_footer_up_pull_refresh_layout has two separate binding classes. The
          // "layout-land/" tag builds the Land class and the "layout/" tag builds the default one.
          // The two tags cannot both match, so the order of these checks does not change the
          // result.
          if ("layout-land/item_footer_up_pull_refresh_layout_0".equals(tag)) {
            return new ItemFooterUpPullRefreshLayoutBindingLandImpl(component, view);
          }
          if ("layout/item_footer_up_pull_refresh_layout_0".equals(tag)) {
            return new ItemFooterUpPullRefreshLayoutBindingImpl(component, view);
          }
          // Any third tag for this layout, or an unrelated tag, ends here even though LayoutTags
          // knows this layout's id.
          throw new IllegalArgumentException("The tag for item_footer_up_pull_refresh_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHANDSTAGELAYOUT: {
          if ("layout/item_hand_stage_layout_0".equals(tag)) {
            return new ItemHandStageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hand_stage_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESHEETTRACKLAYOUT: {
          if ("layout/item_home_sheet_track_layout_0".equals(tag)) {
            return new ItemHomeSheetTrackLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_sheet_track_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDALLAYOUT: {
          if ("layout/item_medal_layout_0".equals(tag)) {
            return new ItemMedalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_medal_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEEXITLAYOUT: {
          if ("layout/item_mine_exit_layout_0".equals(tag)) {
            return new ItemMineExitLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_exit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINELAYOUT: {
          if ("layout/item_mine_layout_0".equals(tag)) {
            return new ItemMineLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEMULTIPLELAYOUT: {
          if ("layout/item_mine_multiple_layout_0".equals(tag)) {
            return new ItemMineMultipleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_multiple_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINESTUDYREPORTLAYOUT: {
          if ("layout/item_mine_study_report_layout_0".equals(tag)) {
            return new ItemMineStudyReportLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_study_report_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUSICSTYLELAYOUT: {
          if ("layout/item_music_style_layout_0".equals(tag)) {
            return new ItemMusicStyleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music_style_layout is invalid. Received: " + tag);
        }
        // item_pay_way_layout has one binding class for both its portrait and landscape files.
        // LayoutTags holds both the landscape and the default entry for this layout.
        case  LAYOUT_ITEMPAYWAYLAYOUT: {
          if ("layout-land/item_pay_way_layout_0".equals(tag) || "layout/item_pay_way_layout_0".equals(tag)) {
            return new ItemPayWayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_way_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTCARDLAYOUT: {
          if ("layout/item_product_card_layout_0".equals(tag)) {
            return new ItemProductCardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREWARDSPOINTSLAYOUT: {
          if ("layout/item_rewards_points_layout_0".equals(tag)) {
            return new ItemRewardsPointsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rewards_points_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCOREFRAMEEXCHANGELAYOUT: {
          if ("layout/item_score_frame_exchange_layout_0".equals(tag)) {
            return new ItemScoreFrameExchangeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_score_frame_exchange_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHSHEETLAYOUT: {
          if ("layout/item_search_sheet_layout_0".equals(tag)) {
            return new ItemSearchSheetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_sheet_layout is invalid. Received: " + tag);
        }
        // item_sheet_hot_layout also has two classes, but here the default tag is tested first; as
        // with the footer case, the order does not matter because at most one tag can match.
        case  LAYOUT_ITEMSHEETHOTLAYOUT: {
          if ("layout/item_sheet_hot_layout_0".equals(tag)) {
            return new ItemSheetHotLayoutBindingImpl(component, view);
          }
          // The landscape tag picks ItemSheetHotLayoutBindingLandImpl, which is a separate class
          // from the default binding.
          if ("layout-land/item_sheet_hot_layout_0".equals(tag)) {
            return new ItemSheetHotLayoutBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sheet_hot_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHEETNEWSCOMMONRANKINGUSERLAYOUT: {
          if ("layout/item_sheet_news_common_ranking_user_layout_0".equals(tag)) {
            return new ItemSheetNewsCommonRankingUserLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sheet_news_common_ranking_user_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHEETNEWSRANKINGUSERLAYOUT: {
          if ("layout/item_sheet_news_ranking_user_layout_0".equals(tag)) {
            return new ItemSheetNewsRankingUserLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sheet_news_ranking_user_layout is invalid. Received: " + tag);
        }
        // Same two-class split as item_sheet_hot_layout: the default tag is tested first, and the
        // landscape tag builds ItemSheetRecommendLayoutBindingLandImpl.
        case  LAYOUT_ITEMSHEETRECOMMENDLAYOUT: {
          if ("layout/item_sheet_recommend_layout_0".equals(tag)) {
            return new ItemSheetRecommendLayoutBindingImpl(component, view);
          }
          if ("layout-land/item_sheet_recommend_layout_0".equals(tag)) {
            return new ItemSheetRecommendLayoutBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sheet_recommend_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTAGEMAPLAYOUT: {
          if ("layout/item_stage_map_layout_0".equals(tag)) {
            return new ItemStageMapLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stage_map_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSEREDITSHEETLAYOUT: {
          if ("layout/item_user_edit_sheet_layout_0".equals(tag)) {
            return new ItemUserEditSheetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_edit_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERUPLOADSHEETLAYOUT: {
          if ("layout/item_user_upload_sheet_layout_0".equals(tag)) {
            return new ItemUserUploadSheetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_upload_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPRIGHTSCONTENTLAYOUT: {
          if ("layout/item_vip_rights_content_layout_0".equals(tag)) {
            return new ItemVipRightsContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_rights_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDALDISPLAYVIEWLAYOUT: {
          if ("layout/medal_display_view_layout_0".equals(tag)) {
            return new MedalDisplayViewLayoutBindingImpl(component, view);
          }
          // The last case; any tag other than "layout/medal_display_view_layout_0" for this layout
          // is rejected here.
          throw new IllegalArgumentException("The tag for medal_display_view_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id maps to 0, meaning it is not one of the 36 layouts here;
    // callers get null rather than an exception.
    return null;
  }

  /**
   * The overload for layouts whose root yields several views. It returns null for every input that
   * does not throw, because no case here builds a binding from an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered with null before any lookup, so views[0] below is always
    // safe to read.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table lookup as the single-view overload, with 0 again meaning an unknown layout
    // id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the rest of the array is not looked at.
      final Object tag = views[0].getTag();
      // For a known layout, an untagged first view still throws, as in the single-view overload. A
      // tagged one falls through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Shared exit for unknown ids and for known ids whose first view has a tag.
    return null;
  }

  /**
   * Turns a root view tag string back into an R.layout id, which is the kind of id getDataBinder
   * takes as layoutId. It returns 0 for null or unknown tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 without touching the map, matching the value used for an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    // Lookup is by exact string. For example, "layout-land/item_sheet_hot_layout_0" and
    // "layout/item_sheet_hot_layout_0" both give R.layout.item_sheet_hot_layout, while a tag
    // without the trailing "_0" gives null.
    Integer tmpVal = LayoutTags.layoutIdsByTag.get(tag);
    // A missing key comes back from the HashMap as null and is mapped to 0 here rather than
    // unboxed, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable id from BindingNames, or null for an id with
   * no entry.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for a missing key. Ids 0 to 18 are filled, so for example 12
    // gives "sheetVM" while 19 or -1 give null.
    String tmpVal = BindingNames.namesByBrId.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list, built fresh on each call, holding a new mapper from the base
   * adapters library, so the caller can consult that mapper too.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Uses the fully qualified name because that mapper class has the same simple name as this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table read by convertBrIdToString. It is filled once when BindingNames is first
   * used.
   */
  public static class BindingNames {
    /**
     * The capacity of 19 matches the 19 ids, 0 to 18, put below. The map is public and static, so
     * every caller shares one instance.
     */
    public static final SparseArray<String> namesByBrId = new SparseArray<String>(19);

    static {
      // Id 0 maps to "_all" rather than to a variable of any layout; the variable names start at
      // id 1.
      namesByBrId.put(0, "_all");
      namesByBrId.put(1, "avatar");
      namesByBrId.put(2, "card");
      namesByBrId.put(3, "device");
      namesByBrId.put(4, "log");
      namesByBrId.put(5, "medal");
      namesByBrId.put(6, "message");
      namesByBrId.put(7, "mine");
      namesByBrId.put(8, "music");
      namesByBrId.put(9, "rights");
      namesByBrId.put(10, "score");
      namesByBrId.put(11, "sheet");
      // "sheetVM" at 12 and "sheetVm" at 13 differ only in letter case, and they keep separate
      // ids, because lookups here compare exact strings.
      namesByBrId.put(12, "sheetVM");
      namesByBrId.put(13, "sheetVm");
      namesByBrId.put(14, "stage");
      namesByBrId.put(15, "step");
      namesByBrId.put(16, "tone");
      namesByBrId.put(17, "user");
      namesByBrId.put(18, "way");
    }
  }

  /**
   * Holds the table read by getLayoutId. Keys have the form "<folder>/<layout name>_0", where the
   * folder is "layout" or "layout-land", and the values are R.layout ids, not the local numbers 1
   * to 36.
   */
  public static class LayoutTags {
    /**
     * 40 entries: 36 layouts plus 4 extra variant tags. Initial capacity 39 rounds up to a
     * 64-bucket table with a resize threshold of 48 at the default 0.75 load factor, so filling it
     * never triggers a rehash.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(39);

    static {
      // Each key must equal, character for character, a tag string tested in getDataBinder. A key
      // that is added here but not tested there lets getLayoutId return an id for which
      // getDataBinder throws IllegalArgumentException.
      layoutIdsByTag.put("layout/activity_choice_default_avatar_0", R.layout.activity_choice_default_avatar);
      layoutIdsByTag.put("layout/activity_my_medal_0", R.layout.activity_my_medal);
      layoutIdsByTag.put("layout/activity_report_0", R.layout.activity_report);
      layoutIdsByTag.put("layout/activity_sheet_details_0", R.layout.activity_sheet_details);
      layoutIdsByTag.put("layout/activity_user_info_0", R.layout.activity_user_info);
      layoutIdsByTag.put("layout/fragment_home_track_list_0", R.layout.fragment_home_track_list);
      layoutIdsByTag.put("layout/fragment_track_list_0", R.layout.fragment_track_list);
      layoutIdsByTag.put("layout/item_account_cancel_layout_0", R.layout.item_account_cancel_layout);
      layoutIdsByTag.put("layout/item_ble_device_layout_0", R.layout.item_ble_device_layout);
      layoutIdsByTag.put("layout/item_default_avatar_layout_0", R.layout.item_default_avatar_layout);
      layoutIdsByTag.put("layout/item_device_connect_way_0", R.layout.item_device_connect_way);
      layoutIdsByTag.put("layout/item_device_tone_layout_0", R.layout.item_device_tone_layout);
      layoutIdsByTag.put("layout/item_feedback_message_layout_0", R.layout.item_feedback_message_layout);
      // Two keys give the same id for the footer layout, but getDataBinder still tells them apart
      // by the tag and builds different classes for them.
      layoutIdsByTag.put("layout-land/item_footer_up_pull_refresh_layout_0", R.layout.item_footer_up_pull_refresh_layout);
      layoutIdsByTag.put("layout/item_footer_up_pull_refresh_layout_0", R.layout.item_footer_up_pull_refresh_layout);
      layoutIdsByTag.put("layout/item_hand_stage_layout_0", R.layout.item_hand_stage_layout);
      layoutIdsByTag.put("layout/item_home_sheet_track_layout_0", R.layout.item_home_sheet_track_layout);
      layoutIdsByTag.put("layout/item_medal_layout_0", R.layout.item_medal_layout);
      layoutIdsByTag.put("layout/item_mine_exit_layout_0", R.layout.item_mine_exit_layout);
      layoutIdsByTag.put("layout/item_mine_layout_0", R.layout.item_mine_layout);
      layoutIdsByTag.put("layout/item_mine_multiple_layout_0", R.layout.item_mine_multiple_layout);
      layoutIdsByTag.put("layout/item_mine_study_report_layout_0", R.layout.item_mine_study_report_layout);
      layoutIdsByTag.put("layout/item_music_style_layout_0", R.layout.item_music_style_layout);
      // Both the "layout-land/" and "layout/" keys of item_pay_way_layout map to the same id.
      layoutIdsByTag.put("layout-land/item_pay_way_layout_0", R.layout.item_pay_way_layout);
      layoutIdsByTag.put("layout/item_pay_way_layout_0", R.layout.item_pay_way_layout);
      layoutIdsByTag.put("layout/item_product_card_layout_0", R.layout.item_product_card_layout);
      layoutIdsByTag.put("layout/item_rewards_points_layout_0", R.layout.item_rewards_points_layout);
      layoutIdsByTag.put("layout/item_score_frame_exchange_layout_0", R.layout.item_score_frame_exchange_layout);
      layoutIdsByTag.put("layout/item_search_sheet_layout_0", R.layout.item_search_sheet_layout);
      // item_sheet_hot_layout is one of the four layouts with a second "layout-land/" key; the
      // pair follows on the next line.
      layoutIdsByTag.put("layout/item_sheet_hot_layout_0", R.layout.item_sheet_hot_layout);
      layoutIdsByTag.put("layout-land/item_sheet_hot_layout_0", R.layout.item_sheet_hot_layout);
      layoutIdsByTag.put("layout/item_sheet_news_common_ranking_user_layout_0", R.layout.item_sheet_news_common_ranking_user_layout);
      layoutIdsByTag.put("layout/item_sheet_news_ranking_user_layout_0", R.layout.item_sheet_news_ranking_user_layout);
      // item_sheet_recommend_layout is the last layout with two keys; from here on, each remaining
      // layout has only its "layout/" tag.
      layoutIdsByTag.put("layout/item_sheet_recommend_layout_0", R.layout.item_sheet_recommend_layout);
      layoutIdsByTag.put("layout-land/item_sheet_recommend_layout_0", R.layout.item_sheet_recommend_layout);
      layoutIdsByTag.put("layout/item_stage_map_layout_0", R.layout.item_stage_map_layout);
      layoutIdsByTag.put("layout/item_user_edit_sheet_layout_0", R.layout.item_user_edit_sheet_layout);
      layoutIdsByTag.put("layout/item_user_upload_sheet_layout_0", R.layout.item_user_upload_sheet_layout);
      layoutIdsByTag.put("layout/item_vip_rights_content_layout_0", R.layout.item_vip_rights_content_layout);
      // The final put brings the map to 40 keys for 36 distinct R.layout ids.
      layoutIdsByTag.put("layout/medal_display_view_layout_0", R.layout.medal_display_view_layout);
    }
  }
}
