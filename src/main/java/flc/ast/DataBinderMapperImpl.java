/*
 * Resolves the app's data-bound layouts for the data binding library by mapping each root view tag
 * to its layout id and then to a binding class. getDataBinder first checks that the layout id
 * belongs to this module and that the view's tag matches it, and only then builds the binding.
 * brIdLookup turns binding variable ids into names, and collectDependencies names the mappers of
 * the library modules, which serve their own layouts.
 */
package flc.ast;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import flc.ast.databinding.ActivityHistoryBindingImpl;
import flc.ast.databinding.ActivitySelVideoBinding;
import flc.ast.databinding.ActivityVideoCutBindingImpl;
import flc.ast.databinding.ActivityVideoPlayBindingImpl;
import flc.ast.databinding.ActivityVideoSpliceBindingImpl;
import flc.ast.databinding.ActivityVideoTailorBindingImpl;
import flc.ast.databinding.ActivityVideoTextBindingImpl;
import flc.ast.databinding.Fragment2BindingImpl;
import flc.ast.databinding.Fragment3BindingImpl;
import flc.ast.databinding.FragmentHomeBindingImpl;
import flc.ast.databinding.ItemHistoryFileBindingImpl;
import flc.ast.databinding.ItemSetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-bound layouts (root tagged "layout/<name>_0") to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are the root view tags written into the layouts, and values are the layout ids.
   */
  public static final HashMap<String, Integer> layoutIdMap = new HashMap<>();

  /** Variable ids: 1 = clickListener, 2 = item. */
  public static final SparseArray<String> brIdLookup = new SparseArray<>();

  static {
    layoutIdMap.put("layout/activity_history_0", R.layout.activity_history);
    layoutIdMap.put("layout/activity_sel_video_0", R.layout.activity_sel_video);
    layoutIdMap.put("layout/activity_video_cut_0", R.layout.activity_video_cut);
    layoutIdMap.put("layout/activity_video_play_0", R.layout.activity_video_play);
    layoutIdMap.put("layout/activity_video_splice_0", R.layout.activity_video_splice);
    layoutIdMap.put("layout/activity_video_tailor_0", R.layout.activity_video_tailor);
    layoutIdMap.put("layout/activity_video_text_0", R.layout.activity_video_text);
    layoutIdMap.put("layout/fragment_2_0", R.layout.fragment_2);
    layoutIdMap.put("layout/fragment_3_0", R.layout.fragment_3);
    layoutIdMap.put("layout/fragment_home_0", R.layout.fragment_home);
    layoutIdMap.put("layout/item_history_file_0", R.layout.item_history_file);
    layoutIdMap.put("layout/item_set_0", R.layout.item_set);
    // Id 0 is the name that stands for all variables of a binding at once.
    brIdLookup.put(0, "_all");
    brIdLookup.put(1, "clickListener");
    brIdLookup.put(2, "item");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not in this map returns null, which leaves it to the other mappers listed in
    // collectDependencies.
    if (!layoutIdMap.containsValue(layoutId)) {
      return null;
    }
    Object tag = view.getTag();
    // A bound layout's root carries its tag, so a view without a tag cannot be matched to a
    // binding.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // For an unknown tag, get returns null, which never equals the id, so an unknown tag throws
    // just as a wrong one does.
    if (!Integer.valueOf(layoutId).equals(layoutIdMap.get(tag))) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    // Each case builds the binding class for its layout from the checked view.
    switch (layoutId) {
      case R.layout.activity_history: return new ActivityHistoryBindingImpl(component, view);
      case R.layout.activity_sel_video: return new ActivitySelVideoBinding(component, view);
      case R.layout.activity_video_cut: return new ActivityVideoCutBindingImpl(component, view);
      case R.layout.activity_video_play: return new ActivityVideoPlayBindingImpl(component, view);
      case R.layout.activity_video_splice: return new ActivityVideoSpliceBindingImpl(component, view);
      case R.layout.activity_video_tailor: return new ActivityVideoTailorBindingImpl(component, view);
      case R.layout.activity_video_text: return new ActivityVideoTextBindingImpl(component, view);
      case R.layout.fragment_2: return new Fragment2BindingImpl(component, view);
      case R.layout.fragment_3: return new Fragment3BindingImpl(component, view);
      case R.layout.fragment_home: return new FragmentHomeBindingImpl(component, view);
      case R.layout.item_history_file: return new ItemHistoryFileBindingImpl(component, view);
      case R.layout.item_set: return new ItemSetBindingImpl(component, view);
      default: return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0.
    Integer id = tag == null ? null : layoutIdMap.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for ids other than 0, 1 and 2.
    return brIdLookup.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(4);
    // These mappers handle the layouts of the library modules, which this mapper does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valtaza.screenshot.DataBinderMapperImpl());
    result.add(new com.valtaza.common.res.DataBinderMapperImpl());
    result.add(new stark.common.basic.DataBinderMapperImpl());
    return result;
  }
}
