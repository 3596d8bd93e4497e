/*
 * Maps data-binding layout ids and view tags to generated binding classes, and only
 * activity_sst_def_show_ret is registered. layoutIdLookup turns an R.layout id into a local index.
 * getDataBinder checks the root view's tag against the expected tag string before it builds the
 * binding. getLayoutId and convertBrIdToString read the LayoutIdLookup and BrIdLookup tables.
 * collectDependencies returns mappers from three other packages.
 */
package com.valtaza.screenshot;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaza.screenshot.databinding.ActivitySstDefShowRetBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local index 1 is the only entry; any unregistered key reads back as 0.
   */
  public static final SparseIntArray layoutIdLookup =
      new SparseIntArray(1);

  static {
    // layout activity_sst_def_show_ret
    layoutIdLookup.put(R.layout.activity_sst_def_show_ret, 1);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so every other layout id skips the block and
    // returns null.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Any other tag on this layout throws instead of returning null.
          if ("layout/activity_sst_def_show_ret_0".equals(tag)) {
            return new ActivitySstDefShowRetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sst_def_show_ret is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; no case here builds a binding from a view array, so
      // every path ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag yields 0, the same value used for an unregistered layout.
    Integer tmpVal = LayoutIdLookup.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    return BrIdLookup.allLookup.get(localId);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valtaza.common.res.DataBinderMapperImpl());
    result.add(new stark.common.basic.DataBinderMapperImpl());
    return result;
  }
}
