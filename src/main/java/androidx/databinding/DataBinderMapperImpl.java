package androidx.databinding;

/** The mapper DataBindingUtil creates: the app module's layouts, merged with the libraries' mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.solsanix.hsinghaipiano.DataBinderMapperImpl());
  }
}
