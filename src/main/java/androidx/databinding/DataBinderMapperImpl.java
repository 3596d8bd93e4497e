package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's layouts and the capture library's (their dependencies come along).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Registers the app's mapper and the capture library's mapper with the merged lookup.
   */
  DataBinderMapperImpl() {
    addMapper(new flc.ast.DataBinderMapperImpl());
    addMapper(new com.valtaza.screenshot.DataBinderMapperImpl());
  }
}
