/*
 * Gives the data-binding runtime one mapper to query; building it adds the app's mapper to the
 * merged list.
 */
package androidx.databinding;

/**
 * The app-level mapper the data-binding compiler would generate: it registers the app's mapper,
 * which brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.melvelor.memoryhelper.DataBinderMapperImpl());
    }
}
