package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil creates by this name: it merges the app
 * module's mapper with every mapper that one lists as a dependency, and asks each in turn for a
 * layout's binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valdano.veldevia.DataBinderMapperImpl());
  }
}
