/*
 * Turns Android layout resource ids into data binding objects, and turns view tags back into
 * resource ids. A static table gives each of 31 layouts a local number from 1 to 31, and
 * layoutNames lists the same layouts in that order. getLayoutId scans those names to map a tag
 * back to a resource id. getDataBinder maps a resource id to its local number, checks that the
 * root view's tag names the same layout, and constructs the matching binding class. Unknown
 * resource ids give null rather than an error, and collectDependencies returns the base adapters
 * mapper as the one extra mapper.
 */
package com.dramerio.freefirestickers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.dramerio.freefirestickers.binding.FavouritesBinding;
import com.dramerio.freefirestickers.binding.FaceItemBinding;
import com.dramerio.freefirestickers.binding.StickersBinding;
import com.dramerio.freefirestickers.binding.TryAgainBinding;
import com.dramerio.freefirestickers.binding.CreatePackBinding;
import com.dramerio.freefirestickers.binding.VideoItemBinding;
import com.dramerio.freefirestickers.binding.ToolbarViewPagerBinding;
import com.dramerio.freefirestickers.binding.StickersBindingImpl;
import com.dramerio.freefirestickers.binding.VideoItemBindingImpl;
import com.dramerio.freefirestickers.binding.HomeDrawerBindingImpl;
import com.dramerio.freefirestickers.binding.DownloadedStickersBindingImpl;
import com.dramerio.freefirestickers.binding.PackDetailBindingImpl;
import com.dramerio.freefirestickers.binding.MainBindingImpl;
import com.dramerio.freefirestickers.binding.StickerCategoryBindingImpl;
import com.dramerio.freefirestickers.binding.ViewPagerToolbarBinding;
import com.dramerio.freefirestickers.binding.AppBarTabsBinding;
import com.dramerio.freefirestickers.binding.CategoryBinding;
import com.dramerio.freefirestickers.binding.ListBinding;
import com.dramerio.freefirestickers.binding.TabPagerBinding;
import com.dramerio.freefirestickers.binding.ProgressToolbarBinding;
import com.dramerio.freefirestickers.binding.RootLayoutBinding;
import com.dramerio.freefirestickers.binding.ProgressDownloadBinding;
import com.dramerio.freefirestickers.binding.ImageCardBinding;
import com.dramerio.freefirestickers.binding.RecyclerScreenBindingImpl;
import com.dramerio.freefirestickers.binding.WallpaperItemBindingImpl;
import com.dramerio.freefirestickers.binding.DownloadedListBindingImpl;
import com.dramerio.freefirestickers.binding.NativeAdItemBindingImpl;
import com.dramerio.freefirestickers.binding.FavouritesListBindingImpl;
import com.dramerio.freefirestickers.binding.ProgressBarBindingImpl;
import com.dramerio.freefirestickers.binding.TabbedPagerBinding;
import com.dramerio.freefirestickers.binding.PhotoEditorBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only state is the two static tables; they are filled during class initialization and no
 * method here changes them, so every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are local numbers from 1 to 31. The capacity of 31
   * equals the number of entries, so the array never has to grow. Local number 0 is never used
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder relies on that to
   * detect unknown layouts.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(31);

  static {
    // Each number here must match the position of the same name in layoutNames (number minus one)
    // and the switch case that builds its binding. Adding or reordering a layout means updating
    // all three places together.
    layoutIdLookup.put(R.layout.activity_downloaded, 1);
    layoutIdLookup.put(R.layout.activity_edit_image, 2);
    layoutIdLookup.put(R.layout.activity_favourites, 3);
    layoutIdLookup.put(R.layout.activity_home, 4);
    layoutIdLookup.put(R.layout.activity_liked, 5);
    layoutIdLookup.put(R.layout.activity_wa_media_slider, 6);
    layoutIdLookup.put(R.layout.activity_wa_status_downloader, 7);
    layoutIdLookup.put(R.layout.activity_wall_by_cat, 8);
    layoutIdLookup.put(R.layout.content_home, 9);
    layoutIdLookup.put(R.layout.download_progress_view, 10);
    layoutIdLookup.put(R.layout.fragment_category, 11);
    layoutIdLookup.put(R.layout.fragment_download_list, 12);
    layoutIdLookup.put(R.layout.fragment_favourites, 13);
    layoutIdLookup.put(R.layout.fragment_liked_list, 14);
    layoutIdLookup.put(R.layout.fragment_my_saved_sticker, 15);
    layoutIdLookup.put(R.layout.fragment_sticker, 16);
    layoutIdLookup.put(R.layout.fragment_sticker_list, 17);
    layoutIdLookup.put(R.layout.fragment_wa_status_list, 18);
    layoutIdLookup.put(R.layout.fragment_wall_by_cat, 19);
    layoutIdLookup.put(R.layout.fragment_wallpaper, 20);
    layoutIdLookup.put(R.layout.fragment_wallpaper_main_img_edit, 21);
    layoutIdLookup.put(R.layout.layout_ads, 22);
    layoutIdLookup.put(R.layout.layout_categories, 23);
    layoutIdLookup.put(R.layout.layout_image_wall, 24);
    layoutIdLookup.put(R.layout.layout_native_ad_fb, 25);
    layoutIdLookup.put(R.layout.layout_progressbar, 26);
    layoutIdLookup.put(R.layout.nav_header_navigation, 27);
    layoutIdLookup.put(R.layout.no_internet, 28);
    layoutIdLookup.put(R.layout.row_item_media, 29);
    layoutIdLookup.put(R.layout.row_item_wa_status, 30);
    // This is the last entry, so 31 is the highest local number; it matches the table capacity and
    // the length of layoutNames.
    layoutIdLookup.put(R.layout.sticker_pack_details, 31);
  }

  // layoutNames[i] is the layout that has local number i + 1 in layoutIdLookup.
  private static final String[] layoutNames = {
      "activity_downloaded", "activity_edit_image", "activity_favourites", "activity_home",
      "activity_liked", "activity_wa_media_slider", "activity_wa_status_downloader",
      "activity_wall_by_cat", "content_home", "download_progress_view", "fragment_category",
      "fragment_download_list", "fragment_favourites", "fragment_liked_list",
      "fragment_my_saved_sticker", "fragment_sticker", "fragment_sticker_list",
      "fragment_wa_status_list", "fragment_wall_by_cat", "fragment_wallpaper",
      "fragment_wallpaper_main_img_edit", "layout_ads", "layout_categories", "layout_image_wall",
      "layout_native_ad_fb", "layout_progressbar", "nav_header_navigation", "no_internet",
      "row_item_media", "row_item_wa_status", "sticker_pack_details"
  };

  /**
   * Expects tags of the form "layout/<name>_0" and returns the R.layout id for that name, or 0
   * when nothing matches. A null tag never equals a built string, so it also ends with 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // This is a linear scan over all 31 names. The cost is fine at this size, but it grows with
    // every layout added.
    for (int i = 0; i < layoutNames.length; i++) {
      // The "_0" suffix is part of the match, so a tag with any other suffix for the same layout
      // name returns 0.
      if (("layout/" + layoutNames[i] + "_0").equals(tag)) {
        // The key cannot be read as keyAt(i), because SparseIntArray keeps its entries sorted by
        // key, not in insertion order. The code instead finds the entry whose value is i + 1 and
        // takes its key. For example, "layout/activity_home_0" matches at i = 3; indexOfValue(4)
        // finds the entry for activity_home, and keyAt gives R.layout.activity_home.
        return layoutIdLookup.keyAt(layoutIdLookup.indexOfValue(i + 1));
      }
    }
    // Zero is the "no match" result; callers must check for it before using the value as a layout
    // id.
    return 0;
  }

  // No layout declares a variable, so BR holds only _all.
  @Override
  public String convertBrIdToString(int localId) {
    // Any local id other than 0 gives null, including negative ids.
    return localId == 0 ? "_all" : null;
  }

  /**
   * The returned list tells the data binding runtime which other mappers to consult alongside this
   * one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base adapters mapper is built on each call, so the list carries no shared mapper
    // instance from this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps the resource id to a local number, requires the root view to carry a tag, then checks
   * that the tag names that same layout before building the binding class for it. A mismatch is
   * treated as an error rather than a miss.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id missing from the table reads as 0. For example, R.layout.activity_home gives 4, while
    // any layout not listed gives 0 and skips straight to the final return null.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    // Only known layouts go on to the tag checks, so an unknown layout with an untagged view
    // returns null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared by value in each case below.
      final Object tag = view.getTag();
      // A missing tag is rejected before the switch. That lets each case show the received tag in
      // its error message without having to handle null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 31 has a case. Each case either returns a binding or throws,
      // so for a known layout the code never falls through to the final return.
      switch(localizedLayoutId) {
        // Each case compares the tag against the one accepted string for its layout, then builds
        // the binding class paired with that layout on the given view.
        case  1: {
          if ("layout/activity_downloaded_0".equals(tag)) {
            return new TabbedPagerBinding(bindingComponent, view);
          }
          // A tagged view from a different layout, passed with this layout's id, ends here. The
          // received tag is included in the message to help locate the mismatch.
          throw new IllegalArgumentException("The tag for activity_downloaded is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_edit_image_0".equals(tag)) {
            return new PhotoEditorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_image is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_favourites_0".equals(tag)) {
            return new ToolbarViewPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_favourites is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_home_0".equals(tag)) {
            return new HomeDrawerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_liked_0".equals(tag)) {
            return new MainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_liked is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_wa_media_slider_0".equals(tag)) {
            return new ViewPagerToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wa_media_slider is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_wa_status_downloader_0".equals(tag)) {
            return new AppBarTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wa_status_downloader is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_wall_by_cat_0".equals(tag)) {
            return new ListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wall_by_cat is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/content_home_0".equals(tag)) {
            return new ProgressToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_home is invalid. Received: " + tag);
        }
        // Case 10 follows the same check-then-build pattern; only the layout name and the binding
        // class differ.
        case  10: {
          if ("layout/download_progress_view_0".equals(tag)) {
            return new ProgressDownloadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_progress_view is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new RecyclerScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_download_list_0".equals(tag)) {
            return new DownloadedListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_list is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_favourites_0".equals(tag)) {
            return new FavouritesListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favourites is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_liked_list_0".equals(tag)) {
            return new FavouritesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_liked_list is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_my_saved_sticker_0".equals(tag)) {
            return new StickersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_saved_sticker is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_sticker_0".equals(tag)) {
            return new CreatePackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_sticker_list_0".equals(tag)) {
            return new StickersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker_list is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_wa_status_list_0".equals(tag)) {
            return new DownloadedStickersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wa_status_list is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_wall_by_cat_0".equals(tag)) {
            return new StickerCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wall_by_cat is invalid. Received: " + tag);
        }
        // From here on the cases keep the same pattern. The binding classes are taken exactly as
        // paired here, so changing a pairing changes which class callers receive for that layout.
        case  20: {
          if ("layout/fragment_wallpaper_0".equals(tag)) {
            return new CategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallpaper is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_wallpaper_main_img_edit_0".equals(tag)) {
            return new TabPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallpaper_main_img_edit is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/layout_ads_0".equals(tag)) {
            return new RootLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_ads is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/layout_categories_0".equals(tag)) {
            return new ImageCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_categories is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/layout_image_wall_0".equals(tag)) {
            return new WallpaperItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_wall is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/layout_native_ad_fb_0".equals(tag)) {
            return new NativeAdItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_native_ad_fb is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/layout_progressbar_0".equals(tag)) {
            return new ProgressBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_progressbar is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/nav_header_navigation_0".equals(tag)) {
            return new FaceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_navigation is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/no_internet_0".equals(tag)) {
            return new TryAgainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for no_internet is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/row_item_media_0".equals(tag)) {
            return new VideoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_item_media is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/row_item_wa_status_0".equals(tag)) {
            return new VideoItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_item_wa_status is invalid. Received: " + tag);
        }
        // This is the highest local number and the last case; a layout added to the table needs a
        // new case after this one.
        case  31: {
          if ("layout/sticker_pack_details_0".equals(tag)) {
            return new PackDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticker_pack_details is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in the table, because every known id either returns
    // or throws above.
    return null;
  }

  // No layout here binds multiple root views; only the tag of the first view is checked.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method, so an unknown id also yields 0 here and
    // skips the tag check.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout with an untagged first view still throws, even though no case below can
      // build a binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tag falls through to the final null.
      switch(localizedLayoutId) {
      }
    }
    // For this array form, null is the result for every input that does not throw.
    return null;
  }
}
