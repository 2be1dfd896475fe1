/*
 * The constructor registers one app mapper with MergedDataBinderMapper, and every later lookup
 * consults it.
 */
package androidx.databinding;

/**
 * Entry mapper that DataBindingUtil loads by this name. It hands every layout lookup to the
 * app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.gmail.ecogeo.qrcode.DataBinderMapperImpl());
  }
}
